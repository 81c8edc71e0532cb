/*
 * Turns a photo or picked image into editable text. The activity starts a camera capture or the
 * gallery picker, asks which kind of recognition to run, uploads the image, runs that OCR, then
 * starts itself again with the raw result so it can lay the text out as HTML in the rich editor.
 * Each launch reads the intent extras to choose a stage: "cameraOrGallery", then
 * "toBeScannedImageLocalFilePath", then "OCRResultRaw" with "type". The HTML field collects the
 * document during layout. Editor buttons convert each span between simplified and traditional
 * Chinese, or copy, share or email the text gathered from the spans.
 */
package com.evlevel.chineseconversion

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import com.alexstyl.warden.PermissionState
import com.alexstyl.warden.Warden
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.evlevel.chineseconversion.common.ADSMANAGER
import com.evlevel.chineseconversion.common.KEYS
import com.evlevel.chineseconversion.common.g
import com.evlevel.chineseconversion.databinding.ActivityConvertScanBinding
import com.evlevel.commoncodemodule.TinyDB
import com.tencent.mmkv.MMKV
import com.zqc.opencc.android.lib.ChineseConverter
import com.zqc.opencc.android.lib.ConversionType
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.jsoup.Jsoup
import org.jsoup.nodes.Entities

/**
 * The two listener interfaces are the callbacks for the print/handwriting choice dialog and the
 * email entry dialog, both opened from this activity and given `this` through initListener.
 */
class activity_convert_scan : AppCompatActivity(), PrintOrHandwritingListener, EmailListener {

    /**
     * View binding, set in onCreate before any view is used; u.flipTextSequence is also given the
     * whole binding.
     */
    private lateinit var b: ActivityConvertScanBinding
    /**
     * Used only by getOCRAccessKey and closed in onDestroy, so each activity instance owns its own
     * client.
     */
    val httpClient: HttpClient = HttpClient(OkHttp)
    /**
     * Key–value store behind the VIP flag, the fetched "OCRAccessKey" and the "webviewZoomFactor"
     * chosen during layout.
     */
    val tinyDB = TinyDB(com.evlevel.chineseconversion.application.appContext)
    val kv = MMKV.defaultMMKV()
    var richEditor = RichEditor(com.evlevel.chineseconversion.application.appContext)
    private var isLoadSuccess = false
    /**
     * Absolute path of the capture file made by createImageFile; onActivityResult passes it to the
     * next launch. It stays empty until a capture file has been created.
     */
    var cameraImagePath = ""
    /**
     * Request code that onActivityResult compares against to know the camera result is its own.
     */
    val REQUEST_IMAGE_CAPTURE = 1000
    /**
     * Set from the upload result's accessUrl; a null result becomes the literal text "null"
     * through toString, and that text is what reaches the OCR helpers.
     */
    var imageCosUrl = ""
    /**
     * Local image to upload. A missing extra turns into the text "null" through toString, which is
     * harmless only because the path branch reads it again before use.
     */
    var toBeScannedImageLocalFilePath = ""
    var OCRResultStr = ""
    /**
     * Opening of the document the layout branches build on. Line breaks and spans are appended to
     * this field, so it has to start fresh on each launch, which the relaunch-per-stage flow
     * provides.
     */
    var HTML = """<!doctype html><html><head><title></title></head><body>"""
    /**
     * A single instance is reused for every copy; copyConvertedTextToClipboard checks isAdded so
     * the same fragment is never added twice.
     */
    val dialogfragmentTextPasted = dialogfragment_text_pasted()
    /**
     * Filled in onCreate before any button can be pressed; copyConvertedTextToClipboard depends on
     * it.
     */
    lateinit var myClipboard: ClipboardManager


    /**
     * Chooses the stage from the intent extras. "cameraOrGallery" starts capture or the picker.
     * Otherwise a file path opens the recognition choice, and a raw OCR result is parsed by its
     * "type". After that, every launch wires the buttons and starts the 10 second timer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("activity_convert_scan", "OnCreate called")
        b = ActivityConvertScanBinding.inflate(layoutInflater)
        setContentView(b.root)
        u.transparentStatusAndNavigation(this)
        if (ADSMANAGER.isShowAds && tinyDB.getBoolean(KEYS.isTermsAgreed)) {
            tinyDB.getBoolean(KEYS.isVIP())
        }
        // getOCRAccessKey blocks on a network call, so it runs on the IO dispatcher. Any failure
        // is only logged, and the stored "OCRAccessKey" keeps its previous value.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                tinyDB.putString("OCRAccessKey", getOCRAccessKey())
            } catch (e: Exception) {
                Log.e("getOCRAccessKey", e.toString())
            }
        }
        myClipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Null when the launch carries a path or an OCR result instead; in that case neither of
        // the first two branches runs.
        val cameraOrGallery = intent.extras?.getString("cameraOrGallery")
        toBeScannedImageLocalFilePath = intent.extras?.getString("toBeScannedImageLocalFilePath").toString()
        Log.e("activity_convert_scan", "source: $cameraOrGallery")
        if (cameraOrGallery == "camera") {
            Log.e("activity_convert_scan", "source: $cameraOrGallery")
            // The result comes back through onActivityResult, which starts this activity again
            // with the captured file's path.
            dispatchTakePictureIntent()
        } else if (cameraOrGallery == "gallery") {
            // Write-storage permission gates the picker. When it is missing, Warden's suspend
            // requestPermission runs in a Main coroutine. Granted opens the picker, and denied
            // only shows a toast, leaving this screen empty.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                GlobalScope.launch(Dispatchers.Main) {
                    when (val state = Warden.with(applicationContext).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionState.Granted -> {
                            val intent = Intent(applicationContext, activity_select_image_file::class.java)
                            startActivity(intent)
                        }
                        is PermissionState.Denied -> {
                            Log.e("activity_convert_scan", "PermissionState.Denied")
                            Toast.makeText(applicationContext, "为了读取您的相册，请允许应用写入存储权限", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }else{
                Log.e("activity_convert_scan", "source = gallery")
                val intent = Intent(this, activity_select_image_file::class.java)
                startActivity(intent)
            }
        } else {
            // Third stage: an image path is present, from onActivityResult or from the picker.
            if (intent.extras?.get("toBeScannedImageLocalFilePath") != null) {
                Log.e(
                    "activity_convert_scan",
                    if (intent.extras?.get("toBeScannedImageLocalFilePath") != "")
                        "toBeScannedImageLocalFilePath: ${intent.extras?.get("toBeScannedImageLocalFilePath")}"
                    else
                        "toBeScannedImageLocalFilePath: empty"
                )
                toBeScannedImageLocalFilePath = intent.extras?.get("toBeScannedImageLocalFilePath").toString()
                // Files under 10000 bytes are rejected. File.length() returns 0 for a path that
                // does not exist, so a missing file or the text "null" also lands in the notice
                // branch.
                if (File(toBeScannedImageLocalFilePath).length() >= 10000)
                {
                    // The dialog reports print, handwriting or ancient through
                    // onPrintOrHandwritingSelected, which starts the upload.
                    val dialogfragmentHandwritingOrPrint = dialogfragment_handwriting_or_print()
                    dialogfragmentHandwritingOrPrint.initListener(this)
                    dialogfragmentHandwritingOrPrint.show(supportFragmentManager, "")

                } else{
                    // The title and text go in as fragment arguments. The dialog and this activity
                    // are then handed to dismissSmallFileNoticeLater in a background coroutine.
                    val dfNotification: DialogFragment = df_notification()
                    val message = Bundle()
                    message.putString("title", "温馨提示")
                    message.putString("text", "您选中的文件长度小于10K，无法识别，请选择大于10K的文件")
                    dfNotification.arguments = message
                    dfNotification.show(supportFragmentManager, "")
                    GlobalScope.launch {
                        dismissSmallFileNoticeLater(dfNotification,this@activity_convert_scan)
                    }
                }
            } else if (intent.extras?.getString("OCRResultRaw") != null) {
                Log.e("activity_convert_scan", "OCRResultRaw not null")
                Log.e("activity_convert_scan", "${intent.extras?.getString("OCRResultRaw")}")
                OCRResultStr = intent.extras?.getString("OCRResultRaw").toString()
                val gson = Gson()
                when (intent.extras?.getString("type")) {
                    "handwriting" -> {
                        // Handwriting results are JSON parsed into GeneralHandwritingOCRResult.
                        // The first pass only measures: it adds, for each detection, the left
                        // edge's top-to-bottom distance passed through u.toDp.
                        if (OCRResultStr != "") {
                            Log.e("parseHandwritingResult", "OCRResultStr: $OCRResultStr")
                            Log.e("parseHandwritingResult", "not empty")
                            Log.e("parseHandwritingResult", OCRResultStr)
                            val OCRResult = gson.fromJson(OCRResultStr, GeneralHandwritingOCRResult::class.java)
                            if (OCRResult == null) Log.e("OCRResult", "null")
                            var averageHeight = 0.0F
                            var numberOfCharactersRead = 0
                            for (textDetection in OCRResult.textDetections) {
                                if (textDetection == null) Log.e("textDetection", "null")
                                else Log.e("textDetection", "not null")
                                // A detection whose polygon cannot be read adds nothing to the sum
                                // but is still counted. Because of that, unreadable polygons pull
                                // the average down.
                                try {
                                    averageHeight += u.toDp(textDetection.wordPolygon.get(0).leftBottom.y.toFloat() - textDetection.wordPolygon.get(0).leftTop.y.toFloat())
                                } catch (e: Exception) {
                                    Log.e("parseHandwritingResult", "exception caught")
                                }
                                numberOfCharactersRead += 1
                            }
                            // Mean of the measured heights, for example 40 and 50 give 45. With no
                            // detections this is 0/0, which gives NaN for a Float.
                            averageHeight /= numberOfCharactersRead
                            // font and webview zoom factors chosen by the average line height
                            val fontFactor:Float
                            var webviewFactor = 1.0f
                            // Arms are checked top down and the first match wins, so 42 gives 0.6
                            // and 0.9 while 37 gives 0.4 and 0.8. The "< 5" arm catches every
                            // finite value below 5, so the else arm is reached only for NaN, which
                            // leaves both factors at 1.0.
                            when {
                                averageHeight >= 70 -> {fontFactor = 0.4f; webviewFactor = 0.7f}
                                averageHeight >= 60 -> {fontFactor = 0.5f; webviewFactor = 0.8f}
                                averageHeight >= 55 -> {fontFactor = 0.5f; webviewFactor = 0.8f}
                                averageHeight >= 50 -> {fontFactor = 0.5f; webviewFactor = 0.8f}
                                averageHeight >= 45 -> {fontFactor = 0.5f; webviewFactor = 0.8f}
                                averageHeight >= 40 -> {fontFactor = 0.6f; webviewFactor = 0.9f}
                                averageHeight >= 35 -> {fontFactor = 0.4f; webviewFactor = 0.8f}
                                averageHeight >= 30 -> {fontFactor = 0.5f; webviewFactor = 0.85f}
                                averageHeight >= 25 -> {fontFactor = 0.75f; webviewFactor = 0.9f}
                                averageHeight >= 20 -> {fontFactor = 1.0f; webviewFactor = 0.95f}
                                averageHeight >= 15 -> {fontFactor = 1.25f; webviewFactor = 0.7f}
                                averageHeight >= 10 -> {fontFactor = 1.7f; webviewFactor = 0.7f}
                                averageHeight >= 5 -> {fontFactor = 3.2f; webviewFactor = 0.7f}
                                averageHeight < 5 -> {fontFactor = 4.5f; webviewFactor = 0.7f}
                                else -> fontFactor = 1.0f
                            }
                            // Only the zoom factor is saved; fontFactor stays local to this parse.
                            tinyDB.putFloat("webviewZoomFactor", webviewFactor)
                            Log.e("averageHeight", averageHeight.toString())
                            Log.e("fontFactor", fontFactor.toString())
                            Log.e("webviewFactor", webviewFactor.toString())
                            // Second pass builds the output. The previous* values carry the last
                            // kept detection's position and height into the next one.
                            var textAll = ""
                            var previousLineHeightDp = 0.0f
                            var previousLinebottomYPositionDp = 0.0f
                            var currentlineHeightDp = 0.0f
                            for (textDetection in OCRResult.textDetections) {
                                // Detections with confidence under 10 are dropped and do not
                                // update the previous* state, so the next gap is measured from the
                                // last kept one.
                                if (textDetection.confidence < 10) continue
                                // Raw right-edge height without u.toDp. It stays 10 if the polygon
                                // cannot be read.
                                var lineHeight = 10.0f
                                try {
                                    lineHeight = textDetection.wordPolygon.get(0).rightBottom.y.toFloat() - textDetection.wordPolygon.get(0).rightTop.y.toFloat()
                                } catch (e: Exception) {
                                }
                                // The first kept detection takes its own rounded height. Later
                                // ones keep the current height while the raw height stays within
                                // 15 of the previous detection's, so 30 then 38 keeps 30, while 30
                                // then 50 switches to 50.
                                currentlineHeightDp = if (previousLineHeightDp == 0.0f) {
                                    lineHeight.roundToInt().toFloat()
                                } else {
                                    if (abs(lineHeight - previousLineHeightDp) <= 15)
                                        currentlineHeightDp.roundToInt().toFloat()
                                    else
                                        lineHeight.roundToInt().toFloat()
                                }
                                // Holds the left edge's vertical extent, not a horizontal
                                // distance. It is the unit that the vertical gap below is divided
                                // by, and it defaults to 10.
                                var horizontalCharacterDistance = 10.0f
                                try {
                                    horizontalCharacterDistance =
                                        (textDetection.wordPolygon.get(0).leftBottom.y.toFloat() - textDetection.wordPolygon.get(0).leftTop.y.toFloat())
                                } catch (e: Exception) {
                                }
                                try {
                                    val leftTopX = textDetection.wordPolygon.get(0).leftTop.x
                                    val rightTopX = textDetection.wordPolygon.get(0).rightTop.x
                                } catch (e: Exception) {
                                }
                                // Despite its name, it is taken from leftTop.y; it is compared
                                // with the previous detection's value to decide how many line
                                // breaks come first.
                                val bottomYPositionDp = u.toDp(textDetection.wordPolygon.get(0).leftTop.y.toFloat())
                                var html = ""
                                var textBuilder = ""
                                // The range 0..10 is inclusive, so every detection is prefixed
                                // with 11 spaces in the text and 11 &nbsp; in the HTML.
                                for (x in 0..10) {
                                    textBuilder += " "
                                    html += "&nbsp;"
                                }
                                // The gap, in units of the left-edge height, picks 1 to 6 breaks.
                                // For example, previous 100, current 130 and distance 10 give 3.0,
                                // so three breaks. Below 0.6 no break is added, and the span
                                // continues the same line. For the first detection the previous
                                // value is 0, so the ratio is its own position divided by its
                                // height.
                                if (abs(previousLinebottomYPositionDp - bottomYPositionDp) / horizontalCharacterDistance >= 6.0f) {
                                    HTML += "<br><br><br><br><br><br>"
                                    textAll += "\n\n\n\n\n\n"
                                } else if (abs(previousLinebottomYPositionDp - bottomYPositionDp) / horizontalCharacterDistance >= 5.0f) {
                                    HTML += "<br><br><br><br><br>"
                                    textAll += "\n\n\n\n\n"
                                } else if (abs(previousLinebottomYPositionDp - bottomYPositionDp) / horizontalCharacterDistance >= 4.0f) {
                                    HTML += "<br><br><br><br>"
                                    textAll += "\n\n\n\n"
                                } else if (abs(previousLinebottomYPositionDp - bottomYPositionDp) / horizontalCharacterDistance >= 3.0f) {
                                    HTML += "<br><br><br>"
                                    textAll += "\n\n\n"
                                } else if (abs(previousLinebottomYPositionDp - bottomYPositionDp) / horizontalCharacterDistance >= 2.0f) {
                                    HTML += "<br><br>"
                                    textAll += "\n\n"
                                } else if (abs(previousLinebottomYPositionDp - bottomYPositionDp) / horizontalCharacterDistance >= 0.6f) {
                                    HTML += "<br>"
                                    textAll += "\n"
                                }
                                val fontSize = (currentlineHeightDp * fontFactor).roundToInt()
                                // Each detection becomes one escaped span. collectTextFromHtml and
                                // both conversion buttons work span by span, so this
                                // one-span-per-detection shape is what they rely on.
                                HTML += "<span style=\"font-size: 20px\">$html${htmlText(textDetection.detectedText)}</span>"
                                // Plain-text copy of the same layout, using spaces for &nbsp; and
                                // \n for <br>; it is written only to the log below.
                                textAll += "$textBuilder${textDetection.detectedText}"
                                // Stores the raw height, not the rounded currentlineHeightDp, so
                                // the next 15-unit comparison uses the detection's own height.
                                previousLineHeightDp = lineHeight
                                previousLinebottomYPositionDp = bottomYPositionDp
                            }
                            Log.e("parseHandwritingResult", "text=$textAll")
                            Log.e("parseHandwritingResult", "html=$HTML")
                            b.richEditor.setHtml(HTML)
                        }
                    }
                    "ancient" -> {
                        if (OCRResultStr != "") {
                            Log.e("parseHandwritingResult", "OCRResultStr: $OCRResultStr")
                            Log.e("parseHandwritingResult", "not empty")
                            Log.e("parseHandwritingResult", OCRResultStr)
                            var numberOfCharactersRead = 0
                            var averageHeight = 0.0f
                            var textAll = ""
                            OCRResultStr = OCRResultStr.replace(" ", "\n")
                            for (textDetection in OCRResultStr.split("\n")) {
                                if (textDetection == null) Log.e("textDetection", "null")
                                else Log.e("textDetection", "not null")
                                numberOfCharactersRead += 1
                                HTML += "<span style=\"font-size: 20px\">${htmlText(textDetection)}</span><br>"
                                textAll += textDetection
                            }
                            // averageHeight is never added to in this branch, and split returns at
                            // least one piece, so the result is 0. The table therefore takes the
                            // "< 5" arm and stores 0.7 as the zoom factor.
                            averageHeight /= numberOfCharactersRead
                            val fontFactor:Float
                            var webviewFactor = 1.0f
                            when {
                                averageHeight >= 70 -> {fontFactor = 0.4f; webviewFactor = 0.7f}
                                averageHeight >= 60 -> {fontFactor = 0.5f; webviewFactor = 0.8f}
                                averageHeight >= 55 -> {fontFactor = 0.5f; webviewFactor = 0.8f}
                                averageHeight >= 50 -> {fontFactor = 0.5f; webviewFactor = 0.8f}
                                averageHeight >= 45 -> {fontFactor = 0.5f; webviewFactor = 0.8f}
                                averageHeight >= 40 -> {fontFactor = 0.6f; webviewFactor = 0.9f}
                                averageHeight >= 35 -> {fontFactor = 0.4f; webviewFactor = 0.8f}
                                averageHeight >= 30 -> {fontFactor = 0.5f; webviewFactor = 0.85f}
                                averageHeight >= 25 -> {fontFactor = 0.75f; webviewFactor = 0.9f}
                                averageHeight >= 20 -> {fontFactor = 1.0f; webviewFactor = 0.95f}
                                averageHeight >= 15 -> {fontFactor = 1.25f; webviewFactor = 0.7f}
                                averageHeight >= 10 -> {fontFactor = 1.7f; webviewFactor = 0.7f}
                                averageHeight >= 5 -> {fontFactor = 3.2f; webviewFactor = 0.7f}
                                averageHeight < 5 -> {fontFactor = 4.5f; webviewFactor = 0.7f}
                                else -> fontFactor = 1.0f
                            }
                            tinyDB.putFloat("webviewZoomFactor", webviewFactor)
                            Log.e("averageHeight", averageHeight.toString())
                            Log.e("fontFactor", fontFactor.toString())
                            Log.e("webviewFactor", webviewFactor.toString())
                            Log.e("parseHandwritingResult", "text=$textAll")
                            Log.e("parseHandwritingResult", "html=$HTML")
                            b.richEditor.setHtml(HTML)
                        }
                    }
                    "print" -> {
                        if (OCRResultStr != "") {
                            Log.e("parseOCRResult", "OCRResultStr: $OCRResultStr")
                            Log.e("OCRResultStr", "not empty")
                            Log.e("OCRResultStr", OCRResultStr)
                            val OCRResult = gson.fromJson(OCRResultStr, GeneralOCRResult::class.java)
                            var averageHeight = 0.0F
                            var numberOfCharactersRead = 0
                            for (textDetection in OCRResult.textDetections) {
                                if (textDetection == null) Log.e("textDetection", "null")
                                else Log.e("textDetection", "not null")
                                if (textDetection.itemPolygon == null) Log.e("itemPolygon", "null")
                                else Log.e("itemPolygon", "not null")
                                try {
                                    averageHeight += u.toDp(textDetection.itemPolygon.height)
                                } catch (e: Exception) {
                                    Log.e("parseOCRResult", "exception caught")
                                }
                                numberOfCharactersRead += 1
                            }
                            averageHeight /= numberOfCharactersRead
                            val fontFactor:Float
                            var webviewFactor = 1.0f
                            when {
                                averageHeight >= 70 -> {fontFactor = 0.4f; webviewFactor = 0.7f}
                                averageHeight >= 60 -> {fontFactor = 0.5f; webviewFactor = 0.8f}
                                averageHeight >= 55 -> {fontFactor = 0.5f; webviewFactor = 0.8f}
                                averageHeight >= 50 -> {fontFactor = 0.5f; webviewFactor = 0.8f}
                                averageHeight >= 45 -> {fontFactor = 0.5f; webviewFactor = 0.8f}
                                averageHeight >= 40 -> {fontFactor = 0.6f; webviewFactor = 0.9f}
                                averageHeight >= 35 -> {fontFactor = 0.4f; webviewFactor = 0.8f}
                                averageHeight >= 30 -> {fontFactor = 0.5f; webviewFactor = 0.85f}
                                averageHeight >= 25 -> {fontFactor = 0.75f; webviewFactor = 0.9f}
                                averageHeight >= 20 -> {fontFactor = 1.0f; webviewFactor = 0.95f}
                                averageHeight >= 15 -> {fontFactor = 1.25f; webviewFactor = 0.7f}
                                averageHeight >= 10 -> {fontFactor = 1.7f; webviewFactor = 0.7f}
                                averageHeight >= 5 -> {fontFactor = 3.2f; webviewFactor = 0.7f}
                                averageHeight < 5 -> {fontFactor = 4.5f; webviewFactor = 0.7f}
                                else -> fontFactor = 1.0f
                            }
                            tinyDB.putFloat("webviewZoomFactor", webviewFactor)
                            Log.e("averageHeight", averageHeight.toString())
                            Log.e("fontFactor", fontFactor.toString())
                            Log.e("webviewFactor", webviewFactor.toString())
                            var textAll = ""
                            var previousLineHeightDp = 0.0f
                            var currentlineHeightDp = 0.0f
                            var previousLineLeftXPositionDp = 0.0f
                            var previousLinebottomYPositionDp = 0.0f
                            var indent = 0
                            // Layout pass for print. It uses a stricter confidence cut than
                            // handwriting and indents each line from its x position instead of a
                            // fixed count.
                            for (textDetection in OCRResult.textDetections) {
                                // Computed before the confidence check, but it only updates
                                // previousLineLeftXPositionDp for kept detections.
                                val leftXPositionDp = u.toDp(textDetection.itemPolygon.x)
                                if (textDetection.confidence < 50) continue
                                val lineHeight = u.toDp(textDetection.itemPolygon.height)
                                // Same height-smoothing rule as the handwriting branch. Here the
                                // result is written back into currentlineHeightDp on every kept
                                // detection.
                                val roundedLineHeight: Int = if (previousLineHeightDp == 0.0f) {
                                    lineHeight.roundToInt()
                                } else {
                                    if (abs(lineHeight - previousLineHeightDp) <= 15)
                                        currentlineHeightDp.roundToInt()
                                    else
                                        lineHeight.roundToInt()
                                }
                                // Indent is left x divided by the line height, rounded. For
                                // example, x 90 with height 30 gives 3. It is recomputed for the
                                // first detection or when x moves more than 150 from the previous
                                // one; otherwise the previous indent carries over, keeping aligned
                                // lines flush.
                                if (previousLineLeftXPositionDp == 0.0f) indent = (leftXPositionDp / roundedLineHeight).roundToInt()
                                else {
                                    if (! (abs(leftXPositionDp-previousLineLeftXPositionDp) <= 150)) indent = (leftXPositionDp/roundedLineHeight).roundToInt()
                                }
                                currentlineHeightDp = roundedLineHeight.toFloat()
                                val characterHeightDp = u.toDp(textDetection.itemPolygon.height)
                                val characterWidthDp = u.toDp(textDetection.itemPolygon.width)
                                val bottomYPositionDp = u.toDp(textDetection.itemPolygon.y)
                                var html = ""
                                var textBuilder = ""
                                // Inclusive range, so an indent of 3 writes four spaces and four
                                // &nbsp;.
                                for (x in 0..indent) {
                                    textBuilder += " "
                                    html += "&nbsp;"
                                }

                                // Gap measured in this detection's own height. For example,
                                // previous y 200, y 290 and height 30 give 3, so three breaks. A
                                // ratio under 0.6 adds no break, and the text joins the previous
                                // line.
                                if (abs(previousLinebottomYPositionDp-bottomYPositionDp)/characterHeightDp >= 6) {
                                    HTML += "<br><br><br><br><br><br>"
                                    textAll += "\n\n\n\n\n\n"
                                }
                                else if (abs(previousLinebottomYPositionDp-bottomYPositionDp)/characterHeightDp >= 5) {
                                    HTML += "<br><br><br><br><br>"
                                    textAll += "\n\n\n\n\n"
                                }
                                else if (abs(previousLinebottomYPositionDp-bottomYPositionDp)/characterHeightDp >= 4) {
                                    HTML += "<br><br><br><br>"
                                    textAll += "\n\n\n\n"
                                }
                                else if (abs(previousLinebottomYPositionDp-bottomYPositionDp)/characterHeightDp >= 3) {
                                    HTML += "<br><br><br>"
                                    textAll += "\n\n\n"
                                }
                                else if (abs(previousLinebottomYPositionDp-bottomYPositionDp)/characterHeightDp >= 2) {
                                    HTML += "<br><br>"
                                    textAll += "\n\n"
                                }
                                else if (abs(previousLinebottomYPositionDp-bottomYPositionDp)/characterHeightDp >= 0.6f) {
                                    HTML += "<br>"
                                    textAll += "\n"
                                }
                                val fontSize = (currentlineHeightDp *fontFactor).roundToInt()
                                HTML += "<span style=\"font-size: 20px\">$html${htmlText(textDetection.detectedText)}</span>"
                                textAll += "$textBuilder${textDetection.detectedText}"
                                previousLinebottomYPositionDp = bottomYPositionDp
                                previousLineHeightDp = lineHeight
                                previousLineLeftXPositionDp = leftXPositionDp
                            }
                            // Closes the document opened in the HTML field's initial value before
                            // it is loaded into the editor.
                            HTML += "</body></html>"
                            Log.e("HTML", HTML)
                            b.richEditor.setHtml(HTML)
                        }
                    }
                }
            } else{
                Log.e("activity_convert_scan", "no extra")
            }
        }


        // Clears the extras so the flags of this launch are not seen again, closes this screen and
        // opens the main activity explicitly. That explicit start matters because onActivityResult
        // relaunches with a cleared task, which removes whatever was below.
        b.buttonBack.setOnClickListener {
            intent.extras?.clear()
            finish()
            startActivity(Intent(applicationContext, activity_main::class.java))
        }
        b.buttonInfo.setOnClickListener {
            val dfInformation = dialogfragment_information()
            dfInformation.show(supportFragmentManager, "information")
        }
        // Converts from simplified to traditional, span by span. Jsoup re-parses the editor HTML,
        // and each span's wholeText is converted and written back with text(), which replaces the
        // span's children with one text node. Markup nested in a span is flattened, and text
        // outside spans is left unconverted.
        b.buttonS2T.setOnClickListener {
            if (b.richEditor.html != "" && b.richEditor.html!=null){
                val parsedHtml = Jsoup.parse(b.richEditor.html)
                Log.e("buttonS2T", "parsedHtml=$parsedHtml")
                parsedHtml.select("span").forEach {
                    Log.e("buttonS2T", "it=$it")
                    val originalText = it.wholeText()
                    Log.e("buttonS2T", "originalText=$originalText")
                    val convertedText = ChineseConverter.convert(originalText, ConversionType.S2T, applicationContext)
                    Log.e("buttonS2T", "convertedText=$convertedText")
                    it.text(convertedText.toString()); Log.e("buttonS2T", it.text());}
                Log.e("buttonS2T", parsedHtml.html().toString())
                b.richEditor.html = parsedHtml.html()
                Snackbar.make(b.coordinator, R.string.convert_completed, 1000).show()
            } else
                Snackbar.make(b.coordinator, "没有文字", 1000).show()
        }
        // Mirror of the S2T button using ConversionType.T2S; the same span-only scope and
        // flattening apply.
        b.buttonT2S.setOnClickListener {
            if (b.richEditor.html != "" && b.richEditor.html!=null){
                val parsedHtml = Jsoup.parse(b.richEditor.html)
                Log.e("buttonT2S", "parsedHtml=$parsedHtml")
                parsedHtml.select("span").forEach { Log.e("buttonT2S", "it=$it"); val originalText = it.wholeText(); Log.e("buttonT2S", "originalText=$originalText"); val convertedText = ChineseConverter.convert(originalText, ConversionType.T2S, applicationContext); Log.e("buttonT2S", "convertedText=$convertedText"); it.text(convertedText.toString()); Log.e("buttonT2S", it.text()); }
                b.richEditor.html = parsedHtml.html()
                Snackbar.make(b.coordinator, R.string.convert_completed, 1000).show()
            } else
                Snackbar.make(b.coordinator, "没有文字", 1000).show()
        }
        b.buttonClear.setOnClickListener {
            b.richEditor.html = ""
        }
        // Records the action in whichButtonClicked, then copies. Every branch below reaches the
        // same copy call.
        b.buttonCopy.setOnClickListener {
            Log.e("buttonCopy", "clicked")
            whichButtonClicked = "copy"
            if (ADSMANAGER.isShowAds) {
                Log.e("buttonCopy", "isShowAds true")
                if (tinyDB.getBoolean(KEYS.isVIP())) {
                    Log.e("buttonCopy", "isVIP true")
                    copyConvertedTextToClipboard()
                } else {
                    copyConvertedTextToClipboard()
                }
            } else
                copyConvertedTextToClipboard()
        }
            // Shares the span text gathered by collectTextFromHtml by passing it and this activity
            // to u.shareTextWithAnyApp.
            b.buttonSaveAs.setOnClickListener {
                whichButtonClicked = "saveas"
                if (ADSMANAGER.isShowAds) {
                    if (tinyDB.getBoolean(KEYS.isVIP())) {
                        u.shareTextWithAnyApp(collectTextFromHtml(), this)
                    } else {
                        u.shareTextWithAnyApp(collectTextFromHtml(), this)
                    }
                } else
                    u.shareTextWithAnyApp(collectTextFromHtml(), this)
            }
        // The email dialog returns the address through onEmailEntered.
        b.buttonsendFileToEmail.setOnClickListener {
            whichButtonClicked = "sendFileToEmail"
            val dialogfragmentEnterEmail = dialogfragment_enter_email()
            dialogfragmentEnterEmail.initListener(this)
            dialogfragmentEnterEmail.show(supportFragmentManager, "enter email")
        }
        b.buttonFlipTextSequence.setOnClickListener {
            u.flipTextSequence(b = b)
        }

        // When ads are on and the VIP flag is set, the three output buttons start disabled with a
        // wait label. The timer below enables them again.
        if (ADSMANAGER.isShowAds) {
            if (tinyDB.getBoolean(KEYS.isVIP())) {
                b.buttonCopy.isEnabled = false
                b.buttonCopy.textSize =14f
                b.buttonCopy.text = "请稍等\n10秒钟"
                b.buttonSaveAs.textSize =14f
                b.buttonSaveAs.isEnabled = false
                b.buttonSaveAs.text = "请稍等\n10秒钟"
                b.buttonsendFileToEmail.textSize =14f
                b.buttonsendFileToEmail.isEnabled = false
                b.buttonsendFileToEmail.text = "请稍等\n10秒钟"
            }
        }
        // One 10 second countdown with an empty tick. onFinish runs on the main thread and sets
        // the enabled state, size and labels of all three buttons, whether or not they were
        // disabled.
        object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                Log.e("countdown", "count onfinish called")
                b.buttonCopy.isEnabled = true
                b.buttonCopy.textSize =18f
                b.buttonCopy.text = "复制"
                b.buttonSaveAs.isEnabled = true
                b.buttonSaveAs.textSize =18f
                b.buttonSaveAs.text = "发送"
                b.buttonsendFileToEmail.isEnabled = true
                b.buttonsendFileToEmail.textSize =18f
                b.buttonsendFileToEmail.text = resources.getString(R.string.sendFileToEmail)
            }
        }.start()
    }

    /**
     * Set by the copy, share and email buttons to record which action the user asked for last.
     */
    var whichButtonClicked = ""
    /**
     * Copies the span text as plain text labelled "convertedText", then briefly shows the "text
     * pasted" fragment. executePendingTransactions makes isAdded true at once. After 2 seconds a
     * Main coroutine removes it unless the activity is destroyed, and commitAllowingStateLoss
     * keeps that from failing after the state is saved. A second tap within 2 seconds still copies
     * but adds no second fragment.
     */
    fun copyConvertedTextToClipboard(){
        val clip: ClipData = ClipData.newPlainText("convertedText", collectTextFromHtml())
        myClipboard.setPrimaryClip(clip)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        if (!dialogfragmentTextPasted.isAdded) {
            transaction.add(dialogfragmentTextPasted, "text pasted").commitAllowingStateLoss()
            supportFragmentManager.executePendingTransactions()
            GlobalScope.launch(Dispatchers.Main) {
                delay(2000)
                if (isDestroyed) return@launch
                val fragmentManager1 = supportFragmentManager
                val transaction1 = fragmentManager1.beginTransaction()
                transaction1.remove(dialogfragmentTextPasted).commitAllowingStateLoss()
                runOnUiThread {
                    supportFragmentManager.executePendingTransactions()
                    dialogfragmentTextPasted.dismissAllowingStateLoss()
                }
            }
        }
    }

    fun uploadFileToCosAndPerformOCR(type: String) {
        Log.e("uploadFileToCosAndPerformOCR", "entered")
        val dfNotification: DialogFragment = df_notification()
        val message = Bundle()
        message.putString("title", "正在识别文字...")
        message.putBoolean("progressBar", true)
        dfNotification.arguments = message
        dfNotification.show(supportFragmentManager, "")
        // Forces the progress dialog to be added now, so the callback's isAdded check and dismiss
        // see it.
        supportFragmentManager.executePendingTransactions()
        var OCRResultRaw = ""
        u.uploadFileToCos("/userImages/" + u.id(applicationContext) + "/" + toBeScannedImageLocalFilePath.substringAfterLast("/"), toBeScannedImageLocalFilePath) {
            imageCosUrl = it?.accessUrl.toString()
            Log.e("uploadFileToCos done", "imageCosUrl = $imageCosUrl")
            when(type){
                "print" ->
                    OCRResultRaw = u.performGeneralAccurateOCR(imageCosUrl)
                "handwriting" ->
                    OCRResultRaw = u.performHandwritingOCR(imageCosUrl)
                "ancient" ->
                    OCRResultRaw = u.performHandwritingOCRAlibaba(imageCosUrl)
            }
            Log.e("uploadFileToCos done", "OCRResultRaw = $OCRResultRaw")
            // A failure is recognised only by the text "FailedOperation" in the raw response. It
            // replaces the progress dialog with a notice that is handed to
            // dismissOcrFailedNoticeLater.
            if (OCRResultRaw.contains("FailedOperation")) {
                Log.e("uploadFileToCos done", "OCR failed")
                dfNotification.dismissAllowingStateLoss()
                val dfNotification2: DialogFragment = df_notification()
                val message2 = Bundle()
                message2.putString("title", "在图片中没有检测到文字")
                message2.putString("text", "如果您确定图片中有文字，图片清晰度可能过低，或者文字太难识别，请用清晰度较高的图片")
                dfNotification2.arguments = message2
                dfNotification2.show(supportFragmentManager, "")
                GlobalScope.launch {
                    dismissOcrFailedNoticeLater(dfNotification2,this@activity_convert_scan)
                }
            } else {
                Log.e("uploadFileToCos done", "OCR success")
                if (dfNotification.isAdded)
                    dfNotification.dismissAllowingStateLoss()
                Log.e("uploadFileToCos done", "OCRResultRaw = $OCRResultRaw")
                // A fresh intent carries the raw text and type. Finishing first and then starting
                // means the new instance runs onCreate's parse stage with its own empty HTML
                // field.
                val intent = Intent(applicationContext, activity_convert_scan::class.java)
                intent.extras?.clear()
                intent.putExtra("OCRResultRaw", OCRResultRaw)
                intent.putExtra("type", type)
                finish()
                startActivity(intent)
            }
        }
    }



    /**
     * Escapes HTML special characters with Jsoup so recognised text such as "a<b" shows literally
     * inside the span. A null argument becomes the text "null".
     */
    private fun htmlText(text: Any?): String = Entities.escape(text.toString())

    /**
     * Joins each span's text with a trailing newline, so "ab" and "cd" give "ab\ncd\n". Text
     * outside spans is dropped, and an editor with no spans gives "".
     */
    fun collectTextFromHtml(): String{
        var textAll = ""
        val parsedHtml = Jsoup.parse(b.richEditor.html)
        parsedHtml.select("span").forEach { textAll += "${it.text()}\n" }
        return textAll
    }

    /**
     * runBlocking holds the calling thread until the GET finishes, which is why onCreate calls
     * this from the IO dispatcher. The response body is returned as text, and network errors
     * propagate to the caller's catch.
     */
    fun getOCRAccessKey(): String{
        Log.e("getOCRAccessKey", "entered")
        var OCRAccessKey = ""
        runBlocking {
            val url: String = "${g.backendServer}/chineseconversion/getOCRAccessKey.php?sign=${u.sign}&uuid=${u.id(applicationContext)}"
            val result = httpClient.request {
                url(url)
                method=HttpMethod.Get
                }
            OCRAccessKey = result.bodyAsText()
        }
        Log.e("", "OCRAccessKey received")
        return OCRAccessKey
    }

    /**
     * Launches the camera into a file of our own. Nothing happens if no camera app resolves the
     * intent or if the file cannot be created, and the screen then stays empty. The authority
     * string has to match the FileProvider declared for the app.
     */
    private fun dispatchTakePictureIntent() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            takePictureIntent.resolveActivity(packageManager)?.also {
                val photoFile: File? = try {
                    createImageFile()
                } catch (ex: Exception) {
                    null
                }
                photoFile?.also {
                    val photoURI: Uri = FileProvider.getUriForFile(
                        this,
                        "com.evlevel.chineseconversion.fileprovider",
                        it)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
                }
            }
        }
    }

    /**
     * Makes a uniquely named "scan_<time>_….jpg" in the app's external pictures folder. If that
     * folder is null, createTempFile falls back to the system temp directory. Recording the path
     * in cameraImagePath is a required side effect for onActivityResult.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        Log.e("createImageFile", "called")
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile("scan_${timeStamp}_", ".jpg", storageDir)
            .apply { cameraImagePath = absolutePath }
    }

    /**
     * Only a successful capture with our request code continues: this activity starts again with
     * the file path in a new, cleared task. A cancelled capture leaves the current screen as it
     * is.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.e("onActivityResult", "called")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK){
            Log.e("onActivityResult", "request code correct")
            val intent = Intent(applicationContext, activity_convert_scan::class.java)
            Log.e("cameraImagePath", if (cameraImagePath=="") "empty" else cameraImagePath)
            intent.extras?.clear()
            intent.putExtra("toBeScannedImageLocalFilePath", cameraImagePath)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            finish()
            startActivity(intent)
        }
    }

    /**
     * Releases the client after the platform teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        httpClient.close()
    }

    /**
     * Last address entered in the email dialog.
     */
    var customerEmailAddressGlobal = ""
    /**
     * The VIP flag chooses between sendEmailForVip and sendEmailForFree. Each is launched on
     * GlobalScope with this activity, so it is not tied to the activity's lifecycle.
     */
    override fun onEmailEntered(customerEmailAddress:String) {
        Log.e("onEmailEntered", "called")
        customerEmailAddressGlobal = customerEmailAddress
        if (tinyDB.getBoolean(KEYS.isVIP())) {
            GlobalScope.launch {
                sendEmailForVip(customerEmailAddress,this@activity_convert_scan) }
        }else {
            GlobalScope.launch {
                sendEmailForFree(customerEmailAddress,this@activity_convert_scan) }
        }
    }

    /**
     * Maps the dialog's choice onto the upload and OCR type; values other than the three listed
     * are ignored.
     */
    override fun onPrintOrHandwritingSelected(printOrHandwriting: String) {
        Log.e("onPrintOrHandwritingSelected", "called")
        when(printOrHandwriting){
            "print" ->
                uploadFileToCosAndPerformOCR("print")
            "handwriting" ->
                uploadFileToCosAndPerformOCR("handwriting")
            "ancient" ->
                uploadFileToCosAndPerformOCR("ancient")
        }
    }


    //pangle ad
    var mIsLoaded = false
    private var mTTAdNative: TTAdNative? = null
    var mttFullVideoAd: TTFullScreenVideoAd? = null

    /**
     * Creates the ad loader into adNativeLoader, then builds a vertical slot with the code id from
     * ADSMANAGER. The slot's mediation settings are muted, volume 0.7 and bid notify on. The
     * full-screen video request is then started, and its result goes to CsjLoadAdListener with
     * this activity.
     */
    fun loadCSJInterstitialAd() {
        Log.e("loadCSJInterstitialAd", "loadCSJInterstitialAd called")

        // 创建TTAdNative对象
        adNativeLoader = TTAdSdk.getAdManager().createAdNative(this)

        //创建广告请求参数AdSlot
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(ADSMANAGER.pangleInsterstitialAdCodeId)
            .setOrientation(TTAdConstant.VERTICAL)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(true) //主动设置当前全屏广告的静音状态（该方法可选）
                    .setVolume(0.7f)
                    .setBidNotify(true)
                    .build() as IMediationAdSlot
            )
            .build()

        //加载全屏广告
        adNativeLoader.loadFullScreenVideoAd(adSlot,
            CsjLoadAdListener("loadCSJInterstitialAd", this))
    }

    /**
     * Sets the interaction listener before showing; when mTTFullScreenVideoAd is null, both ?.
     * calls are skipped.
     */
    fun showCSJInterstitialAd() {
        mTTFullScreenVideoAd?.setFullScreenVideoAdInteractionListener(CsjShowAdListener("showCSJInterstitialAd", this))
        mTTFullScreenVideoAd?.showFullScreenVideoAd(this)
    }

    /**
     * Assigned only in loadCSJInterstitialAd; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adNativeLoader: TTAdNative
    private val mAdUnitId = "947010361"

    /**
     * Ad that showCSJInterstitialAd shows; it stays null until something assigns it.
     */
    var mTTFullScreenVideoAd: TTFullScreenVideoAd? = null
    var adAlreadyShowed: Boolean = false






}
