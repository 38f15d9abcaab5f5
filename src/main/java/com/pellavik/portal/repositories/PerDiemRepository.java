/*
 * Spring Data CRUD store for PerDiem records keyed by Long id, with no extra queries.
 */
package com.pellavik.portal.repositories;

import com.pellavik.portal.domains.PerDiem;

import org.springframework.data.repository.CrudRepository;

public interface PerDiemRepository extends CrudRepository<PerDiem, Long> {}
