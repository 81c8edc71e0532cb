package com.evlevel.chineseconversion

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

import com.tom_roush.pdfbox.pdmodel.PDDocument

import java.io.FileInputStream

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

// PdfRenderer is device native code that Robolectric cannot run: the page count, read with pdfbox-android
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    private var pageCount = 0

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        // pdfbox reads the descriptor's file and the document is closed at once; only the page
        // count is kept.
        pageCount = PDDocument.load(FileInputStream(input.fileDescriptor)).use { it.numberOfPages }
    }

    @Implementation
    protected fun getPageCount() = pageCount

    /**
     * Nothing stays open after the constructor, so there is nothing to release.
     */
    @Implementation
    protected fun close() {}
}
