/*
 * Serves the list of US states from StateCityService as JSON at /api/v1/statecity/getStates.
 */
package com.pellavik.portal.controllers;

import com.pellavik.portal.domains.USState;
import com.pellavik.portal.services.StateCityService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/statecity")
public class StateCityController {
    private final Logger log = LoggerFactory.getLogger(StateCityController.class);
    private final StateCityService stateCityService;

    public StateCityController(StateCityService stateCityService) {
        this.stateCityService = stateCityService;
    }

    /**
     * Returns the service's list with 200 as it is. No filtering or empty check happens here, so
     * an empty list is still 200.
     */
    @GetMapping("getStates")
    public ResponseEntity<List<USState>> getStates() {
        List<USState> states = stateCityService.getStateList();
        return ResponseEntity.ok().body(states);
    }

}
