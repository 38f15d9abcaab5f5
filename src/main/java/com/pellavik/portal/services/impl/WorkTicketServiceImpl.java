/*
 * Produces a work ticket PDF for finance. It fills workticket.html with current and project store
 * details, the type of work, employee data, notes, equipment, billing and supply-order fields and
 * the manager's name, and logs the filled document. It then renders the PDF into a "wt/" folder
 * for each employee, and when the file exists it emails it to the finance address and saves the
 * ticket. The result is reported through the servlet status and FormSubmissionResponse.
 */
package com.pellavik.portal.services.impl;

import com.pellavik.portal.domains.DepartmentEmails;
import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;
import com.pellavik.portal.domains.WorkTicket;
import com.pellavik.portal.repositories.WorkTicketRepository;
import com.pellavik.portal.services.EmailService;
import com.pellavik.portal.services.PdfBuilderService;
import com.pellavik.portal.services.WorkTicketService;

import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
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
public class WorkTicketServiceImpl implements WorkTicketService {

    final Logger log = LoggerFactory.getLogger(WorkTicketServiceImpl.class);
    private final WorkTicketRepository workTicketRepository;
    private final EmailService emailService;
    private final PdfBuilderService pdfBuilderService;
    private final String htmlFormLocation;
    /**
     * Root for generated PDFs, concatenated directly, so the configured value must end with a
     * separator.
     */
    private final String pdfFilePath;
    public WorkTicketServiceImpl (WorkTicketRepository workTicketRepository, EmailService emailService,
                                  PdfBuilderService pdfBuilderService,
                                  @Value("${cbm.htmlFormLocation}") String htmlFormLocation,
                                  @Value("${cbm.pdfFiles}") String pdfFilePath) {
        this.workTicketRepository = workTicketRepository;
        this.emailService = emailService;
        this.pdfBuilderService = pdfBuilderService;
        this.htmlFormLocation = htmlFormLocation;
        this.pdfFilePath = pdfFilePath;
    }

    /**
     * The parse and all field filling happen before the try, so an unreadable template or a null
     * nested object, such as a location, type of work or project date, escapes as an exception
     * instead of yielding the error response.
     */
    @Override
    public FormSubmissionResponse processWorkTicket(WorkTicket wt, HttpServletResponse response) throws IOException {

        FormSubmissionResponse formResponse = new FormSubmissionResponse();
        ApiError error = new ApiError();

        File wtHtml = new File(htmlFormLocation + "workticket.html");
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("MM-dd-uuu");

        String fullEmployeeName = wt.getEmployee().getEmployeeFirst() + " " + wt.getEmployee().getEmployeeLast();
        // The name ends in the current epoch milliseconds, obtained by placing LocalDateTime.now()
        // in the system zone, so two tickets from the same employee share a file name only if made
        // in the same millisecond.
        String pdfFileName = "wt-" + wt.getEmployee().getEmployeeNumber() + "-" + LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() + ".pdf";
        String pdfSaveLocation = pdfFilePath + "wt/" + wt.getEmployee().getEmployeeNumber() + "/";


        Document doc = Jsoup.parse(wtHtml, "UTF-8", "");
        doc.getElementsByClass("currentLocation").html(wt.getCurrentLocation().getStoreNum() + " " + wt.getCurrentLocation().getName());
        doc.getElementsByClass("city").html(wt.getCurrentLocation().getCity());
        doc.getElementsByClass("state").html(wt.getCurrentLocation().getState());
        doc.getElementsByClass("projectStoreName").html(wt.getProjectLocation().getStoreNum() + " " + wt.getProjectLocation().getName());
        doc.getElementsByClass("projectStoreCity").html(wt.getProjectLocation().getCity());
        doc.getElementsByClass("projectStoreState").html(wt.getProjectLocation().getState());
        doc.getElementsByClass("typeOfWork").html(wt.getTypeOfWork().getTypeOfWork());
        doc.getElementsByClass("employeeNum").html(wt.getEmployee().getEmployeeNumber().toString());
        doc.getElementsByClass("employeeName").html(fullEmployeeName);
        doc.getElementsByClass("currentDate").html(dateFormatter.format(LocalDate.now()));
        // Notes and equipment are inserted as escaped plain text through text(), while the other
        // fields go through html() and are parsed as markup.
        doc.getElementsByClass("notes").forEach(e -> e.text(wt.getNotes()));
        doc.getElementsByClass("equipmentNeeded").forEach(e -> e.text(wt.getEquipmentNeeded()));
        doc.getElementsByClass("isBillable").html(wt.getIsBillable());
        // The Boolean is unboxed here, so it must be non-null; true prints "Yes" and false prints
        // "No".
        doc.getElementsByClass("orderSubmitted").html(wt.getSupplyOrderSubmitted() ? "Yes" : "No");
        doc.getElementsByClass("orderNumber").html(wt.getOrderNumber());
        // Only the supply order date may be absent, which leaves an empty cell; the project start
        // and end dates are formatted directly and must be set.
        doc.getElementsByClass("supplyOrderDate").html(wt.getSupplyOrderDate() == null ? "" : dateFormatter.format(wt.getSupplyOrderDate()));
        doc.getElementsByClass("projectStartDate").html(dateFormatter.format(wt.getProjectStartDate()));
        doc.getElementsByClass("projectEndDate").html(dateFormatter.format(wt.getProjectEndDate()));
        doc.getElementsByClass("dm").html(wt.getPortalUser().getUserFirst() + " " + wt.getPortalUser().getUserLast());
        // Logs the fully filled document, with every submitted value in it.
        log.info(doc.html());

        try {
            File d = new File(pdfSaveLocation);
            File f = new File(pdfSaveLocation + pdfFileName);
            log.info(f.getPath());
            // If mkdirs fails, nothing is logged and generation still runs, ending in the
            // exception path or the missing-file path.
            if (!d.exists() && d.mkdirs()) {
                log.info(d.getName() + " was created successfully");
            }

            pdfBuilderService.generatePdf(pdfSaveLocation, pdfFileName, doc);

            // If the file is not on disk after generation, nothing is emailed or saved and neither
            // status nor success is set here.
            if (f.exists() && !f.isDirectory()) {
                log.info(pdfFileName + " was created successfully.");
                // The finance mail is sent before the save, so a DataAccessException from the save
                // turns the response into a 500 after the PDF has already gone out.
                emailService.sendMessage(DepartmentEmails.Finance.getEmail(), pdfFileName,
                        pdfSaveLocation + pdfFileName, wt.getPortalUser().getEmail());

                response.setStatus(HttpStatus.OK.value());
                WorkTicket savedWT = workTicketRepository.save(wt);
                // A null id after saving leaves success unset even though the status was already
                // set to 200.
                if(savedWT.getId() != null) {
                    formResponse.setFormName("Work Ticket");
                    formResponse.setSuccess(true);
                }
            }

        } catch (IOException | NullPointerException | DataAccessException ioExc) {
            error.setApiName("/finance/workTicketSubmit");
            error.setErrorMessage(ioExc.getMessage());
            error.setStatus(HttpStatus.INTERNAL_SERVER_ERROR);

            formResponse.setApiError(error);
            response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
            formResponse.setFormName("Work Ticket");
            formResponse.setSuccess(false);
        }

        return formResponse;
    }

}
