/*
 * Contract for handling a Pto request in two ways: with the servlet response, yielding a
 * FormSubmissionResponse, or on its own, returning the Pto.
 */
package com.pellavik.portal.services;

import com.pellavik.portal.domains.Pto;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

public interface PtoService {
    FormSubmissionResponse processPto(Pto pto, HttpServletResponse response) throws IOException;

    Pto processPto(Pto pto) throws IOException;
}
