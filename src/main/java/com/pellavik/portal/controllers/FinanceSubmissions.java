/*
 * Accepts four finance form submissions: work tickets, hotel requests, per diem and NonMn mileage.
 * Each handler logs the incoming object and checks its required fields for null. A failed check
 * gets a 400 with an ApiError. Otherwise the handler passes the object and the servlet response to
 * its service and replies with the service's result and whatever status the service set on
 * response. An IOException, NullPointerException or jsoup ValidationException from the service
 * becomes a 500 whose ApiError carries the exception message. Both mileage-carrying forms apply
 * the same rule to their mileage entries.
 */
package com.pellavik.portal.controllers;

import com.pellavik.portal.domains.Hotel;
import com.pellavik.portal.domains.MileageDate;
import com.pellavik.portal.domains.NonMnMileage;
import com.pellavik.portal.domains.PerDiem;
import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;
import com.pellavik.portal.domains.WorkTicket;
import com.pellavik.portal.services.HotelService;
import com.pellavik.portal.services.NonMnMileageService;
import com.pellavik.portal.services.PerDiemService;
import com.pellavik.portal.services.WorkTicketService;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Arrays;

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
@RequestMapping( "/api/v1/finance/" )
public class FinanceSubmissions
{
    private final Logger log = LoggerFactory.getLogger(FinanceSubmissions.class);
    private final WorkTicketService workTicketService;
    private final HotelService hotelService;
    private final PerDiemService perDiemService;
    private final NonMnMileageService nonMnMileageService;
    
    public FinanceSubmissions(final WorkTicketService workTicketService,
                              final HotelService hotelService,
                              final PerDiemService perDiemService,
                              final NonMnMileageService nonMnMileageService
    )
    {
        this.workTicketService = workTicketService;
        this.hotelService = hotelService;
        this.perDiemService = perDiemService;
        this.nonMnMileageService = nonMnMileageService;
    }
    
    @PostMapping( "workTicketSubmit" )
    ResponseEntity<FormSubmissionResponse> workTicketSubmit(
            @RequestBody WorkTicket wt, HttpServletResponse response
    )
            throws IOException
    {
        // The whole submitted object is logged at info level through its toString before any check
        // runs.
        log.info(wt.toString());
    
        // Only null is rejected, so empty strings pass. Each of the nine fields must be present,
        // or the reply is 400.
        if( wt.getSupplyOrderSubmitted() == null
                || wt.getCurrentLocation() == null
                || wt.getProjectLocation() == null
                || wt.getEquipmentNeeded() == null
                || wt.getOrderNumber() == null
                || wt.getProjectEndDate() == null
                || wt.getProjectStartDate() == null
                || wt.getIsBillable() == null
                || wt.getTypeOfWork() == null )
        {
            return ResponseEntity
                    .status(HttpStatus.BAD_REQUEST)
                    .body(new FormSubmissionResponse("WorkTicket Form", false,
                            new ApiError("submitWorkTicket", "Please fill in every field that has an * next to it.")
                    ));
        }
        try
        {
            // The service sets the reply status on response; the same status is copied onto the
            // ResponseEntity.
            FormSubmissionResponse formResponse = workTicketService.processWorkTicket(wt, response);
            return ResponseEntity.status(response.getStatus()).body(formResponse);
        }
        catch(IOException | NullPointerException | ValidationException exc )
        {
            // The stack trace is written as one Arrays.toString line at info level, and the
            // exception's message becomes the ApiError text; that message may be null.
            log.info(Arrays.toString(exc.getStackTrace()));
            return ResponseEntity
                    .status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body(new FormSubmissionResponse(new ApiError("submitPerDiem", exc.getMessage())));
        }
    }
    
    @PostMapping( "hotelSubmit" )
    ResponseEntity<FormSubmissionResponse> hotelSubmit(
            @RequestBody Hotel hotel, HttpServletResponse response
    )
            throws IOException
    {
        log.info(hotel.toString());
    
        // portalUser and workTicket only have to be non-null objects; their contents are not
        // checked here.
        if( hotel.getStore() == null
                || hotel.getPortalUser() == null
                || hotel.getHotelReason() == null
                || hotel.getCheckIn() == null
                || hotel.getCheckOut() == null
                || hotel.getNumOfBeds() == null
                || hotel.getNumOfRooms() == null
                || hotel.getWorkTicket() == null)
        {
            return ResponseEntity
                    .status(HttpStatus.BAD_REQUEST)
                    .body(new FormSubmissionResponse("Hotel Form", false,
                            new ApiError("submitHotel", "Please fill in every field that has an * next to it.")
                    ));
        }
        try
        {
            // As in workTicketSubmit, the status the service sets on response becomes the reply's
            // status.
            FormSubmissionResponse formResponse = hotelService.requestHotel(hotel, response);
            return ResponseEntity.status(response.getStatus()).body(formResponse);
        }
        catch(IOException | NullPointerException | ValidationException exc )
        {
            log.info(Arrays.toString(exc.getStackTrace()));
            return ResponseEntity
                    .status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body(new FormSubmissionResponse(new ApiError("submitPerDiem", exc.getMessage())));
        }
    }
    
    @PostMapping( "perDiemSubmit" )
    ResponseEntity<FormSubmissionResponse> perDiemSubmit(
            @RequestBody PerDiem perDiem, HttpServletResponse response )
            throws IOException
    {
        log.info(perDiem.toString());
        
        // Used only when the list holds exactly one entry; otherwise the size test below
        // short-circuits and this object's fields are never read.
        MileageDate mileageDate = new MileageDate();

        // A null mileage list throws here, before the try block, so it does not become the 500
        // reply below.
        if( perDiem.getMileageDates().size() == 1 )
        {
        mileageDate = perDiem.getMileageDates().get(0);
        }
        
        // A single mileage entry needs at least one filled field; several entries are accepted as they are
        if( !( ( perDiem.getMileageDates().size() == 1 &&
                ( mileageDate.getDate() != null
                || mileageDate.getLocation1() != null
                || mileageDate.getLocation2() != null
                ) )
                || perDiem.getMileageDates().size() > 1 )
                || perDiem.getEmployee() == null
                || perDiem.getPortalUser() == null
                || perDiem.getArrivalDate() == null
                || perDiem.getDepartureDate() == null
                || perDiem.getFirstHotelNight() == null
                || perDiem.getLastHotelNight() == null
                || perDiem.getReasonPayMissed() == null
        )
        {
            // Worked cases: zero entries fail the mileage test and give 400; one entry whose date
            // and both locations are null gives 400; two or more entries pass whatever they
            // contain, leaving only the other null checks.
            return ResponseEntity
                    .status(HttpStatus.BAD_REQUEST)
                    .body(new FormSubmissionResponse("PerDiem Form", false,
                    new ApiError("submitPerDiem", "Please fill in every field that has an * next to it.")
            ));
        }
        try
        {
            // Reached only when the mileage rule and every listed per diem field pass; the
            // service's status on response is reused for the reply.
            FormSubmissionResponse formResponse = perDiemService.processPerDiem(perDiem, response);
            return ResponseEntity.status(response.getStatus()).body(formResponse);
        }
        catch(IOException | NullPointerException | ValidationException exc )
        {
            log.info(Arrays.toString(exc.getStackTrace()));
            return ResponseEntity
                    .status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body(new FormSubmissionResponse(new ApiError("submitPerDiem", exc.getMessage())));
        }
    }

    @PostMapping( "/nonMnMileageSubmit" )
    public ResponseEntity<FormSubmissionResponse> submitMileage( @RequestBody @NotNull NonMnMileage mileage, HttpServletResponse response )
            throws IOException
    {
        log.info(mileage.toString());

        MileageDate mileageDate = new MileageDate();

        // As in perDiemSubmit, a null list throws here, outside the try block.
        if( mileage.getMileageDates().size() == 1 )
        {
            mileageDate = mileage.getMileageDates().get(0);
        }

        // A single mileage entry needs at least one filled field; several entries are accepted as they are
        if( !( ( mileage.getMileageDates().size() == 1 &&
                ( mileageDate.getDate() != null
                        || mileageDate.getLocation1() != null
                        || mileageDate.getLocation2() != null
                ) )
                || mileage.getMileageDates().size() > 1 )
                || mileage.getEmployee() == null
                || mileage.getPortalUser() == null
        )
        {
            // Besides the mileage rule, only employee and portalUser are required, fewer fields
            // than the per diem form requires.
            return ResponseEntity
                    .status(HttpStatus.BAD_REQUEST)
                    .body(new FormSubmissionResponse("Non MN Mileage Form", false,
                            new ApiError("nonMnMileageSubmit", "Please fill in every field that has an * next to it.")
                    ));
        }

        try
        {
            // The service's status on response becomes the reply's status, as in the other three
            // handlers.
            FormSubmissionResponse formResponse = nonMnMileageService.processMileage(mileage, response);
            return ResponseEntity.status(response.getStatus()).body(formResponse);
        }
        catch(IOException | NullPointerException | ValidationException exc )
        {
            log.info(Arrays.toString(exc.getStackTrace()));
            return ResponseEntity
                    .status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body(new FormSubmissionResponse(new ApiError("submitPerDiem", exc.getMessage())));
        }
    }
}
