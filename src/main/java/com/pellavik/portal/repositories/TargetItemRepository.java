/*
 * Spring Data CRUD store for TargetItem records keyed by Long id, with no extra queries.
 */
package com.pellavik.portal.repositories;

import com.pellavik.portal.domains.TargetItem;

import org.springframework.data.repository.CrudRepository;

public interface TargetItemRepository extends CrudRepository<TargetItem, Long> {}
