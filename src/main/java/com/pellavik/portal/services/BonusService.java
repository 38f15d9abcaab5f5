/*
 * Contract for handling a submitted Bonus form with the servlet response, yielding a
 * FormSubmissionResponse; it may throw IOException.
 */
package com.pellavik.portal.services;

import com.pellavik.portal.domains.Bonus;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

public interface BonusService {
    FormSubmissionResponse processBonus(Bonus bonus, HttpServletResponse response) throws IOException;
}
