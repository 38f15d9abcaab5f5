/*
 * Turns a monthly target supply order into a PDF, mails it to the supply address and saves it.
 * processTargetOrder first renders the ordered items as HTML with formatItemList and fills a
 * jsoup-parsed template by CSS class. It then has PdfBuilderService write the PDF into a folder
 * per portal username. Only once that file exists does it mail it through EmailService and save
 * via TargetOrderRepository, and errors in that last block become a FormSubmissionResponse with an
 * ApiError and a 500 status.
 */
package com.pellavik.portal.services.impl;

import com.pellavik.portal.domains.DepartmentEmails;
import com.pellavik.portal.domains.TargetOrder;
import com.pellavik.portal.domains.TargetOrderItem;
import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;
import com.pellavik.portal.repositories.TargetOrderRepository;
import com.pellavik.portal.services.EmailService;
import com.pellavik.portal.services.PdfBuilderService;
import com.pellavik.portal.services.TargetOrderService;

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
public class TargetOrderServiceImpl implements TargetOrderService {
  final Logger log = LoggerFactory.getLogger(TargetOrderServiceImpl.class);
  private final TargetOrderRepository targetOrderRepository;
  private final EmailService emailService;
  private final PdfBuilderService pdfBuilderService;
  private final String htmlFormLocation;
  /**
   * Joined to file names by plain concatenation, so both configured paths must end with a
   * separator.
   */
  private final String pdfFilePath;

  public TargetOrderServiceImpl(TargetOrderRepository targetOrderRepository, EmailService emailService, PdfBuilderService pdfBuilderService,
                                @Value("${cbm.htmlFormLocation}") String htmlFormLocation,@Value("${cbm.pdfFiles}") String pdfFilePath) {
    this.targetOrderRepository = targetOrderRepository;
    this.emailService = emailService;
    this.pdfBuilderService = pdfBuilderService;
    this.htmlFormLocation = htmlFormLocation;
    this.pdfFilePath = pdfFilePath;
  }

  @Override
  public FormSubmissionResponse processTargetOrder(TargetOrder targetOrder, HttpServletResponse response) throws IOException {
    var formResponse = new FormSubmissionResponse();
    var error = new ApiError();
    var targetOrderHtml = new File(htmlFormLocation + "targetorder.html");
    StringBuilder targetOrderList = new StringBuilder();
    DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("MM-dd-uuu");
    // This is the space-joined name of the submitting portal user, not of an employee.
    String fullEmployeeName = targetOrder.getPortalUser().getUserFirst() + " " + targetOrder.getPortalUser().getUserLast();
    String pdfFileName = "targetOrder-" + targetOrder.getStore().getStoreNum() + "-" + targetOrder.getStore().getName()
        + "- Monthly Supply Order-" + dateFormatter.format(LocalDate.now()) + ".pdf";
    // For example, store 12 named Main and username u1 give
    // <pdfFilePath>targetOrder/u1/targetOrder-12-Main- Monthly Supply Order-<date>.pdf.
    String pdfSaveLocation = pdfFilePath + "targetOrder/" + targetOrder.getPortalUser().getUsername() + "/";

    // A null item list throws here, outside the try, so it propagates to the caller. An empty list
    // leaves the items element blank.
    formatItemList(targetOrder.getTargetOrderItems(), targetOrderList);
    Document doc = Jsoup.parse(targetOrderHtml, "UTF-8", "");
    log.info(doc.toString());

    // Set with html() so the item divs built above are parsed as elements.
    doc.getElementsByClass("items").html(targetOrderList.toString());
    doc.getElementsByClass("store").html(targetOrder.getStore().getStoreNum() + " " + targetOrder.getStore().getName());
    doc.getElementsByClass("employeeName").html(fullEmployeeName);
    doc.getElementsByClass("currentDate").html(dateFormatter.format(LocalDate.now()));
    // text() escapes any markup in the comments.
    doc.getElementsByClass("comments").forEach(e -> e.text(targetOrder.getComments()));

    log.info(doc.html());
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

      // The mail, the OK status and the save run only when the PDF exists. Otherwise formResponse
      // is returned as built and no status is set here.
      if (f.exists() && !f.isDirectory()) {
        log.info(pdfFileName + " was created successfully.");
        emailService.sendMessage(DepartmentEmails.Supply.getEmail(),
            pdfFileName, pdfSaveLocation + pdfFileName, targetOrder.getPortalUser().getEmail());
        response.setStatus(HttpStatus.OK.value());
        // Saving after mailing means a DataAccessException here leaves the mail already sent, and
        // the catch then sets 500.
        TargetOrder savedOrder = targetOrderRepository.save(targetOrder);

        // Success is set only when save returns an entity with an id.
        if (savedOrder.getId() != null) {
          formResponse.setFormName("Target Order");
          formResponse.setSuccess(true);
        }
      }
    } catch (IOException | NullPointerException | DataAccessException ioExc) {
      error.setApiName("/ops/targetOrderSubmit");
      error.setErrorMessage(ioExc.getMessage());
      error.setStatus(HttpStatus.INTERNAL_SERVER_ERROR);
      formResponse.setFormName("Target Order");
      formResponse.setSuccess(false);
      formResponse.setApiError(error);
      response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
    }
    return formResponse;
  }

  /**
   * Appends, for each item in list order, a name div and then a quantity div, each wrapping a p.
   * For example, an item named Gloves with quantity 3 adds <div
   * class="item-name"><p>Gloves</p></div><div class="item-quantity"><p>3</p></div>. Names go in
   * unescaped, so they are read as HTML when inserted.
   */
  void formatItemList(List<TargetOrderItem> targetOrderItems, StringBuilder targetOrderList) {
    for (TargetOrderItem targetOrderItem : targetOrderItems) {
      targetOrderList.append("<div class=\"item-name\"><p>").append(targetOrderItem.getName()).append("</p></div>");
      targetOrderList.append("<div class=\"item-quantity\"><p>").append(targetOrderItem.getQuantity()).append("</p></div>");
    }
  }
}
