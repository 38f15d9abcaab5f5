/*
 * Contract for handling a submitted BackPay form with the servlet response, yielding a
 * FormSubmissionResponse; it may throw IOException.
 */
package com.pellavik.portal.services;

import com.pellavik.portal.domains.BackPay;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

public interface BackPayService {
    FormSubmissionResponse processBackPay(BackPay backPay, HttpServletResponse response) throws IOException;
}
