/*
 * Operations endpoints under /api/v1/ops cover three jobs: submitting a Target order, reading PS
 * records, and reading or creating TargetItem records. The order handler uses the same validate,
 * call service, mirror response status pattern as the form controllers. The read endpoints copy
 * service results into lists and return them. createTargetItem and getTargetItems report problems
 * through an ApiError that names the request URI, attached to the returned object itself rather
 * than to a FormSubmissionResponse.
 */
package com.pellavik.portal.controllers;

import com.pellavik.portal.domains.PS;
import com.pellavik.portal.domains.TargetItem;
import com.pellavik.portal.domains.TargetOrder;
import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;
import com.pellavik.portal.domains.VO.TargetItemWrapper;
import com.pellavik.portal.services.PSService;
import com.pellavik.portal.services.TargetItemService;
import com.pellavik.portal.services.TargetOrderService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jsoup.helper.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ServerErrorException;

@RestController
@RequestMapping("/api/v1/ops")
public class OperationsSubmissions {
    final Logger log = LoggerFactory.getLogger(OperationsSubmissions.class);

    private final TargetOrderService targetOrderService;
    private final PSService psService;
    private final TargetItemService targetItemService;

    public OperationsSubmissions(TargetOrderService targetOrderService, PSService psService,
                                 TargetItemService targetItemService) {
        this.targetOrderService = targetOrderService;
        this.psService = psService;
        this.targetItemService = targetItemService;
    }

    /**
     * An order needs a non-empty item list, a store and a portal user. The null test comes before
     * isEmpty(), so a missing list gives 400 instead of a NullPointerException.
     */
    @PostMapping("/targetOrderSubmit")
    ResponseEntity<FormSubmissionResponse> targetOrderSubmit(@RequestBody TargetOrder targetOrder, HttpServletResponse response) throws IOException{
        log.info(targetOrder.toString());
        if(targetOrder.getTargetOrderItems() != null && !targetOrder.getTargetOrderItems().isEmpty()  && targetOrder.getStore() != null && targetOrder.getPortalUser() != null){
            try {
                FormSubmissionResponse formResponse = targetOrderService.processTargetOrder(targetOrder, response);
                return ResponseEntity.status(response.getStatus()).body(formResponse);
            } catch (IOException | NullPointerException | ValidationException exc) {
                log.info(Arrays.toString(exc.getStackTrace()));
                return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new FormSubmissionResponse(new ApiError("submitPerDiem", exc.getMessage())));
            }
        } else { return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(new FormSubmissionResponse("Target Order Form", false,new ApiError("submitTargetOrder", "Please fill in every field that has an * next to it."))); }
    }

    /**
     * portalUserId is bound from the path as a primitive long, so a non-numeric segment fails
     * conversion in Spring before this method runs. The service's list is returned with 200 as it
     * is.
     */
    @GetMapping("/getPSByPortalUserId/{portalUserId}")
    public ResponseEntity<List<PS>> getPSByPortalUserId(@PathVariable long portalUserId){
        List<PS> returnedPsList = psService.findPSByPortalUser(portalUserId);
        return ResponseEntity.ok().body(returnedPsList);
    }


    /**
     * Drains the Iterable returned by getPS() into an ArrayList to match the List return type. The
     * status is whatever the untouched servlet response holds, normally 200.
     */
    @GetMapping("/getPS")
    ResponseEntity<List<PS>> getPS(HttpServletResponse response){
        List<PS> psList = new ArrayList<>();
        psService.getPS().iterator().forEachRemaining(psList::add);

        return ResponseEntity.status(response.getStatus()).body(psList);
    }

    @PostMapping("/createTargetItem")
    ResponseEntity<TargetItem> createTargetItem(@RequestBody TargetItem targetItem, HttpServletResponse response,
                                                               HttpServletRequest request){
        // Starts as an empty TargetItem so that, if targetItemCreation throws, the catch still has
        // an object to carry the ApiError. In that case the assignment on the next line never
        // completes.
        TargetItem savedTargetItem = new TargetItem();
        try {
            savedTargetItem = targetItemService.targetItemCreation(targetItem);
            // A null result from the service is still answered with 200, with an empty body.
            if(savedTargetItem == null){
                return ResponseEntity.ok().body(null);
            } else {
                return ResponseEntity.ok().body(savedTargetItem);
            }
        } catch (NullPointerException | ValidationException exc) {
            if(savedTargetItem != null) {
                savedTargetItem.setApiError(new ApiError(request.getRequestURI(), exc.getMessage()));
            }
            // On a NullPointerException or ValidationException the client gets 500 and the empty
            // item, whose ApiError holds the request URI and the exception message.
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(savedTargetItem);
        }
    }

    @GetMapping("/getTargetItems")
    ResponseEntity<TargetItemWrapper> getTargetItems(HttpServletRequest request){
        TargetItemWrapper targetItemWrapper = new TargetItemWrapper();
        try {
            List<TargetItem> targetItems = targetItemService.getTargetItems();
            targetItemWrapper.setTargetItems(targetItems);
            // An empty list does not change the status. The response stays 200, and the wrapper
            // carries the empty list along with an ApiError saying no items were found.
            if (targetItems.isEmpty()) {
                targetItemWrapper.setApiError(new ApiError(request.getRequestURI(), "No items were found."));
            }
            return ResponseEntity.ok().body(targetItemWrapper);
        } catch (ServerErrorException sExc) {
            targetItemWrapper.setApiError(new ApiError(request.getRequestURI(), sExc.getMessage()));
            // A ServerErrorException supplies its own status code, which is passed through to the
            // client with the exception message in the wrapper's ApiError.
            return ResponseEntity.status(sExc.getStatusCode()).body(targetItemWrapper);
        }
    }
}
