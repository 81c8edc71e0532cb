/*
 * Shows a per-conversion payment confirmation for the selected PDF and starts a WeChat payment if
 * the user confirms. The payment type is stored first. isPdfScanned then picks the fee: text PDFs
 * pay the flat g.perTextPDFConversionFee, and scanned PDFs pay a fee from
 * calculateFeeAccordingToPageCount based on the page count. In both cases the confirm callback
 * sets g.whoIsCallingWXPay and stores copiedFilePath under KEYS.pdfFilePathToBeConverted, then
 * calls u.WeChatPay with the fee in cents.
 */
package com.evlevel.chineseconversion

import com.evlevel.chineseconversion.common.KEYS
import com.evlevel.chineseconversion.common.g

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal class ActivityConvertFileShowPDFPaymentNotificationClosure2x1(
    private val activity: activity_convert_file
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // This runs before the dialog opens, so the payment type is stored even when the user
        // cancels.
        activity.tinyDB.putString(KEYS.paymentType, "perConversion")

        val message: String
        // The scan check and page count read selectedFilePath, while the path stored for
        // conversion is copiedFilePath.
        if (!activity.convertPDF.isPdfScanned(File(activity.selectedFilePath))) {
            message = "您的PDF是文字PDF，单次付费需支付" + g.perTextPDFConversionFee + "元，请问是否确认支付？"
            u.showNotificationWithConfirmationCallback(
                "文字PDF",
                message,
                null,
                "确认支付",
                "取消",
                false,
                {
                    g.whoIsCallingWXPay = "activity_convert_file"
                    activity.tinyDB.putString(KEYS.pdfFilePathToBeConverted, activity.copiedFilePath)
                    // The fee is in yuan, so it is multiplied by 100 for cents; a fee of 5 gives
                    // 500.
                    val convertInCents = g.perTextPDFConversionFee * 100
                    val iwxapi = activity.api
                    u.WeChatPay(convertInCents, iwxapi!!)

                },
                fragmentManager = activity.supportFragmentManager
            )

        } else
        {
            val pageCount = activity.convertPDF.getPdfPageCount(File(activity.selectedFilePath))
            // The fee is computed here for the message and again in the callback with the same
            // pageCount and false flag, so the shown and charged amounts come from the same
            // inputs.
            message = "您的PDF是扫描版PDF，根据页数计算费用，单次付费需支付" + activity.convertPDF.calculateFeeAccordingToPageCount(pageCount, false) + "元，请问是否确认支付？"
            u.showNotificationWithConfirmationCallback(
                "扫描版PDF",
                message,
                null,
                "确认支付",
                "取消",
                false,
                {
                    g.whoIsCallingWXPay = "activity_convert_file"
                    activity.tinyDB.putString(KEYS.pdfFilePathToBeConverted, activity.copiedFilePath)
                    val convertInCents = activity.convertPDF.calculateFeeAccordingToPageCount(pageCount, false) * 100
                    val iwxapi = activity.api
                    u.WeChatPay(convertInCents, iwxapi!!)
                    

                },
                fragmentManager = activity.supportFragmentManager
            )
        }

    }
}

/**
 * Runs the closure inside coroutineScope, so the caller resumes when invoke returns.
 */
suspend fun paySinglePdfConversion(activity: activity_convert_file) = coroutineScope { ActivityConvertFileShowPDFPaymentNotificationClosure2x1(activity)(this) }
