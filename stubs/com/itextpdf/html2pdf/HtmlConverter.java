/*
 * Stand-in for iText's HtmlConverter (iText may not be used here, for its licence).
 * It hands the HTML on to openhtmltopdf, which renders it into the writer's file.
 */
package com.itextpdf.html2pdf;

import com.itextpdf.kernel.pdf.PdfWriter;
import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;

public class HtmlConverter {

    public static void convertToPdf(String html, PdfWriter pdfWriter) throws IOException {
        try (pdfWriter) {
            PdfRendererBuilder builder = new PdfRendererBuilder();
            builder.withW3cDocument(new W3CDom().fromJsoup(Jsoup.parse(html)), "/");
            builder.toStream(pdfWriter.getOutputStream());
            builder.run();
        }
    }
}
