/*
 * Spring Data CRUD store for PS records keyed by Long id, with no extra queries.
 */
package com.pellavik.portal.repositories;

import com.pellavik.portal.domains.PS;

import org.springframework.data.repository.CrudRepository;

public interface PSRepository extends CrudRepository<PS, Long> {}
