/*
 * Stand-in for iText's PdfDocument (iText may not be used here, for its licence).
 * Only what PdfBuilderServiceImpl calls. The stand-in writes untagged PDFs:
 * setTagged() is accepted and changes nothing.
 */
package com.itextpdf.kernel.pdf;

public class PdfDocument {
    private final PdfWriter writer;

    public PdfDocument(PdfWriter writer) {
        this.writer = writer;
    }

    public PdfDocument setTagged() {
        return this;
    }

    public PdfWriter getWriter() {
        return writer;
    }
}
