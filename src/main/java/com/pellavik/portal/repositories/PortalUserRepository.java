/*
 * Spring Data CRUD store for portal users, plus a lookup derived from the userName property that
 * returns an empty Optional when no user matches.
 */
package com.pellavik.portal.repositories;

import com.pellavik.portal.domains.PortalUser;

import java.util.Optional;

import org.springframework.data.repository.CrudRepository;

public interface PortalUserRepository extends CrudRepository<PortalUser, Long> {
    Optional<PortalUser> findPortalUserByUserName(String userName);
}
