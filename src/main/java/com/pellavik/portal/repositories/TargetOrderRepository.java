/*
 * Spring Data CRUD store for TargetOrder records keyed by Long id, with no extra queries.
 */
package com.pellavik.portal.repositories;

import com.pellavik.portal.domains.TargetOrder;

import org.springframework.data.repository.CrudRepository;

public interface TargetOrderRepository extends CrudRepository<TargetOrder, Long> {}
