/*
 * Saves and reads PS records through PSRepository. The createPS overload that takes a response
 * saves the record and attaches a PortalUserSafeVO built from its portal user. On a database error
 * it returns a fresh PS carrying an ApiError instead of throwing. findPSByPortalUser loads every
 * record and filters in memory by portal user id.
 */
package com.pellavik.portal.services.impl;

import com.pellavik.portal.domains.PS;
import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.PortalUserSafeVO;
import com.pellavik.portal.repositories.PSRepository;
import com.pellavik.portal.services.PSService;

import jakarta.servlet.http.HttpServletResponse;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Service;

@Service
public class PSServiceImpl implements PSService {

    final Logger log = LoggerFactory.getLogger(PSServiceImpl.class);
    private final PSRepository psRepository;

    public PSServiceImpl(PSRepository psRepository) {
        this.psRepository = psRepository;
    }


    @Override
    public PS createPS(PS ps, HttpServletResponse response) {
        try{
        PS savedPS = psRepository.save(ps);
        // Uses the saved entity rather than the argument, so the VO reflects the stored portal
        // user: its id, username, first and last name, and email.
        PortalUserSafeVO safePortalUser = new PortalUserSafeVO(savedPS.getPortalUser().getId(),
                savedPS.getPortalUser().getUsername(),
                savedPS.getPortalUser().getUserFirst(),
                savedPS.getPortalUser().getUserLast(),
                savedPS.getPortalUser().getEmail());
           savedPS.setUserSafeVO(safePortalUser);
           return savedPS;
        }catch(DataAccessException dExc){
            PS failedPS = new PS();
            ApiError error = new ApiError("/admin/createPS", dExc.getMessage());
            failedPS.setApiError(error);
            log.error(dExc.getMessage());
            return failedPS;
        }
    }

    @Override
    public PS createPS(PS ps) {
        return null;
    }

    @Override
    public Iterable<PS> getPS() {
        return psRepository.findAll();
    }

    @Override
    public PS updatePS(PS ps) {
        return psRepository.save(ps);
    }

    @Override
    public List<PS> findPSByPortalUser(long id) {
        List<PS> allList = new ArrayList<>();
        psRepository.findAll().iterator().forEachRemaining(allList::add);
        // The whole table is read and then filtered, so the cost grows with every PS stored.
        // toList() returns an unmodifiable list, which is empty when nothing matches.
        List<PS> filteredList = allList.stream().filter(ps -> ps.getPortalUser().getId() == id).toList();
        return filteredList;
    }
}
