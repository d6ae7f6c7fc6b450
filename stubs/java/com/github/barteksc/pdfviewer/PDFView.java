// Stand-in for the PDF viewer, whose renderer is native Android code: it opens the file through the
// app's file source (k.b_2) and the PdfiumCore stand-in, and draws nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.k.b_2;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

public class PDFView extends View {
    private PdfDocument document;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(new b_2(file));
    }

    public void recycle() {
        if (document != null) {
            document.close();
        }
        document = null;
    }

    public int getPageCount() {
        return document == null ? 0 : document.getPageCount();
    }

    public class Configurator {
        private final b_2 source;

        Configurator(b_2 source) {
            this.source = source;
        }

        /** The stand-in draws no page, so the first page to show is not kept. */
        public Configurator defaultPage(int page) {
            return this;
        }

        public void load() {
            recycle();
            try {
                document = source.a(getContext(), new PdfiumCore(getContext()), null);
            } catch (IOException | RuntimeException e) {
                android.util.Log.e("PDFView", "load failed", e);
            }
        }
    }
}
