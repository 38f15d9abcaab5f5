/*
 * Turns a back-pay submission into a PDF, emails it to payroll and saves it. processBackPay builds
 * one HTML row per missed date, showing punch times, lunch times and net hours. It then fills the
 * backpay template with those rows, the employee, the store, the submitting manager and the
 * signature. The PDF service writes the filled document into a per-employee folder. Only if that
 * file then exists is it emailed, the HTTP status set to 200 and the entity saved. Caught file,
 * null and data-access failures become a failed FormSubmissionResponse with status 500.
 */
package com.pellavik.portal.services.impl;

import com.pellavik.portal.domains.BackPay;
import com.pellavik.portal.domains.BackPayDate;
import com.pellavik.portal.domains.DepartmentEmails;
import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;
import com.pellavik.portal.repositories.BackpayRepository;
import com.pellavik.portal.services.BackPayService;
import com.pellavik.portal.services.EmailService;
import com.pellavik.portal.services.PdfBuilderService;

import jakarta.servlet.http.HttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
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
public class BackPayServiceImpl implements BackPayService {

   final Logger log = LoggerFactory.getLogger(BackPayServiceImpl.class);


   private final BackpayRepository backpayRepository;
   private final EmailService emailService;
   private final PdfBuilderService pdfBuilderService;
   private final String htmlFormLocation;
   /**
    * Base folder for generated PDFs, from cbm.pdfFiles; it is joined as a plain string prefix, so
    * it needs its own trailing separator.
    */
   private String pdfFilePath = "";

   public BackPayServiceImpl(BackpayRepository backpayRepository,
                             EmailService emailService,
                             PdfBuilderService pdfBuilderService,
                             @Value("${cbm.htmlFormLocation}") String htmlFormLocation,
                             @Value("${cbm.pdfFiles}") String pdfFilePath) {
      this.backpayRepository = backpayRepository;
      this.emailService = emailService;
      this.pdfBuilderService = pdfBuilderService;
      this.htmlFormLocation = htmlFormLocation;
      this.pdfFilePath = pdfFilePath;

   }

   @Override
   public FormSubmissionResponse processBackPay(BackPay backPay, HttpServletResponse response) throws IOException {
      FormSubmissionResponse formResponse = new FormSubmissionResponse();
      ApiError error = new ApiError();
      List<BackPayDate> backPayDates = backPay.getBackPayDates();
      // htmlFormLocation is concatenated directly, so it must end with a path separator for
      // backpay.html to be found.
      File bpHtml = new File(htmlFormLocation + "backpay.html");

      // Prints a two-digit month and day and the full year, joined by hyphens; the same formatter
      // dates the file name, each row and the todayDate field.
      DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("MM-dd-uuu");
      DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("hh:mm a");
      StringBuilder backPayDateInfo = new StringBuilder();
      String fullEmployeeName = backPay.getEmployee().getEmployeeFirst() + " " + backPay.getEmployee().getEmployeeLast();
      // The file name is built from name, number and today's date, so two back-pay forms for one
      // employee on the same day get the same path.
      String pdfFileName = "Backpay-" + fullEmployeeName + "-" + backPay.getEmployee().getEmployeeNumber() + "-" + dateFormatter.format(LocalDate.now()) + ".pdf";
      // Each employee's back-pay PDFs go in a folder named by employee number under backpay/.
      String pdfSaveLocation = pdfFilePath + "backpay/" + backPay.getEmployee().getEmployeeNumber() + "/";
      for (BackPayDate backPayDate : backPayDates) {

         // Net hours for one date: punches from 8:00 to 16:30 give 8.5, a lunch from 12:00 to
         // 12:30 gives 0.5, and netHours is 8.0, shown as 8.00 hrs.
         double shiftHours = getShiftHours(backPayDate);
         double breakHours = getBreakHours(backPayDate);
         BigDecimal netHours = BigDecimal.valueOf(shiftHours - breakHours);
         backPayInfoInject(netHours, backPayDate, backPayDateInfo, dateFormatter, timeFormatter);
      }
      // Jsoup reads the template from disk here, before the try block, so a missing or unreadable
      // file throws IOException to the caller instead of producing the 500 response.
      Document doc = Jsoup.parse(bpHtml, "UTF-8", "");

      doc.getElementsByClass("backPayInfo").html(backPayDateInfo.toString());
      doc.getElementsByClass("todayDate").html(dateFormatter.format(LocalDate.now()));
      doc.getElementsByClass("employeeNum").html(backPay.getEmployee().getEmployeeNumber().toString());
      doc.getElementsByClass("employeeName").html(fullEmployeeName);
      doc.getElementsByClass("storeName").html(backPay.getStore().getStoreNum() + " " + backPay.getStore().getName());
      doc.getElementsByClass("dmName").html(backPay.getPortalUser().getUserFirst() + " " + backPay.getPortalUser().getUserLast());
      // html() inserts an img element, select finds it and attr sets its src to the stored
      // signature value, so that value must be something an img src can display.
      doc.getElementsByClass("dmSig").html("<img alt=\" This is signature\" />").select("img").attr("src", backPay.getSig());
      // free text from the submitter is inserted as plain text, not markup
      doc.getElementsByClass("reasonMissed").forEach(e -> e.text(backPay.getPayMissed()));

      try {
         File d = new File(pdfSaveLocation);
         File f = new File(pdfSaveLocation + pdfFileName);
         log.info(f.getPath());
         // Creates the whole folder path if it is absent; a false result from mkdirs is only left
         // unlogged, and the file check after generation then decides what happens.
         if (!d.exists()) {
            if (d.mkdirs()) {
               log.info(d.getName() + " was created successfully");
            }
         }
         pdfBuilderService.generatePdf(pdfSaveLocation, pdfFileName, doc);


         // Email, status and save happen only when the PDF is on disk; otherwise none of the three
         // happens, the success fields are not set here and the HTTP status is left as it was.
         if (f.exists() && !f.isDirectory()) {
            log.info(pdfFileName + " was created successfully.");
            // Sends the PDF, given by its path, to the payroll address; the submitting manager's
            // email is passed as the last argument.
            emailService.sendMessage(DepartmentEmails.Payroll.getEmail(), pdfFileName, pdfSaveLocation + pdfFileName, backPay.getPortalUser().getEmail());
            response.setStatus(HttpStatus.OK.value());
            // The save comes after the email, so a database failure here still leaves the email
            // sent while the catch reports 500.
            var savedBackpay = backpayRepository.save(backPay);
            if (savedBackpay.getId() != null) {
               formResponse.setFormName("BackPay Form");
               formResponse.setSuccess(true);
            }

         }
      } catch (IOException | NullPointerException | DataAccessException ioExc) {
         error.setApiName("/payroll/submitBackPay");
         error.setErrorMessage(ioExc.getMessage());
         error.setStatus(HttpStatus.INTERNAL_SERVER_ERROR);
         formResponse.setFormName("BackPay Form");
         formResponse.setSuccess(false);
         formResponse.setApiError(error);
         response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
      }

      return formResponse;
   }

   /**
    * Whole minutes between punches divided by 60.0: 7 h 45 min gives 465 / 60.0 = 7.75; seconds
    * are dropped by the minute count.
    */
   private static double getShiftHours(BackPayDate backPayDate) {
      return backPayDate.getPunchIn().until(backPayDate.getPunchOut(), ChronoUnit.MINUTES) / 60.0;
   }

   /**
    * Lunch times arrive as ISO-8601 date-time strings. If either is null, the break counts as
    * zero. A malformed string throws DateTimeParseException, which processBackPay does not catch.
    */
   private double getBreakHours(BackPayDate backPayDate) {
      double calculatedBreakHrs = 0.0;
      if (backPayDate.getLeft_lunch() != null && backPayDate.getReturn_lunch() != null) {
         LocalDateTime leftTime = LocalDateTime.parse(backPayDate.getLeft_lunch());
         LocalDateTime returnTime = LocalDateTime.parse(backPayDate.getReturn_lunch());
         calculatedBreakHrs = (double) leftTime.until(returnTime, ChronoUnit.MINUTES) / 60;
      }
      return calculatedBreakHrs;
   }

   /**
    * Appends one row of six cells: date, punch in, left lunch, returned from lunch, punch out and
    * net hours. Without both lunch times the two lunch cells read No Time, matching getBreakHours
    * counting no break. Net hours round up to two places, so 7.333 becomes 7.34.
    */
   private void backPayInfoInject(BigDecimal netHours, BackPayDate backPayDate, StringBuilder backPayDateInfo, DateTimeFormatter dateFormatter, DateTimeFormatter timeFormatter) {
      if (backPayDate.getLeft_lunch() == null || backPayDate.getReturn_lunch() == null) {
         backPayDateInfo.append("<div class=backPayInfoContainer>");
         backPayDateInfo.append("<div style=\"width: 13%; border-bottom: 1px solid black; padding: 1px; text-align: left;\">")
                 .append(dateFormatter.format(backPayDate.getDate())).append("</div>");
         backPayDateInfo.append("<div style=\"width: 15%; border-bottom: 1px solid black;  padding: 1px; text-align: left;\">")
                 .append(timeFormatter.format(backPayDate.getPunchIn())).append("</div>");
         backPayDateInfo.append("<div style=\"width: 22%; border-bottom: 1px solid black; padding: 1px; text-align: left;\"> No Time </div>");
         backPayDateInfo.append("<div style=\"width: 21%; border-bottom: 1px solid black; padding: 1px; text-align: left;\"> No Time </div>");
         backPayDateInfo.append("<div style=\"width: 13%; border-bottom: 1px solid black; padding: 1px; text-align: left;\">")
                 .append(timeFormatter.format(backPayDate.getPunchOut())).append("</div>");
         backPayDateInfo.append("<div style=\"width: 12%; border-bottom: 1px solid black; padding: 1px; text-align: left;\">").append(netHours.setScale(2, RoundingMode.UP)).append(" hrs</div>");
         backPayDateInfo.append("</div>");
      } else {
         backPayDateInfo.append("<div class=backPayInfoContainer>");
         backPayDateInfo.append("<div style=\"width: 13%; border-bottom: 1px solid black; padding: 1px; text-align: left;\">")
                 .append(dateFormatter.format(backPayDate.getDate())).append("</div>");
         backPayDateInfo.append("<div style=\"width: 15%; border-bottom: 1px solid black; padding: 1px; text-align: left;\">")
                 .append(timeFormatter.format(backPayDate.getPunchIn())).append("</div>");
         backPayDateInfo.append("<div style=\"width: 21%; border-bottom: 1px solid black; padding: 1px; text-align: left;\">")
                 .append(timeFormatter.format(LocalDateTime.parse(backPayDate.getLeft_lunch()))).append("</div>");
         backPayDateInfo.append("<div style=\"width: 22%; border-bottom: 1px solid black;  padding: 1px; text-align: left;\">")
                 .append(timeFormatter.format(LocalDateTime.parse(backPayDate.getReturn_lunch()))).append("</div>");
         backPayDateInfo.append("<div style=\"width: 13%; border-bottom: 1px solid black; padding: 1px; text-align: left;\">")
                 .append(timeFormatter.format(backPayDate.getPunchOut())).append("</div>");
         backPayDateInfo.append("<div style=\"width: 12%; border-bottom: 1px solid black; padding: 1px; text-align: left;\">").append(netHours.setScale(2, RoundingMode.UP)).append(" hrs</div>");

         backPayDateInfo.append("</div>");
      }
   }
}
