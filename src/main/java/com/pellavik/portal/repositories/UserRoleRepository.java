/*
 * Spring Data CRUD store for user roles, plus a lookup by authority name that returns an empty
 * Optional when no role matches.
 */
package com.pellavik.portal.repositories;

import com.pellavik.portal.domains.UserRole;

import java.util.Optional;

import org.springframework.data.repository.CrudRepository;

public interface UserRoleRepository extends CrudRepository<UserRole, Long> {
    Optional<UserRole> findByAuthority(String authority);
}
