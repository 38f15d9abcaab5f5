/*
 * Spring Data CRUD store for TimeAdjustment records keyed by Long id, with no extra queries.
 */
package com.pellavik.portal.repositories;

import com.pellavik.portal.domains.TimeAdjustment;

import org.springframework.data.repository.CrudRepository;

public interface TimeAdjustmentRepository extends CrudRepository<TimeAdjustment, Long> {}
