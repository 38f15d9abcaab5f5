/*
 * Spring Data CRUD store for Hotel records keyed by Long id, with no extra queries.
 */
package com.pellavik.portal.repositories;

import com.pellavik.portal.domains.Hotel;

import org.springframework.data.repository.CrudRepository;

public interface HotelRepository extends CrudRepository<Hotel, Long> {}
