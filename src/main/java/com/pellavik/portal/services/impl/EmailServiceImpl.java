/*
 * Builds and sends the form emails. Each message is multipart, comes from a fixed portal sender,
 * goes to one recipient, copies the requesting portal user and a fixed archive address, and
 * carries the generated PDF. sendMessage sends only the PDF, while sendMessageNewHire adds four
 * image files after it. Both share setMailProperties for headers, body and the PDF attachment. Any
 * MessagingException or MailException is logged and rethrown as an IOException with the same
 * message, which the form services catch to build their error responses.
 */
package com.pellavik.portal.services.impl;

import com.pellavik.portal.services.EmailService;

import java.io.File;
import java.io.IOException;

import jakarta.mail.MessagingException;
import jakarta.mail.internet.MimeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.FileSystemResource;
import org.springframework.mail.MailException;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;

@Service
public class EmailServiceImpl implements EmailService {
    final Logger log = LoggerFactory.getLogger(EmailServiceImpl.class);


    private final JavaMailSenderImpl emailSender;

    public EmailServiceImpl(JavaMailSenderImpl emailSender) {
        this.emailSender = emailSender;
    }


    @Override
    public void sendMessageNewHire(String to, String subject, String pdf, File idBadge, File govIdFront, File govIdRear, File ssnCard, String portalUserEmail) throws IOException {
        MimeMessage message = emailSender.createMimeMessage();
        File pdfFile = new File(pdf);
        // Both addresses go on Cc, so the requesting user and the archive each get a copy of every
        // form mail.
        String[] ccEmails = {portalUserEmail, "forms-archive@portal.example"};

        try {
            // The true flag makes the message multipart, which addAttachment requires; without it
            // every attachment call is rejected.
            MimeMessageHelper helper = new MimeMessageHelper(message, true);

            setMailProperties(to, subject, pdfFile, ccEmails, helper);

            // These attachments follow the PDF in this order, and each keeps its on-disk file
            // name, which the new-hire service prefixes per document type.
            helper.addAttachment(idBadge.getName(), idBadge);
            helper.addAttachment(govIdFront.getName(),govIdFront);
            helper.addAttachment(govIdRear.getName(),govIdRear);
            helper.addAttachment(ssnCard.getName(),ssnCard);

            emailSender.send(message);
        } catch (MessagingException | MailException mExc) {
            log.error(mExc.getMessage());
            // the form that asked for this mail reports the failure
            throw new IOException(mExc.getMessage(), mExc);
        }
    }

    @Override
    public void sendMessage(String to, String subject, String pdf, String portalUserEmail) throws IOException {
        MimeMessage message = emailSender.createMimeMessage();
        File pdfFile = new File(pdf);
        String[] ccEmails = {portalUserEmail, "forms-archive@portal.example"};


        try {
            MimeMessageHelper helper = new MimeMessageHelper(message, true);

            setMailProperties(to, subject, pdfFile, ccEmails, helper);

            emailSender.send(message);
        } catch (MessagingException | MailException mExc) {
            log.error(mExc.getMessage());
            // the form that asked for this mail reports the failure
            throw new IOException(mExc.getMessage(), mExc);
        }
    }

    /**
     * The PDF is attached here, so it comes before any extra attachments. The body is one
     * plain-text line naming it: a PDF named Hotel-12-Main.pdf gives "Hotel-12-Main.pdf file
     * attached.".
     */
    private void setMailProperties(String to, String subject, File pdfFile, String[] ccEmails, MimeMessageHelper helper) throws MessagingException {
        helper.setFrom("Portal IT <mailer@portal.example>");
        helper.setTo(to);
        helper.setCc(ccEmails);
        helper.setSubject(subject);
        helper.setText(pdfFile.getName() + " file attached.");
        FileSystemResource resource = new FileSystemResource(pdfFile);
        helper.addAttachment(pdfFile.getName(), resource);
    }
}
