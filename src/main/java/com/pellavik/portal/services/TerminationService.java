/*
 * Contract for handling a submitted Termination form with the servlet response, yielding a
 * FormSubmissionResponse; it may throw IOException.
 */
package com.pellavik.portal.services;

import com.pellavik.portal.domains.Termination;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

public interface TerminationService {
    FormSubmissionResponse processTermination(Termination termination, HttpServletResponse response) throws IOException;
}
