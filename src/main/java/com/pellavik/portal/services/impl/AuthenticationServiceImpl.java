/*
 * Registers portal users, logs them in, and issues and checks JSON Web Tokens. Registration
 * encodes the password, lowercases the username and grants a single DM role before saving. Login
 * lowercases the name, authenticates it through the Spring authentication manager, asks the token
 * service for a JWT and copies the stored user's profile into the response. Validation checks a
 * token's HMAC-SHA256 signature against the configured secret and its expiry, then reloads the
 * same profile by the token's subject. Caught failures come back as a LoginResponseVO with a false
 * status and an ApiError.
 */
package com.pellavik.portal.services.impl;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.pellavik.portal.domains.PortalUser;
import com.pellavik.portal.domains.UserPermission;
import com.pellavik.portal.domains.UserRole;
import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.AuthUser;
import com.pellavik.portal.domains.VO.LoginResponseVO;
import com.pellavik.portal.repositories.PortalUserRepository;
import com.pellavik.portal.repositories.UserRoleRepository;
import com.pellavik.portal.services.AuthenticationService;
import com.pellavik.portal.services.TokenService;
import com.nimbusds.jose.JOSEException;

import jakarta.servlet.http.HttpServletResponse;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.time.Instant;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class AuthenticationServiceImpl implements AuthenticationService {
    Logger log = LoggerFactory.getLogger(AuthenticationServiceImpl.class);
    private final PortalUserRepository portalUserRepository;
    private final UserRoleRepository userRoleRepository;
    private final PasswordEncoder passwordEncoder;
    private final AuthenticationManager authenticationManager;
    private final TokenService tokenService;
    /**
     * Key from the cbm.signSecret property; validateJwt verifies signatures with its UTF-8 bytes,
     * so only tokens signed with this same key pass.
     */
    private final String signSecret;


    public AuthenticationServiceImpl(PortalUserRepository portalUserRepository,
                                     UserRoleRepository userRoleRepository,
                                     PasswordEncoder passwordEncoder,
                                     AuthenticationManager authenticationManager,
                                     TokenService tokenService,
                                     @Value("${cbm.signSecret}") String signSecret) {
        this.portalUserRepository = portalUserRepository;
        this.userRoleRepository = userRoleRepository;
        this.passwordEncoder = passwordEncoder;
        this.authenticationManager = authenticationManager;
        this.tokenService = tokenService;
        this.signSecret = signSecret;
    }

    @Override
    public PortalUser registerUser(PortalUser portalUser) {

        String encodedPassword = passwordEncoder.encode(portalUser.getPassword());
        // Every registered user gets exactly the DM role; Optional.get() throws
        // NoSuchElementException if no role row with that authority exists, so that row must be
        // present before anyone registers.
        UserRole userRole = userRoleRepository.findByAuthority(UserPermission.DM.name()).get();

        Set<UserRole> authorities = new HashSet<>();

        authorities.add(userRole);

        // Stored lowercased so that loginUser, which lowercases its input, finds the account
        // whatever case was typed at either step.
        portalUser.setUserName(portalUser.getUsername().toLowerCase());
        portalUser.setPassword(encodedPassword);
        portalUser.setAuthorities(authorities);


        return portalUserRepository.save(portalUser);
    }

    @Override
    public LoginResponseVO loginUser(String username, String password, HttpServletResponse response) {

        // Matches the lowercase form saved at registration, so "ABC" and "abc" log in to the same
        // account.
        username = username.toLowerCase();

        try {
            Authentication auth = authenticationManager.authenticate(
                    new UsernamePasswordAuthenticationToken(username, password)
            );

            // The token is built from the authenticated principal; failures building it arrive as
            // ParseException or JOSEException and are handled by the catch below.
            String token = tokenService.generateJwt(auth);
            LoginResponseVO responseVO = new LoginResponseVO();

            AuthUser recoveredUser = new AuthUser();
            // The name was just authenticated, so the row is expected; if it is absent,
            // orElseThrow raises NoSuchElementException, which the catch does not list.
            var portalUser = portalUserRepository.findPortalUserByUserName(username).orElseThrow();
            setRecoveredUsersValues(recoveredUser, portalUser);

            responseVO.setUser(recoveredUser);
            responseVO.setJwt(token);
            responseVO.setJwtStatus(true);

            return responseVO;

        } catch (AuthenticationException | ParseException | JOSEException authExc) {
            log.info("In catch " + authExc.getMessage());
            // Wrong credentials give 401, token-building errors give 500; either way the body has
            // no token, a false status and the exception message.
            response.setStatus(authExc instanceof AuthenticationException ? HttpStatus.UNAUTHORIZED.value() : HttpStatus.INTERNAL_SERVER_ERROR.value());
            return new LoginResponseVO(null, false, new ApiError("loginUser", authExc.getMessage()));
        }
    }

    /**
     * Copies profile fields, but not the password, into the AuthUser sent to the client; both
     * login and validation build their user through here.
     */
    private void setRecoveredUsersValues(AuthUser recoveredUser, PortalUser portalUser) {
        recoveredUser.setId(portalUser.getId());
        recoveredUser.setAuthorities(portalUser.getAuthorities());
        recoveredUser.setDistrict(portalUser.getDistrict());
        recoveredUser.setUserFirst(portalUser.getUserFirst());
        recoveredUser.setUserLast(portalUser.getUserLast());
        recoveredUser.setEmail(portalUser.getEmail());
        recoveredUser.setUserName(portalUser.getUsername());
        recoveredUser.setPermission(portalUser.getPermission());
    }

    /**
     * Decodes first, then verifies; Algorithm.verify checks only the signature, so expiry has to
     * be tested separately below.
     */
    @Override
    public LoginResponseVO validateJwt(String token) {
        try {
            DecodedJWT decodedJwt = JWT.decode(token);
            // only a token this service signed is taken
            Algorithm.HMAC256(signSecret.getBytes(StandardCharsets.UTF_8)).verify(decodedJwt);


            // A token without an exp claim gives null here, and the resulting NullPointerException
            // is caught and reported as a failure.
            if (decodedJwt.getExpiresAtAsInstant().isAfter(Instant.now())) {
                LoginResponseVO authResponse = new LoginResponseVO();
                // An unknown subject gives an empty PortalUser, so a validly signed token for a
                // name with no row still passes, with an AuthUser holding unfilled fields.
                var portalUser = portalUserRepository.findPortalUserByUserName(decodedJwt.getSubject()).orElse(new PortalUser());
                AuthUser recoveredUser = new AuthUser();
                setRecoveredUsersValues(recoveredUser, portalUser);
                authResponse.setJwt(token);
                authResponse.setJwtStatus(true);
                authResponse.setUser(recoveredUser);

                return authResponse;

            } else {
                return new LoginResponseVO(null, false, new ApiError("loginUser", "Bad credentials"));
            }
        } catch (AuthenticationException | JWTVerificationException | NullPointerException authExc) {
            return new LoginResponseVO(null, false, new ApiError("loginUser", authExc.getMessage()));
        }
    }
}
