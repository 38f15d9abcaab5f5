/*
 * Spring Data CRUD store for NewHire records keyed by Long id, with no extra queries.
 */
package com.pellavik.portal.repositories;

import com.pellavik.portal.domains.NewHire;

import org.springframework.data.repository.CrudRepository;

public interface NewHireRepository extends CrudRepository<NewHire, Long> {}
