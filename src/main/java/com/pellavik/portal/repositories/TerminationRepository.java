/*
 * Spring Data CRUD store for Termination records keyed by Long id, with no extra queries.
 */
package com.pellavik.portal.repositories;

import com.pellavik.portal.domains.Termination;

import org.springframework.data.repository.CrudRepository;

public interface TerminationRepository extends CrudRepository<Termination, Long> {}
