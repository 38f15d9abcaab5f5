/*
 * Contract for creating a PortalUser with the servlet response, fetching a user by user name
 * through getDm, and updating a user, which returns a PortalUserSafeVO.
 */
package com.pellavik.portal.services;

import com.pellavik.portal.domains.PortalUser;
import com.pellavik.portal.domains.VO.PortalUserSafeVO;

import jakarta.servlet.http.HttpServletResponse;

public interface PortalUserService {
    PortalUser createPortalUser(PortalUser portalUser, HttpServletResponse response);

    PortalUser getDm(String userName);

    PortalUserSafeVO updatePortalUser(PortalUser portalUser);
}
