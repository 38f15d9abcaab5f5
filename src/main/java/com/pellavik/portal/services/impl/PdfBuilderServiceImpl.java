/*
 * Renders a jsoup Document into a PDF file with iText's html2pdf converter. Callers pass the
 * directory and the file name separately; the two are simply concatenated, so the directory must
 * end with a separator and must already exist.
 */
package com.pellavik.portal.services.impl;

import com.pellavik.portal.services.PdfBuilderService;
import com.itextpdf.html2pdf.HtmlConverter;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;

import java.io.IOException;

import org.jsoup.nodes.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Handles methods related to building a PDF file
 */
@Service
public class PdfBuilderServiceImpl implements PdfBuilderService {
    final Logger log = LoggerFactory.getLogger(PdfBuilderServiceImpl.class);

    @Value("${cbm.htmlFormLocation}")
    private final String htmlFormLocation;
    @Value("${cbm.pdfFiles}")
    private final String pdfFilePath;

    public PdfBuilderServiceImpl(@Value("${cbm.htmlFormLocation}") String htmlFormLocation, @Value("${cbm.pdfFiles}") String pdfFilePath) {
        this.htmlFormLocation = htmlFormLocation;
        this.pdfFilePath = pdfFilePath;
    }
    @Override
    public void generatePdf(String pdfSaveLocation, String pdfFileName, Document doc) throws IOException {
        log.info(pdfSaveLocation + pdfFileName);
        log.info("Starting the pdf process");
        // Try-with-resources closes the writer once conversion ends. The PdfDocument wraps that
        // writer, setTagged turns on structure tagging, and the document's serialized HTML from
        // doc.toString() is written through the same writer.
        try (PdfWriter writer = new PdfWriter(pdfSaveLocation + pdfFileName)) {
            PdfDocument document = new PdfDocument(writer);

            document.setTagged();
            log.info("Conversion process starting");
            HtmlConverter.convertToPdf(doc.toString(), document.getWriter());
        } catch (IOException ioExc) {
            log.info(ioExc.getMessage());
            throw ioExc;
        }
    }
}
