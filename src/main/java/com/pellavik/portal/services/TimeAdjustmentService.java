/*
 * Contract for handling a submitted TimeAdjustment form with the servlet response, yielding a
 * FormSubmissionResponse; it may throw IOException.
 */
package com.pellavik.portal.services;

import com.pellavik.portal.domains.TimeAdjustment;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

public interface TimeAdjustmentService {
    FormSubmissionResponse processTimeAdjustment(TimeAdjustment timeAdjustment, HttpServletResponse response) throws IOException;
}
