/*
 * Turns a submitted hotel request into a PDF, mails it to the finance address and stores the
 * request. requestHotel fills an HTML template from htmlFormLocation by replacing the contents of
 * elements found by CSS class, then passes the document to PdfBuilderService, which writes it
 * under pdfFilePath/hotel/<username>/. The PDF is emailed, the HTTP status set to 200 and the
 * entity saved only when the file exists afterwards. The returned FormSubmissionResponse reports
 * success only if the save yields an id. IO, data-access and null-pointer failures in that step
 * become a 500 status and an ApiError rather than an exception.
 */
package com.pellavik.portal.services.impl;

import com.pellavik.portal.domains.DepartmentEmails;
import com.pellavik.portal.domains.Hotel;
import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;
import com.pellavik.portal.repositories.HotelRepository;
import com.pellavik.portal.services.EmailService;
import com.pellavik.portal.services.HotelService;
import com.pellavik.portal.services.PdfBuilderService;

import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DataAccessException;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class HotelServiceImpl implements HotelService {
    final Logger log = LoggerFactory.getLogger(HotelServiceImpl.class);

    private final HotelRepository hotelRepository;
    private final PdfBuilderService pdfBuilderService;
    private final EmailService emailService;
    /**
     * Both paths are joined to file names by plain string concatenation, so the configured values
     * must end with a path separator.
     */
    private final String htmlFormLocation;
    private final String pdfFilePath;

    public HotelServiceImpl(HotelRepository hotelRepository, PdfBuilderService pdfBuilderService, EmailService emailService,
                            @Value("${cbm.htmlFormLocation}") String htmlFormLocation, @Value("${cbm.pdfFiles}") String pdfFilePath) {
        this.hotelRepository = hotelRepository;
        this.pdfBuilderService = pdfBuilderService;
        this.emailService = emailService;
        this.htmlFormLocation = htmlFormLocation;
        this.pdfFilePath = pdfFilePath;
    }

    @Override
    public FormSubmissionResponse requestHotel(Hotel hotel, HttpServletResponse response) throws IOException {
        FormSubmissionResponse formResponse = new FormSubmissionResponse();
        ApiError error = new ApiError();

        File hotelHtml = new File(htmlFormLocation + "hotel.html");
        // Gives month-day-year separated by dashes; the same formatter names the file, dates the
        // form and prints check-in and check-out.
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("MM-dd-uuu");
        // A store numbered 12 named Main gives Hotel-12-Main-<MM-dd-year>.pdf, so two requests for
        // one store on the same day by the same user share a file name and path.
        String pdfFileName = "Hotel-" + hotel.getStore().getStoreNum() + "-" + hotel.getStore().getName() + "-" + dateFormatter.format(LocalDate.now()) + ".pdf";
        String pdfSaveLocation = pdfFilePath + "hotel/" + hotel.getPortalUser().getUsername() + "/";

        // Parsing and filling run before the try, so a missing template or a null value here, such
        // as a null store or check-in date, leaves the method as an exception rather than as an
        // error response.
        Document doc = Jsoup.parse(hotelHtml, "UTF-8", "");
        doc.getElementsByClass("location").html(hotel.getStore().getStoreNum() + " " + hotel.getStore().getName());
        doc.getElementsByClass("numOfRooms").html(hotel.getNumOfRooms().toString());
        doc.getElementsByClass("numOfBeds").html(hotel.getNumOfBeds().toString());
        // generatePSInfo returns markup, which html() parses into real elements.
        doc.getElementsByClass("psInfo").html(generatePSInfo(hotel, log));
        doc.getElementsByClass("currentDate").html(dateFormatter.format(LocalDate.now()));
        doc.getElementsByClass("checkIn").html(dateFormatter.format(hotel.getCheckIn()));
        doc.getElementsByClass("checkOut").html(dateFormatter.format(hotel.getCheckOut()));
        doc.getElementsByClass("hotelReason").html(hotel.getHotelReason().getHotelReason());
        doc.getElementsByClass("workTicketNum").html(hotel.getWorkTicket());
        // text() escapes markup, so free-form comments appear literally, unlike the fields set
        // through html().
        doc.getElementsByClass("notes").forEach(e -> e.text(hotel.getComments()));
        doc.getElementsByClass("dm").html(hotel.getPortalUser().getUserFirst() + " " + hotel.getPortalUser().getUserLast());

        //Create PDF, save to local directory then send email. Finally send success.

        try {
            File d = new File(pdfSaveLocation);
            File f = new File(pdfSaveLocation + pdfFileName);
            log.info(f.getPath());

            // A false result from mkdirs is not logged or handled; the code goes on to generatePdf
            // either way.
            if (!d.exists()) {
                if (d.mkdirs()) {
                    log.info(d.getName() + " was created successfully");
                }
            }

            pdfBuilderService.generatePdf(pdfSaveLocation, pdfFileName, doc);

            // The file's presence on disk is the only sign of success from generatePdf. If it is
            // missing, no mail is sent, nothing is saved, the status is left unchanged and the
            // response has no form name or success flag.
            if (f.exists() && !f.isDirectory()) {
                log.info(pdfFileName + " was created successfully.");

                // Mail goes out before the save, so a DataAccessException from save still produces
                // a 500 after the message has been sent.
                emailService.sendMessage(DepartmentEmails.Finance.getEmail(), pdfFileName, pdfSaveLocation + pdfFileName, hotel.getPortalUser().getEmail());

                //send success message after email, if no exceptions have been thrown.
                response.setStatus(HttpStatus.OK.value());

                //Save hotel to db
                Hotel savedHotel = hotelRepository.save(hotel);

                // If save returns an entity without an id, the status is already 200 but success
                // is never set.
                if (savedHotel.getId() != null) {
                    formResponse.setFormName("Hotel Form");
                    formResponse.setSuccess(true);
                }
            }
        } catch (IOException | DataAccessException | NullPointerException ioExc) {
            error.setApiName("/finance/hotelSubmit");
            error.setErrorMessage(ioExc.getMessage());
            error.setStatus(HttpStatus.INTERNAL_SERVER_ERROR);

            formResponse.setFormName("Hotel Form");
            formResponse.setSuccess(false);
            formResponse.setApiError(error);
            response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
        }

        return formResponse;
    }


    /**
     * Returns one new-employee block when newPS is non-empty, or else two blocks for ps1 and ps2.
     * A null newPS, or a null ps1 or ps2 in the second case, throws NullPointerException. Because
     * this runs while the template is filled, outside the try, that exception leaves requestHotel.
     */
    String generatePSInfo(Hotel hotel, Logger log) {
        StringBuilder ps = new StringBuilder();
        if (!hotel.getNewPS().isEmpty()) {
            ps.append("<div class=\"newps-title\">New Employee Name</div>");
            ps.append("<div class=\"newps-info\">").append(hotel.getNewPS()).append("</div>");
        } else {
            ps.append("<div class=\"ps1-title\" >Employee 1</div>");
            ps.append("<div class=\"ps1-info\">").append(hotel.getPs1().getFirstName()).append(" ").append(hotel.getPs1().getLastName()).append("</div>");
            ps.append("<div class=\"ps2-title\">Employee 2</div>");
            ps.append("<div class=\"ps2-info\">").append(hotel.getPs2().getFirstName()).append(" ").append(hotel.getPs2().getLastName()).append("</div>");
        }

        log.info(ps.toString());

        return ps.toString();

    }
}
