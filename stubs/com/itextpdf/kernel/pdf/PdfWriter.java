/*
 * Stand-in for iText's PdfWriter (iText may not be used here, for its licence).
 * Only what PdfBuilderServiceImpl calls: it opens the PDF file that HtmlConverter writes.
 */
package com.itextpdf.kernel.pdf;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PdfWriter implements Closeable {
    private final OutputStream outputStream;

    public PdfWriter(String filename) throws FileNotFoundException {
        this.outputStream = new FileOutputStream(filename);
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    @Override
    public void close() throws IOException {
        outputStream.close();
    }
}
