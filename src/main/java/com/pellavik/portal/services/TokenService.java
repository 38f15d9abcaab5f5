/*
 * Contract for turning an Authentication into a serialized JWT string; it may throw ParseException
 * or JOSEException.
 */
package com.pellavik.portal.services;

import com.nimbusds.jose.JOSEException;

import java.text.ParseException;

import org.springframework.security.core.Authentication;

public interface TokenService {
    String generateJwt(Authentication auth) throws ParseException, JOSEException;
}
