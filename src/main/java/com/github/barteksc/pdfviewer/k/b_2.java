/*
 * Opens a PDF stored as a file on disk: the file is opened read-only as a parcel file descriptor
 * and passed, with the given password, to Pdfium to build the document.
 */
package com.github.barteksc.pdfviewer.k;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

public class b_2 implements a_2 {
    private File file;

    public b_2(File file) {
        this.file = file;
    }

    @Override
    public PdfDocument a(Context context, PdfiumCore pdfiumCore, String password) throws IOException {
        return pdfiumCore.newDocument(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), password);
    }
}
