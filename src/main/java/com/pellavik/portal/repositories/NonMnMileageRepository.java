/*
 * Spring Data CRUD store for NonMnMileage records keyed by Long id, with no extra queries.
 */
package com.pellavik.portal.repositories;

import com.pellavik.portal.domains.NonMnMileage;

import org.springframework.data.repository.CrudRepository;

public interface NonMnMileageRepository extends CrudRepository<NonMnMileage, Long> {}
