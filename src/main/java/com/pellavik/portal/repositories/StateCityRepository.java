/*
 * Spring Data CRUD store for USState records; unlike the other stores here, it is keyed by
 * Integer.
 */
package com.pellavik.portal.repositories;

import com.pellavik.portal.domains.USState;

import org.springframework.data.repository.CrudRepository;

public interface StateCityRepository extends CrudRepository<USState, Integer> {}
