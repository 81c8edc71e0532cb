// Stand-in for PdfiumCore (com.shockwave.pdfium), Android native code that cannot run here: the members ConvertPDF
// calls, handing the reading and rendering of the PDF on to pdfbox-android.
package com.shockwave.pdfium

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.rendering.PDFRenderer

class PdfDocument(val document: PDDocument)

class PdfiumCore(context: Context) {
    init {
        PDFBoxResourceLoader.init(context)
    }

    fun newDocument(data: ByteArray) = PdfDocument(PDDocument.load(data))

    fun getPageCount(doc: PdfDocument) = doc.document.numberOfPages

    /**
     * Opens nothing and returns the page index as the handle, whereas Pdfium returns a native page
     * pointer.
     */
    fun openPage(doc: PdfDocument, pageIndex: Int): Long = pageIndex.toLong()

    fun getPageWidthPoint(doc: PdfDocument, pageIndex: Int) = doc.document.getPage(pageIndex).mediaBox.width.toInt()

    fun getPageHeightPoint(doc: PdfDocument, pageIndex: Int) = doc.document.getPage(pageIndex).mediaBox.height.toInt()

    fun renderPageBitmap(doc: PdfDocument, bitmap: Bitmap, pageIndex: Int, startX: Int, startY: Int, drawSizeX: Int, drawSizeY: Int) {
        val page = PDFRenderer(doc.document).renderImage(pageIndex, drawSizeX / doc.document.getPage(pageIndex).mediaBox.width)
        Canvas(bitmap).drawBitmap(page, null, Rect(startX, startY, startX + drawSizeX, startY + drawSizeY), null)
    }

    fun closeDocument(doc: PdfDocument) = doc.document.close()
}
