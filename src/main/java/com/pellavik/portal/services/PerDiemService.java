/*
 * Contract for handling a submitted PerDiem form with the servlet response, yielding a
 * FormSubmissionResponse; it may throw IOException.
 */
package com.pellavik.portal.services;

import com.pellavik.portal.domains.PerDiem;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

public interface PerDiemService {
    FormSubmissionResponse processPerDiem(PerDiem perDiem, HttpServletResponse response) throws IOException;
}
