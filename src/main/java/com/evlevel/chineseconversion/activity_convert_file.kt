package com.evlevel.chineseconversion

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.evlevel.chineseconversion.application.Companion.appContext
import com.evlevel.chineseconversion.common.ADSMANAGER
import com.evlevel.chineseconversion.common.KEYS
import com.evlevel.chineseconversion.common.TTAdManagerHolder
import com.evlevel.chineseconversion.common.g
import com.evlevel.chineseconversion.databinding.ActivityConvertFileBinding
import com.evlevel.commoncodemodule.TinyDB
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import com.zqc.opencc.android.lib.ConversionType

import java.io.File
import java.util.ArrayList
import java.util.Locale

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements PDFConversionListener so the PDF converter can call onPDFConversionFinished, and
 * EmailListener so the email dialog can call onEmailEntered with the typed address.
 */
class activity_convert_file : AppCompatActivity(), PDFConversionListener, EmailListener{
    /**
     * Log tag used by onActivityResult and by the onOpenFail handler.
     */
    val t = "activity_convert_file"
    lateinit var b: ActivityConvertFileBinding //変数宣言

    /**
     * Created in onCreate only when ads are on, terms were agreed and the VIP flag reads true; it
     * stays null otherwise.
     */
    var mTTAdNative:TTAdNative? = null
    /**
     * Read by showCSJInterstitialAd, which skips the show while this is still null.
     */
    var mTTFullScreenVideoAd: TTFullScreenVideoAd? = null
    private val mAdUnitId: String = "YOUR_AD_UNIT_ID"
    private var kv: MMKV = MMKV.defaultMMKV()

    /**
     * Assigned only in loadCSJInterstitialAd; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adNativeLoader: TTAdNative //csj
    private var isLoadSuccess = false //csj

    /**
     * Stays 0 until a PDF is opened, either through the path extra in onCreate or through the
     * picker; showPDFIsGraphicPaymentNotification uses it for both the fee and the page count
     * shown to the user.
     */
    var pdfFilePageCount = 0
    /**
     * Recomputed from the copied file's length each time a file is opened, then passed to the
     * opening dialog as the "isFileBig" argument.
     */
    var isOriginalFileLargerThan2MB = false

    /**
     * Taken once when the activity object is constructed; every dialog show and fragment lookup in
     * this class goes through this manager.
     */
    var fm = supportFragmentManager //变量声明,下同
    /**
     * The picker request and onActivityResult both use g.CONVERT_FILE_CHOOSE_FILE_REQUEST rather
     * than this value.
     */
    val CHOOSE_FILE_CODE = 1 // UniqueのCodeを定義
    var encoding: String? = "" // テキスト・ファイルのエンコード改行コード
    /**
     * An empty string means no file is loaded; the S2T and T2S buttons and setFilePreview refuse
     * to act on it. On the picker route it holds the path of the copy, on the extra route the path
     * that was passed in.
     */
    var selectedFilePath = "" //元ファイルのパス
    /**
     * Assigned only on the non-PDF path-extra route in onCreate; onActivityResult works with a
     * local variable of the same name that hides this field.
     */
    lateinit var selectedFile: Uri //元ファイルのuri
    var fileNameOriginal = "" //元ファイルの名前(uriから読み取る)
    var convertedFileName = "" //変換後ファイルの名前（pdfのみ使用）
    var fileType: String? = "" //元ファイルのタイプ(uriから読み取る)
    var fileExtension = "" //ファイルの拡張子
    /**
     * The working copy that every loader reads; for a pending PDF it is taken back from the stored
     * key in onCreate, and showPDFIsGraphicPaymentNotification stores it before payment.
     */
    var copiedFilePath: String = "" //元ファイルのコピーのパス
    /**
     * Assigned only on the non-PDF path-extra route in onCreate; setFilePreview passes it to
     * loadOriginalDocument for doc and docx, so it must be set before that call.
     */
    lateinit var copiedFile: Uri //元ファイルのコピーのuri
    /**
     * Empty until a conversion has been started; both export buttons and every branch of
     * performExport do nothing useful while it is empty.
     */
    var lastConversion = "" //"S2T","T2S"
    var emailAddress = ""
    /**
     * onPDFConversionFinished sets it from the upload callback; doActualExport sends it for txt,
     * doc, docx, epub and pdf, so an export before that callback sends whatever path it held
     * before.
     */
    var convertedFilePath: String = ""  //変換後のファイルのパス
    /**
     * The path onEmailEntered mails; doActualExport and the CHM branch of performExport overwrite
     * it before the email dialog appears.
     */
    var attachment = "" //添付ファイルのパス
    /**
     * Holds "Weixin" or "Email", written by performExport and compared by doActualExport; any
     * other value reaches the else branches, which only log.
     */
    var exportMethod = "" //選択した送信方案を保存
    /**
     * These three plain and encrypted pairs are assigned only by performExport's compile branches;
     * doActualExport decrypts the encrypted file back to the plain path for mobi and chm, so
     * performExport must have run for the same type first.
     */
    lateinit var downloadedMOBIFile: File
    lateinit var encryptedDownloadedMOBIFile: File
    lateinit var downloadedCHMFile: File
    lateinit var encryptedDownloadedCHMFile: File
    lateinit var downloadedPDFFile: File
    lateinit var encryptedDownloadedPDFFile: File

    /**
     * Each converter is assigned its own type name as a value, so these are Kotlin object
     * singletons: the document they hold outlives this activity and is shared by any other screen
     * that uses the same object.
     */
    var convertTxtDocDocx: ConvertTxtDocDocx? = ConvertTxtDocDocx
    var convertEPUB: ConvertEPUB = ConvertEPUB
    var convertCHM: ConvertCHM = ConvertCHM
    var convertMOBI: ConvertMOBI = ConvertMOBI
    var convertPDF: ConvertPDF = ConvertPDF


    /**
     * Each dialog fragment is created once per activity and reused; several call sites test
     * isAdded before show because showing a fragment that is already added throws
     * IllegalStateException.
     */
    var dialogfragmentConverting = dialogfragment_converting() //変換中
    var dialogfragmentOpening = dialogfragment_opening() //ファイル開けてる伝えます
    var dialogfragmentConvertcompleted = dialogfragment_convertcompleted() //変換完了ポップ　
    var dialogfragmentExporting = dialogfragment_exporting() //出力中
    var dialogfragmentExportFail = dialogfragment_export_fail() //出力失敗
    var dialogfragmentConversionFail = dialogfragment_conversion_fail() //変換失敗
    var dialogfragmentNoInternet = dialogfragment_no_internet() //変換ネット無し
    var dialogfragmentFileNotSupported =
        dialogfragment_file_not_supported() //サポートしてないファイルを開く時
    var dialogfragmentEnterEmail = dialogfragment_enter_email() //メール送信するためのアドレスを入力する
    var dialogfragmentOpenFail = dialogfragment_open_fail() //ファイル開けない
    // a file that cannot be read while it is being opened: the open-fail notice for 3 s in place of the opening dialog
    val onOpenFail = CoroutineExceptionHandler { _, e ->
        Log.e(t, "open failed: $e")
        // The opening dialog is closed first so the fail notice does not sit beneath it; this
        // handler only covers the two loading coroutines launched with it, in setFilePreview and
        // in onActivityResult.
        dialogfragmentOpening.dismissAllowingStateLoss()
        dialogfragmentOpenFail.show(fm, "open fail")
        GlobalScope.launch(block = DismissOpenFailAfter3s(this@activity_convert_file))
    }
    var dialogfragmentPaySingleFile = dialogfragment_pay_single_file() // 電子書籍一本を支払う　
    val dialogfragmentPermission = dialogfragment_permission() //外部ストレージの権限
    /**
     * Created in onCreate and force-unwrapped there and in the payment callback of
     * showPDFIsGraphicPaymentNotification, so that callback depends on onCreate having run.
     */
    var api: IWXAPI? = null

    /**
     * Persistent key-value store that holds the terms and VIP flags, the chosen direction, the
     * "mode" value and the pending PDF path that this screen reads and writes.
     */
    val tinyDB = TinyDB(appContext)

    // 【Method】
    // 基本関数
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as content before any access through b, since b is
        // lateinit.
        b = ActivityConvertFileBinding.inflate(layoutInflater)
        setContentView(b.root)
        u.transparentStatusAndNavigation(this)

        // Creates the WeChat API object and registers the app ID on it; the same object is later
        // passed to the payment call.
        api = WXAPIFactory.createWXAPI(appContext,g.getWechatAppID()) as IWXAPI //wxapiを初期化
        api!!.registerApp(g.getWechatAppID())

        // Registers this activity so the PDF converter reports completion through
        // onPDFConversionFinished.
        convertPDF.initPDFConversionListener(this)

        //初始化Preview视图
        b.webview.visibility=View.GONE
        b.pdfView.visibility=View.GONE
        b.framePreview.visibility=View.GONE
        b.buttonT2S.visibility=View.GONE
        b.buttonS2T.visibility=View.GONE
        b.buttonExportToWechat.visibility=View.GONE
        b.buttonsendFileToEmail.visibility=View.GONE

        //CSJ Interstitial
        if (ADSMANAGER.isShowAds && tinyDB.getBoolean(KEYS.isTermsAgreed)) {//如果tinydb读取到使用条款同意了，且当前应该显示广告
            // The ad SDK is set up only on the branch where the VIP flag reads true;
            // TTAdManagerHolder.init must run before createAdNative.
            if (tinyDB.getBoolean(KEYS.isVIP())){//且用户是vip会员
                TTAdManagerHolder.init(this)//run a stand alone function to initiate ad sdk, if not, ad loading wont work.
                mTTAdNative = TTAdManagerHolder.get().createAdNative(applicationContext)
            }
        }
        //设置邮箱输入监听
        dialogfragmentEnterEmail.initListener(this)
        if (ADSMANAGER.isShowAds && tinyDB.getBoolean(KEYS.isTermsAgreed)) {
            tinyDB.getBoolean(KEYS.isVIP())
        }
        //验证是否为本程序，如果验证出错，则退出程序
        GlobalScope.launch{
            // Runs off the main thread: a false result from u.isMyApp() finishes the activity, and
            // an exception shows the cannot-connect toast on the UI thread and then finishes.
            try {
                if (!u.isMyApp()) {
                    finish()
                }
            } catch (e: Exception) {
                runOnUiThread {
                    Toast.makeText(
                        applicationContext,
                        R.string.cannot_connect_to_server,
                        Toast.LENGTH_LONG
                    ).show()
                    finish()
                }
            }
        }

        Log.e("files_path", filesDir.toString())
        //開始讀取原始檔
        convertTxtDocDocx?.initLicense(applicationContext)
        // Lets the preview WebView load http content inside https pages.
        b.webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // Changes the default locale for the whole process, so the lowercase(Locale.getDefault())
        // calls in setFilePreview use US rules whatever the device language.
        Locale.setDefault(Locale.US)

        // Only shows an explanatory dialog; the grant result is handled in
        // onRequestPermissionsResult for request code 1.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            dialogfragmentPermission.show(supportFragmentManager,"permission")
        }

        // A null key listener stops the keyboard from editing the preview text.
        b.textPreview.keyListener = null
        // Captured so the conversion calls launched in GlobalScope below receive this activity
        // rather than the coroutine scope.
        var context = this

        //按返回键回到主页面
        b.buttonBack.setOnClickListener {
            // Starts the main screen as a new activity instead of finishing this one.
            startActivity(Intent(applicationContext, activity_main::class.java))
        }

        //点击信息按钮，显示说明
        b.buttonInfo.setOnClickListener {
            dialogfragment_information().show(fm,"information")
        }

        //点击选择文件按钮
        b.buttonSelectFile.setOnClickListener {
            // open all files
            val intent = Intent(Intent.ACTION_GET_CONTENT)

            // No MIME filter is set; onActivityResult filters by file extension after the pick
            // instead.
            intent.type = "*/*" // Removes all file filters. All files can be chosen.
            startActivityForResult(
                Intent.createChooser(intent, "Choose a file"),
                g.CONVERT_FILE_CHOOSE_FILE_REQUEST
            )
        }

        //點擊變繁體按鈕
        b.buttonS2T.setOnClickListener {
            // The direction is saved even when no file is loaded; the PDF path-extra route in
            // onCreate reads it back to pick the conversion type.
            tinyDB.putString(KEYS.translationDirectionSelected,"S2T")
            // Conversion starts only with a file loaded, and lastConversion is set first so the
            // export buttons accept the result.
            if(selectedFilePath != "") {
                lastConversion = "S2T"
                GlobalScope.launch {
                    convertFileS2T(context)
                }
            }else{
                Toast.makeText(applicationContext, R.string.please_select_file_first, Toast.LENGTH_LONG).show() //先选中文件
            }
        }

        //點擊變簡體按鈕
        b.buttonT2S.setOnClickListener {
            // Same flow as the S2T button, with the opposite direction saved and run.
            tinyDB.putString(KEYS.translationDirectionSelected,"T2S")
            if(selectedFilePath != ""){
                lastConversion = "T2S"
                GlobalScope.launch {
                    convertFileT2S(context)
                }
            }else{
                Toast.makeText(applicationContext, R.string.please_select_file_first, Toast.LENGTH_LONG).show() //先选中文件
            }
        }

        //轉換完成之後點導出，直接跳到微信
        b.buttonExportToWechat.setOnClickListener{
            // Export needs a started conversion; otherwise the user is asked to convert first.
            if (lastConversion != "") {
                performExport("Weixin")
            }else{
                Toast.makeText(applicationContext,R.string.please_convert_first,Toast.LENGTH_LONG).show() //先转换文件
            }
        }

        //轉換完成之後點導出，通过邮件发送文件
        b.buttonsendFileToEmail.setOnClickListener{
            if (lastConversion != "") {
                performExport("Email")
            }else{
                Toast.makeText(applicationContext,R.string.please_convert_first,Toast.LENGTH_LONG).show() //先转换文件
            }
        }

        // A path passed by the calling screen takes the place of a picker result; an absent or
        // empty extra skips this whole block.
        val filePathFromMain: String? = intent.getStringExtra("selectedFilePath")
        if(!filePathFromMain.isNullOrEmpty()) {
            Log.e("onCreate","selectedfilepath not empty")
            selectedFilePath = intent.getStringExtra("selectedFilePath")!!
            // The extension comes straight from the path, without lowercasing, so "PDF" in upper
            // case takes the non-PDF branch.
            fileExtension = File(selectedFilePath).extension
            if (fileExtension != "pdf") {
                Log.e("intent", "selectedFilePath != null")

                // Both direction buttons are shown here; setFilePreview later hides the one that
                // does not apply once the text has been classified.
                b.buttonS2T.visibility = View.VISIBLE
                b.buttonS2T.isEnabled = true
                b.buttonS2T.setBackgroundResource(R.drawable.slate_gradient_medium_rounded)

                b.buttonT2S.visibility = View.VISIBLE
                b.buttonT2S.isEnabled = true
                b.buttonT2S.setBackgroundResource(R.drawable.slate_gradient_medium_rounded)

                selectedFilePath = intent.getStringExtra("selectedFilePath")!!
                selectedFile = Uri.parse("file://" + selectedFilePath)
                // Keeps only the text after the last slash, e.g. "/storage/a/book.txt" gives
                // "book.txt".
                fileNameOriginal = selectedFilePath.substringAfterLast("/")


                // The copy, not the original, is what every loader and converter on this route
                // reads.
                copiedFilePath =
                    u.createCopyAndReturnRealPath(applicationContext, selectedFile, fileNameOriginal)
                        .toString() // copied file
                copiedFile = Uri.parse("file://" + copiedFilePath)

                Log.e("fileExtension", fileExtension)
                Log.e("fileExtension", "!= pdf")

                //PDF以外のファイルを開く
                setFilePreview()
            } else {
                //PDFファイルを開く
                // 開けてる間ディスプレイ
                if (!dialogfragmentConverting.isAdded) {
                    // Shown at once because PDF conversion starts immediately below without
                    // waiting for the user.
                    dialogfragmentConverting.show(fm, "converting")
                }
                Log.e("intent", "selectedFilePath != null is pdf")
                // The page count is taken from the original path, before the path and name fields
                // are refreshed from the extra.
                pdfFilePageCount = convertPDF.getPdfPageCount(File(selectedFilePath))
                selectedFilePath = intent.getStringExtra("selectedFilePath")!!
                fileNameOriginal = selectedFilePath.substringAfterLast("/")
                // Any stored direction other than "S2T", including an empty or missing value,
                // gives T2S.
                lastConversion =
                    if (tinyDB.getString(KEYS.translationDirectionSelected) == "S2T") "S2T" else "T2S"
                //pdf直接读取所选文件的路径
                convertPDF.convert(
                    if (tinyDB.getString(KEYS.translationDirectionSelected) == "S2T") ConversionType.S2T else ConversionType.T2S,
                    selectedFilePath, this, fm
                )
                // If the converting dialog is still showing once convert returns, it is swapped
                // for the completed notice, which closes itself after 3 s.
                if (fm.findFragmentByTag("converting") != null) {
                    val dialog =
                        fm.findFragmentByTag("converting") as DialogFragment
                    if (dialog.isVisible) {
                        dialog.dismissAllowingStateLoss()                        //转码成功在这个页面打开
                        dialogfragmentConvertcompleted.show(fm, "convert completed")
                        GlobalScope.launch {
                            delay(3000L)
                            dialogfragmentConvertcompleted.dismissAllowingStateLoss()
                        }
                    }
                }
            }
        }

        //打开存好的pdf原档预览
        val pdfFilePathToBeConverted = tinyDB.getString(KEYS.getPdfFilePathToBeConverted())
        if(!pdfFilePathToBeConverted.isNullOrEmpty()){
            Log.e("pdfFilePathToBeConverted","not null")
            Log.e("pdfFilePathToBeConverted", tinyDB.getString(KEYS.getPdfFilePathToBeConverted()).toString())
            copiedFilePath = tinyDB.getString(KEYS.getPdfFilePathToBeConverted()).toString()
            // Opening dialog first, then the preview; this route does not set fileExtension.
            dialogfragmentOpening.show(fm,"opening")
            convertPDF.previewDocument(copiedFilePath,fm,b,this)
        }else {
            Log.e("pdfFilePathToBeConverted", "null")
        }
    }


    //选择不同种类的导出方式后开始导出
    fun performExport(localExportMethod: String){
        Log.e("performExport","called")
        // Saved so doActualExport, which may run later through the payment flow, knows where to
        // send the file.
        exportMethod = localExportMethod //记录点击的是分享哪个app

        // txt, doc, docx, epub and pdf go through exportAfterConvert in the background; the
        // extension is compared in lower case here.
        if ((fileExtension.lowercase() == "txt" || fileExtension.lowercase() == "doc" || fileExtension.lowercase() == "docx" ||
                    fileExtension.lowercase() == "epub" || fileExtension.lowercase() == "pdf")){
            Log.e("performExport","fileExtension.lowercase() == txt doc docx epub pdf")
            if (lastConversion != "") {
                Log.e("performExport","lastConversion not empty")
                GlobalScope.launch {
                    exportAfterConvert("performExport", this@activity_convert_file)
                }
            }else{
                Log.e("performExport","lastConversion empty")
            }
        }else if (fileExtension.lowercase() == "chm"){
            // CHM needs a compile on the conversion side before there is anything to send, so the
            // exporting dialog covers that wait.
            if (lastConversion != "") {
                    dialogfragmentExporting.show(fm,"exporting")
                    GlobalScope.launch {
                        // compileCHM reports failure with the string "error"; any other result
                        // counts as success.
                        if (convertCHM.compileCHM()!="error") {
                            downloadedCHMFile = convertCHM.downloadConvertedCHM()
                            encryptedDownloadedCHMFile =
                                File(downloadedCHMFile.toString() + "_encrypted")
                            // After encryption the plain download is deleted, leaving only the
                            // encrypted copy until doActualExport decrypts it back to the same
                            // path.
                            u.encryptFile(
                                downloadedCHMFile,
                                encryptedDownloadedCHMFile,
                                applicationContext
                            )
                            downloadedCHMFile.delete()
                            dialogfragmentExporting.dismissAllowingStateLoss()
                            // Points at the plain path, which is empty until doActualExport's CHM
                            // branch decrypts into it.
                            attachment = downloadedCHMFile.toString()
                            // A "pay" mode shows the single-file payment dialog, an "ads" mode
                            // goes straight to doActualExport, and any other mode stops here with
                            // the exporting dialog already closed.
                            if(tinyDB.getString("mode") == "pay"){
                                dialogfragmentPaySingleFile.show(fm,"pay")
                            }else if (tinyDB.getString("mode") == "ads"){
                                if (tinyDB.getBoolean(KEYS.isVIP())){
                                    doActualExport()
                                }else {
                                    doActualExport()
                                }
                            }
                        }else{
                            dialogfragmentExporting.dismissAllowingStateLoss()
                            // Failure notice closed after 3 s by a separate coroutine.
                            dialogfragmentExportFail.show(fm,"")
                            GlobalScope.launch {
                                delay(3000L)
                                dialogfragmentExportFail.dismissAllowingStateLoss()
                            }
                        }
                    }
            }
        }else if (fileExtension.lowercase() == "mobi"){
            if (lastConversion != ""){
                dialogfragmentExporting.show(fm,"exporting")
                GlobalScope.launch {
                    // Two failure strings are told apart: "error: file too big" and "error"; any
                    // other result counts as success.
                    val compileResultResponse = convertMOBI.compileMOBI()
                    if (compileResultResponse != "error" && compileResultResponse != "error: file too big") {
                        downloadedMOBIFile = convertMOBI.downloadConvertedMOBI()
                        // Same encrypt-then-delete step as CHM; doActualExport's MOBI branch
                        // decrypts it back before sending.
                        encryptedDownloadedMOBIFile =
                            File(downloadedMOBIFile.toString() + "_encrypted")
                        u.encryptFile(
                            downloadedMOBIFile,
                            encryptedDownloadedMOBIFile,
                            applicationContext
                        )
                        downloadedMOBIFile.delete()
                        dialogfragmentExporting.dismissAllowingStateLoss()
                        if (tinyDB.getString("mode") == "pay") {
                            dialogfragmentPaySingleFile.show(fm, "pay")
                        } else if (tinyDB.getString("mode") == "ads") {
                            if (tinyDB.getBoolean(KEYS.isVIP())) {
                                doActualExport()
                            } else {
                                doActualExport()
                            }
                        }
                    }else if (compileResultResponse == "error: file too big"){

                        // The "file too big" argument lets the fail dialog show that cause; it is
                        // set before show.
                        val args = Bundle()
                        args.putString("error", "file too big")
                        dialogfragmentExporting.dismissAllowingStateLoss()
                        dialogfragmentExportFail.arguments = args
                        dialogfragmentExportFail.show(fm,"")
                        GlobalScope.launch {
                            delay(3000L)
                            dialogfragmentExportFail.dismissAllowingStateLoss()
                        }
                    }else if (compileResultResponse == "error"){
                        // A plain "error" reuses the fail dialog with whatever arguments it
                        // already holds from an earlier failure.
                        dialogfragmentExporting.dismissAllowingStateLoss()
                        dialogfragmentExportFail.show(fm,"")
                        GlobalScope.launch {
                            delay(3000L)
                            dialogfragmentExportFail.dismissAllowingStateLoss()
                        }
                    }
                }
            }
        }else if(fileExtension.lowercase() == "pdf") {
            Log.e("performExport","fileextension pdf")
            if (lastConversion != "") {
                dialogfragmentExporting.show(fm, "exporting")
                GlobalScope.launch {
                    val compileResultResponse: String = convertPDF.compilePDF()
                    if (compileResultResponse != "error" && compileResultResponse != "error: file too big") {
                        Log.e("performExport", "compile success")
                        downloadedPDFFile = convertPDF.downloadConvertedPDF()
                        encryptedDownloadedPDFFile =
                            File(downloadedPDFFile.toString() + "_encrypted")
                        u.encryptFile(
                            downloadedPDFFile,
                            encryptedDownloadedPDFFile,
                            applicationContext
                        )
                        downloadedPDFFile.delete()
                        dialogfragmentExporting.dismissAllowingStateLoss()
                        if(tinyDB.getString("mode") == "pay"){
                            dialogfragmentPaySingleFile.show(fm,"pay")
                        }else if (tinyDB.getString("mode") == "ads"){
                            if (tinyDB.getBoolean(KEYS.isVIP())){
                                doActualExport()
                            }else {
                                doActualExport()
                            }
                        }
                    } else if (compileResultResponse == "error: file too big"){
                        val args = Bundle()
                        args.putString("error", "file too big")
                        dialogfragmentExporting.dismissAllowingStateLoss()
                        dialogfragmentExportFail.arguments = args
                        dialogfragmentExportFail.show(fm,"")
                        GlobalScope.launch {
                            delay(3000L)
                            dialogfragmentExportFail.dismissAllowingStateLoss()
                        }
                    }else if (compileResultResponse == "error"){
                        dialogfragmentExporting.dismissAllowingStateLoss()
                        dialogfragmentExportFail.show(fm, "")
                        GlobalScope.launch {
                            delay(3000L)
                            dialogfragmentExportFail.dismissAllowingStateLoss()
                        }
                    }
                }
            }
        }
    }

    //點選檔案後，看檔案大小是否超過2MB，再按檔案類型載入預覽
    fun setFilePreview() {
        Log.e("setFilePreview","called")
        try {
            // Kilobytes are counted by integer division, so 2,048,000 bytes gives 2000, which is
            // not over the limit, while 2,049,024 bytes gives 2001 and marks the file as big.
            isOriginalFileLargerThan2MB = File(copiedFilePath).length() / 1024 > 2000
            if (isOriginalFileLargerThan2MB) {
                // The flag reaches the opening dialog as a string argument, assigned before show.
                val args = Bundle()
                args.putString("isFileBig", "true")
                dialogfragmentOpening.arguments = args
            } else {
                val args = Bundle()
                args.putString("isFileBig", "false")
                dialogfragmentOpening.arguments = args
            }

            // Guarded because the same fragment may already be added from an earlier open.
            if (!dialogfragmentOpening.isAdded) {
                dialogfragmentOpening.show(fm, "opening")
            }

                        // Exceptions inside this coroutine reach onOpenFail, not the catch block
                        // at the end of this method.
                        GlobalScope.launch(onOpenFail) {
                            if (fileExtension.lowercase(Locale.getDefault()) == "txt" || fileExtension.lowercase(Locale.getDefault()) == "doc" || fileExtension.lowercase(Locale.getDefault()) == "docx" ||
                                fileExtension.lowercase(Locale.getDefault()) == "pdf"
                            ) { //分别载入及预览
                                // View changes go through runOnUiThread because this block runs on
                                // a background thread.
                                runOnUiThread{
                                    b.framePreview.visibility = View.VISIBLE
                                    b.textPageNumber.visibility = View.GONE
                                    b.buttonNextPage.visibility = View.GONE
                                    b.buttonLastPage.visibility = View.GONE
                                    b.textPreviewOnly100Lines.visibility = View.GONE
                                }
                                // Stops the load when no file path is set, leaving the opening
                                // dialog up.
                                if (selectedFilePath != "") {
                                    if (convertTxtDocDocx != null) {
                                        Log.e("", "convertTxtDocDocx 2")

                                        // txt version
                                        if (fileExtension == "txt") {
                                            convertTxtDocDocx?.loadOriginalTXT(
                                                copiedFilePath,
                                                applicationContext
                                            )
                                        } else { // doc docx
                                            convertTxtDocDocx?.loadOriginalDocument(
                                                copiedFile,
                                                applicationContext
                                            )
                                        }
                                        // Name and type are set on the shared converter before
                                        // generateHtmlFilePath runs.
                                        convertTxtDocDocx?.originalFileName = fileNameOriginal

                                        convertTxtDocDocx?.fileType = fileType
                                        convertTxtDocDocx?.generateHtmlFilePath()
                                        // A result containing "SIMPLIFIED" hides T2S and one
                                        // containing "TRADITIONAL" hides S2T; a result containing
                                        // neither leaves both buttons visible.
                                        if (convertTxtDocDocx!!.simplifiedOrTraditional()
                                                .contains("SIMPLIFIED")
                                        ) {
                                            //将按条件显示或隐藏convertT2S按钮
                                            runOnUiThread {
                                                b.buttonT2S.visibility=View.GONE
                                            }
                                        }else if (convertTxtDocDocx!!.simplifiedOrTraditional()
                                                .contains("TRADITIONAL")) {
                                            runOnUiThread {
                                                b.buttonS2T.visibility=View.GONE
                                            }
                                        }

                                        // The preview is drawn on the main thread once loading has
                                        // finished in the background.
                                        runOnUiThread {
                                            convertTxtDocDocx?.setPreview(
                                                b,
                                                this@activity_convert_file,
                                                fm
                                            )
                                        }
                                    }
                                }

                            } else if (fileExtension.lowercase() == "epub") { //EPUB載入
                                if (selectedFilePath != "") {
                                    // EPUB loading has its own catch, so its failures show the
                                    // open-fail notice here instead of reaching onOpenFail.
                                    try {
                                        convertEPUB.loadDocument(copiedFilePath)
                                        // Same button rule as the text branch, based on the EPUB
                                        // converter's own detection.
                                        if (convertEPUB.simplifiedOrTraditional()
                                                .contains("SIMPLIFIED")
                                        ) {
                                            //将按条件显示或隐藏convertT2S按钮
                                            runOnUiThread {
                                                b.buttonT2S.visibility=View.GONE
                                            }
                                        }else if (convertEPUB.simplifiedOrTraditional()
                                                .contains("TRADITIONAL")) {
                                            runOnUiThread {
                                                b.buttonS2T.visibility=View.GONE
                                            }
                                        }

                                        runOnUiThread {
                                            convertEPUB.setPreview(b, this@activity_convert_file, fm)
                                        }
                                    }catch (e:Exception){
                                        dialogfragmentOpening.dismissAllowingStateLoss()
                                        dialogfragmentOpenFail.show(fm, "open fail")
                                        GlobalScope.launch {
                                            delay(3000L)
                                            dialogfragmentOpenFail.dismissAllowingStateLoss()
                                        }
                                    }
                                }
                            } else if (fileExtension.lowercase() == "chm") { //CHM載入
                                // CHM preview uploads the copy, so it is tried only with a
                                // network; without one, the opening dialog is swapped for a 3 s
                                // no-internet notice.
                                if (u.isInternetAvailable()) {
                                    if (selectedFilePath!=""){
                                        convertCHM.uploadAndPreviewDocument(copiedFilePath,fm, b, this@activity_convert_file)
                                    }
                                }else{
                                    dialogfragmentOpening.dismissAllowingStateLoss()
                                    dialogfragmentNoInternet.show(fm, "no internet")
                                    GlobalScope.launch {
                                        delay(3000L)
                                        dialogfragmentNoInternet.dismissAllowingStateLoss()
                                    }
                                }
                            } else if (fileExtension.lowercase() == "mobi") { //MOBI載入
                                // Same network rule as CHM for MOBI.
                                if (u.isInternetAvailable()) {
                                    if (selectedFilePath != "") {
                                        convertMOBI.uploadAndPreviewDocument(copiedFilePath,fm, b, this@activity_convert_file)
                                    }
                                }else{
                                    dialogfragmentOpening.dismissAllowingStateLoss()
                                    dialogfragmentNoInternet.show(fm, "no internet")
                                    GlobalScope.launch {
                                        delay(3000L)
                                        dialogfragmentNoInternet.dismissAllowingStateLoss()
                                    }
                                }
                            }else if(fileExtension.lowercase() == "pdf"){
                                Log.e("setFilePreview","pdf entered")
                                if (u.isInternetAvailable()) {
                                    if (selectedFilePath != "") {
                                        convertPDF.previewDocument(copiedFilePath, fm, b, this@activity_convert_file)
                                    }
                                }else{
                                    dialogfragmentOpening.dismissAllowingStateLoss()
                                    dialogfragmentNoInternet.show(fm, "no internet")
                                    GlobalScope.launch {
                                        delay(3000L)
                                        dialogfragmentNoInternet.dismissAllowingStateLoss()
                                    }
                                }
                            }
                        }
            } catch (e: Exception) {
                dialogfragmentOpenFail.show(fm, "open fail")
                GlobalScope.launch {
                    delay(3000L)
                    dialogfragmentOpenFail.dismissAllowingStateLoss()
                }
            }
    }



    // 選んだファイルを指定する
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e(t, "onActivityResult called")
        // A cancelled pick or another request code does nothing.
        if (requestCode == g.CONVERT_FILE_CHOOSE_FILE_REQUEST && resultCode == Activity.RESULT_OK) {
            Log.e(t, "REQUEST CODE: $requestCode")

            // Both buttons are shown and enabled again because a previous file's detection may
            // have hidden one of them.
            b.buttonS2T.visibility = View.VISIBLE
            b.buttonT2S.visibility = View.VISIBLE

            b.buttonS2T.isEnabled = true
            b.buttonS2T.setBackgroundResource(R.drawable.slate_gradient_medium_rounded)

            b.buttonT2S.isEnabled = true
            b.buttonT2S.setBackgroundResource(R.drawable.slate_gradient_medium_rounded)

            // Reset first so a failure before the size check does not keep the previous file's
            // flag.
            isOriginalFileLargerThan2MB = false

            val cr: ContentResolver = applicationContext.contentResolver
            val selectedFile = data?.data
            val uri = Uri.parse(selectedFile.toString())!!

            // The name comes from the provider's display name, not from the URI path, since
            // content URIs often carry no file name.
            fileNameOriginal = getOriginalFileNameFromUri(uri)
            // Everything after the last dot, lowercased, e.g. "Book.EPUB" gives "epub"; a name
            // with no dot gives the whole name back and falls to the unsupported branch.
            fileExtension = fileNameOriginal.substringAfterLast(".").lowercase()
            // The provider's MIME type is passed on to the text and document converter as
            // fileType.
            fileType = cr.getType(uri)

            //必须是txt doc docx epub chm mobi pdf中的一种
            if (fileExtension == "txt" || fileExtension == "doc" || fileExtension == "docx" || fileExtension == "epub" || fileExtension == "chm" || fileExtension == "mobi" || fileExtension == "pdf") {
                // The picked content is copied into app storage first, and selectedFilePath is
                // then set to the copy, unlike the path-extra route where it holds the original.
                copiedFilePath = u.createCopyAndReturnRealPath(
                    applicationContext,
                    uri,
                    fileNameOriginal
                ).toString()
                selectedFilePath = copiedFilePath

                // Same threshold as setFilePreview: more than 2000 whole kilobytes.
                isOriginalFileLargerThan2MB = File(copiedFilePath).length() / 1024 > 2000
                if (isOriginalFileLargerThan2MB) {
                    //告知打开的文件较大
                    val args = Bundle()
                    args.putString("isFileBig", "true")
                    dialogfragmentOpening.arguments = args
                } else {
                    val args = Bundle()
                    args.putString("isFileBig", "false")
                    dialogfragmentOpening.arguments = args
                }
                // Shown without an isAdded check, so this relies on the opening dialog having been
                // closed after the previous file.
                dialogfragmentOpening.show(fm, "opening")

                GlobalScope.launch(onOpenFail) {
                    // Loading runs in the background under onOpenFail; here doc and docx load by
                    // the copy's path, while setFilePreview passes a URI.
                    if (fileExtension == "doc" || fileExtension == "docx") { //doc docx載入及預覽

                        runOnUiThread {
                            b.textPageNumber.visibility = View.GONE
                            b.buttonNextPage.visibility = View.GONE
                            b.buttonLastPage.visibility = View.GONE
                            b.textPreviewOnly100Lines.visibility = View.GONE
                        }

                        if (selectedFile != null) {
                            if (convertTxtDocDocx != null) {
                                Log.e("", "convertTxtDocDocx 3")

                                Log.e("selectedFile", selectedFile.toString())
                                Log.e("selectedFile.path", selectedFile.path.toString())

                                convertTxtDocDocx?.loadOriginalDocument(
                                    copiedFilePath,
                                    applicationContext
                                )
                                // The name is read again from the picked URI rather than reused
                                // from fileNameOriginal; both come from the same display-name
                                // query.
                                convertTxtDocDocx?.originalFileName =
                                    getOriginalFileNameFromUri(
                                        selectedFile
                                    )

                                convertTxtDocDocx?.fileType = fileType
                                convertTxtDocDocx?.generateHtmlFilePath()
                                convertTxtDocDocx?.setPreview(b, this@activity_convert_file, fm)
                            }
                        }
                    } else if (fileExtension.lowercase() == "txt") { //TXT載入
                        runOnUiThread {
                            b.textPageNumber.visibility = View.GONE
                            b.buttonNextPage.visibility = View.GONE
                            b.buttonLastPage.visibility = View.GONE
                            b.textPreviewOnly100Lines.visibility = View.GONE
                        }

                        if (convertTxtDocDocx != null) {

                            convertTxtDocDocx?.loadOriginalTXT(copiedFilePath, applicationContext)
                            convertTxtDocDocx?.fileType = fileType
                            convertTxtDocDocx?.generateHtmlFilePath()
                            convertTxtDocDocx?.setPreview(b, this@activity_convert_file, fm)
                        }
                    } else if (fileExtension.lowercase() == "epub")  { //EPUB載入
                        if (selectedFile != null) {
                            // LOAD EPUB
                            convertEPUB.loadDocument(copiedFilePath)
                            convertEPUB.setPreview(b, this@activity_convert_file, fm)
                        }
                    } else if (fileExtension.lowercase() == "chm"){ //CHM載入
                        //CHM需要网络，没网的话直接显示弹框
                        if (u.isInternetAvailable()) {
                            if (selectedFile != null){
                                convertCHM.uploadAndPreviewDocument(copiedFilePath,fm, b, this@activity_convert_file)
                            }

                        }else{
                            dialogfragmentOpening.dismissAllowingStateLoss()
                            dialogfragmentNoInternet.show(fm, "no internet")
                            GlobalScope.launch {
                                delay(3000L)
                                dialogfragmentNoInternet.dismissAllowingStateLoss()
                            }
                        }
                    }else if(fileExtension.lowercase() == "mobi"){ //MOBI載入
                        if (u.isInternetAvailable()) {
                            if (selectedFile != null){
                                convertMOBI.uploadAndPreviewDocument(copiedFilePath,fm, b, this@activity_convert_file)
                            }
                        }else{
                            dialogfragmentOpening.dismissAllowingStateLoss()
                            dialogfragmentNoInternet.show(fm, "no internet")
                            GlobalScope.launch {
                                delay(3000L)
                                dialogfragmentNoInternet.dismissAllowingStateLoss()
                            }
                        }
                    }else if(fileExtension.lowercase() == "pdf"){
                        //PDF载入
                        pdfFilePageCount = convertPDF.getPdfPageCount(File(copiedFilePath))
                        if (u.isInternetAvailable()){
                            if (selectedFile != null) {
                                convertPDF.previewDocument(copiedFilePath, fm, b, this@activity_convert_file)
                            }


                        }else{
                            dialogfragmentOpening.dismissAllowingStateLoss()
                            dialogfragmentNoInternet.show(fm, "no internet")
                            GlobalScope.launch {
                                delay(3000L)
                                dialogfragmentNoInternet.dismissAllowingStateLoss()
                            }
                        }
                    }
                }

            } else {
                // Shown for 3 s; no shared field is reset, so the previously loaded file remains
                // the active one.
                dialogfragmentFileNotSupported.show(fm, "not supported")// 「サポートされないファイルです」
                GlobalScope.launch {
                    delay(3000L)
                    dialogfragmentFileNotSupported.dismissAllowingStateLoss()
                }
            }
        }
    }

    //按文件类型，把转换后的文件发送到微信或邮件
    fun doActualExport() = runOnUiThread {
        Log.e("doActualExport","called")
            // Text and document results are sent from convertedFilePath with the text/html type.
            if(fileExtension.lowercase() == "txt" || fileExtension.lowercase() == "doc" || fileExtension.lowercase() == "docx") {
                Log.e("doActualExport","txtdocdocx")
                attachment = convertedFilePath
                if (exportMethod == "Weixin"){
                    Log.e("doActualExport","weixin")
                    u.sendFileToWechat(convertedFilePath,this,"text/html")
                }else if (exportMethod == "Email"){
                    Log.e("doActualExport","email")
                    // The local fm hides the field but refers to the same fragment manager.
                    val fm = supportFragmentManager
                    val ft = fm.beginTransaction()
                    if (!dialogfragmentEnterEmail.isAdded) {
                        dialogfragmentEnterEmail.initListener(this)
                        // executePendingTransactions makes isAdded true at once, so a quick second
                        // call does not add the email dialog twice.
                        ft.add(dialogfragmentEnterEmail, "enter email").commitAllowingStateLoss()
                        supportFragmentManager.executePendingTransactions()
                    }
                }else{
                    Log.e("doActualExport","else")
                }
            }else if(fileExtension.lowercase() == "epub") {
                Log.e("doActualExport","epub")
                // The converted EPUB is decrypted before it is shared or attached.
                convertEPUB.decryptConvertedFile()
                attachment = convertedFilePath
                if (exportMethod == "Email"){
                    Log.e("doActualExport","email")
                    val fm = supportFragmentManager
                    val ft = fm.beginTransaction()
                    if (!dialogfragmentEnterEmail.isAdded) {
                        Log.e("doActualExport","email is added")
                        ft.add(dialogfragmentEnterEmail, "enter email").commitAllowingStateLoss()
                        supportFragmentManager.executePendingTransactions()
                    }else{
                        Log.e("doActualExport","email is not added")
                    }
                }else if(exportMethod == "Weixin"){
                    Log.e("doActualExport","weixin")
                    u.sendFileToWechat(convertedFilePath,this,"application/epub+zip")
                }else{
                    Log.e("doActualExport","else")
                }
            }else if(fileExtension.lowercase() == "mobi") {
                //先解密下载的MOBI文件再发送
                u.decryptFile(encryptedDownloadedMOBIFile,downloadedMOBIFile,applicationContext)
                attachment = downloadedMOBIFile.toString()
                if (exportMethod == "Weixin"){
                    // These two checks are separate ifs; exportMethod holds one value, so only one
                    // of them acts.
                    u.sendFileToWechat(downloadedMOBIFile.absolutePath.toString(),this,"application/octet-stream")
                }
                if (exportMethod == "Email"){
                    val fm = supportFragmentManager
                    val ft = fm.beginTransaction()
                    if (!dialogfragmentEnterEmail.isAdded) {
                        ft.add(dialogfragmentEnterEmail, "enter email").commitAllowingStateLoss()
                        supportFragmentManager.executePendingTransactions()
                    }
                }
            }else if(fileExtension.lowercase() == "chm") {
                // Same decrypt step for CHM, which restores the file that attachment points at.
                u.decryptFile(encryptedDownloadedCHMFile,downloadedCHMFile,applicationContext)
                attachment = downloadedCHMFile.toString()
                if (exportMethod == "Email"){
                    val fm = supportFragmentManager
                    val ft = fm.beginTransaction()
                    if (!dialogfragmentEnterEmail.isAdded) {
                        ft.add(dialogfragmentEnterEmail, "enter email").commitAllowingStateLoss()
                        supportFragmentManager.executePendingTransactions()
                    }
                }
                if (exportMethod == "Weixin") {
                    u.sendFileToWechat(downloadedCHMFile.absolutePath.toString(),this,"application/octet-stream")
                }
            }else if(fileExtension.lowercase() == "pdf"){
                Log.e("doActualExport","pdf")
                // Clears the pending path so a later onCreate no longer reopens this PDF.
                tinyDB.putString(KEYS.getPdfFilePathToBeConverted(),"")
                dialogfragmentExporting.show(fm,"exporting")
                dialogfragmentExporting.dismissAllowingStateLoss()

                attachment = convertedFilePath
                if (exportMethod == "Email"){
                    Log.e("doActualExport","email")
                    val fm = supportFragmentManager
                    val ft = fm.beginTransaction()
                    if (!dialogfragmentEnterEmail.isAdded) {
                        Log.e("doActualExport","email is added")
                        ft.add(dialogfragmentEnterEmail, "enter email").commitAllowingStateLoss()
                        supportFragmentManager.executePendingTransactions()
                    }else{
                        Log.e("doActualExport","email is not added")
                    }
                }else if(exportMethod == "Weixin") {
                    Log.e("doActualExport","weixin")

                    Log.e("doActualExport", "convertedFilePath=" + convertedFilePath)
                    // The PDF sent here is the one produced by the upload in
                    // onPDFConversionFinished.
                    u.sendFileToWechat(convertedFilePath,this,"application/pdf")
                }else{
                    Log.e("doActualExport","else")
                }
            }

    }

    /**
     * Queries all columns of the URI and reads DISPLAY_NAME from the first row; a null cursor
     * returns an empty string.
     */
    fun getOriginalFileNameFromUri(uri : Uri): String {
        val cursor = contentResolver.query(uri, null, null, null, null)
        val nameIndex = cursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        cursor?.moveToFirst()
        if (cursor != null) {
            val name = cursor.getString(nameIndex!!)
            // The cursor is closed before returning the name.
            cursor.close()
            return name
        }
        return ""
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1: external storage permission
        if (requestCode == 1) {
            // An empty result array means the request was interrupted and is treated as a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                Toast.makeText(
                    this,
                    "Permission denied to read your External storage",
                    Toast.LENGTH_SHORT
                ).show();
        }
    }

    /**
     * Called by the email dialog; the address typed there and the path in attachment, as last set
     * by doActualExport or performExport, are passed to the send in the background.
     */
    override fun onEmailEntered(customerEmailAddress: String)  {
        Log.e("onEmailEntered","called")
        GlobalScope.launch {
            val filePathsList = ArrayList<String>()
            Log.e("attachment", attachment)
            // 发送并处理结果

            u.sendFileToEmail(
                customerEmailAddress,
                attachment,
                supportFragmentManager,
                this@activity_convert_file
            )
        }
    }

    fun showPDFPaymentNotification(){
        // Two-choice prompt shown to non-VIP users: the first button opens the membership dialog,
        // the second runs the single-conversion payment in the background. The message embeds the
        // value of g.getPerTextPDFConversionFee() and warns that fonts and layout may change.
        u.showNotificationWithConfirmationCallback(
            "温馨提示",
            "PDF转换为超级会员专享功能。成为超级会员后即可在会员期内无限免费使用文字PDF转换功能。\n\n扫描版PDF转换因成本问题超级会员仍需单次付费，具体金额取决于页数，但金额比非超级会员更优惠。\n\n或者您也可以选择单次付费。每次文字PDF转换仅收费${g.getPerTextPDFConversionFee()}元，每次扫描版PDF转换收费金额取决于页数。\n\n敬请知悉:\n\n转换后PDF文件内的字体和版式可能会发生变化。",
            null,
            "超级会员",
            "单次付费",
            false,
            {//购买超级会员
                df_membership().show(
                    supportFragmentManager,
                    "membership"
                )
            },
            {//单次付费
                GlobalScope.launch {
                    paySinglePdfConversion(this@activity_convert_file)
                }
            },
            supportFragmentManager
        )
    }

    /**
     * Prompt for scanned PDFs: the fee comes from the page count and VIP flag, and VIP users see a
     * longer message explaining they still pay per conversion.
     */
    fun showPDFIsGraphicPaymentNotification(isVIP:Boolean){
        val fee = convertPDF.calculateFeeAccordingToPageCount(pdfFilePageCount,isVIP)
        var message = "您的PDF是扫描版PDF。\n\n我们按照页数计算费用，您的文件是${pdfFilePageCount}页，单次付费需支付${fee}元，请问是否确认支付？"
        if (isVIP){
            message = "您的PDF是扫描版PDF。尽管您是超级会员，因成本原因，仍需单次付费，敬请谅解。\n\n我们按照页数计算费用，您的文件是${pdfFilePageCount}页，单次付费需支付${fee}元，请问是否确认支付？"
        }
        u.showNotificationWithConfirmationCallback(
            "扫描版PDF",
            message,
            null,
            "确认支付",
            "取消",
            false,
            {//单次付费
                // Payment type, calling screen and pending path are all recorded before payment
                // starts, so the return trip can reopen the PDF.
                tinyDB.putString(KEYS.getPaymentType(), "perConversion")
                g.whoIsCallingWXPay = "activity_convert_file"
                tinyDB.putString(
                    KEYS.getPdfFilePathToBeConverted(),
                    copiedFilePath
                ) //保存待转换的pdf路径，支付后返回本页面时再打开
                // The yuan amount shown in the message is multiplied by 100, e.g. 3 becomes 300;
                // api must already have been created in onCreate.
                u.WeChatPay(fee * 100, api!!)
            },
            null,
            supportFragmentManager
        )

    }

    //打开pdf后点转换按钮
    fun performConvertPDF(conversionType: ConversionType){
        //pdf 转换
        Log.e("performConvertPDF", "called")
        // Only VIP users can convert text PDFs directly; scanned PDFs always show the paid prompt,
        // and non-VIP users get the membership or single-payment prompt.
        if (tinyDB.getBoolean(KEYS.isVIP())) {
            if (convertPDF.isPdfScanned(File(copiedFilePath))) {
                Log.e("performConvertPDF", "scanned pdf")
                showPDFIsGraphicPaymentNotification(tinyDB.getBoolean(KEYS.isVIP()))
            }else {
                Log.e("performConvertPDF", "not scanned pdf")
                // Posted to the main thread and guarded by isAdded, so the converting dialog is
                // not shown twice.
                runOnUiThread { //after ConvertFileTask's / ConvertFileJob's own show of it has run
                    if (!dialogfragmentConverting.isAdded) {
                        dialogfragmentConverting.show(fm, "converting")
                    }
                }
                // The result name is taken from the converter before conversion starts.
                convertedFileName = convertPDF.traditionalFileName.toString()
                // No path is passed here, so the converter works on the document it already holds
                // from the preview.
                convertPDF.convert(conversionType, myActivity = this, fragmentManager = fm)
            }
        }else{
            showPDFPaymentNotification()
        }
    }

    //PDF转换完成后执行
    override fun onPDFConversionFinished(conversionType: ConversionType) {
        Log.e("onPDFConversionFinished","called")
        // The converting dialog is closed only if it is still added; the completed notice then
        // shows for 2 s.
        if (dialogfragmentConverting.isAdded) {
            dialogfragmentConverting.dismiss()
        }
        dialogfragmentConvertcompleted.show(fm,"convert completed")
        GlobalScope.launch {
            delay(2000L)
            dialogfragmentConvertcompleted.dismissAllowingStateLoss()
        }
        runOnUiThread{
            // Convert buttons are hidden so the same file is not converted twice, and both export
            // buttons appear.
            b.buttonS2T.visibility = View.GONE
            b.buttonT2S.visibility = View.GONE
            b.buttonsendFileToEmail.visibility = View.VISIBLE
            b.buttonExportToWechat.visibility = View.VISIBLE
        }
        runOnUiThread{
            // Tells the user the result preview shows only the first 10 pages.
            b.textPreviewOnly100Lines.text="PDF转换结果预览只显示前10页"
            b.textPreviewOnly100Lines.visibility = View.VISIBLE
            b.buttonExportToWechat.visibility = View.VISIBLE
            b.buttonsendFileToEmail.visibility = View.VISIBLE
        }
        // The converted HTML is uploaded and turned into a PDF; the callback stores its path for
        // export and draws the PDF preview.
        convertPDF.uploadConvertedHTMLAndConvertToPDF { pdfFilePath: String ->
            convertedFilePath = pdfFilePath
            convertPDF.setPDFPreview(File(pdfFilePath),b,this,supportFragmentManager)
        }

    }
    //csj
    fun loadCSJInterstitialAd(){
        Log.e("loadCSJInterstitialAd","loadCSJInterstitialAd called")
        // A new ad loader is created on each call and kept in adNativeLoader.
        adNativeLoader = TTAdSdk.getAdManager().createAdNative(this)
        //step2:创建广告请求参数AdSlot
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(ADSMANAGER.pangleInsterstitialAdCodeId)
            .setOrientation(TTAdConstant.VERTICAL)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(true)
                    .setVolume(0.7f)
                    .setBidNotify(true)
                    .build()
            )
            .build()
        //step3:调用loadFullScreenVideoAd广告
        adNativeLoader.loadFullScreenVideoAd(adSlot, CSJInterstitialLoadListener("loadCSJInterstitialAd", this))
    }

    //csj广告显示部分
    fun showCSJInterstitialAd(){
        // The interaction listener is attached before the show, and the show runs only when an ad
        // object is present.
        mTTFullScreenVideoAd?.setFullScreenVideoAdInteractionListener(CSJInterstitialShowListener("showCSJInterstitialAd", this))
        if (mTTFullScreenVideoAd != null)
            mTTFullScreenVideoAd!!.showFullScreenVideoAd(this)
    }
}
