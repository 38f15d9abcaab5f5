/*
 * Spring Data CRUD store for Bonus records keyed by Long id, with no extra queries.
 */
package com.pellavik.portal.repositories;

import com.pellavik.portal.domains.Bonus;

import org.springframework.data.repository.CrudRepository;

public interface BonusRepository extends CrudRepository<Bonus, Long> {}
