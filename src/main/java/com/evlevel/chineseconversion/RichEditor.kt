package com.evlevel.chineseconversion

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

// the scanned text's editor: a WebView that keeps the HTML it is given and shows it
class RichEditor @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    var html: String = ""
        @JvmName("putHtml") set(value) {
            field = value
            loadDataWithBaseURL(null, value, "text/html", "utf-8", null)
        }

    fun setHtml(contents: String) {
        html = contents
    }
}
