/*
 * Spring Data CRUD store for BackPay records keyed by Long id, with no extra queries.
 */
package com.pellavik.portal.repositories;

import com.pellavik.portal.domains.BackPay;

import org.springframework.data.repository.CrudRepository;

public interface BackpayRepository extends CrudRepository<BackPay, Long> {}
