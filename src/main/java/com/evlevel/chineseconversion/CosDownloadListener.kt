/*
 * Turns a COS transfer result listener into two plain callbacks: successCallback after a finished
 * download, failCallback after a failure.
 */
package com.evlevel.chineseconversion

import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLDownloadTask

class CosDownloadListener(private val successCallback: () -> Unit, private val failCallback: () -> Unit = {}) : CosXmlResultListener {

    override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
        // The cast throws ClassCastException if the result is not a download task result, and
        // successCallback is then skipped.
        val downloadResult = result as COSXMLDownloadTask.COSXMLDownloadTaskResult
        successCallback.invoke()
    }

    // Prints the client exception if there is one, otherwise the service exception, and then
    // always calls failCallback, whose default does nothing.
    override fun onFail(request: CosXmlRequest, clientException: CosXmlClientException?, serviceException: CosXmlServiceException?) {
        if (clientException != null) {
            clientException.printStackTrace()
        } else if (serviceException != null) {
            serviceException.printStackTrace()
        }
        failCallback.invoke()
    }
}
