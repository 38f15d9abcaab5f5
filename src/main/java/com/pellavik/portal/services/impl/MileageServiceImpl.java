/*
 * Turns a mileage claim into a PDF, mails it to the payroll address and stores the claim.
 * processMileage first renders each MileageDate as three div elements, fills the mileage.html
 * template by CSS class, then has PdfBuilderService write the PDF under
 * pdfFilePath/mileage/<employee number>/. The file name carries the employee's full name, so the
 * target's canonical path is checked against that directory before anything is created. Only when
 * the PDF exists afterwards is it emailed, the status set to 200 and the claim saved. IO,
 * data-access and null-pointer failures in that step become a 500 status with an ApiError.
 */
package com.pellavik.portal.services.impl;

import com.pellavik.portal.domains.DepartmentEmails;
import com.pellavik.portal.domains.Mileage;
import com.pellavik.portal.domains.MileageDate;
import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;
import com.pellavik.portal.repositories.MileageRepository;
import com.pellavik.portal.services.EmailService;
import com.pellavik.portal.services.MileageService;
import com.pellavik.portal.services.PdfBuilderService;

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
public class MileageServiceImpl implements MileageService {
    final Logger log = LoggerFactory.getLogger(MileageServiceImpl.class);


    private final MileageRepository mileageRepository;
    private final EmailService emailService;
    private final PdfBuilderService pdfBuilderService;
    private final String htmlFormLocation;
    /**
     * Joined by plain concatenation, so the configured value needs a trailing separator, as does
     * htmlFormLocation.
     */
    private final String pdfFilePath;

    public MileageServiceImpl(MileageRepository mileageRepository, EmailService emailService,
                              PdfBuilderService pdfBuilderService, @Value("${cbm.htmlFormLocation}") String htmlFormLocation,
                              @Value("${cbm.pdfFiles}") String pdfFilePath) {
        this.mileageRepository = mileageRepository;
        this.emailService = emailService;
        this.pdfBuilderService = pdfBuilderService;
        this.htmlFormLocation = htmlFormLocation;
        this.pdfFilePath = pdfFilePath;
    }

    @Override
    public FormSubmissionResponse processMileage(Mileage mileage, HttpServletResponse response) throws IOException {
        FormSubmissionResponse formResponse = new FormSubmissionResponse();
        ApiError error = new ApiError();

        File mileageHtml = new File(htmlFormLocation + "mileage.html");
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("MM-dd-uuu");
        String fullEmployeeName = mileage.getEmployee().getEmployeeFirst() + " " + mileage.getEmployee().getEmployeeLast();
        // First name A, last name B and employee number 1042 give Mileage-A
        // B-1042-<MM-dd-year>.pdf; the space from the full name stays in the file name.
        String pdfFileName = "Mileage-" + fullEmployeeName + "-" + mileage.getEmployee().getEmployeeNumber() + "-" + dateFormatter.format(LocalDate.now()) + ".pdf";
        String pdfSaveLocation = pdfFilePath + "mileage/" + mileage.getEmployee().getEmployeeNumber() + "/";
        StringBuilder mileageInfo = new StringBuilder();
        // Runs before the try, so a null list or an entry with a null date throws
        // NullPointerException out of processMileage instead of producing an error response.
        mileageInject(mileage.getMileageDates(), dateFormatter, mileageInfo);

        Document doc = Jsoup.parse(mileageHtml, "UTF-8", "");
        // html() parses the built string, so each date's three divs become real elements inside
        // the mileageInfo container.
        doc.getElementsByClass("mileageInfo").html(mileageInfo.toString());
        // text() escapes markup, so comments show literally, unlike the fields set with html().
        doc.getElementsByClass("comments").forEach(e -> e.text(mileage.getComments()));
        doc.getElementsByClass("employeeNum").html(mileage.getEmployee().getEmployeeNumber().toString());
        doc.getElementsByClass("employeeName").html(fullEmployeeName);
        doc.getElementsByClass("currentDate").html(dateFormatter.format(LocalDate.now()));
        doc.getElementsByClass("dm").html(mileage.getPortalUser().getUserFirst() + " " + mileage.getPortalUser().getUserLast());

        //Create PDF, save to local directory then send email. Finally send success.

        try {
            File d = new File(pdfSaveLocation);
            File f = new File(pdfSaveLocation + pdfFileName);
            // Canonical paths resolve segments such as .., so an employee name containing ../ that
            // would place the PDF outside d fails here. The IOException is caught below and
            // reported as a 500. Canonicalisation does not need the path to exist, so the check
            // can run before mkdirs.
            if (!f.getCanonicalFile().toPath().startsWith(d.getCanonicalFile().toPath())) {
                throw new IOException("Invalid PDF file name: " + pdfFileName);
            }
            log.info(f.getPath());

            // A failed mkdirs is not handled; generatePdf is called either way.
            if (!d.exists()) {
                if (d.mkdirs()) {
                    log.info(d.getName() + " was created successfully");
                }
            }

            pdfBuilderService.generatePdf(pdfSaveLocation, pdfFileName, doc);

            // If the PDF is missing, nothing is mailed or saved, the status stays unchanged and
            // the response carries no form name or success flag.
            if (f.exists() && !f.isDirectory()) {
                log.info(pdfFileName + " was created successfully.");

                // Mail is sent before the save, so a failed save still yields a 500 after the
                // message has gone out.
                emailService.sendMessage(DepartmentEmails.Payroll.getEmail(), pdfFileName, pdfSaveLocation + pdfFileName, mileage.getPortalUser().getEmail());

                response.setStatus(HttpStatus.OK.value());

                //Save mileage to db
                Mileage savedMileage = mileageRepository.save(mileage);

                // A saved entity without an id leaves status 200 but success unset.
                if (savedMileage.getId() != null) {
                    formResponse.setFormName("Mileage Form");
                    formResponse.setSuccess(true);
                }
            }
        } catch (IOException | NullPointerException | DataAccessException ioExc) {
            error.setApiName("/payroll/mileageSubmit");
            error.setErrorMessage(ioExc.getMessage());
            error.setStatus(HttpStatus.INTERNAL_SERVER_ERROR);

            formResponse.setFormName("Mileage Form");
            formResponse.setSuccess(false);
            formResponse.setApiError(error);
            response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
        }

        return formResponse;
    }

    /**
     * Appends three divs per entry in list order: the date, then the starting and ending locations
     * as store number and name. A null location yields an empty div, so each entry still adds
     * three divs. An empty list appends nothing.
     */
    private void mileageInject(List<MileageDate> mileageDates, DateTimeFormatter dateTimeFormatter, StringBuilder mileageInfo) {
        for (MileageDate mileageItem : mileageDates) {
            mileageInfo.append("<div class=\"mileage-date\">").append(dateTimeFormatter.format(mileageItem.getDate())).append("</div>");
            mileageInfo.append("<div class=\"mileage-starting-location\">").append(mileageItem.getLocation1() == null ? "" : mileageItem.getLocation1().getStoreNum() + " " + mileageItem.getLocation1().getName()).append("</div>");
            mileageInfo.append("<div class=\"mileage-ending-location\">").append(mileageItem.getLocation2() == null ? "" : mileageItem.getLocation2().getStoreNum() + " " + mileageItem.getLocation2().getName()).append("</div>");
        }
    }

}
