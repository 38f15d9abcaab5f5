/*
 * Contract for handling a submitted TargetOrder with the servlet response, yielding a
 * FormSubmissionResponse; it may throw IOException.
 */
package com.pellavik.portal.services;

import com.pellavik.portal.domains.TargetOrder;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

public interface TargetOrderService {
    FormSubmissionResponse processTargetOrder(TargetOrder targetOrder, HttpServletResponse response) throws IOException;
}
