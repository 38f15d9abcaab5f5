/*
 * Turns a bonus submission into a PDF, emails it to payroll and saves it. processBonus renders
 * date, store and amount cells for each bonus entry. It fills the bonus template with them plus
 * the comments, employee number and name, today's date and the signature, then has the PDF service
 * write it to a per-employee folder. Only when that file exists is it emailed, the status set to
 * 200 and the entity saved. Caught file, null and data-access failures produce a failed response
 * with status 500.
 */
package com.pellavik.portal.services.impl;

import com.pellavik.portal.domains.Bonus;
import com.pellavik.portal.domains.BonusDate;
import com.pellavik.portal.domains.DepartmentEmails;
import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;
import com.pellavik.portal.repositories.BonusRepository;
import com.pellavik.portal.services.BonusService;
import com.pellavik.portal.services.EmailService;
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
public class BonusServiceImpl implements BonusService {

   final Logger log = LoggerFactory.getLogger(BonusServiceImpl.class);
   private final BonusRepository bonusRepository;
   private final EmailService emailService;
   private final PdfBuilderService pdfBuilderService;
   private final String htmlFormLocation;
   /**
    * Base folder for generated PDFs, from cbm.pdfFiles; bonus files go under bonus/ and then the
    * employee number beneath it.
    */
   private final String pdfFilePath;

   public BonusServiceImpl(BonusRepository bonusRepository,
                           EmailService emailService,
                           PdfBuilderService pdfBuilderService,
                           @Value("${cbm.htmlFormLocation}")String htmlFormLocation,
                           @Value("${cbm.pdfFiles}") String pdfFilePath) {
      this.bonusRepository = bonusRepository;
      this.emailService = emailService;
      this.pdfBuilderService = pdfBuilderService;
      this.htmlFormLocation = htmlFormLocation;
      this.pdfFilePath = pdfFilePath;
   }

   @Override
   public FormSubmissionResponse processBonus(Bonus bonus, HttpServletResponse response) throws IOException {
      FormSubmissionResponse formResponse = new FormSubmissionResponse();
      ApiError error = new ApiError();

      // htmlFormLocation is concatenated directly, so it must end with a path separator for
      // bonus.html to be found.
      File bonusHtml = new File(htmlFormLocation + "bonus.html");
      DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("MM-dd-uuu");
      StringBuilder bonusInfo = new StringBuilder();
      String fullEmployeeName = bonus.getEmployee().getEmployeeFirst() + " " + bonus.getEmployee().getEmployeeLast();
      // The file name is built from name, number and today's date, so a second bonus form for the
      // same employee on the same day gets the same path.
      String pdfFileName = "Bonus-" + fullEmployeeName + "-" + bonus.getEmployee().getEmployeeNumber() + "-" + dateFormatter.format(LocalDate.now()) + ".pdf";
      String pdfSaveLocation = pdfFilePath +"bonus/" + bonus.getEmployee().getEmployeeNumber() + "/";
      bonusInject(bonus.getBonuses(), dateFormatter, bonusInfo);
      // The template is read here, before the try, so an IOException from a missing file goes to
      // the caller, not into the 500 response.
      Document doc = Jsoup.parse(bonusHtml, "UTF-8", "");

      // The entry cells are inserted as markup, while the comments on the next line go in as text.
      doc.getElementsByClass("bonusInfo").html(bonusInfo.toString());
      // free text from the submitter is inserted as plain text, not markup
      doc.getElementsByClass("comments").forEach(e -> e.text(bonus.getComments()));
      doc.getElementsByClass("employeeNum").html(bonus.getEmployee().getEmployeeNumber().toString());
      doc.getElementsByClass("employeeName").html(fullEmployeeName);
      doc.getElementsByClass("currentDate").html(dateFormatter.format(LocalDate.now()));
      // Inserts an img element and sets its src to the submitted signature value.
      doc.getElementsByClass("dmSig").html("<img alt=\" This is signature\" />").select("img").attr("src", bonus.getSig());

      try {
         File d = new File(pdfSaveLocation);
         File f = new File(pdfSaveLocation + pdfFileName);
         log.info(f.getPath());
         // Creates any missing folders; if that fails, the file check after generation skips
         // sending and saving.
         if (!d.exists()) {
            if (d.mkdirs()) {
               log.info(d.getName() + " was created successfully");
            }
         }

         pdfBuilderService.generatePdf(pdfSaveLocation, pdfFileName, doc);


         if(f.exists() && !f.isDirectory()){
            log.info(pdfFileName + " was created successfully.");
            // The email goes before the save, so a failed save still leaves the PDF sent to
            // payroll while the response reports 500.
            emailService.sendMessage(DepartmentEmails.Payroll.getEmail(), pdfFileName, pdfSaveLocation + pdfFileName, bonus.getPortalUser().getEmail());
            response.setStatus(HttpStatus.OK.value());
            var savedBonus = bonusRepository.save(bonus);
            // The form counts as submitted only when the save returned an entity with an id.
            if (savedBonus.getId() != null){
               formResponse.setFormName("Bonus Form");
               formResponse.setSuccess(true);
            }
         }
      } catch (IOException | NullPointerException | DataAccessException ioExc) {
         error.setApiName("/payroll/bonusSubmit");
         error.setErrorMessage(ioExc.getMessage());
         error.setStatus(HttpStatus.INTERNAL_SERVER_ERROR);
         formResponse.setFormName("Bonus Form");
         formResponse.setSuccess(false);
         formResponse.setApiError(error);
         response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
      }

      return formResponse;
   }

   /**
    * Emits three sibling cells per entry with no row wrapper; two entries give six divs in the
    * order date, location, amount, date, location, amount. An empty list leaves bonusInfo empty,
    * and a null list throws before the try.
    */
   private void bonusInject(List<BonusDate> bonuses, DateTimeFormatter dateTimeFormatter, StringBuilder bonusInfo) {
      for (BonusDate bonusItem : bonuses) {
         bonusInfo.append("<div class=\"date-info\">").append(dateTimeFormatter.format(bonusItem.getDate())).append("</div>");
         bonusInfo.append("<div class=\"location-info\">").append(bonusItem.getStore().getStoreNum()).append(
                 " ").append(bonusItem.getStore().getName()).append("</div>");
         bonusInfo.append("<div class=\"amount-info\">").append(bonusItem.getBonus()).append("</div>");
      }
   }
}
