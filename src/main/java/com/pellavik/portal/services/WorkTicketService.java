/*
 * Contract for handling a submitted WorkTicket with the servlet response, yielding a
 * FormSubmissionResponse; it may throw IOException.
 */
package com.pellavik.portal.services;

import com.pellavik.portal.domains.VO.FormSubmissionResponse;
import com.pellavik.portal.domains.WorkTicket;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

public interface WorkTicketService {
    FormSubmissionResponse processWorkTicket(WorkTicket wt, HttpServletResponse response) throws IOException;
}
