/*
 * Spring Data CRUD store for Pto records keyed by Long id, with no extra queries.
 */
package com.pellavik.portal.repositories;

import com.pellavik.portal.domains.Pto;

import org.springframework.data.repository.CrudRepository;

public interface PtoRepository extends CrudRepository<Pto, Long> {}
