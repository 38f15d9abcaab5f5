/*
 * Contract for writing a jsoup Document as a PDF at the given folder and file name.
 */
package com.pellavik.portal.services;

import java.io.IOException;

import org.jsoup.nodes.Document;

public interface PdfBuilderService {
    void generatePdf(String pdfSaveLocation, String pdfFileName, Document doc) throws IOException;
}
