package com.evlevel.chineseconversion

import kotlinx.coroutines.CoroutineScope

/**
 * sends the text collected from the html to the specified email address
 *
 * customerEmailAddress is a String
 *
 * activity is a activity_convert_scan instance
 */
internal class EmailTextSender(
    private val customerEmailAddress: String, private val activity: activity_convert_scan
) : suspend (CoroutineScope) -> Unit {
    /**
     * The text is collected from the html when invoke runs, not when the sender is built.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        u.sendTextToEmail(
            customerEmailAddress,
            activity.collectTextFromHtml(),
            activity.supportFragmentManager,
            activity)
    }
}

/**
 * The member and free variants send the same text in the same way.
 */
internal suspend fun CoroutineScope.sendEmailForVip(customerEmailAddress: String, activity: activity_convert_scan) =
    EmailTextSender(customerEmailAddress, activity)(this)

internal suspend fun CoroutineScope.sendEmailForFree(customerEmailAddress: String, activity: activity_convert_scan) =
    EmailTextSender(customerEmailAddress, activity)(this)
