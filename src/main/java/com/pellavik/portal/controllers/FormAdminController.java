/*
 * Answers GET /api/v1/admin/forms/getForms with one FormAdminResponseVO holding the submissions of
 * thirteen form types. Each list comes from its own FormAdminService call, and the calls are made
 * one after another.
 */
package com.pellavik.portal.controllers;

import com.pellavik.portal.domains.VO.FormAdminResponseVO;
import com.pellavik.portal.services.admin.FormAdminService;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping( "/api/v1/admin/forms" )
public class FormAdminController
{
    private final FormAdminService formAdminService;
    
    public FormAdminController(final FormAdminService formAdminService)
    {
        this.formAdminService = formAdminService;
    }
    
    @GetMapping( "/getForms" )
    public ResponseEntity<FormAdminResponseVO> getForms()
    {
        // Adding a form type needs a list on the VO, a getter on FormAdminService and a matching
        // line here.
        FormAdminResponseVO formAdminResponseVO = new FormAdminResponseVO();
        
        formAdminResponseVO.setBackPayList(this.formAdminService.getBackPaySubmissions());
        formAdminResponseVO.setBonusList(this.formAdminService.getBonusSubmissions());
        formAdminResponseVO.setHotelList(this.formAdminService.getHotelSubmissions());
        formAdminResponseVO.setMileageList(this.formAdminService.getMileageSubmissions());
        formAdminResponseVO.setPtoList(this.formAdminService.getPtoSubmissions());
        formAdminResponseVO.setNewHireList(this.formAdminService.getNewHireSubmissions());
        formAdminResponseVO.setNonMnMileageList(this.formAdminService.getNonMnMileageSubmissions());
        formAdminResponseVO.setPerDiemList(this.formAdminService.getPerDiemSubmissions());
        formAdminResponseVO.setTerminationList(this.formAdminService.getTerminationSubmissions());
        formAdminResponseVO.setTargetOrderList(this.formAdminService.getTargetOrderSubmissions());
        formAdminResponseVO.setTimeAdjustmentList(this.formAdminService.getTimeAdjustmentSubmissions());
        formAdminResponseVO.setUniformList(this.formAdminService.getUniformSubmissions());
        formAdminResponseVO.setWorkTicketList(this.formAdminService.getWorkTicketSubmissions());
        
        // Always 200 once every list is filled; an exception from any service call leaves the
        // method, and no partly filled VO is returned.
        return ResponseEntity.ok(formAdminResponseVO);
    }
}
