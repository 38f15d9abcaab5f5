/*
 * Handles a uniform order the same way. It fills uniform.html with the employee's address, name
 * and number, the order total, quantity and size, the signature and the manager's name, then
 * renders it to a PDF in a "uniform/" folder for each employee. Once the file exists it emails it
 * to payroll and saves the Uniform. The result is reported through the servlet status and the
 * returned FormSubmissionResponse, which carries an ApiError when a caught exception occurs.
 */
package com.pellavik.portal.services.impl;

import com.pellavik.portal.domains.DepartmentEmails;
import com.pellavik.portal.domains.Uniform;
import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;
import com.pellavik.portal.repositories.UniformRepository;
import com.pellavik.portal.services.EmailService;
import com.pellavik.portal.services.PdfBuilderService;
import com.pellavik.portal.services.UniformService;

import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DataAccessException;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class UniformServiceImpl implements UniformService {

    final Logger log = LoggerFactory.getLogger(UniformServiceImpl.class);
    private final UniformRepository uniformRepository;
    private final EmailService emailService;
    private final PdfBuilderService pdfBuilderService;
    private final String htmlFormLocation;
    /**
     * Root for generated PDFs, joined by plain concatenation, so the configured value must end
     * with a separator.
     */
    private final String pdfFilePath;
    public UniformServiceImpl (UniformRepository uniformRepository, EmailService emailService,
                               PdfBuilderService pdfBuilderService,
                               @Value("${cbm.htmlFormLocation}") String htmlFormLocation,
                               @Value("${cbm.pdfFiles}") String pdfFilePath) {
        this.uniformRepository = uniformRepository;
        this.emailService = emailService;
        this.pdfBuilderService = pdfBuilderService;
        this.htmlFormLocation = htmlFormLocation;
        this.pdfFilePath = pdfFilePath;
    }

    /**
     * Everything before the try, including the template parse and every getter chain, runs outside
     * its handling, so an IOException or a null employee, address, size or total there escapes the
     * method instead of producing the error response.
     */
    @Override
    public FormSubmissionResponse processUniform(Uniform uniform, HttpServletResponse response) throws IOException {

        FormSubmissionResponse formResponse = new FormSubmissionResponse();
        ApiError error = new ApiError();

        File uniformHtml = new File(htmlFormLocation + "uniform.html");
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("MM-dd-uuu");

        String fullEmployeeName = uniform.getEmployee().getEmployeeFirst() + " " + uniform.getEmployee().getEmployeeLast();
        // LocalDate.now() is appended through its own toString in ISO year-month-day form,
        // directly after the employee number, so the file name's date layout differs from the
        // MM-dd date printed in the document.
        String pdfFileName = "uniform-" + fullEmployeeName + "-" + uniform.getEmployee().getEmployeeNumber() +
                LocalDate.now() + ".pdf";
        String pdfSaveLocation = pdfFilePath + "uniform/" + uniform.getEmployee().getEmployeeNumber() + "/";


        Document doc = Jsoup.parse(uniformHtml, "UTF-8", "");
        doc.getElementsByClass("address1").html(uniform.getEmployee().getAddress().getAddress1());
        // Only address2 is treated as optional: requireNonNullElse turns a null into an empty
        // string, so the field is cleared instead of null being passed to html().
        doc.getElementsByClass("address2").html(Objects.requireNonNullElse(uniform.getEmployee().getAddress().getAddress2(), ""));
        doc.getElementsByClass("city").html(uniform.getEmployee().getAddress().getCity());
        doc.getElementsByClass("state").html(uniform.getEmployee().getAddress().getState());
        doc.getElementsByClass("zip").html(uniform.getEmployee().getAddress().getZip());
        doc.getElementsByClass("employeeNum").html(uniform.getEmployee().getEmployeeNumber().toString());
        doc.getElementsByClass("employeeFirstName").html(uniform.getEmployee().getEmployeeFirst());
        doc.getElementsByClass("employeeLastName").html(uniform.getEmployee().getEmployeeLast());
        doc.getElementsByClass("currentDate").html(dateFormatter.format(LocalDate.now()));
        // The total gets a dollar sign prefix and is printed through its toString, so the digits
        // shown depend on the total's type.
        doc.getElementsByClass("total").html( "$" + uniform.getTotal().toString());
        doc.getElementsByClass("quantity").html(uniform.getQuantity().toString());
        doc.getElementsByClass("size").html(uniform.getSize().getSize());
        // Puts a fresh img into the element, then sets its src to the submitted signature string
        // as given.
        doc.getElementsByClass("EEsignature").html("<img alt=\" This is signature\" />").select("img").attr("src", uniform.getSig());
        doc.getElementsByClass("dm").html(uniform.getPortalUser().getUserFirst() + " " + uniform.getPortalUser().getUserLast());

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

            // When the file is absent after generation, nothing is emailed or saved and neither
            // status nor success is set here.
            if (f.exists() && !f.isDirectory()) {
                log.info(pdfFileName + " was created successfully.");
                // Mail goes out before the save, so a DataAccessException from the save turns the
                // response into a 500 after payroll has already received the PDF.
                emailService.sendMessage(DepartmentEmails.Payroll.getEmail(), pdfFileName,
                        pdfSaveLocation + pdfFileName, uniform.getPortalUser().getEmail());

                response.setStatus(HttpStatus.OK.value());
                // The save result is not inspected: success is reported as soon as save returns
                // without throwing.
                uniformRepository.save(uniform);
                formResponse.setFormName("Uniform Form");
                formResponse.setSuccess(true);
            }

        } catch (IOException | NullPointerException | DataAccessException ioExc) {
            error.setApiName("/hr/uniformSubmit");
            error.setErrorMessage(ioExc.getMessage());
            error.setStatus(HttpStatus.INTERNAL_SERVER_ERROR);

            formResponse.setFormName("Uniform Form");
            formResponse.setSuccess(false);
            formResponse.setApiError(error);
            response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
        }
        return formResponse;
    }

}
