/*
 * Contract for handling a submitted Uniform form with the servlet response, yielding a
 * FormSubmissionResponse; it may throw IOException.
 */
package com.pellavik.portal.services;

import com.pellavik.portal.domains.Uniform;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

public interface UniformService {
    FormSubmissionResponse processUniform(Uniform uniform, HttpServletResponse response) throws IOException;
}
