/*
 * Turns a submitted PTO request into a PDF, mails it to payroll and stores it. processPto fills a
 * jsoup-parsed HTML template by CSS class, has PdfBuilderService write it into a per-employee
 * folder, and only once that file exists sends it with EmailService and saves the entity through
 * PtoRepository. Failures in that write-mail-save block come back as a FormSubmissionResponse with
 * an ApiError and a 500 status rather than as exceptions.
 */
package com.pellavik.portal.services.impl;

import com.pellavik.portal.domains.DepartmentEmails;
import com.pellavik.portal.domains.Pto;
import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;
import com.pellavik.portal.repositories.PtoRepository;
import com.pellavik.portal.services.EmailService;
import com.pellavik.portal.services.PdfBuilderService;
import com.pellavik.portal.services.PtoService;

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
public class PtoServiceImpl implements PtoService {
  final Logger log = LoggerFactory.getLogger(PtoServiceImpl.class);
  private final PtoRepository ptoRepository;
  private final EmailService emailService;
  private final PdfBuilderService pdfBuilderService;
  /**
   * Both paths come from cbm properties and are joined to file names by plain concatenation, so
   * each must end with a path separator.
   */
  private final String htmlFormLocation;
  private final String pdfFilePath;

  public PtoServiceImpl(PtoRepository ptoRepository, EmailService emailService, PdfBuilderService pdfBuilderService,
                     @Value("${cbm.htmlFormLocation}")String htmlFormLocation, @Value("${cbm.pdfFiles}") String pdfFilePath) {
    this.ptoRepository = ptoRepository;
    this.emailService = emailService;
    this.pdfBuilderService = pdfBuilderService;
    this.htmlFormLocation = htmlFormLocation;
    this.pdfFilePath = pdfFilePath;
  }

  @Override
  public FormSubmissionResponse processPto(Pto pto, HttpServletResponse response) throws IOException {
    FormSubmissionResponse formResponse = new FormSubmissionResponse();
    ApiError error = new ApiError();
    var ptoHtml = new File(htmlFormLocation + "pto.html");
    var dateFormatter = DateTimeFormatter.ofPattern("MM-dd-uuu");
    String fullEmployeeName = pto.getEmployee().getEmployeeFirst() + "-" + pto.getEmployee().getEmployeeLast();
    String pdfFileName = "pto-" + fullEmployeeName + "-" +
        pto.getEmployee().getEmployeeNumber() + "-" +
        dateFormatter.format(LocalDate.now()) + ".pdf";
    // For example, first name A, last name B and number 42 give
    // <pdfFilePath>pto/42/pto-A-B-42-<date>.pdf, with one folder per employee number.
    String pdfSaveLocation = pdfFilePath + "pto/" + pto.getEmployee().getEmployeeNumber() + "/";

    // A missing template makes parse throw IOException before the try block, so it reaches the
    // caller instead of becoming an error response. A null value met while building the names or
    // filling the fields behaves the same way.
    var doc = Jsoup.parse(ptoHtml, "UTF-8", "");
    doc.getElementsByClass("absenceFrom").html(dateFormatter.format(pto.getAbsenceFrom()));
    doc.getElementsByClass("absenceTo").html(dateFormatter.format(pto.getAbsenceTo()));
    doc.getElementsByClass("service").html(pto.getDepartment().getDepartment());
    doc.getElementsByClass("employeeNum").html(pto.getEmployee().getEmployeeNumber().toString());
    doc.getElementsByClass("employeeName").html(fullEmployeeName);
    doc.getElementsByClass("currentDate").html(dateFormatter.format(LocalDate.now()));
    doc.getElementsByClass("hours").html(pto.getHours().toString());
    // Comments are set with text(), so any markup in them is escaped, while the other fields go in
    // through html() and are parsed.
    doc.getElementsByClass("comments").forEach(e -> e.text(pto.getComments()));
    doc.getElementsByClass("dmSig").html("<img alt=\" This is signature\" />").select("img").attr("src", pto.getSig());
    doc.getElementsByClass("currentDate").html(dateFormatter.format(LocalDate.now()));
    doc.getElementsByClass("dm").html(pto.getPortalUser().getUserFirst() + " " + pto.getPortalUser().getUserLast());

    log.info("Before output stream");
    try {
      File d = new File(pdfSaveLocation);
      File f = new File(pdfSaveLocation + pdfFileName);
      // Canonical paths resolve any .. or separators that names add. A file that would land
      // outside the employee folder throws here, and the catch below reports it as a 500.
      if (!f.getCanonicalFile().toPath().startsWith(d.getCanonicalFile().toPath())) {
        throw new IOException("Invalid PDF file name: " + pdfFileName);
      }
      log.info(f.getPath());

      if (!d.exists()) {
        if(d.mkdirs()) {
          log.info(d.getName() + " was created successfully");
        }
      }
      pdfBuilderService.generatePdf(pdfSaveLocation, pdfFileName, doc);

      // The email, the OK status and the save run only when the PDF is found on disk. Otherwise
      // formResponse is returned as built and no status is set here.
      if(f.exists() && !f.isDirectory()) {
        log.info(pdfFileName + " was created successfully.");
        emailService.sendMessage(DepartmentEmails.Payroll.getEmail(),
            pdfFileName, pdfSaveLocation + pdfFileName,
            pto.getPortalUser().getEmail());
        // The mail goes out and OK is set before saving, so a DataAccessException from save still
        // leaves the mail sent, and the catch rewrites the status to 500.
        response.setStatus(HttpStatus.OK.value());
        Pto savedPto = ptoRepository.save(pto);
        // Success is marked only when the repository hands back an entity with an id.
        if (savedPto.getId() != null) {
          formResponse.setFormName("PTO Form");
          formResponse.setSuccess(true);
        }
      }
    } catch (IOException | NullPointerException | DataAccessException ioExc) {
      error.setApiName("/payroll/ptoSubmit");
      error.setErrorMessage(ioExc.getMessage());
      error.setStatus(HttpStatus.INTERNAL_SERVER_ERROR);
      formResponse.setFormName("PTO Form");
      formResponse.setSuccess(false);
      formResponse.setApiError(error);
      response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
    }
    return formResponse;
  }

  @Override
  public Pto processPto(Pto pto) throws IOException {
    return null;
  }
}
