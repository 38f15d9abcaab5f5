/*
 * Contract for creating PS records with or without the servlet response, listing all of them,
 * updating one, and finding those of a portal user by numeric id.
 */
package com.pellavik.portal.services;

import com.pellavik.portal.domains.PS;

import jakarta.servlet.http.HttpServletResponse;

import java.util.List;

public interface PSService {
    PS createPS(PS ps, HttpServletResponse response);

    PS createPS(PS ps);

    Iterable<PS> getPS();

    PS updatePS(PS ps);

    List<PS> findPSByPortalUser(long id);
}
