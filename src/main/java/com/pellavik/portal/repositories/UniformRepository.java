/*
 * Spring Data CRUD store for Uniform records keyed by Long id, with no extra queries.
 */
package com.pellavik.portal.repositories;

import com.pellavik.portal.domains.Uniform;

import org.springframework.data.repository.CrudRepository;

public interface UniformRepository extends CrudRepository<Uniform, Long> {}
