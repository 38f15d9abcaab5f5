/*
 * Accepts the payroll forms (back pay, bonus, mileage, PTO, time adjustment) as JSON under
 * /api/v1/payroll, checks their required fields and passes each to its service. The returned
 * entity's status is copied from the servlet response the service received. Three of the forms
 * carry a list of dated rows: a single row must have at least one field filled, while two or more
 * rows pass without their contents being inspected. A failed check gives 400 with a fixed message.
 * Back pay, bonus and mileage turn only IOException into a 500 ApiError; PTO and time adjustment
 * also catch NullPointerException and jsoup ValidationException.
 */
package com.pellavik.portal.controllers;

import com.pellavik.portal.domains.BackPay;
import com.pellavik.portal.domains.BackPayDate;
import com.pellavik.portal.domains.Bonus;
import com.pellavik.portal.domains.BonusDate;
import com.pellavik.portal.domains.Mileage;
import com.pellavik.portal.domains.MileageDate;
import com.pellavik.portal.domains.Pto;
import com.pellavik.portal.domains.TimeAdjustBreak;
import com.pellavik.portal.domains.TimeAdjustment;
import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;
import com.pellavik.portal.services.BackPayService;
import com.pellavik.portal.services.BonusService;
import com.pellavik.portal.services.MileageService;
import com.pellavik.portal.services.PtoService;
import com.pellavik.portal.services.TimeAdjustmentService;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jsoup.helper.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/payroll")
public class PayrollSubmissions {
    private final Logger log = LoggerFactory.getLogger(PayrollSubmissions.class);

    private final BackPayService backPayService;
    private final BonusService bonusService;
    private final MileageService mileageService;
    private final TimeAdjustmentService timeAdjustmentService;
    private final PtoService ptoService;

    public PayrollSubmissions(BackPayService backPayService, BonusService bonusService, MileageService mileageService,
                              TimeAdjustmentService timeAdjustmentService, PtoService ptoService) {
        this.backPayService = backPayService;
        this.bonusService = bonusService;
        this.mileageService = mileageService;
        this.timeAdjustmentService = timeAdjustmentService;
        this.ptoService = ptoService;
    }

    @PostMapping("/backPaySubmit")
    public ResponseEntity<FormSubmissionResponse> submitBackPay(@RequestBody @NotNull BackPay backPay, HttpServletResponse response) throws IOException {
        log.info(backPay.toString());
        // A blank BackPayDate lets the condition below call its getters without a null check when
        // the list does not have exactly one row. Its fields are read only when size() is 1.
        BackPayDate backPayDate = new BackPayDate();
        // backPayDates must be non-null. size() is called here, before any try block, so a missing
        // list throws a NullPointerException out of the handler.
        if(backPay.getBackPayDates().size() == 1){
            backPayDate = backPay.getBackPayDates().get(0);
        }
        // && binds tighter than ||, so the test reads (exactly one row with a date, punch or lunch
        // time set) or (more than one row), and then employee, store and portal user must all be
        // non-null. For example, one row with every field null gives 400, two such rows pass, and
        // an empty list gives 400.
        if(((backPay.getBackPayDates().size() == 1) && (backPayDate.getDate() != null || backPayDate.getPunchIn() != null || backPayDate.getLeft_lunch() != null ||
                backPayDate.getReturn_lunch() != null || backPayDate.getPunchOut() != null) || backPay.getBackPayDates().size() > 1) &&
                backPay.getEmployee() != null && backPay.getStore() != null && backPay.getPortalUser() != null){
            try {
                FormSubmissionResponse formResponse = backPayService.processBackPay(backPay, response);
                return ResponseEntity.status(response.getStatus()).body(formResponse);
            } catch (IOException exc) {
                log.info(Arrays.toString(exc.getStackTrace()));
                return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new FormSubmissionResponse(new ApiError("submitBackPay", exc.getMessage())));
            }
        } else { return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(new FormSubmissionResponse("BackPay Form", false,new ApiError("submitBackPay", "Please fill in every field that has an * next to it."))); }
    }

    @PostMapping("/bonusSubmit")
    public ResponseEntity<FormSubmissionResponse> submitBonus(@RequestBody @NotNull Bonus bonus, HttpServletResponse response) throws IOException {
        log.info(bonus.toString());
        BonusDate bonusDate = new BonusDate();
        if(bonus.getBonuses().size() == 1){
            bonusDate = bonus.getBonuses().get(0);
        }
        // One bonus row counts only if its date, amount or store is set. Unlike back pay, the form
        // itself needs no store, only an employee and a portal user.
        if((bonus.getBonuses().size() == 1 && ((bonusDate.getDate() != null) || (bonusDate.getBonus() != null) || (bonusDate.getStore() != null))
         || bonus.getBonuses().size() > 1)
                && bonus.getEmployee()!= null && bonus.getPortalUser() != null){
            try {
                FormSubmissionResponse formResponse = bonusService.processBonus(bonus, response);
                return ResponseEntity.status(response.getStatus()).body(formResponse);
            } catch (IOException exc) {
                log.info(Arrays.toString(exc.getStackTrace()));
                return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new FormSubmissionResponse(new ApiError("submitBonus", exc.getMessage())));
            }
        } else { return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(new FormSubmissionResponse("Bonus Form", false,new ApiError("submitBonus", "Please fill in every field that has an * next to it."))); }
    }

    @PostMapping("/mileageSubmit")
    public ResponseEntity<FormSubmissionResponse> submitMileage(@RequestBody @NotNull Mileage mileage, HttpServletResponse response) throws IOException {
        log.info(mileage.toString());
        MileageDate mileageDate = new MileageDate();
        if(mileage.getMileageDates().size() == 1){
            mileageDate = mileage.getMileageDates().get(0);
        }
        // Uses the same one-row rule as back pay, based on the row's date and two locations.
        // Employee and portal user are the only other required fields.
        if(((mileage.getMileageDates().size() == 1) && (mileageDate.getDate() != null || mileageDate.getLocation1() != null || mileageDate.getLocation2() != null) ||
                mileage.getMileageDates().size() > 1) && mileage.getEmployee() != null && mileage.getPortalUser() != null){
            try {
                FormSubmissionResponse formResponse = mileageService.processMileage(mileage, response);
                return ResponseEntity.status(response.getStatus()).body(formResponse);
            } catch (IOException exc) {
                log.info(Arrays.toString(exc.getStackTrace()));
                return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new FormSubmissionResponse(new ApiError("submitMileage", exc.getMessage())));
            }
        } else { return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(new FormSubmissionResponse("Mileage Form", false,new ApiError("submitMileage", "Please fill in every field that has an * next to it."))); }
    }

    @PostMapping("/ptoSubmit")
    public ResponseEntity<FormSubmissionResponse> submitPto(@RequestBody @NotNull Pto pto, HttpServletResponse response) throws IOException {
        log.info(pto.toString());
        // PTO has no row list. Hours must be present and above zero, so 0 or a negative value
        // gives 400. The department must exist and its name must not equal the empty string; a
        // null name passes this Objects.equals test.
        if((pto.getHours() != null && pto.getHours() > 0) && pto.getAbsenceFrom() != null && pto.getAbsenceTo() != null && pto.getEmployee() != null &&
                pto.getDepartment() != null && !Objects.equals(pto.getDepartment().getDepartment(), "") &&
                 pto.getSig() != null && pto.getPortalUser() != null){
            try {
                FormSubmissionResponse formResponse = ptoService.processPto(pto, response);
                return ResponseEntity.status(response.getStatus()).body(formResponse);
            } catch (IOException | NullPointerException | ValidationException exc) {
                log.info(Arrays.toString(exc.getStackTrace()));
                return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new FormSubmissionResponse(new ApiError("submitPerDiem", exc.getMessage())));
            }
        } else { return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(new FormSubmissionResponse("Pto Form", false,new ApiError("submitPto", "Please fill in every field that has an * next to it."))); }
    }

    @PostMapping("/timeAdjustmentSubmit")
    public ResponseEntity<FormSubmissionResponse> submitTimeAdjustment(@RequestBody @NotNull TimeAdjustment timeAdjustment, HttpServletResponse response) throws IOException {
        log.info(timeAdjustment.toString());
        TimeAdjustBreak timeAdjustBreak = new TimeAdjustBreak();
        if(timeAdjustment.getBreaks().size() == 1){
            timeAdjustBreak = timeAdjustment.getBreaks().get(0);
        }
        // One break counts if its punch in, punch out, date or break amount is set. Employee and
        // manager signatures are required too, along with the employee and the portal user.
        if(((timeAdjustment.getBreaks().size() == 1) && (timeAdjustBreak.getPunchIn() != null || timeAdjustBreak.getPunchOut() != null || timeAdjustBreak.getDate() != null
                || timeAdjustBreak.getBreakAmount() != null) || timeAdjustment.getBreaks().size() > 1 ) && timeAdjustment.getEmployee() != null &&
                timeAdjustment.getPortalUser() != null && timeAdjustment.getEmployeeSig() != null &&
                timeAdjustment.getManagerSig() != null){
            try {
                FormSubmissionResponse formResponse = timeAdjustmentService.processTimeAdjustment(timeAdjustment, response);
                return ResponseEntity.status(response.getStatus()).body(formResponse);
            } catch (IOException | NullPointerException | ValidationException exc) {
                log.info(Arrays.toString(exc.getStackTrace()));
                return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new FormSubmissionResponse(new ApiError("submitPerDiem", exc.getMessage())));
            }
        } else { return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(new FormSubmissionResponse("Time Adjustment Form", false,new ApiError("submitTimeAdjust", "Please fill in every field that has an * next to it."))); }
    }

}
