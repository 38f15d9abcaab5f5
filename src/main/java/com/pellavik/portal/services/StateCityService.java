/*
 * Contract for listing USState records.
 */
package com.pellavik.portal.services;

import com.pellavik.portal.domains.USState;

import java.util.List;

public interface StateCityService {
    List<USState> getStateList();
}
