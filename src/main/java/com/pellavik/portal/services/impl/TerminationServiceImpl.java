/*
 * Turns a termination request into a PDF, mails it to the terminations address and saves it.
 * processTermination parses the HTML template with jsoup and lets four static helpers fill the
 * fields whose text depends on the termination type or on flags. It fills the plain fields by CSS
 * class, then has PdfBuilderService write the file into a folder per employee number. Only once
 * that file exists does it mail it via EmailService and save through TerminationRepository, and
 * failures there come back as a FormSubmissionResponse with an ApiError and a 500 status.
 */
package com.pellavik.portal.services.impl;

import com.pellavik.portal.domains.DepartmentEmails;
import com.pellavik.portal.domains.Termination;
import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;
import com.pellavik.portal.repositories.TerminationRepository;
import com.pellavik.portal.services.EmailService;
import com.pellavik.portal.services.PdfBuilderService;
import com.pellavik.portal.services.TerminationService;

import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Entities;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DataAccessException;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
public class TerminationServiceImpl implements TerminationService {
  private final Logger log = LoggerFactory.getLogger(TerminationServiceImpl.class);
  private final TerminationRepository terminationRepository;
  private final EmailService emailService;
  private final PdfBuilderService pdfBuilderService;
  private final String htmlFormLocation;
  /**
   * Both configured paths are joined by concatenation, so each must end with a separator.
   */
  private final String pdfFilePath;


  public TerminationServiceImpl(TerminationRepository terminationRepository, EmailService emailService,
                                PdfBuilderService pdfBuilderService,
                                @Value("${cbm.htmlFormLocation}") String htmlFormLocation,
                                @Value("${cbm.pdfFiles}") String pdfFilePath) {
    this.terminationRepository = terminationRepository;
    this.emailService = emailService;
    this.pdfBuilderService = pdfBuilderService;
    this.htmlFormLocation = htmlFormLocation;
    this.pdfFilePath = pdfFilePath;
  }

  @Override
  public FormSubmissionResponse processTermination(Termination termination, HttpServletResponse response) throws IOException {
    FormSubmissionResponse formResponse = new FormSubmissionResponse();
    ApiError error = new ApiError();
    var terminationHtml = new File(htmlFormLocation + "termination.html");
    var dateFormatter = DateTimeFormatter.ofPattern("MM-dd-uuu");
    // The name is space-joined, so file names contain a space. For example, first name A, last
    // name B and number 42 give termination-A B-42-<date>.pdf inside <pdfFilePath>termination/42/.
    String fullEmployeeName = termination.getEmployee().getEmployeeFirst() + " " + termination.getEmployee().getEmployeeLast();
    String pdfFileName = "termination-" + fullEmployeeName + "-" + termination.getEmployee().getEmployeeNumber() + "-"
        + dateFormatter.format(LocalDate.now()) + ".pdf";
    String pdfSaveLocation = pdfFilePath + "termination/" + termination.getEmployee().getEmployeeNumber() + "/";

    // A missing template, or a null value read by the helpers or the fills below, throws before
    // the try and reaches the caller instead of becoming an error response.
    Document doc = Jsoup.parse(terminationHtml, "UTF-8", "");
    // The helpers and the fills below touch different classes, so their order does not change the
    // output.
    wereWarningsGiven(termination, doc);
    wasTwoWeeksGiven(termination, doc);
    isEligibleForRehire(termination, doc);

    doc.getElementsByClass("employeeNum").html(termination.getEmployee().getEmployeeNumber().toString());
    doc.getElementsByClass("employeeFirstName").html(termination.getEmployee().getEmployeeFirst());
    doc.getElementsByClass("employeeLastName").html(termination.getEmployee().getEmployeeLast());
    doc.getElementsByClass("employeeSecondLastName").html(termination.getEmployee().getEmployeeSecondLast());
    doc.getElementsByClass("currentDate").html(dateFormatter.format(LocalDate.now()));
    doc.getElementsByClass("lastDayWorked").html(dateFormatter.format(termination.getLastDayWorked()));
    // The type is displayed through getTermType().getTermType(), while the helpers compare
    // getTermType().toString() against fixed names.
    doc.getElementsByClass("termType").html(termination.getTermType().getTermType());
    didNoShowFirstDay(termination, doc);

    doc.getElementsByClass("dm").html(
        termination.getPortalUser().getUserFirst() + " " + termination.getPortalUser().getUserLast());

    try {
      File d = new File(pdfSaveLocation);
      File f = new File(pdfSaveLocation + pdfFileName);
      log.info(f.getPath());

      if (!d.exists()) {
        if(d.mkdirs()) {
          log.info(d.getName() + " was created successfully");
        }
      }
      pdfBuilderService.generatePdf(pdfSaveLocation, pdfFileName, doc);

      // The mail, the OK status and the save happen only once the PDF exists. Otherwise
      // formResponse is returned as built with no status set here.
      if(f.exists() && !f.isDirectory()) {
        log.info(pdfFileName + " was created successfully.");
        emailService.sendMessage(DepartmentEmails.Terminations.getEmail(),
            pdfFileName, pdfSaveLocation + pdfFileName,
            termination.getPortalUser().getEmail());
        response.setStatus(HttpStatus.OK.value());
        // Saving follows the mail, so a DataAccessException here leaves the mail sent, and the
        // catch switches the status to 500.
        Termination savedTerm = terminationRepository.save(termination);
        if(savedTerm.getId() != null) {
          formResponse.setFormName("Termination Form");
          formResponse.setSuccess(true);
        }
      }
    } catch (IOException | NullPointerException | DataAccessException ioExc) {
      error.setApiName("/hr/termSubmit");
      error.setErrorMessage(ioExc.getMessage());
      error.setStatus(HttpStatus.INTERNAL_SERVER_ERROR);
      formResponse.setFormName("Termination Form");
      formResponse.setSuccess(false);
      formResponse.setApiError(error);
      response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
    }
    return formResponse;
  }

  /**
   * The quit reason is shown for every type except noShowFirstDay, which gets N/A. Entities.escape
   * turns markup in the reason into entities before it is parsed by html().
   */
  private static void didNoShowFirstDay(Termination termination, Document doc) {
    if (!Objects.equals(termination.getTermType().toString(), "noShowFirstDay")) {
      doc.getElementsByClass("quitReason").html("<td>Reason employee quit: " + Entities.escape(termination.getQuitReason()) + "</td>");
    } else {
      doc.getElementsByClass("quitReason").html("<td>Reason employee quit: N/A</td>");
    }
  }

  /**
   * Writes Yes or No from getWarningsGiven only when the type's toString is Other, and N/A for any
   * other type. The inserted span also carries the warningsGiven class, so a repeat call would
   * match the inner span too.
   */
  private static void wereWarningsGiven(Termination termination, Document doc) {
    if (Objects.equals(termination.getTermType().toString(), "Other")) {
      if(termination.getWarningsGiven()) {
        doc.getElementsByClass("warningsGiven").html("<span class=\"warningsGiven\">Yes</span> ");
      } else {
        doc.getElementsByClass("warningsGiven").html("<span class=\"warningsGiven\">No</span> ");
      }
    } else {
      doc.getElementsByClass("warningsGiven").html("<span class=\"warningsGiven\">N/A</span> ");
    }
  }

  /**
   * Writes Yes or No from getTwoWeeksGiven only for the twoWeeks type, and N/A otherwise. Each
   * branch writes a whole table cell into the twoWeeks elements.
   */
  private static void wasTwoWeeksGiven(Termination termination, Document doc) {
    if(Objects.equals(termination.getTermType().toString(), "twoWeeks")) {
      if(termination.getTwoWeeksGiven()) {
        doc.getElementsByClass("twoWeeks").html(
            "<td> Was two weeks given: <span class=\"twoWeeks\">Yes</span> </td>");
      } else {
        doc.getElementsByClass("twoWeeks").html(
            "<td> Was two weeks given: <span class=\"twoWeeks\">No</span> </td>");
      }
    } else {
      doc.getElementsByClass("twoWeeks").html(
          "<td> Was two weeks given: <span class=\"twoWeeks\">N/A</span> </td>");
    }
  }

  /**
   * Unlike the other helpers, this ignores the type and always reports the rehire flag as Yes or
   * No.
   */
  private static void isEligibleForRehire(Termination termination, Document doc) {
    if(termination.getEligibleRehire()) {
      doc.getElementsByClass("eligibleRehire").html("Eligible for rehire: Yes");
    } else {
      doc.getElementsByClass("eligibleRehire").html("Eligible for rehire: No");
    }
  }
}
