// Stand-in for the PDF viewer's document source type, under the name that the file source
// com.github.barteksc.pdfviewer.k.b_2 implements.
package com.github.barteksc.pdfviewer.k;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

public interface a_2 {
    PdfDocument a(Context context, PdfiumCore pdfiumCore, String password) throws IOException;
}
