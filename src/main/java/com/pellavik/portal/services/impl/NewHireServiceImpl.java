/*
 * Handles a new-hire submission. It stores the four uploaded identity images, builds a PDF of the
 * employee's details, mails the PDF with the images to the new-hires address and saves the record.
 * The image directory and PDF path both sit under pdfFilePath/newHire/<first>-<last>/ and are
 * checked by canonical path against the newHire folder before any upload is written. Uploads are
 * copied only if the image directory exists; the template is then filled by CSS class and handed
 * to PdfBuilderService. Mail, status 200 and the save follow only when the PDF exists, with IO,
 * data-access and null-pointer failures in that step reported as a 500.
 */
package com.pellavik.portal.services.impl;

import com.pellavik.portal.domains.Address;
import com.pellavik.portal.domains.DepartmentEmails;
import com.pellavik.portal.domains.NewHire;
import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.FormSubmissionResponse;
import com.pellavik.portal.repositories.NewHireRepository;
import com.pellavik.portal.services.EmailService;
import com.pellavik.portal.services.NewHireService;
import com.pellavik.portal.services.PdfBuilderService;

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
import org.springframework.web.multipart.MultipartFile;

@Service
public class NewHireServiceImpl implements NewHireService {
    private final Logger log = LoggerFactory.getLogger(NewHireServiceImpl.class);
    private final NewHireRepository newHireRepository;
    private final EmailService emailService;
    private final PdfBuilderService pdfBuilderService;
    private final String htmlFormLocation;
    /**
     * Joined by plain concatenation, so this value and htmlFormLocation must end with a path
     * separator.
     */
    private final String pdfFilePath;



    public NewHireServiceImpl(NewHireRepository newHireRepository, EmailService emailService,
                              PdfBuilderService pdfBuilderService, @Value("${cbm.htmlFormLocation}")String htmlFormLocation,
                              @Value("${cbm.pdfFiles}") String pdfFilePath) {
        this.newHireRepository = newHireRepository;
        this.emailService = emailService;
        this.pdfBuilderService = pdfBuilderService;
        this.htmlFormLocation = htmlFormLocation;
        this.pdfFilePath = pdfFilePath;
    }

    @Override
    public FormSubmissionResponse processNewHire(NewHire newHire, MultipartFile idBadge, MultipartFile govIdFront, MultipartFile govIdRear, MultipartFile ssnCard, HttpServletResponse response) throws IOException {
        FormSubmissionResponse formResponse = new FormSubmissionResponse();
        ApiError error = new ApiError();

        File newHireHtml = new File(htmlFormLocation + "newhire.html");
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("MM-dd-uuu");
        String pdfFileName = "newHire-" + newHire.getEmployee().getEmployeeFirst() + "-" + newHire.getEmployee().getEmployeeLast() + "-" + dateFormatter.format(LocalDate.now()) + ".pdf";
        // First and last name appear in both the directory and the file name. First A and last B
        // give newHire/A-B/newHire-A-B-<MM-dd-year>.pdf, so two hires with the same names share
        // that directory and its image folder.
        String pdfSaveLocation = pdfFilePath + "newHire/" + newHire.getEmployee().getEmployeeFirst() + "-" + newHire.getEmployee().getEmployeeLast() +"/";

        File empImageD = new File(pdfSaveLocation + "image/");
        File idBadgeFile;
        File govIdFrontFile;
        File govIdRearFile;
        File ssnCardFile;


        // Runs outside the try, so a name that resolves outside the newHire folder makes
        // processNewHire throw IOException to its caller instead of returning an error response;
        // nothing has been written yet at that point.
        File newHireFolder = new File(pdfFilePath + "newHire/").getCanonicalFile();
        if (!empImageD.getCanonicalFile().toPath().startsWith(newHireFolder.toPath())
                || !new File(pdfSaveLocation + pdfFileName).getCanonicalFile().toPath().startsWith(newHireFolder.toPath())) {
            throw new IOException("Invalid PDF file name: " + pdfFileName);
        }

        // only the last path element of the uploaded name is used, so uploads stay inside the image directory;
        // the part's own name leads it, so uploads that share a name (photo.jpg) don't overwrite each other
        idBadgeFile = new File(empImageD, "idBadge-" + new File(Objects.requireNonNull(idBadge.getOriginalFilename())).getName().replace(" ", "-") + ".png");
        // Every name gets .png appended whatever the upload's type: my scan.jpg becomes
        // govIdFront-my-scan.jpg.png. A missing original name throws NullPointerException here,
        // outside the try.
        govIdFrontFile = new File(empImageD, "govIdFront-" + new File(Objects.requireNonNull(govIdFront.getOriginalFilename())).getName().replace(" ", "-") + ".png");
        govIdRearFile = new File(empImageD, "govIdRear-" + new File(Objects.requireNonNull(govIdRear.getOriginalFilename())).getName().replace(" ", "-") + ".png");
        ssnCardFile = new File(empImageD, "ssnCard-" + new File(Objects.requireNonNull(ssnCard.getOriginalFilename())).getName().replace(" ","-") + ".png");

        // mkdirs also creates the employee directory, because the image directory sits beneath it,
        // so the later exists check on d normally finds it already there.
        if(!empImageD.exists() && empImageD.mkdirs()) {
            log.info("Employee image saved successfully");
        }

        // If the directory could not be created, the uploads are not written, yet the same File
        // objects are still used for the badge link and the mail attachments.
        if(empImageD.exists()) {
            // transferTo writes each multipart upload to its target; an IOException here is
            // outside the try and propagates.
            idBadge.transferTo(idBadgeFile);
            govIdFront.transferTo(govIdFrontFile);
            govIdRear.transferTo(govIdRearFile);
            ssnCard.transferTo(ssnCardFile);
        }

        // Template filling happens outside the try. The date fields dob, firstDayWorked and
        // documentExp throw NullPointerException when null, because the formatter requires a
        // value, and that exception escapes too.
        Document doc = Jsoup.parse(newHireHtml, "UTF-8", "");
        // formatAddress separates parts with newline characters, which html() keeps as whitespace
        // in the element's text.
        doc.getElementsByClass("address").html(formatAddress(newHire.getEmployee().getAddress()));
        doc.getElementsByClass("phone1").html(newHire.getEmployee().getPhone1());
        doc.getElementsByClass("phone2").html(newHire.getEmployee().getPhone2());
        doc.getElementsByClass("employeeFirstName").html(newHire.getEmployee().getEmployeeFirst());
        doc.getElementsByClass("employeeMiddleName").html(newHire.getEmployee().getEmployeeMiddle());
        doc.getElementsByClass("employeeLastName").html(newHire.getEmployee().getEmployeeLast());
        doc.getElementsByClass("employeeSecondLastName").html(newHire.getEmployee().getEmployeeSecondLast());
        doc.getElementsByClass("email").html(newHire.getEmployee().getEmail());
        doc.getElementsByClass("currentDate").html(dateFormatter.format(LocalDate.now()));
        doc.getElementsByClass("dob").html(dateFormatter.format(newHire.getEmployee().getDob()));
        doc.getElementsByClass("ssn").html(newHire.getEmployee().getSsn());
        doc.getElementsByClass("gender").html(newHire.getEmployee().getGender().getGender());
        doc.getElementsByClass("numWorkDays").html(newHire.getNumWorkDays().toString());
        doc.getElementsByClass("store").html(newHire.getStore().getStoreNum() + " " + newHire.getStore().getName());
        doc.getElementsByClass("payRate").html(newHire.getPayRate().toString());
        doc.getElementsByClass("position").html(newHire.getPosition().getPosition() + " " + newHire.getPositionNum());
        doc.getElementsByClass("numOfHours").html(newHire.getNumOfHours());
        doc.getElementsByClass("preferredLanguage").html(newHire.getPreferredLanguage());
        doc.getElementsByClass("firstDayWorked").html(dateFormatter.format(newHire.getFirstDayWorked()));
        doc.getElementsByClass("hireType").html(newHire.getHireType());
        // text() escapes markup, so comments show literally, unlike the fields set with html().
        doc.getElementsByClass("comments").forEach(e -> e.text(newHire.getComments()));
        // Links the badge image's saved local path, with the uploaded file name as link text; the
        // other three images reach the recipient only as mail attachments.
        doc.getElementsByClass("idBadgeLocation").html("<a href=" + idBadgeFile + ">" + idBadge.getOriginalFilename() + "</a>");
        doc.getElementsByClass("dm").html(newHire.getPortalUser().getUserFirst() + " " + newHire.getPortalUser().getUserLast());
        doc.getElementsByClass("documentTitle").html(newHire.getDocumentTitle());
        doc.getElementsByClass("documentNumber").html(newHire.getDocumentNumber());
        doc.getElementsByClass("aNum").html(newHire.getANumber());
        doc.getElementsByClass("documentExp").html(dateFormatter.format(newHire.getDocumentExp()));


        //Create PDF, save to local directory then send email. Finally send success.
        try {
            File d = new File(pdfSaveLocation);
            File f = new File(pdfSaveLocation + pdfFileName);

            if (!d.exists()) {
                if (d.mkdirs()) {
                    log.info(d.getName() + " was created successfully");
                }
            }

            pdfBuilderService.generatePdf(pdfSaveLocation, pdfFileName, doc);

            // If generatePdf left no file, nothing is mailed or saved and the response has no form
            // name, success flag or status change.
            if (f.exists() && !f.isDirectory()) {
                log.info(pdfFileName + " was created successfully.");

                // The images follow the PDF in the order badge, front, rear, SSN card. A send
                // failure arrives as IOException and is caught below.
                emailService.sendMessageNewHire(DepartmentEmails.NewHires.getEmail(), pdfFileName, pdfSaveLocation + pdfFileName,
                        idBadgeFile, govIdFrontFile, govIdRearFile, ssnCardFile,newHire.getPortalUser().getEmail());

                //send success message after email, if no exceptions have been thrown.
                response.setStatus(HttpStatus.OK.value());

                //save newHire to db
                NewHire savedNewHire = newHireRepository.save(newHire);

                // Status is already 200 here; success is set only when the save assigned an id.
                if (savedNewHire.getId() != null) {
                    formResponse.setFormName("NewHire Form");
                    formResponse.setSuccess(true);
                }
            }
        } catch (IOException | NullPointerException | DataAccessException ioExc) {
            error.setApiName("/hr/newHireSubmit");
            error.setErrorMessage(ioExc.getMessage());
            error.setStatus(HttpStatus.INTERNAL_SERVER_ERROR);

            formResponse.setFormName("NewHire Form");
            formResponse.setSuccess(false);
            formResponse.setApiError(error);
            response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
        }

        return formResponse;
    }

    /**
     * Joins the lines with newlines and adds a #address2 line only when address2 is neither null
     * nor empty. A1, A2, C, S, Z give A1, #A2, C, S, Z on five lines, while an empty A2 gives four
     * lines.
     */
    String formatAddress(Address address) {
        if(address.getAddress2() == null || address.getAddress2().isEmpty()) {
            return address.getAddress1() + "\n" + address.getCity() + "\n" + address.getState() + "\n" + address.getZip();
        }

        return address.getAddress1() + "\n#" + address.getAddress2() + "\n" + address.getCity() + "\n" + address.getState() + "\n" + address.getZip();
    }

    /**
     * Returns null without using its arguments; nothing is stored, rendered or mailed through this
     * overload.
     */
    @Override
    public NewHire processNewHire(NewHire newhire, MultipartFile idBadge) throws IOException {
        return null;
    }
}
