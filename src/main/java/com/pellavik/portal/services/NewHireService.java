/*
 * Contract for handling a NewHire form in two ways: one overload takes four uploaded files plus
 * the servlet response and yields a FormSubmissionResponse, and the other takes only the badge
 * file and returns a NewHire. Both may throw IOException.
 */
package com.pellavik.portal.services;

import com.pellavik.portal.domains.NewHire;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.web.multipart.MultipartFile;

public interface NewHireService {
    FormSubmissionResponse processNewHire(NewHire newHire, MultipartFile idBadge, MultipartFile govIdFront, MultipartFile govIdRear, MultipartFile ssnCard, HttpServletResponse response) throws IOException;

    NewHire processNewHire(NewHire newhire, MultipartFile idBadge) throws IOException;
}
