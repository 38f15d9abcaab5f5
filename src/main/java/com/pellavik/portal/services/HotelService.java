/*
 * Contract for handling a Hotel request with the servlet response, yielding a
 * FormSubmissionResponse; it may throw IOException.
 */
package com.pellavik.portal.services;

import com.pellavik.portal.domains.Hotel;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

public interface HotelService {
    FormSubmissionResponse requestHotel(Hotel hotel, HttpServletResponse response) throws IOException;
}
