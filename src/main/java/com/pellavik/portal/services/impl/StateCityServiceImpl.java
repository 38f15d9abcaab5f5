/*
 * Serves the list of US states from StateCityRepository.
 */
package com.pellavik.portal.services.impl;

import com.pellavik.portal.domains.USState;
import com.pellavik.portal.repositories.StateCityRepository;
import com.pellavik.portal.services.StateCityService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class StateCityServiceImpl implements StateCityService {
  private Logger log = LoggerFactory.getLogger(StateCityServiceImpl.class);
  private StateCityRepository stateCityRepository;

  public StateCityServiceImpl(StateCityRepository stateCityRepository) {
    this.stateCityRepository = stateCityRepository;
  }

  @Override
  public List<USState> getStateList() {
    List<USState> states = new ArrayList<>();
    // findAll returns an Iterable, so its elements are copied in order into a new ArrayList to
    // meet the List return type. An empty table gives an empty list.
    stateCityRepository.findAll().iterator().forEachRemaining(states::add);
    return states;
  }
}
