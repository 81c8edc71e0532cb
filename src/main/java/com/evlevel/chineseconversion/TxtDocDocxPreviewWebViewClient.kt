/*
 * Closes the loading dialogs once the preview page has finished loading. Dialogs are found by
 * their tags "opening" and "converting". When a visible "converting" dialog is closed, the shared
 * convert-completed dialog is shown and then dismissed three seconds later from a global
 * coroutine. Load errors are ignored.
 */
package com.evlevel.chineseconversion

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TxtDocDocxPreviewWebViewClient internal constructor(private val fragmentManager: FragmentManager) : WebViewClient() {

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        // Loading errors are ignored
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        if (fragmentManager.findFragmentByTag("opening") != null) {
            // The cast throws a ClassCastException if a fragment that is not a DialogFragment
            // holds this tag.
            val dlgFragmentLoading = fragmentManager.findFragmentByTag("opening") as DialogFragment
            // A dialog that has been added but is not visible yet is left open.
            if (dlgFragmentLoading.isVisible) {
                dlgFragmentLoading.dismissAllowingStateLoss()
            }
        }

        if (fragmentManager.findFragmentByTag("converting") != null) {
            val dlgFragmentTranslating = fragmentManager.findFragmentByTag("converting") as DialogFragment
            if (dlgFragmentTranslating.isVisible) {
                dlgFragmentTranslating.dismissAllowingStateLoss()
                // The completed dialog appears only when a visible "converting" dialog was closed,
                // so a load with only "opening" shows nothing.
                ConvertTxtDocDocx.dialogfragmentConvertcompleted.show(fragmentManager,"convert completed")
                // Close the completion dialog after three seconds
                GlobalScope.launch {
                    // GlobalScope is not tied to any lifecycle, so the dismissal runs even after
                    // the screen is gone; dismissAllowingStateLoss keeps it from failing after
                    // state is saved.
                    delay(3000)
                    ConvertTxtDocDocx.dialogfragmentConvertcompleted.dismissAllowingStateLoss()
                }
            }
        }

    }

}
