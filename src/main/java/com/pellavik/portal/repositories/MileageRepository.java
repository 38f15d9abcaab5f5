/*
 * Spring Data CRUD store for Mileage records keyed by Long id, with no extra queries.
 */
package com.pellavik.portal.repositories;

import com.pellavik.portal.domains.Mileage;

import org.springframework.data.repository.CrudRepository;

public interface MileageRepository extends CrudRepository<Mileage, Long> {}
