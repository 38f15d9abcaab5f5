/*
 * Contract for handling a submitted NonMnMileage form with the servlet response, yielding a
 * FormSubmissionResponse; it may throw IOException.
 */
package com.pellavik.portal.services;

import com.pellavik.portal.domains.NonMnMileage;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

public interface NonMnMileageService {
    FormSubmissionResponse processMileage(NonMnMileage nonMnMileage, HttpServletResponse response) throws IOException;
}
