/*
 * Receives the three HR forms (termination, uniform order, new hire) by POST under /api/v1/hr/,
 * checks that each form's required fields are present, and hands it to its matching service. Every
 * handler passes the servlet response to the service and then copies that response's status into
 * the returned entity, so the service decides the success code (200 unless it sets another). A
 * missing required field gives 400 with a fixed message. An IOException, NullPointerException or
 * jsoup ValidationException thrown by the service gives 500 with an ApiError holding the operation
 * label and the exception message.
 */
package com.pellavik.portal.controllers;

import com.pellavik.portal.domains.NewHire;
import com.pellavik.portal.domains.Termination;
import com.pellavik.portal.domains.Uniform;
import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;
import com.pellavik.portal.services.NewHireService;
import com.pellavik.portal.services.TerminationService;
import com.pellavik.portal.services.UniformService;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Arrays;

import org.jsoup.helper.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/api/v1/hr/")
public class HrSubmissions {
    private final Logger log = LoggerFactory.getLogger(HrSubmissions.class);

    private final TerminationService terminationService;
    private final UniformService uniformService;
    private final NewHireService newHireService;

    /**
     * Spring supplies the three services through this constructor; besides the logger they are the
     * controller's only state.
     */
    public HrSubmissions(TerminationService terminationService, UniformService uniformService,
                         NewHireService newHireService) {
        this.terminationService = terminationService;
        this.uniformService = uniformService;
        this.newHireService = newHireService;
    }

    /**
     * Seven termination fields must be non-null. If any one is null, for example a form complete
     * except for lastDayWorked, the handler returns 400 without calling the service. Only null is
     * tested here.
     */
    @PostMapping("terminationSubmit")
    ResponseEntity<FormSubmissionResponse> termSubmit(@RequestBody Termination termination, HttpServletResponse response) throws IOException {
        log.info(termination.toString());
        if(termination.getEligibleRehire() != null && termination.getTermType() != null &&
                termination.getPortalUser() != null && termination.getQuitReason() != null &&
                termination.getLastDayWorked() != null && termination.getTwoWeeksGiven() != null &&
                termination.getWarningsGiven() != null) {
            try {
                FormSubmissionResponse formResponse = terminationService.processTermination(termination, response);
                // The status comes from the servlet response the service received, not from this
                // method. A status set inside processTermination therefore reaches the client,
                // while the body stays the service's FormSubmissionResponse.
                return ResponseEntity.status(response.getStatus()).body(formResponse);
            } catch (IOException | NullPointerException | ValidationException exc) {
                log.info(Arrays.toString(exc.getStackTrace()));
                return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new FormSubmissionResponse(new ApiError("submitTermination", exc.getMessage())));
            }
        } else { return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(new FormSubmissionResponse("Termination Form", false,new ApiError("submitTermination", "Please fill in every field that has an * next to it."))); }
    }

    /**
     * Requires a non-null employee with number, first and last name, plus size, quantity and
     * total. getEmployee() is tested first, and && stops at the first false operand, so the nested
     * getters never run on a null employee.
     */
    @PostMapping("uniformSubmit")
    ResponseEntity<FormSubmissionResponse> uniformSubmit(@RequestBody Uniform uniform, HttpServletResponse response) throws IOException{
        log.info(uniform.toString());
        if(uniform.getEmployee() != null && uniform.getEmployee().getEmployeeNumber() != null && uniform.getEmployee().getEmployeeFirst() != null &&
                uniform.getEmployee().getEmployeeLast() != null && uniform.getSize() != null &&uniform.getQuantity() != null &&
                uniform.getTotal() != null) {
            try {
                FormSubmissionResponse formResponse = uniformService.processUniform(uniform, response);
                return ResponseEntity.status(response.getStatus()).body(formResponse);
            } catch (IOException | NullPointerException | ValidationException exc) {
                log.info(Arrays.toString(exc.getStackTrace()));
                return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new FormSubmissionResponse(new ApiError("submitUniform", exc.getMessage())));
            }
        } else { return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(new FormSubmissionResponse("Uniform Form", false,new ApiError("submitUniform", "Please fill in every field that has an * next to it.")));}
    }

    @PostMapping(value = "newHireSubmit", consumes = "multipart/form-data")
    ResponseEntity<FormSubmissionResponse> newHireSubmit(@RequestPart("newHireInfoJSON") String newHireInfo, @RequestPart("idBadge")MultipartFile idBadge,
                                                         @RequestPart("govIdFront")MultipartFile govIdFront, @RequestPart("govIdRear")MultipartFile govIdBack,
                                                         @RequestPart("ssnCard")MultipartFile ssnCard, HttpServletResponse response) throws IOException {
        // the form itself holds personal data (SSN, documents, address, pay): it is not logged as sent
        log.info("New hire form received");
        // A new ObjectMapper is built per request because the JSON arrives as a plain string part
        // rather than a bound body. Registering JavaTimeModule lets Jackson read java.time types,
        // which a plain ObjectMapper rejects.
        ObjectMapper mapper = new ObjectMapper();
        mapper.registerModule(new JavaTimeModule());
        // readValue runs outside the try block. Malformed JSON therefore raises a Jackson
        // exception, a subclass of IOException, that leaves through the method's throws clause
        // instead of becoming the 500 ApiError below.
        NewHire newHire = mapper.readValue(newHireInfo, NewHire.class);
        log.info(newHire.toString());
        // Twenty fields must be non-null, and each outer object is tested before its own getters.
        // Employee and address are checked first, so a form without an address stops at
        // getAddress() and returns 400. The uploaded files are not examined here.
        if(newHire.getEmployee() != null && newHire.getEmployee().getAddress() != null && newHire.getEmployee().getEmployeeFirst() != null && newHire.getEmployee().getEmployeeLast() != null
        && newHire.getHireType() != null && newHire.getStore() != null && newHire.getDocumentNumber() != null
        && newHire.getDocumentTitle() != null && newHire.getDocumentExp() != null && newHire.getEmployee().getAddress().getAddress1() != null
        && newHire.getEmployee().getAddress().getCity() != null && newHire.getEmployee().getAddress().getState() != null
        && newHire.getEmployee().getAddress().getZip() != null && newHire.getFirstDayWorked() != null && newHire.getNumOfHours() != null
        && newHire.getNumWorkDays() != null && newHire.getPayRate() != null && newHire.getPosition() != null && newHire.getPositionNum() != null
        && newHire.getPreferredLanguage() != null){
           try {
               // The four files go to the service as received; this controller checks neither
               // their contents nor their sizes.
               FormSubmissionResponse formResponse = newHireService.processNewHire(newHire, idBadge, govIdFront, govIdBack, ssnCard, response);
               return ResponseEntity.status(response.getStatus()).body(formResponse);
           } catch (IOException | NullPointerException | ValidationException exc) {
               log.info(Arrays.toString(exc.getStackTrace()));
               return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new FormSubmissionResponse(new ApiError("submitNewHire", exc.getMessage())));
           }
       } else { return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(new FormSubmissionResponse("NewHire Form", false,new ApiError("submitNewHire", "Please fill in every field that has an * next to it."))); }
    }
}
