/*
 * Issues the bearer token the API expects. generateJwt takes an authenticated Authentication,
 * flattens its authorities into a roles claim, stamps subject and issue and expiry times, signs
 * the result and returns the compact string. SecurityConfiguration's decoder verifies with the
 * same secret bytes and reads roles back, so the claim name, separator and algorithm here must
 * stay in step with it.
 */
package com.pellavik.portal.services.impl;

import com.pellavik.portal.services.TokenService;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.stereotype.Service;

/**
 * Builds the HS256 JWT handed out at log in, signed with cbm.signSecret.
 */
@Service
public class TokenServiceImpl implements TokenService {
    private final String signSecret;

    public TokenServiceImpl(@Value("${cbm.signSecret}") String signSecret) {
        this.signSecret = signSecret;
    }

    @Override
    public String generateJwt(Authentication auth) throws JOSEException {
        Instant now = Instant.now();
        // Authorities are joined by single spaces, e.g. Admin and User become "Admin User", which
        // the resource-server converter splits back apart; an authority name that itself contained
        // a space would come back as two.
        String roles = auth.getAuthorities().stream()
                .map(GrantedAuthority::getAuthority)
                .collect(Collectors.joining(" "));
        // The subject becomes the principal name on every later authenticated request.
        JWTClaimsSet claims = new JWTClaimsSet.Builder()
                .subject(auth.getName())
                .issueTime(Date.from(now))
                .expirationTime(Date.from(now.plus(8, ChronoUnit.HOURS)))
                .claim("roles", roles)
                .build();
        SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), claims);
        // MACSigner rejects secrets shorter than 256 bits, so cbm.signSecret must encode to at
        // least 32 UTF-8 bytes or this throws.
        jwt.sign(new MACSigner(signSecret.getBytes(StandardCharsets.UTF_8)));
        // Produces the compact header.payload.signature form that clients send back as a bearer
        // token.
        return jwt.serialize();
    }
}
