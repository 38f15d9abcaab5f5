/*
 * Creates, updates and looks up portal users, and serves as the UserDetailsService that Spring
 * Security uses at login. createPortalUser normalises the permission, lowercases the username and
 * encodes the password before saving. getDm and loadUserByUsername both look users up by username
 * through the repository. updatePortalUser saves the user and returns a PortalUserSafeVO holding
 * only a few fields.
 */
package com.pellavik.portal.services.impl;

import com.pellavik.portal.domains.PortalUser;
import com.pellavik.portal.domains.UserPermission;
import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.PortalUserSafeVO;
import com.pellavik.portal.repositories.PortalUserRepository;
import com.pellavik.portal.services.PortalUserService;

import jakarta.servlet.http.HttpServletResponse;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.http.HttpStatus;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class PortalUserServiceImpl implements UserDetailsService, PortalUserService {
    final Logger log = LoggerFactory.getLogger(PortalUserServiceImpl.class);
    private final PortalUserRepository portalUserRepository;
    private final PasswordEncoder encoder;

    public PortalUserServiceImpl(PortalUserRepository portalUserRepository, PasswordEncoder encoder) {
        this.portalUserRepository = portalUserRepository;
        this.encoder = encoder;
    }

    @Override
    public PortalUser createPortalUser(PortalUser portalUser, HttpServletResponse response) {
        try {
            // The permission is turned into its string and mapped back through permissionCheck. A
            // null permission throws here, and only DataAccessException is caught below.
            portalUser.setPermission(permissionCheck(portalUser.getPermission().toString()));
            // Usernames are stored in lowercase. getDm and loadUserByUsername pass the name
            // through unchanged, so they match only if the repository query agrees on case.
            portalUser.setUserName(portalUser.getUsername().toLowerCase());
            // The raw password on the entity is replaced by the encoder's output before the save,
            // so only the encoded value is stored.
            portalUser.setPassword(encoder.encode(portalUser.getPassword()));
            // OK is set before saving. A DataAccessException turns it into 500 and returns an
            // empty PortalUser that carries the ApiError.
            response.setStatus(HttpStatus.OK.value());
            return portalUserRepository.save(portalUser);
        } catch (DataAccessException dExc) {
            PortalUser failedUser = new PortalUser();
            log.error(dExc.getMessage());
            ApiError error = new ApiError("/admin/createPortalUser", dExc.getMessage());
            error.setStatus(HttpStatus.INTERNAL_SERVER_ERROR);
            failedUser.setApiError(error);
            response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
            return failedUser;
        }
    }

    // Checks permission string and returns the corresponding UserPermission enum value
    private UserPermission permissionCheck(String permission) {
        // Objects.equals accepts null. Any string other than the Admin, Office or DM names maps to
        // PS, so an unknown value never fails.
        if (Objects.equals(permission, UserPermission.Admin.toString())) {
            return UserPermission.Admin;
        } else if (Objects.equals(permission, UserPermission.Office.toString())) {
            return UserPermission.Office;
        } else if (Objects.equals(permission, UserPermission.DM.toString())) {
            return UserPermission.DM;
        } else {
            return UserPermission.PS;
        }
    }


    @Override
    public PortalUser getDm(String userName) {
        // A missing user gives a new empty PortalUser rather than null, so callers must check its
        // fields to tell a real match from an empty one.
        return portalUserRepository.findPortalUserByUserName(userName).orElse(new PortalUser());
    }

    @Override
    public PortalUserSafeVO updatePortalUser(PortalUser portalUser) {
        // The VO copies only id, username, first and last name, and email from the saved entity,
        // leaving fields such as password and permission out.
        PortalUser updatedUser = portalUserRepository.save(portalUser);
        PortalUserSafeVO portalUserSafeVO = new PortalUserSafeVO();
        portalUserSafeVO.setUserFirst(updatedUser.getUserFirst());
        portalUserSafeVO.setUserLast(updatedUser.getUserLast());
        portalUserSafeVO.setId(updatedUser.getId());
        portalUserSafeVO.setEmail(updatedUser.getEmail());
        portalUserSafeVO.setUserName(updatedUser.getUsername());
        return portalUserSafeVO;
    }

    /**
     * Only the lookup happens here. The framework checks the password against the returned
     * UserDetails, and the exception message deliberately does not say which of the two was wrong.
     */
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        return portalUserRepository.findPortalUserByUserName(username)
                .orElseThrow(() -> new UsernameNotFoundException("Your username/password was not found."));
    }
}
