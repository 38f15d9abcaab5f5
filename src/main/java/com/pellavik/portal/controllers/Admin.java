/*
 * Serves the admin REST endpoints under /api/v1/admin for reading, creating and updating portal
 * users and PS records. Each handler delegates to PortalUserService or PSService. The create
 * endpoints hand the servlet response to the service and then reuse whatever status the service
 * wrote on it as the reply's status. The PS update also attaches a PortalUserSafeVO copy of the
 * linked user to the returned record.
 */
package com.pellavik.portal.controllers;

import com.pellavik.portal.domains.PS;
import com.pellavik.portal.domains.PortalUser;
import com.pellavik.portal.domains.VO.PortalUserSafeVO;
import com.pellavik.portal.services.PSService;
import com.pellavik.portal.services.PortalUserService;

import jakarta.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping( "/api/v1/admin" )
@CrossOrigin
public class Admin
{
    Logger log = LoggerFactory.getLogger(Admin.class);
    private final PortalUserService portalUserService;
    private final PSService psService;
    
    public Admin(final PortalUserService portalUserService, final PSService psService)
    {
        this.portalUserService = portalUserService;
        this.psService = psService;
    }

    @GetMapping( "/getPortalUser" )
    public ResponseEntity<PortalUser> getDm(
            @RequestParam( "username" ) String username
    )
    {
        // The reply is always 200 and carries whatever the service returned for that username.
        PortalUser retrieveUser = portalUserService.getDm(username);
        return ResponseEntity.ok().body(retrieveUser);
    }
    
    @PostMapping( "/createPortalUser" )
    public ResponseEntity<PortalUser> createPortalUser(
            @RequestBody PortalUser portalUser, HttpServletResponse response
    )
    {
        // The status comes from response, so a status the service set becomes the reply's status;
        // if the service set none, the servlet default of 200 is used.
        PortalUser savedUser = portalUserService.createPortalUser(portalUser, response);
        return ResponseEntity.status(response.getStatus()).body(savedUser);
    }
    
    @PostMapping( "/createPS" )
    public ResponseEntity<PS> createPS(
            @RequestBody PS ps, HttpServletResponse response
    )
    {
        // Same status hand-off as createPortalUser: the service's status on response decides the
        // reply code.
        PS savedPS = this.psService.createPS(ps, response);
        return ResponseEntity.status(response.getStatus()).body(savedPS);
    }

    @PutMapping( "/updatePortalUser" )
    public ResponseEntity<PortalUserSafeVO> updatePortalUser(
            @RequestBody PortalUser portalUser
    )
    {
        // Returns the service's PortalUserSafeVO instead of the PortalUser entity.
        return ResponseEntity.ok().body(portalUserService.updatePortalUser(portalUser));
    }

    @PutMapping( "/updatePS" )
    public ResponseEntity<PS> updatePS(
            @RequestBody PS ps
    )
    {
        // updatedPS.getPortalUser() must be non-null, or the copying below throws a
        // NullPointerException.
        PS updatedPS = this.psService.updatePS(ps);
        // Copies only username, id, first and last name and email into the VO, which is then set
        // on the PS returned to the caller.
        PortalUserSafeVO portalUserSafeVO = new PortalUserSafeVO();
        portalUserSafeVO.setUserName(updatedPS.getPortalUser().getUsername());
        portalUserSafeVO.setId(updatedPS.getPortalUser().getId());
        portalUserSafeVO.setUserFirst(updatedPS.getPortalUser().getUserFirst());
        portalUserSafeVO.setEmail(updatedPS.getPortalUser().getEmail());
        portalUserSafeVO.setUserLast(updatedPS.getPortalUser().getUserLast());
        updatedPS.setUserSafeVO(portalUserSafeVO);
        return ResponseEntity.ok().body(updatedPS);
    }
}
