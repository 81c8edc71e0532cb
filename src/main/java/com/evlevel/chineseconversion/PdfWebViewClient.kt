package com.evlevel.chineseconversion

import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evlevel.chineseconversion.common.KEYS
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PdfWebViewClient internal constructor(private val tag: String, private val fm: FragmentManager) : WebViewClient() {

    /**
     * Handles the error received by the WebView.
     *
     * @param view The WebView that received the error.
     * @param errorCode The error code.
     * @param description The error description.
     * @param failingUrl The URL that failed.
     */
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        Log.e(tag, "webview error" + description + failingUrl)
    }

    /**
     * Called when the page has finished loading.
     *
     * It dismisses the dialog fragments and shows the convert completed dialog fragment.
     *
     * @param view The WebView that loaded the page.
     * @param url The URL of the page that finished loading.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Log.e(tag, "onPageFinished called")

        ConvertPDF.tinyDB.putString(KEYS.pdfFilePathToBeConverted, "")

        if (ConvertPDF.dialogfragmentOpening.isVisible) {
            ConvertPDF.dialogfragmentOpening.dismissAllowingStateLoss()
        }

        if (fm.findFragmentByTag(
                "opening"
            ) != null
        ) {
            if ((fm.findFragmentByTag("opening") as DialogFragment).isVisible) {
                (fm.findFragmentByTag("opening") as DialogFragment).dismissAllowingStateLoss()
            }
        }

        if (fm.findFragmentByTag(
                "converting"
            ) != null
        ) {
            if ((fm.findFragmentByTag("converting") as DialogFragment).isVisible) {
                (fm.findFragmentByTag("converting") as DialogFragment).dismissAllowingStateLoss()
                ConvertPDF.dialogfragmentConvertcompleted.show(fm, "convert completed")

                GlobalScope.launch {
                    delay(3000) // delay 3 seconds
                    ConvertPDF.dialogfragmentConvertcompleted.dismissAllowingStateLoss()
                }
            }
        }
    }

}

fun pdfWebViewClient(tag: String, fm: FragmentManager) = PdfWebViewClient(tag, fm)
