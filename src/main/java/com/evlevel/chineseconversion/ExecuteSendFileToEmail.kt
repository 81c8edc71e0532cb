/*
 * Sends an email with one base64 attachment through evlevelAPI and waits for the reply.
 */
package com.evlevel.chineseconversion

import com.evlevel.chineseconversion.common.evlevelAPI
import retrofit2.Response

fun executeSendFileToEmail(
    toAddress: String,
    templateData: String,
    attachmentFileName: String,
    base64AttachmentContents: String,
): Response<String>{
    // execute() blocks the calling thread and throws IOException on network failure, while HTTP
    // error statuses come back inside the Response.
    return evlevelAPI.sendEmail(
        toAddress = toAddress,
        templateData = templateData,
        attachmentFileName = attachmentFileName,
        base64AttachmentContents = base64AttachmentContents
    ).execute()
}
