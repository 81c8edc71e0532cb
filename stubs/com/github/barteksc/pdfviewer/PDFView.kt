// Stand-in for PDFView (com.github.barteksc.pdfviewer), which needs Android native code: a plain view that takes the
// file it is given and keeps its page count (read with pdfbox-android), with the builder calls the app makes.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument

import java.io.File

class PDFView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var file: File? = null
    var pageCount = 0

    fun fromFile(file: File) = Configurator(file)

    inner class Configurator(private val file: File) {
        fun enableSwipe(enable: Boolean) = this

        fun swipeHorizontal(horizontal: Boolean) = this

        fun enableDoubletap(enable: Boolean) = this

        fun defaultPage(page: Int) = this

        fun load() {
            PDFBoxResourceLoader.init(context)
            this@PDFView.file = file
            pageCount = PDDocument.load(file).use { it.numberOfPages }
        }
    }
}
