/*
 * Contract for registering a PortalUser, logging in with credentials and the servlet response, and
 * checking a token; both log-in and check return a LoginResponseVO.
 */
package com.pellavik.portal.services;

import com.pellavik.portal.domains.PortalUser;
import com.pellavik.portal.domains.VO.LoginResponseVO;

import jakarta.servlet.http.HttpServletResponse;

public interface AuthenticationService {
    PortalUser registerUser(PortalUser portalUser);

    LoginResponseVO loginUser(String username, String password, HttpServletResponse response);

    LoginResponseVO validateJwt(String token);
}
