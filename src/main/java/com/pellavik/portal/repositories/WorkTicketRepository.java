/*
 * Spring Data CRUD store for WorkTicket records keyed by Long id, with no extra queries.
 */
package com.pellavik.portal.repositories;

import com.pellavik.portal.domains.WorkTicket;

import org.springframework.data.repository.CrudRepository;

public interface WorkTicketRepository extends CrudRepository<WorkTicket, Long> {}
