/*
 * Contract for handling a submitted Mileage form with the servlet response, yielding a
 * FormSubmissionResponse; it may throw IOException.
 */
package com.pellavik.portal.services;

import com.pellavik.portal.domains.Mileage;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

public interface MileageService {
    FormSubmissionResponse processMileage(Mileage mileage, HttpServletResponse response) throws IOException;
}
