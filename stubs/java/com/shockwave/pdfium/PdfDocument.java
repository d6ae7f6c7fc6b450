// Stand-in for the native PDF core's document (see PdfiumCore).
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import java.io.IOException;

/**
 * Closing only closes the file descriptor, ignoring its errors.
 */
public class PdfDocument {
    private final ParcelFileDescriptor fd;
    private final int pageCount;

    PdfDocument(ParcelFileDescriptor fd, int pageCount) {
        this.fd = fd;
        this.pageCount = pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void close() {
        try {
            fd.close();
        } catch (IOException ignored) {
        }
    }
}
