/*
 * Turns a submitted PerDiem form into a PDF, emails it to the finance address and stores the
 * record. processPerDiem builds HTML rows from the mileage dates with listMileageEntries. It then
 * fills the perdiem.html template with store, employee, hotel and travel dates, and the portal
 * user's name. PdfBuilderService writes the file under pdfFilePath, and only if that file exists
 * afterward are the email sent and the entity saved. The outcome is returned as a
 * FormSubmissionResponse and mirrored in the HTTP status of the servlet response.
 */
package com.pellavik.portal.services.impl;

import com.pellavik.portal.domains.DepartmentEmails;
import com.pellavik.portal.domains.MileageDate;
import com.pellavik.portal.domains.PerDiem;
import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;
import com.pellavik.portal.repositories.PerDiemRepository;
import com.pellavik.portal.services.EmailService;
import com.pellavik.portal.services.PdfBuilderService;
import com.pellavik.portal.services.PerDiemService;

import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DataAccessException;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class PerDiemServiceImpl implements PerDiemService {
    private final Logger log = LoggerFactory.getLogger(PerDiemServiceImpl.class);
    private final PerDiemRepository perDiemRepository;
    private final EmailService emailService;
    private final PdfBuilderService pdfBuilderService;
    private final String htmlFormLocation;
    private final String pdfFilePath;

    public PerDiemServiceImpl(PerDiemRepository perDiemRepository, EmailService emailService, PdfBuilderService pdfBuilderService, @Value("${cbm.htmlFormLocation}") String htmlFormLocation, @Value("${cbm.pdfFiles}") String pdfFilePath) {
        this.perDiemRepository = perDiemRepository;
        this.emailService = emailService;
        this.pdfBuilderService = pdfBuilderService;
        this.htmlFormLocation = htmlFormLocation;
        this.pdfFilePath = pdfFilePath;
    }

    @Override
    public FormSubmissionResponse processPerDiem(PerDiem perDiem, HttpServletResponse response) throws IOException {
        FormSubmissionResponse formResponse = new FormSubmissionResponse();
        ApiError error = new ApiError();
        File perDiemHtml = new File(htmlFormLocation + "perdiem.html");
        StringBuilder mileageDatesHtml = new StringBuilder();
        // Month-day-year with dashes, shared by the file name, currentDate and the four hotel and
        // travel dates.
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("MM-dd-uuu");
        String fullEmployeeName = perDiem.getEmployee().getEmployeeFirst() + " " +
                perDiem.getEmployee().getEmployeeLast();
        // Unlike the name used for mileage forms, this one holds only the employee number and
        // today's date, so a same-day resubmission for that employee targets the same file.
        String pdfFileName = "perDiem-" + perDiem.getEmployee().getEmployeeNumber() + "-" +
                dateFormatter.format(LocalDate.now()) + ".pdf";
        String pdfSaveLocation = pdfFilePath + "perDiem/" +
                perDiem.getEmployee().getEmployeeNumber() + "/";

        // Rows are built before the template is parsed and are injected into the mileageDates
        // element further down.
        listMileageEntries(perDiem.getMileageDates(), log, mileageDatesHtml);

        // Everything up to the try runs unguarded: a missing template, a null store or employee,
        // or a null hotel or travel date passed to format throws out of the method instead of
        // producing an error response.
        Document doc = Jsoup.parse(perDiemHtml, "UTF-8", "");
        doc.getElementsByClass("location").html(perDiem.getStore().getStoreNum() + " " + perDiem.getStore().getName());
        doc.getElementsByClass("city").html(perDiem.getStore().getCity());
        doc.getElementsByClass("state").html(perDiem.getStore().getState());
        doc.getElementsByClass("employeeNum").html(perDiem.getEmployee().getEmployeeNumber().toString());
        doc.getElementsByClass("employeeName").html(fullEmployeeName);
        doc.getElementsByClass("currentDate").html(dateFormatter.format(LocalDate.now()));
        doc.getElementsByClass("firstHotelNight").html(dateFormatter.format(perDiem.getFirstHotelNight()));
        doc.getElementsByClass("lastHotelNight").html(dateFormatter.format(perDiem.getLastHotelNight()));
        doc.getElementsByClass("arrivalDate").html(dateFormatter.format(perDiem.getArrivalDate()));
        doc.getElementsByClass("departureDate").html(dateFormatter.format(perDiem.getDepartureDate()));
        doc.getElementsByClass("mileageDates").html(mileageDatesHtml.toString());
        // text() escapes the reason typed by the user, while the other fields use html() and are
        // parsed as markup.
        doc.getElementsByClass("reasonMissed").forEach(e -> e.text(perDiem.getReasonPayMissed()));
        doc.getElementsByClass("dm").html(perDiem.getPortalUser().getUserFirst() + " " + perDiem.getPortalUser().getUserLast());

        // Writes the finished doc to a PDF file, emails it and saves the form
        try {
            File d = new File(pdfSaveLocation);
            File f = new File(pdfSaveLocation + pdfFileName);
            log.info(f.getPath());
            if (!d.exists()) {
                if (d.mkdirs()) {
                    log.info(d.getName() + " was created successfully");
                }
            }
            // After this call, the existence check on f is what decides whether the email and the
            // save happen. If no regular file is found, the method returns without success or a
            // status set here.
            pdfBuilderService.generatePdf(pdfSaveLocation, pdfFileName, doc);
            if (f.exists() && !f.isDirectory()) {
                log.info(pdfFileName + " was created successfully.");

                emailService.sendMessage(DepartmentEmails.Finance.getEmail(),
                        pdfFileName,
                        pdfSaveLocation + pdfFileName,
                        perDiem.getPortalUser().getEmail());
                // OK is set before the save, and a DataAccessException from the save replaces it
                // with 500 in the catch, after the email has already been sent.
                response.setStatus(HttpStatus.OK.value());

                PerDiem savedPerDiem = perDiemRepository.save(perDiem);
                // Success is reported only when the repository returns the entity with an id
                // assigned.
                if (savedPerDiem.getId() != null) {
                    formResponse.setFormName("PerDiem Form");
                    formResponse.setSuccess(true);
                }
            }
        } catch (IOException | DataAccessException | NullPointerException ioExc) {
            error.setApiName("/finance/perDiemSubmit");
            error.setErrorMessage(ioExc.getMessage());
            error.setStatus(HttpStatus.INTERNAL_SERVER_ERROR);
            formResponse.setFormName("PerDiem Form");
            formResponse.setSuccess(false);
            formResponse.setApiError(error);
            response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
        }
        return formResponse;
    }

    /**
     * Skips entries whose two locations are both null and writes four divs for each remaining one.
     * For example, three entries where only the second has no locations give two rows. A single
     * null location yields an empty div. The date is appended through its own toString rather than
     * the shared formatter.
     */
    private void listMileageEntries(List<MileageDate> mileageDates, Logger log, StringBuilder mileageDatesHtml) {
        for (MileageDate mileageDate : mileageDates) {
            if (mileageDate.getLocation1() == null && mileageDate.getLocation2() == null) {
                continue;
            }
            mileageDatesHtml.append("<div class=mileage-date-info>").append(mileageDate.getDate()).append("</div>");
            mileageDatesHtml.append("<div class=mileage-departed-info>").append(mileageDate.getLocation1() == null ? "" : mileageDate.getLocation1().getStoreNum() + " " + mileageDate.getLocation1().getName()).append("</div>");
            mileageDatesHtml.append("<div class=mileage-destination-store-info>").append(mileageDate.getLocation2() == null ? "" : mileageDate.getLocation2().getStoreNum() + " " + mileageDate.getLocation2().getName()).append("</div>");
            mileageDatesHtml.append("<div class=rt-ow-info>").append(mileageDate.getRt_ow()).append("</div>");
        }
    }
}
