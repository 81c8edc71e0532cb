/*
 * Converts a PDF between Simplified and Traditional Chinese and shows it on screen, with every bit
 * of state held as shared fields on one object. previewDocument records the chosen path, derives
 * the converted file names and shows the PDF in the binding's pdfView. convert then passes the
 * file to u.uploadFileToCos, and the callback does the rest. For a text PDF it sends the accessUrl
 * to chineseConversionAPI.PDF2HTML. For a PDF that isPdfScanned flags, it renders each page to
 * PNG, gets text for each page image, writes pageN.html files and merges them through
 * ChineseConverter into convertedPDF.html before notifying pdfConversionListener. previewDocument
 * must run before convert, because convert reuses its fileExtension and PDFFilePath, and a later
 * run overwrites an earlier run's files in htmlRootFolder.
 */
package com.evlevel.chineseconversion

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.evlevel.chineseconversion.common.KEYS
import com.evlevel.chineseconversion.common.chineseConversionAPI
import com.evlevel.chineseconversion.common.g
import com.evlevel.chineseconversion.databinding.ActivityConvertFileBinding
import com.evlevel.commoncodemodule.TinyDB
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.mmkv.MMKV
import com.tom_roush.pdfbox.contentstream.PDFStreamEngine
import com.tom_roush.pdfbox.contentstream.operator.Operator
import com.tom_roush.pdfbox.cos.COSBase
import com.tom_roush.pdfbox.cos.COSName
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import com.zqc.opencc.android.lib.ChineseConverter
import com.zqc.opencc.android.lib.ConversionType
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URL
import java.nio.charset.Charset
import java.util.concurrent.CountDownLatch
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.mozilla.universalchardet.UniversalDetector

object ConvertPDF {
    private var kv: MMKV = MMKV.defaultMMKV()
    /**
     * Holds small values across calls: convert and previewDocument empty
     * KEYS.pdfFilePathToBeConverted through it, and the scanned-PDF path stores a WebView zoom
     * factor under webviewZoomFactor.
     */
    val tinyDB = TinyDB(application.appContext);
    /**
     * Set by initPDFConversionListener; convert calls onPDFConversionFinished on it only after the
     * last scanned page is merged, and the ?. call skips notification if it was never set.
     */
    var pdfConversionListener: PDFConversionListener?=null
    var originalFileName=""
    var originalFileNameWithoutExtension=""
    var traditionalFileName=""
    var simplifiedFileName=""
    /**
     * Written out by save() as the entire contents of convertedPDF.html.
     */
    var convertedHtmlText=""
    var convertedFilePath: String?=null
    var convertedFileName=""
    var decryptedFilePath: String?=null
    var encryptedFilePath: String?=null
    var htmlFilePath: String?=null
    /**
     * compilePDF, downloadConvertedPDF and clearConvertedFromServer compare it with "s2t" and
     * "t2s" to pick the traditional or simplified name; previewDocument resets it to empty, and
     * with that value none of the three takes either branch.
     */
    var lastConversionDirection=""
    var first10Pages=""
    var convertedHtmlPageList = ArrayList<String>()
    var stringList= ArrayList<String>();
    /**
     * Index into the html file list that setHTMLPreview shows when it gets no html string;
     * previewDocument resets it to the first entry.
     */
    var pageNum=0
    /**
     * Evaluated once when the object initializes; setHTMLPreview may reassign it later, and every
     * method that builds paths from it, such as convert, save, deletePDFText and deleteHtmlFiles,
     * then uses the new value.
     */
    var htmlRootFolder=let{
        g.appPath + "PDF_unzip"
    }
    var page_width_px=0.0
    var page_height_px=0.0
    /**
     * Pair copies the two Double values at initialization, so later changes to page_width_px or
     * page_height_px leave this pair as it is; convert replaces the whole pair instead.
     */
    var pdf_dimension_pair_px = Pair(page_width_px,page_height_px)
    var page_width_mm=130.0
    var page_height_mm=185.0
    /**
     * Stays 130 by 185 until convert, for a scanned PDF, builds a new pair by passing each
     * measured side through u.px2mm.
     */
    var pdf_dimension_pair_mm = Pair(page_width_mm,page_height_mm)
    var isOriginalFileLargerThan2MB=false
    var fileExtension:String?=null
    /**
     * One dialog instance of each kind lives as long as the object, so every show and dismiss acts
     * on the same fragment; setPDFPreview checks isVisible on these before dismissing.
     */
    val dialogfragmentOpening = dialogfragment_opening()
    val dialogfragmentOpenFail = dialogfragment_open_fail()
    val dialogfragmentConvertcompleted = dialogfragment_convertcompleted();
    var scannerPosition=0
    var PDFFilePath=""
    var bookHtmlPath=""
    /**
     * Computed once from the initial htmlRootFolder, and only save() refreshes it, so after
     * setHTMLPreview changes the folder this can name the old folder until save() runs.
     */
    var convertedHTMLPath=htmlRootFolder+"/convertedPDF.html"

    fun initPDFConversionListener(listener: PDFConversionListener){
        pdfConversionListener=listener
    }

    /**
     * Blocks the calling thread with runBlocking until convertedHtmlUploadAndConvert returns; the
     * local path it passes is always null, and successCallback is forwarded unchanged.
     */
    fun uploadConvertedHTMLAndConvertToPDF(successCallback:(String)->Unit){
        Log.e("uploadConvertedHTML","called")
        //upload
        //convert to pdf
        var convertedPDFFileLocalPath:String?=null
        runBlocking { convertedHtmlUploadAndConvert("uploadConvertedHTML",convertedPDFFileLocalPath,successCallback) }
    }


    /**
     * Resets per-file state for a newly chosen PDF, derives its names and extension, and shows it
     * in the PDF view; convert depends on this having run because it reuses fileExtension and,
     * when no path is passed, PDFFilePath.
     */
    fun previewDocument(filePath:String,fm: FragmentManager,b: ActivityConvertFileBinding,activity: Activity){
        Log.e("pdf previewDocument","called")
        lastConversionDirection=""
        pageNum=0
        u.deletePDFFolder()
        PDFFilePath=filePath

        originalFileName=filePath.substringAfterLast("/")
        originalFileNameWithoutExtension=originalFileName.substringBeforeLast(".")
        // Takes everything after the last dot of the full path, so a path with no dot yields the
        // whole path; both converted names end with this value.
        fileExtension = PDFFilePath.substringAfterLast(".")
        isOriginalFileLargerThan2MB=u.isFileLargerThan2MB(File(PDFFilePath))
        // isPdfScanned here only feeds the log line, yet it still opens the file through
        // PdfRenderer and loads the whole document with PDFBox.
        Log.e("pdf previewDocument","isPdfScanned = "+isPdfScanned(File(PDFFilePath)))

        // setPDFPreview posts its work to the UI thread, so the name fields below may be set
        // before the preview appears.
        setPDFPreview(File(PDFFilePath),b,activity,fm)
        originalFileName=PDFFilePath.substringAfterLast("/")
        originalFileNameWithoutExtension=originalFileName.substringBeforeLast(".")
        // The whole name, extension included, goes through OpenCC; the extension is then cut off
        // with substringBeforeLast and a suffix plus the original extension is added, so 报告.pdf
        // becomes 報告_繁體.pdf. A name with no dot is cut to empty, which leaves only the suffix and
        // extension.
        traditionalFileName= ChineseConverter.convert(originalFileName,ConversionType.S2T,application.appContext)?.substringBeforeLast(".","")+"_繁體."+fileExtension;
        simplifiedFileName=ChineseConverter.convert(originalFileName,ConversionType.T2S,application.appContext)?.substringBeforeLast(".","")+"_简体."+fileExtension;
        tinyDB.putString(KEYS.pdfFilePathToBeConverted,"")
    }

    /**
     * Reads the whole file as UTF-8, readText's default, into the pdfHtmlString property;
     * setHTMLPreview renders its own parameter of the same name, so this text reaches the WebView
     * only if a caller passes it in.
     */
    fun loadDocument(filePath: String){
        //load html content into pdfHtmlString
        pdfHtmlString=File(filePath).readText();
    }
    /**
     * Starts a conversion in the given direction; the real work runs in the callback handed to
     * u.uploadFileToCos, so this method returns before any html exists. fragmentManager is needed
     * to show the print, handwriting or ancient chooser for scanned files.
     */
    fun convert(direction: ConversionType,selectedPdfFilePath:String="",myActivity: Activity,fragmentManager: FragmentManager){
        val TAG="convertPDF.convert"
        Log.e(TAG,"called")
        //set PDFFilePath
        tinyDB.putString(KEYS.pdfFilePathToBeConverted,""); //after conversion started, clear filepath in tinydb
        // An empty argument keeps the PDFFilePath set by the last previewDocument call.
        if(selectedPdfFilePath!=""){
            Log.e(TAG,"selectedPdfFilePath not empty")
            Log.e(TAG,"selectedPdfFilePath="+selectedPdfFilePath)
            PDFFilePath=selectedPdfFilePath

        }
        // Deleted first because the merge step below only appends to this file; anything left from
        // an earlier run would otherwise come before the new pages.
        File(htmlRootFolder+"/convertedPDF.html").delete()
        Log.e(TAG,"PDFFilePath="+PDFFilePath)
        originalFileName=PDFFilePath.substringAfterLast("/")
        // fileExtension is not recomputed here, so it still holds the extension from the last
        // previewDocument call, even when selectedPdfFilePath names a different file.
        traditionalFileName= ChineseConverter.convert(originalFileName,ConversionType.S2T,application.appContext)?.substringBeforeLast(".","")+"_繁體."+fileExtension;
        simplifiedFileName=ChineseConverter.convert(originalFileName,ConversionType.T2S,application.appContext)?.substringBeforeLast(".","")+"_简体."+fileExtension;
        // Any direction other than S2T or T2S keeps the original name.
        convertedFileName=when(direction){
            ConversionType.S2T -> traditionalFileName;
            ConversionType.T2S -> simplifiedFileName;
            else -> originalFileName;
        }
        //upload pdf file to Tencent server
        u.uploadFileToCos(
            "/convertPDF/" + u.id(application.appContext) + "/" + originalFileName, PDFFilePath, fun(accessUrl: CosXmlResult?){
                // The callback gets a CosXmlResult whose accessUrl is passed on to the next call;
                // the !! uses throw NullPointerException if that result is null.
                Log.e(TAG,"uploadFileToCos callback entered");
                // A text PDF goes to chineseConversionAPI.PDF2HTML and is finished by
                // convertCallback; a scanned one is rendered, read page by page and merged here in
                // the else branch.
                if(!isPdfScanned(File(PDFFilePath))){
                    Log.e(TAG,"pdf is not scanned");
                    //convert pdf to html
                    chineseConversionAPI.PDF2HTML(u.id(application.appContext), accessUrl!!.accessUrl, u.getTimestamp()).enqueue(convertCallback(TAG, direction));
                }
                else{
                    Log.e(TAG,"pdf is scanned");
                    // type is a captured variable that the upload callbacks below read when they
                    // run, so a later button click changes it for pages not yet handled; the
                    // latch's count of 1 lets exactly one click release the wait, and further
                    // countDown calls do nothing.
                    var type=""
                    val typeChosen=CountDownLatch(1)
                    val dialogfragmentHandwritingOrPrintWithCallback= dialogfragment_handwriting_or_print_with_callback()
                    dialogfragmentHandwritingOrPrintWithCallback.setPrintButtonCallback(){
                        Log.e(TAG,"printButtonCallback entered")
                        type="print"
                        typeChosen.countDown()
                    }
                    dialogfragmentHandwritingOrPrintWithCallback.setHandwritingButtonCallback(){
                        Log.e(TAG,"handwritingButtonCallback entered")
                        type="handwriting"
                        typeChosen.countDown()
                    }
                    dialogfragmentHandwritingOrPrintWithCallback.setAncientButtonCallback(){
                        Log.e(TAG,"ancientButtonCallback entered")
                        type="ancient"
                        typeChosen.countDown()
                    }
                    // The chooser is shown, then await blocks this callback's thread until one of
                    // the three buttons counts the latch down; nothing else releases it.
                    dialogfragmentHandwritingOrPrintWithCallback.show(fragmentManager,"")
                    //wait till button is clicked
                    typeChosen.await()
                    //first convert all pdf pages to bitmaps
                    pdf_dimension_pair_px= ConvertPDF.getPdfPageDimensionsPixels(application.appContext,File(PDFFilePath),0)!!
                    Log.e(TAG,"pdfdimentionpairpx="+pdf_dimension_pair_px.first+","+pdf_dimension_pair_px.second)
                    pdf_dimension_pair_mm= Pair(u.px2mm(pdf_dimension_pair_px.first),u.px2mm(pdf_dimension_pair_px.second))
                    Log.e(TAG,"pdfdimentionpairmm="+pdf_dimension_pair_mm.first+","+pdf_dimension_pair_mm.second)
                    // A failed count comes back as -1, so the loop below runs zero times.
                    val totalPageCount=getPdfPageCount(File(PDFFilePath));
                    for(i in 0 until totalPageCount){
                        Log.e(TAG,"converting page ${i+1} to bitmap")
                        // Waits 500 ms before each page, so a 20-page file spends 10 seconds
                        // sleeping on this thread.
                        Thread.sleep(500)
                        var bitmap =renderPdfPage(application.appContext, File(PDFFilePath),i);
                        //save page image into htmlRootFolder
                        if(!File(htmlRootFolder).exists()){
                            File(htmlRootFolder).mkdirs()
                        }
                        // Images are saved one-based as page1.png, page2.png and so on; if
                        // renderPdfPage returns null the compress call is skipped, but the file is
                        // still created, empty.
                        var fos = FileOutputStream(File(htmlRootFolder+"/page${i+1}"+".png"))
                        bitmap?.compress(Bitmap.CompressFormat.PNG,100,fos)
                        fos.flush();
                        fos.close();
                    }

                    //Upload images
                    var currentPdfPage=0;
                    // Sorts by the number after the page prefix, so page10 follows page9 rather
                    // than page1; names with no such number give null and sort first. Each png
                    // file gets its own upload and callback.
                    File(htmlRootFolder).listFiles()?.filter{it.isFile}?.sortedBy{ it.nameWithoutExtension.removePrefix("page").toIntOrNull() }?.forEach { file ->
                        when(file.extension.lowercase()){
                            "png" -> {
                                //upload file to Tencent server
                                u.uploadFileToCos(
                                    "/convertPDF/" + u.id(application.appContext) + "/" + originalFileName.substringBefore(".") + "/"+file.name , file.absolutePath, fun(accessUrl: CosXmlResult?){
                                        //call OCR on the uploaded page image in here
                                        var result=""
                                        var OCRText=""
                                        // The doctype, head and opening body go only into the html
                                        // built while currentPdfPage is 0; the title is the
                                        // original name without extension, html-escaped.
                                        var OCRHtml= if(currentPdfPage==0){
                                            "<!doctype html><html><head><meta charSet='utf-8'/><title>"+TextUtils.htmlEncode(originalFileNameWithoutExtension)+"</title></head><body>"
                                        }
                                        else{
                                            ""
                                        }
                                        when{
                                            (type=="print"||type=="handwriting")->{
                                                // Print and handwriting share this path. The
                                                // returned string counts as failed when it contains
                                                // FailedOperation and is otherwise parsed as JSON
                                                // into GeneralOCRResult.
                                                result = u.performGeneralBasicOCR(accessUrl!!.accessUrl)
                                                val ocrResult = result;
                                                // A failure only writes a log line; the page still
                                                // gets an html file with no text and still counts
                                                // toward the merge below.
                                                if(ocrResult.contains("FailedOperation")){
                                                    Log.e(TAG,"OCR failed")
                                                }
                                                else{
                                                    Log.e(TAG,"OCR success");
                                                    //extract text from ocrResult
                                                    var gson = Gson()
                                                    if (ocrResult != null && ocrResult != "") {
                                                        Log.e("OCRResultStr","not empty");
                                                        val result = gson.fromJson(ocrResult, GeneralOCRResult::class.java)
                                                        // 一页还是会出现好几个 textDetections
                                                        var averageHeight=0f
                                                        var i=0;
                                                        // Sums each detection's polygon height after u.toDp,
                                                        // and counts a detection even when its conversion
                                                        // threw, so such entries lower the average; heights
                                                        // 30 and 40 average 35.
                                                        for (textDetection:TextDetection in result.textDetections) {
                                                            try{
                                                                averageHeight+=u.toDp(textDetection.itemPolygon.height)
                                                            }catch(e:Exception){
                                                                Log.e("parseOCRResult","exception caught")
                                                            }
                                                            i++
                                                        }
                                                        // With no detections i is 0, and 0f/0 is NaN, so
                                                        // every comparison below is false and the else
                                                        // branch gives a factor of 1.
                                                        averageHeight/=i

                                                        var fontFactor=1f
                                                        // The first matching threshold wins, and the joined
                                                        // 60/55/50/45 test is true for anything at 45 or
                                                        // above. An average of 38 falls to the 35 case and
                                                        // gives 0.8, and 12 gives 0.7.
                                                        var webviewFactor=
                                                            when{
                                                                (averageHeight>=70)->{
                                                                    0.7f.also { fontFactor = 0.4f }
                                                                }
                                                                (averageHeight>=60) || (averageHeight>=55) || (averageHeight>=50) || (averageHeight>=45)->{
                                                                    0.8f.also { fontFactor = 0.5f }
                                                                }
                                                                (averageHeight>=40)->{
                                                                    0.9f.also { fontFactor = 0.6f }
                                                                }
                                                                (averageHeight>=35)->{
                                                                    0.8f.also { fontFactor = 0.4f }
                                                                }
                                                                (averageHeight>=30)->{
                                                                    0.85f.also { fontFactor = 0.5f }
                                                                }
                                                                (averageHeight>=25)->{
                                                                    0.9f.also { fontFactor = 0.75f }
                                                                }
                                                                (averageHeight>=20)->{
                                                                    //same as default
                                                                    0.95f.also { fontFactor = 1f }
                                                                }
                                                                (averageHeight>=15)->{
                                                                    //bigger font to be more clear
                                                                    0.7f.also { fontFactor = 1.25f }
                                                                }
                                                                (averageHeight>=10)->{
                                                                    //bigger font to be more clear
                                                                    0.7f.also { fontFactor = 1.7f }
                                                                }
                                                                (averageHeight>=5)->{
                                                                    //bigger font to be more clear
                                                                    0.7f.also { fontFactor = 3.2f }
                                                                }
                                                                (averageHeight<5)->{
                                                                    //bigger font to be more clear
                                                                    0.7f.also { fontFactor = 4.5f }
                                                                }
                                                                else->{
                                                                    1f.also { fontFactor = 1f }
                                                                }
                                                            }

                                                        // Written on every page, so the value that remains
                                                        // comes from whichever page's callback ran last.
                                                        tinyDB.putFloat("webviewZoomFactor",webviewFactor);

                                                        //lay out each confident text detection by its position on the page
                                                        var indent=0
                                                        // These track the previous accepted detection;
                                                        // starting at 0 makes the first detection set its
                                                        // indent and font size from its own values.
                                                        var lastHeight=0f
                                                        var lastFontSize=0f
                                                        var lastX=0f
                                                        var lastY=0f
                                                        for (textDetection in result.textDetections) {
                                                            val x=u.toDp(textDetection.itemPolygon.x)
                                                            // Detections with confidence below 50 are skipped
                                                            // entirely and leave lastX, lastY and lastHeight
                                                            // unchanged.
                                                            if(textDetection.confidence>=50){
                                                                val height=u.toDp(textDetection.itemPolygon.height)
                                                                //keep the previous font size while the height changes by at most 15
                                                                val fontSize= if(lastHeight==0f){
                                                                    height.roundToInt()
                                                                } else if(abs(height-lastHeight)<=15f){
                                                                    lastFontSize.roundToInt()
                                                                } else{
                                                                    height.roundToInt()
                                                                }
                                                                // The indent is recounted in font-size units for the
                                                                // first detection or when x moves more than 150 from
                                                                // the last one; otherwise the previous indent stays.
                                                                // x 96 with font size 24 gives indent 4.
                                                                if(lastX==0f){
                                                                    indent=(x/fontSize).roundToInt()
                                                                } else if(!(abs(x-lastX)<=150f)){
                                                                    indent=(x/fontSize).roundToInt()
                                                                }
                                                                lastFontSize=fontSize.toFloat()
                                                                val textHeight=u.toDp(textDetection.itemPolygon.height)
                                                                val y=u.toDp(textDetection.itemPolygon.y)
                                                                var htmlSpaces=""
                                                                var textSpaces=""
                                                                // 0..indent is inclusive, so indent 4 yields five
                                                                // spaces and five &nbsp; entities.
                                                                for(j in 0..indent){
                                                                    textSpaces+=" "
                                                                    htmlSpaces+="&nbsp;"
                                                                }
                                                                //line breaks according to the vertical gap measured in text heights
                                                                val lineGap=lastY-y
                                                                if(abs(lineGap)/textHeight>=6f){
                                                                    OCRHtml+="<br><br><br><br><br><br>"
                                                                    OCRText+="\n\n\n\n\n\n"
                                                                }
                                                                else if(abs(lineGap)/textHeight>=5f){
                                                                    OCRHtml+="<br><br><br><br><br>"
                                                                    OCRText+="\n\n\n\n\n"
                                                                }
                                                                else if(abs(lineGap)/textHeight>=4f){
                                                                    OCRHtml+="<br><br><br><br>"
                                                                    OCRText+="\n\n\n\n"
                                                                }
                                                                else if(abs(lineGap)/textHeight>=3f){
                                                                    OCRHtml+="<br><br><br>"
                                                                    OCRText+="\n\n\n"
                                                                }
                                                                else if(abs(lineGap)/textHeight>=2f){
                                                                    OCRHtml+="<br><br>"
                                                                    OCRText+="\n\n"
                                                                }
                                                                else if(abs(lineGap)/textHeight>=0.6f){
                                                                    OCRHtml+="<br>"
                                                                    OCRText+="\n"
                                                                }
                                                                // Every span uses a fixed 16px size, and the
                                                                // computed fontSize only drives the indent; the html
                                                                // copy is escaped while OCRText gets the raw text.
                                                                OCRHtml += "<span style=\"font-size: 16px\">" + htmlSpaces + TextUtils.htmlEncode(textDetection.detectedText.toString()) + "</span>"
                                                                OCRText += textSpaces + textDetection.detectedText
                                                                lastY=y
                                                                lastX=x
                                                                lastHeight=height
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            else->{
                                                Log.e(TAG,"type = ancient")
                                                // This path treats the returned string as plain text
                                                // rather than JSON, and again detects failure by the
                                                // FailedOperation substring.
                                                result = u.performHandwritingOCRAlibaba(accessUrl!!.accessUrl)
                                                val ocrResult = result;
                                                if(ocrResult.contains("FailedOperation")){
                                                    Log.e(TAG,"OCR failed")
                                                    // A failure builds a df_notification with title and
                                                    // message arguments and hands it to
                                                    // dismissPdfOcrFailedNoticeLater in a GlobalScope
                                                    // coroutine; the page still gets an html file and
                                                    // still counts toward the merge.
                                                    val dialogfragmentOCRFailed = df_notification()
                                                    val args = Bundle()
                                                    args.putString("title","在图片中没有检测到文字")
                                                    args.putString("text","如果您确定图片中有文字，图片清晰度可能过低，或者文字太难识别，请用清晰度较高的图片")
                                                    dialogfragmentOCRFailed.arguments=args
                                                    GlobalScope.launch {   dismissPdfOcrFailedNoticeLater(dialogfragmentOCRFailed)  }

                                                }
                                                else{
                                                    Log.e(TAG,"OCR success");
                                                    var OCRResultStr=ocrResult

                                                    if (OCRResultStr != null && OCRResultStr != "") {
                                                        Log.e("parseHandwritingResult", "OCRResultStr: " + OCRResultStr.toString())

                                                        var averageHeight=0f
                                                        var numOfRestlt=0
                                                        Log.e("parseHandwritingResult", "not empty")
                                                        Log.e("parseHandwritingResult", OCRResultStr.toString())
                                                        // Spaces become line breaks, so each space-separated
                                                        // piece gets its own 20px span followed by <br>,
                                                        // while OCRText joins the pieces with nothing
                                                        // between them: "ab cd" gives two spans and OCRText
                                                        // abcd.
                                                        OCRResultStr= OCRResultStr.replace(" ","\n");
                                                        for(s in OCRResultStr.split("\n")){
                                                            if(s==null){
                                                                Log.e("textDetection","null")
                                                            }
                                                            else{
                                                                Log.e("textDetection","not null")
                                                            }

                                                            numOfRestlt++
                                                            OCRHtml += "<span style=\"font-size: 20px\">" + TextUtils.htmlEncode(s) + "</span><br>"
                                                            OCRText += s
                                                        }

                                                        // Nothing adds to averageHeight in this branch, and
                                                        // split always returns at least one piece, so the
                                                        // result is 0, which selects the under-5 case and a
                                                        // zoom factor of 0.7.
                                                        averageHeight/=numOfRestlt
                                                        var fontFactor=1f
                                                        var webviewFactor=
                                                            when{
                                                                (averageHeight>=70)->{
                                                                    0.7f.also { fontFactor = 0.4f }
                                                                }
                                                                (averageHeight>=60) || (averageHeight>=55) || (averageHeight>=50) || (averageHeight>=45)->{
                                                                    0.8f.also { fontFactor = 0.5f }
                                                                }
                                                                (averageHeight>=40)->{
                                                                    0.9f.also { fontFactor = 0.6f }
                                                                }
                                                                (averageHeight>=35)->{
                                                                    0.8f.also { fontFactor = 0.4f }
                                                                }
                                                                (averageHeight>=30)->{
                                                                    0.85f.also { fontFactor = 0.5f }
                                                                }
                                                                (averageHeight>=25)->{
                                                                    0.9f.also { fontFactor = 0.75f }
                                                                }
                                                                (averageHeight>=20)->{
                                                                    //same as default
                                                                    0.95f.also { fontFactor = 1f }
                                                                }
                                                                (averageHeight>=15)->{
                                                                    //bigger font to be more clear
                                                                    0.7f.also { fontFactor = 1.25f }
                                                                }
                                                                (averageHeight>=10)->{
                                                                    //bigger font to be more clear
                                                                    0.7f.also { fontFactor = 1.7f }
                                                                }
                                                                (averageHeight>=5)->{
                                                                    //bigger font to be more clear
                                                                    0.7f.also { fontFactor = 3.2f }
                                                                }
                                                                (averageHeight<5)->{
                                                                    //bigger font to be more clear
                                                                    0.7f.also { fontFactor = 4.5f }
                                                                }
                                                                else->{
                                                                    1f.also { fontFactor = 1f }
                                                                }
                                                            }

                                                        tinyDB.putFloat("webviewZoomFactor",webviewFactor);
                                                        Log.e("averageHeight",averageHeight.toString())
                                                        Log.e("fontFactor",fontFactor.toString())
                                                        Log.e("webviewFactor",webviewFactor.toString())
                                                        Log.e("parseHandwritingResult","text="+OCRText.toString())
                                                        Log.e("parseHandwritingResult","html="+OCRHtml.toString())
                                                    }
                                                }
                                            }
                                        };

                                        // Only the callback that sees currentPdfPage equal to
                                        // pageCount-1 closes the body; getPdfPageCount opens the
                                        // file again on each call.
                                        OCRHtml += if(currentPdfPage==getPdfPageCount(File(PDFFilePath))-1) "</body></html>" else ""
                                        // Each page's html is written next to its image as
                                        // pageN.html, replacing any file of that name.
                                        File(htmlRootFolder+"/"+file.nameWithoutExtension+".html").writeText(OCRHtml);
                                        if(!File(htmlRootFolder+"/converted/").exists()){
                                            File(htmlRootFolder+"/converted/").mkdirs();
                                        }
                                        //after the last page, merge all converted html pages into convertedPDF.html
                                        if(currentPdfPage==(getPdfPageCount(File(PDFFilePath))-1)){
                                            // listFiles is taken once, before the first append, so
                                            // the convertedPDF.html it creates is not merged into
                                            // itself; the files are sorted as the png files were,
                                            // and only html ones are used.
                                            val htmlfiles=File(htmlRootFolder).listFiles()
                                            if (htmlfiles != null) {
                                                for(HTMLFile:File in htmlfiles.filter{it.isFile}.sortedBy{ it.nameWithoutExtension.removePrefix("page").toIntOrNull() }){
                                                    when(HTMLFile.extension.lowercase()){
                                                        "html"-> {
                                                            Log.e("html",HTMLFile.name);
                                                            // Each page file is read with detectedEncoding,
                                                            // converted whole by OpenCC in the chosen direction
                                                            // and appended, so the first page's head comes first
                                                            // and the closing tags last; the !! throws if the
                                                            // converter returns null.
                                                            val htmlText=ChineseConverter.convert(HTMLFile.readText(Charset.forName(detectedEncoding)),direction,application.appContext)
                                                            File(htmlRootFolder+"/convertedPDF.html").appendText(htmlText!!);
                                                        }
                                                    }
                                                }
                                            }
                                            pdfConversionListener?.onPDFConversionFinished(direction)
                                        }

                                        // Incremented after the last-page check, so that check
                                        // sees the count from before this callback.
                                        currentPdfPage++;
                                    })
                            }
                        }
                    }

                }
            })
    }
    /**
     * Overwrites convertedPDF.html, the same file the scanned-PDF merge builds, with
     * convertedHtmlText, and points convertedHTMLPath at it before returning that path.
     */
    fun save() :String{
        convertedHTMLPath=htmlRootFolder+"/convertedPDF.html"
        File(convertedHTMLPath).writeText(convertedHtmlText)
        return convertedHTMLPath
    }

    /**
     * The target is the converted path with _encrypted appended; nothing happens while
     * convertedFilePath is null.
     */
    fun encryptConvertedFile(){
        if(convertedFilePath!=null){
            encryptedFilePath=(convertedFilePath + "_encrypted")
            u.encryptFile(File( convertedFilePath.toString()),File(encryptedFilePath.toString()),application.appContext)

        }
    }
    fun decryptConvertedFile(){

    }

    /**
     * Nothing happens while convertedFilePath is null, and File.delete returns false instead of
     * throwing when the file is already gone.
     */
    fun deleteConvertedFile(){
        if(convertedFilePath!=null){
            File(convertedFilePath.toString()).delete()
        }
    }

    /**
     * Runs on the UI thread because it touches fragments and views. A visible opening dialog,
     * whether held here or found by tag, is dismissed with state loss allowed, and a visible
     * converting dialog is replaced by the completed notice, which a GlobalScope coroutine
     * dismisses later.
     */
    fun setPDFPreview(pdfFile:File, b: ActivityConvertFileBinding,activity: Activity,fm:FragmentManager){
        Log.e("setPDFPreview","called")
        activity.runOnUiThread{

            if(dialogfragmentOpening.isVisible) {dialogfragmentOpening.dismissAllowingStateLoss()}
            if(fm.findFragmentByTag("opening")!=null){
                if((fm.findFragmentByTag("opening") as DialogFragment).isVisible){
                    (fm.findFragmentByTag("opening") as DialogFragment).dismissAllowingStateLoss();
                }
            }

            if(dialogfragmentOpening.isVisible) {dialogfragmentOpening.dismissAllowingStateLoss()}
            if(fm.findFragmentByTag("opening")!=null){
                if((fm.findFragmentByTag("opening") as DialogFragment).isVisible){
                    (fm.findFragmentByTag("opening") as DialogFragment).dismissAllowingStateLoss();
                }
            }
            if(fm.findFragmentByTag("converting")!=null){
                if((fm.findFragmentByTag("converting") as DialogFragment).isVisible){
                    (fm.findFragmentByTag("converting") as DialogFragment).dismissAllowingStateLoss();
                    dialogfragmentConvertcompleted.show(fm,"convert completed")
                    GlobalScope.launch {
                        dismissConvertCompletedNoticeLater()
                    }
                }
            }

            // Hides the file chooser, shows the preview frame with the PDF view in place of the
            // WebView, then loads the file at page 0 with vertical swiping and double tap.
            b.buttonSelectFile.visibility=View.GONE;
            b.textSupportedFileTypes.visibility=View.GONE;
            b.framePreview.visibility=View.VISIBLE;
            b.webview.visibility=View.GONE;
            b.pdfView.visibility=View.VISIBLE;
            b.pdfView.fromFile(pdfFile)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .load()

        }
    }
    /**
     * Set by loadDocument; setHTMLPreview logs this property but renders its own parameter of the
     * same name.
     */
    var pdfHtmlString=""
    /**
     * Shows html in the WebView on the UI thread: either the given string, or one file picked by
     * pageNum from a list that originalOrConverted chooses. It also reassigns htmlRootFolder and
     * bookHtmlPath for the whole object, and any other originalOrConverted value leaves the list
     * empty.
     */
    fun setHTMLPreview(pdfHtmlString:String="",originalOrConverted:String= "original",b:ActivityConvertFileBinding,activity: Activity,fm:FragmentManager){

        val TAG="setHTMLPreview"
        Log.e(TAG,"called")
        var pdfHtmlFileList = ArrayList<File>()

        // Used as the base URL so relative references such as page images resolve inside
        // htmlRootFolder; it is fixed here, before the block below may change htmlRootFolder.
        var filePath="file://" + htmlRootFolder + "/"
        activity.runOnUiThread{
            b.buttonSelectFile.visibility=View.GONE;
            b.textSupportedFileTypes.visibility=View.GONE;
            b.framePreview.visibility=View.VISIBLE;
            b.pdfView.visibility=View.GONE;
            b.webview.visibility=View.VISIBLE;
            b.textPreviewOnly100Lines.visibility=View.GONE;
            b.buttonLastPage.visibility=View.GONE;
            b.buttonNextPage.visibility=View.GONE;
            b.textPageNumber.visibility=View.GONE;
            b.webview.setOnLongClickListener{
                true
            }
            b.webview.isLongClickable=false;
            first10Pages=""
            //figure out book.html path
            //if( PDF_unzip directory exists
            if(File(g.appPath+"PDF_unzip").exists()){
                Log.e(TAG,"PDF_unzip dir exists")
                htmlRootFolder=g.appPath+"PDF_unzip"
            }
            else{
                Log.e(TAG,"PDF_unzip dir doesn't exist")
            }
            // Without pdf.html, the folder is reset to g.appPath plus /PDF_unzip/ with both
            // slashes, and bookHtmlPath becomes empty, which deleteHtmlFiles later passes to File.
            if(File(htmlRootFolder+"/pdf.html").exists()){
                bookHtmlPath=htmlRootFolder+"/pdf.html"
                Log.e(TAG,"PDF7 book.html exists")
            }
            else{
                bookHtmlPath=""
                htmlRootFolder=g.appPath + "/PDF_unzip/"
                Log.e(TAG,"PDF7 book.html doesn't exist")
            }

            if(originalOrConverted=="original"){
                Log.e(TAG,"original")

                // Original mode takes every html file anywhere under the folder, subfolders
                // included, in walk order, which is not sorted.
                File(htmlRootFolder).walkTopDown().forEach {
                    when(it.extension.lowercase()){
                        "html"->{
                            pdfHtmlFileList.add(it)
                        }
                    }
                }

            }
            else if(originalOrConverted=="converted"){
                Log.e(TAG,"converted")
                // Converted mode takes at most 10 html files from the converted subfolder in
                // listFiles order; non-html files are skipped and not counted.
                if(File(htmlRootFolder+"/converted/").exists() && File(htmlRootFolder+"/converted/").listFiles().size!=0){
                    var i=0
                    //take at most 10 html files
                    for(convertedFile in File(htmlRootFolder+"/converted/").listFiles()!!){
                        if(i<10){
                            when(convertedFile.extension.lowercase()){
                                "html"->{
                                    Log.e(TAG,"html file found "+convertedFile.name)
                                    pdfHtmlFileList.add(convertedFile)
                                    i++
                                }
                                else->{
                                    Log.e(TAG,"not html "+convertedFile.name)
                                }
                            }
                        }
                    }
                }
                else{
                    Log.e(TAG,"converted directory empty")
                }
            }

            // JavaScript stays off while file and universal file-URL access are on, so a local
            // page can load files beside it; caching is disabled and the cache cleared so a
            // rewritten file shows its new content.
            b.webview.webViewClient=pdfWebViewClient(TAG,fm)
            //when image fails loading, it shows empty image, and doesn't crash app
            b.webview.settings.blockNetworkImage = false
            b.webview.settings.javaScriptEnabled=false
            b.webview.settings.allowContentAccess=true;
            b.webview.settings.allowFileAccess=true
            b.webview.settings.loadsImagesAutomatically = true
            b.webview.settings.allowFileAccessFromFileURLs = true;
            b.webview.settings.allowUniversalAccessFromFileURLs = true;
            b.webview.settings.domStorageEnabled=true
            b.webview.settings.mixedContentMode=WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;
            b.webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE;
            b.webview.visibility= View.VISIBLE;
            b.textPreview.visibility= View.GONE;

            b.webview.clearCache(true);
            // A non-empty parameter wins; otherwise pdfHtmlFileList[pageNum] is read, which throws
            // IndexOutOfBoundsException when the list is empty or pageNum is past its end.
            if(pdfHtmlString!=""){
                Log.e(TAG,"pdfHtmlString not empty")
                Log.e(TAG,"pdfHtmlString="+ConvertPDF.pdfHtmlString)
                b.webview.loadDataWithBaseURL(filePath, pdfHtmlString,"text/html",detectedEncoding,"");
            }
            else{
                Log.e(TAG,"pdfHtmlString empty")
                Log.e(TAG,"list size="+pdfHtmlFileList.size)
                for(pdfHtmlFile in pdfHtmlFileList){
                    Log.e(TAG,"pdfHtmlFilelist="+pdfHtmlFile)
                }
                b.webview.loadDataWithBaseURL(filePath, File(pdfHtmlFileList[pageNum].absolutePath).readText(Charset.forName(detectedEncoding)),"text/html",detectedEncoding,"");
            }
        }
    }
    /**
     * Charset name used to read page html and to tell the WebView the encoding; stays utf-8 unless
     * other code assigns it.
     */
    var detectedEncoding:String="utf-8"
    /**
     * Returns juniversalchardet's guess for the file, or null when it cannot decide; it does not
     * update detectedEncoding.
     */
    @Throws(IOException::class)
    fun detectEncoding(file:File):String?{
        return UniversalDetector.detectCharset(file);
    }

    /**
     * Deletes html, xhtml and htm files anywhere under htmlRootFolder, the converted subfolder
     * included; the extension match is case-sensitive, so PAGE.HTML stays, and the png page images
     * are kept.
     */
    fun deletePDFText(){
        File(htmlRootFolder).walkTopDown().forEach {
            when(it.extension){
                "html"-> it.delete()
                "xhtml"-> it.delete()
                "htm"-> it.delete()
            }
        }
    }
    /**
     * Returns the path from s.compilePDF for the name that matches lastConversionDirection, or an
     * empty string for any other direction.
     */
    fun compilePDF():String{
        Log.e("compilePDF","entered")
        var downloadedFilePath=""
        if(lastConversionDirection=="s2t"){
            downloadedFilePath=s.compilePDF(traditionalFileName,originalFileNameWithoutExtension);

        }
        if(lastConversionDirection=="t2s"){
            downloadedFilePath=s.compilePDF(simplifiedFileName,originalFileNameWithoutExtension);
        }

        return downloadedFilePath
    }

    fun downloadConvertedPDF():File{
        Log.e("downloadConvertedPDF","entered")
        // Left unassigned when the direction is neither s2t nor t2s, and returning it then throws
        // UninitializedPropertyAccessException; the URL joins g.conversionServer, the u.id value
        // and the converted name.
        lateinit var downloadedPDFFile:File
        if(lastConversionDirection=="s2t"){
            downloadedPDFFile=s.downloadConvertedPDF(URL(g.conversionServer + "/ChineseConversion/Downloads/"+u.id(application.appContext)+"/"+ traditionalFileName));
        }
        if(lastConversionDirection=="t2s"){
            downloadedPDFFile=s.downloadConvertedPDF(URL(g.conversionServer + "/ChineseConversion/Downloads/"+u.id(application.appContext)+"/"+ simplifiedFileName));
        }
        return downloadedPDFFile
    }

    /**
     * Does nothing unless the direction is s2t or t2s.
     */
    @Throws(UnsupportedEncodingException::class, InterruptedException::class)
    fun clearConvertedFromServer(){
        if(lastConversionDirection=="s2t"){
            s.clearConvertedFromServer(originalFileNameWithoutExtension,traditionalFileName);
        }
        if(lastConversionDirection=="t2s"){
            s.clearConvertedFromServer(originalFileNameWithoutExtension,simplifiedFileName);
        }
    }

    /**
     * Deletes preview1.html to preview10.html, each name appended to htmlRootFolder as it stands,
     * then the file at bookHtmlPath; File.delete returns false for a missing file rather than
     * throwing.
     */
    fun deleteHtmlFiles(){
        Log.e("deleteHtmlFiles","entered")
        try{
            for (i in 1..10){
                File(htmlRootFolder+"preview"+i+".html").delete()
            }
            File(bookHtmlPath).delete()
        }catch(e:FileNotFoundException){
        }
    }

    /**
     * Renders one page with Pdfium into a new bitmap sized at the page's point size times scale,
     * so scale 2 on a 595×842 page gives 1190×1684. Returns null if the file is missing, the index
     * is out of range or rendering fails; OutOfMemoryError is caught separately because it is not
     * an Exception. RGB_565 uses two bytes per pixel.
     */
    @Throws(IOException::class)
    fun renderPdfPage(context: Context, pdfFile: File, pageIndex: Int = 0, scale:Float=1f,config: Bitmap.Config=Bitmap.Config.RGB_565): Bitmap? {
        Log.e("renderPdfPage","called")
        if (!pdfFile.exists()) {
            Log.e("renderPdfPage","pdf doesn't exist")
            return null
        }

        val pdfiumCore = PdfiumCore(context)
        var pdfDocument: PdfDocument? = null
        var fileDescriptor: FileInputStream? = null
        var bitmap: Bitmap? = null

        try {
            // The whole file is read into memory, and use closes the stream before Pdfium parses
            // the bytes; the second close in finally has no further effect.
            fileDescriptor = FileInputStream(pdfFile)
            // 打开pdf文件并且读取它
            pdfDocument = pdfiumCore.newDocument(fileDescriptor.use { it.readBytes() })
            val pageCount = pdfiumCore.getPageCount(pdfDocument)
            if (pageIndex in 0 until pageCount) {
                // 打开指定页
                pdfiumCore.openPage(pdfDocument, pageIndex)
                val width = (pdfiumCore.getPageWidthPoint(pdfDocument, pageIndex)*scale).toInt()
                val height = (pdfiumCore.getPageHeightPoint(pdfDocument, pageIndex)*scale).toInt()
                bitmap = Bitmap.createBitmap(width, height,config)
                pdfiumCore.renderPageBitmap(pdfDocument, bitmap, pageIndex, 0, 0, width, height)
            }
        }
        catch(e:OutOfMemoryError){
            Log.e("renderPdfPage","OOM")
        }catch (e: Exception) {
            Log.e("renderPdfPage","exception")
            e.printStackTrace()
        } finally {
            // The document is closed even after a failure, so Pdfium's resources for it are
            // released.
            pdfDocument?.let{
                pdfiumCore.closeDocument(it)
            }

            fileDescriptor?.close()
        }

        return bitmap
    }

    /**
     * Counts pages, not images: a page with several images adds one. Only Do operators that name
     * an image XObject on the page itself are seen; because Do is not passed to super, images
     * inside form XObjects are not reached. On any exception the count so far is returned.
     */
    fun countImagesInPdf(pdfFile: File): Int {
        var count = 0
        var pageHasImage = false
        var pdf: PDDocument? = null
        try {
            pdf = PDDocument.load(pdfFile)
            //counts the pages that draw at least one image XObject
            val engine = object : PDFStreamEngine() {
                override fun processOperator(operator: Operator, operands: List<COSBase>) {
                    if (operator.name == "Do") {
                        val xObject = resources.getXObject(operands[0] as COSName)
                        if (xObject is PDImageXObject) {
                            pageHasImage = true
                        }
                    } else {
                        super.processOperator(operator, operands)
                    }
                }
            }

            // pageHasImage is reset before each page because the override only ever sets it to
            // true.
            for (page in pdf.pages) {
                pageHasImage = false
                engine.processPage(page)
                if (pageHasImage) count++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            pdf?.close()
        }
        return count
    }

    /**
     * Returns -1 when the file cannot be opened as a PDF; the renderer is closed before its
     * descriptor.
     */
    fun getPdfPageCount(file: File): Int {
        var renderer: PdfRenderer? = null
        var fileDescriptor: ParcelFileDescriptor? = null
        return try {
            fileDescriptor = ParcelFileDescriptor.open(
                file, ParcelFileDescriptor.MODE_READ_ONLY)
            renderer = PdfRenderer(fileDescriptor)
            val pageCount = renderer.pageCount
            pageCount
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        } finally {
            renderer?.close()
            fileDescriptor?.close()
        }
    }

    /**
     * Returns the page size in PDF points from Pdfium, about 595 by 842 for A4, or null when the
     * index is out of range or parsing fails.
     */
    fun getPdfPageDimensionsPixels(context: Context, file: File, pageIndex:Int=0): Pair<Double, Double>? {
        Log.e("getDimension","called")
        val pdfiumCore = PdfiumCore(context)
        var pdfDocument: PdfDocument? = null
        var dimensions: Pair<Double, Double>? = null

        try {
            pdfDocument = pdfiumCore.newDocument(file.readBytes())

            if (pageIndex in 0 until pdfiumCore.getPageCount(pdfDocument)) {
                pdfiumCore.openPage(pdfDocument, pageIndex)
                val width = pdfiumCore.getPageWidthPoint(pdfDocument, pageIndex).toDouble()
                val height = pdfiumCore.getPageHeightPoint(pdfDocument, pageIndex).toDouble()
                Log.e("getDimension","width="+width);
                Log.e("getDimension","height="+height);
                dimensions = Pair(width, height)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            pdfDocument?.let {
                pdfiumCore.closeDocument(it)
            }
        }
        return dimensions
    }

    //是否为扫描件
    fun isPdfScanned(pdfFile: File): Boolean{
        // A file counts as scanned when it is at least 100,000 bytes and few pages lack images.
        // With 25 pages and 23 image pages, needed is 25/10 = 2 and 2 ≤ 2, so it counts; under 10
        // pages needed is 0, so every page must have an image.
        Log.e("isPdfScanned","called")
        var yes=false
        var pageCount=getPdfPageCount(pdfFile)
        var imageCount=countImagesInPdf(pdfFile)
        var fileSize=pdfFile.length()
        Log.e("isPdfScanned","fileSize: "+fileSize+", pageCount: "+pageCount+", imageCount: "+imageCount)
        // A failed page count of -1 gives needed 0 and a difference of -1 minus imageCount, which
        // is at most 0, so an unreadable file of at least 100,000 bytes counts as scanned.
        var imageCountNeeded=pageCount/10
        //scanned if size is at least 100K AND pages without images are at most 1/10 of all pages
        if(fileSize>=100_000 && (pageCount-imageCount)<=imageCountNeeded){
            yes=true
        }
        return yes
    }

    /**
     * The fee is pages times 0.12 for VIP or 0.15 otherwise, rounded by roundToInt: 20 pages cost
     * 2 for VIP (2.4) and 3 otherwise, and 3 pages cost 0 either way.
     */
    fun calculateFeeAccordingToPageCount(pageCount:Int,isVIP:Boolean):Int{
        Log.e("calculateFeeAccordingToPageCount","called")
        val feePerPage:Double
        var fee=0;
        if(isVIP){
            feePerPage=0.12
            fee=(pageCount*feePerPage).roundToInt()
        }
        else{
            feePerPage=0.15
            fee=(pageCount*feePerPage).roundToInt()
        }

        return fee
    }
}
