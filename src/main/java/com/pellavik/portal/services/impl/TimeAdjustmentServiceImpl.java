/*
 * Turns a submitted time adjustment into a PDF for payroll. It first builds HTML rows from the
 * break entries, then fills a Jsoup-parsed HTML template with those rows and the employee, manager
 * and signature data. The PDF builder writes the file into a folder for each employee, and only if
 * that file then exists is it emailed and the entity saved. The outcome goes both to the servlet
 * response status and to the returned FormSubmissionResponse, which carries an ApiError when a
 * caught exception occurs.
 */
package com.pellavik.portal.services.impl;

import com.pellavik.portal.domains.DepartmentEmails;
import com.pellavik.portal.domains.TimeAdjustBreak;
import com.pellavik.portal.domains.TimeAdjustment;
import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;
import com.pellavik.portal.repositories.TimeAdjustmentRepository;
import com.pellavik.portal.services.EmailService;
import com.pellavik.portal.services.PdfBuilderService;
import com.pellavik.portal.services.TimeAdjustmentService;

import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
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
public class TimeAdjustmentServiceImpl implements TimeAdjustmentService {
    private final Logger log = LoggerFactory.getLogger(TimeAdjustmentServiceImpl.class);
    private final TimeAdjustmentRepository timeAdjustmentRepository;
    private final EmailService emailService;
    private final PdfBuilderService pdfBuilderService;
    /**
     * Template directory, joined to the file name by plain concatenation, so the configured value
     * must end with a separator for the template to resolve inside it.
     */
    private final String htmlFormLocation;
    /**
     * Root for generated PDFs, also concatenated directly, with "timeAdjust/" and the employee
     * number appended on each request.
     */
    private final String pdfFilePath;

    public TimeAdjustmentServiceImpl(TimeAdjustmentRepository timeAdjustmentRepository, EmailService emailService,
                                     PdfBuilderService pdfBuilderService,
                                     @Value("${cbm.htmlFormLocation}") String htmlFormLocation,
                                     @Value("${cbm.pdfFiles}") String pdfFilePath) {
        this.timeAdjustmentRepository = timeAdjustmentRepository;
        this.emailService = emailService;
        this.pdfBuilderService = pdfBuilderService;
        this.htmlFormLocation = htmlFormLocation;
        this.pdfFilePath = pdfFilePath;
    }

    /**
     * The template parse and all field filling run before the try block, so an unreadable template
     * surfaces as an IOException thrown from this method rather than as an error response. Only
     * failures inside the try become a 500 with an ApiError.
     */
    @Override
    public FormSubmissionResponse processTimeAdjustment(TimeAdjustment timeAdjustment, HttpServletResponse response) throws IOException {
        FormSubmissionResponse formResponse = new FormSubmissionResponse();
        ApiError error = new ApiError();
        StringBuilder breakInfo = new StringBuilder();
        File timeAdjustmentHtml = new File(htmlFormLocation + "timeadjustment.html");
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("MM-dd-uuu");
        DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("MM-dd-uuu hh:mm a");

        String fullEmployeeName = timeAdjustment.getEmployee().getEmployeeFirst() + " " + timeAdjustment.getEmployee().getEmployeeLast();
        // The name embeds the full name, the employee number and today's date, so a second
        // submission for the same employee on the same day produces the same file name and path.
        String pdfFileName = "timeAdjustment-" + fullEmployeeName + "-" + timeAdjustment.getEmployee().getEmployeeNumber() + "-" + dateFormatter.format(LocalDate.now()) + ".pdf";
        String pdfSaveLocation = pdfFilePath + "timeAdjust/" + timeAdjustment.getEmployee().getEmployeeNumber() + "/";

        // Rows are built before the template is parsed; the helper appends to the builder, which
        // therefore has to start empty as it does here.
        generateBreakInfo(breakInfo, timeAdjustment, dateFormatter, timeFormatter);

        Document doc = Jsoup.parse(timeAdjustmentHtml, "UTF-8", "");
        // Logs the template as parsed, before any field has been filled.
        log.info(doc.html());
        doc.getElementsByClass("breakInfo").html(breakInfo.toString());
        doc.getElementsByClass("employeeNum").html(timeAdjustment.getEmployee().getEmployeeNumber().toString());
        doc.getElementsByClass("employeeName").html(fullEmployeeName);
        doc.getElementsByClass("currentDate").html(dateFormatter.format(LocalDate.now()));
        // text() inserts the reason as escaped plain text, whereas the html() calls around it
        // parse their argument as markup.
        doc.getElementsByClass("reasonMissed").forEach(e -> e.text(timeAdjustment.getReasonMissed()));
        // Replaces the element's content with a fresh img, then selects that img and sets its src
        // to the signature string exactly as submitted; the manager signature below works the same
        // way.
        doc.getElementsByClass("employeeSig").html("<img alt=\" This is employee signature\" />").select("img").attr("src", timeAdjustment.getEmployeeSig());
        doc.getElementsByClass("dmSig").html("<img alt=\" This is manager signature\" />").select("img").attr("src", timeAdjustment.getManagerSig());
        doc.getElementsByClass("dm").html(timeAdjustment.getPortalUser().getUserFirst() + " " + timeAdjustment.getPortalUser().getUserLast());

        try {

            File d = new File(pdfSaveLocation);
            File f = new File(pdfSaveLocation + pdfFileName);
            log.info(f.getPath());
            // mkdirs also creates missing parents; if it fails, nothing is logged and generation
            // is still attempted, ending in the exception path or the missing-file path below.
            if (!d.exists() && d.mkdirs()) {
                log.info(d.getName() + " was created successfully");
            }

            pdfBuilderService.generatePdf(pdfSaveLocation, pdfFileName, doc);

            // Success is judged by the file being on disk after generation; if it is absent,
            // nothing is emailed or saved and neither the status nor the success flag is set here.
            if (f.exists() && !f.isDirectory()) {
                log.info(pdfFileName + " was created successfully.");
                // The mail is sent before the save, so a DataAccessException from the save still
                // yields a 500 even though payroll has already been sent the PDF.
                emailService.sendMessage(DepartmentEmails.Payroll.getEmail(), pdfFileName,
                        pdfSaveLocation + pdfFileName, timeAdjustment.getPortalUser().getEmail());

                // Set to 200 before saving; the catch block overwrites it with 500 if the save
                // throws.
                response.setStatus(HttpStatus.OK.value());
                TimeAdjustment savedTimeAdjust = timeAdjustmentRepository.save(timeAdjustment);
                // A saved entity with a null id leaves the success flag unset while the status
                // stays 200.
                if (savedTimeAdjust.getId() != null) {
                    formResponse.setFormName("Time Adjustment Form");
                    formResponse.setSuccess(true);
                }
            }
        } catch (IOException | NullPointerException | DataAccessException ioExc) {
            error.setApiName("/hr/timeAdjustmentSubmit");
            error.setErrorMessage(ioExc.getMessage());
            error.setStatus(HttpStatus.INTERNAL_SERVER_ERROR);

            formResponse.setFormName("Time Adjustment Form");
            formResponse.setSuccess(false);
            formResponse.setApiError(error);
            response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
        }

        return formResponse;
    }

    private void generateBreakInfo(StringBuilder breakInfo, TimeAdjustment timeAdjustment, DateTimeFormatter dateFormatter, DateTimeFormatter timeFormatter){
        // Each break entry adds six divs in a fixed order, and an empty list leaves the builder
        // empty, which clears the breakInfo element. Example: punch in 8:00 AM, punch out 4:30 PM
        // gives 510 minutes, 510 / 60.0 = 8.5 total hours, and a break amount of 0.5 gives 8.0
        // adjusted hours.
        for (TimeAdjustBreak b : timeAdjustment.getBreaks()) {
            // toMinutes drops leftover seconds before dividing, so the total always reflects whole
            // minutes.
            Double totalHours = Duration.between(b.getPunchIn(), b.getPunchOut()).toMinutes() / 60.0;
            Double adjustedHours = totalHours - b.getBreakAmount();
            breakInfo.append("<div class=adjust-date >").append(dateFormatter.format(b.getDate())).append("</div>");
            breakInfo.append("<div class=adjust-start-time>").append(timeFormatter.format(b.getPunchIn())).append("</div>");
            breakInfo.append("<div class=adjust-end-time>").append(timeFormatter.format(b.getPunchOut())).append("</div>");
            // The Doubles are appended through their toString, so 8.5 prints as "8.5" and a whole
            // value as "8.0".
            breakInfo.append("<div class=adjust-total-hrs>").append(totalHours).append(" hrs</div>");
            breakInfo.append("<div class=adjust-break-time>").append(b.getBreakAmount()).append(" hrs</div>");
            breakInfo.append("<div class=adjust-adjusted-hrs>").append(adjustedHours).append(" hrs</div>");
        }
    }

}
