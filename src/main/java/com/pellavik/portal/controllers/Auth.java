/*
 * Serves the auth REST endpoints under /api/v1/auth: registration, login and token validation,
 * each delegating to AuthenticationService. Login rejects a missing username or password with 400
 * before the service is called. Otherwise the service writes a status onto the servlet response,
 * and the controller mirrors that status in its reply.
 */
package com.pellavik.portal.controllers;

import com.pellavik.portal.domains.PortalUser;
import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.LoginResponseVO;
import com.pellavik.portal.services.AuthenticationService;

import jakarta.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping( "/api/v1/auth" )
public class Auth
{
    private final AuthenticationService authenticationService;
    
    public Auth(final AuthenticationService authenticationService){ this.authenticationService = authenticationService; }
    
    @PostMapping( "/register" )
    public PortalUser registerUser(
            @RequestBody PortalUser portalUser
    )
    {
        // Returns the service's result directly as the body with Spring's default 200 status.
        return authenticationService.registerUser(portalUser);
    }
    
    @PostMapping( "/login" )
    public ResponseEntity<LoginResponseVO> loginUser(
            @RequestBody PortalUser portalUser, HttpServletResponse response
    )
    {
        // A null or empty username or password gives 400 with an empty first value, a false flag
        // and an ApiError. For example, an empty password fails here without any lookup.
        if( portalUser.getUsername() == null || portalUser.getUsername().isEmpty()
                || portalUser.getPassword() == null || portalUser.getPassword().isEmpty() )
        {
            return ResponseEntity
                    .status(HttpStatus.BAD_REQUEST)
                    .body(new LoginResponseVO("", false,
                            new ApiError("loginUser", "Please fill in every field.")
                    ));
        }
        final LoginResponseVO loginResponse = authenticationService.loginUser(portalUser.getUsername(), portalUser.getPassword(), response);
        // Both branches carry the status the service set: 200 goes through the ok() builder, and
        // any other code is copied as is.
        if( response.getStatus() == HttpStatus.OK.value() )
        {
            return ResponseEntity.ok().body(loginResponse);
        }
        return ResponseEntity.status(response.getStatus()).body(loginResponse);
    }
    
    @GetMapping( "/validateToken" )
    public ResponseEntity<LoginResponseVO> validateToken(
            @RequestParam String token
    )
    {
        // Always answers 200; whether the token is valid is reported inside the returned
        // LoginResponseVO, not through the HTTP status.
        return ResponseEntity.ok().body(authenticationService.validateJwt(token));
    }
}
