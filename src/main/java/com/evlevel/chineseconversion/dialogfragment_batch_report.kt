/*
 * Shows a dialog that lists the outcome of each file in a batch conversion, counts the successes
 * and failures, and offers an export button. onCreateView inflates the layout and caches the list
 * view, stats text and export button. displayReport must run after that, because it binds the
 * adapter and click listener to those cached views through safe calls. Pressing export shows a
 * progress dialog, then a background coroutine walks the report and gathers local paths into
 * attachmentList by extension. It then dismisses the progress dialog and shows the pay dialog with
 * the attachment count. The inner adapter draws one row per report map from the same
 * batchReportList and direction fields.
 */
package com.evlevel.chineseconversion

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment

import java.io.File
import java.net.URL
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class dialogfragment_batch_report : DialogFragment() {
    /**
     * Each map describes one file; the keys read here are result ("successful" or "failed"),
     * extension, fileName, convertedFilePath, encryptedFilePath and compiledFileUrl. displayReport
     * replaces the whole list.
     */
    var batchReportList : ArrayList<HashMap<String, String?>> = ArrayList() // list to hold report for batch conversion
    /**
     * Rebuilt on each export press; it holds full local paths, one per successful epub, doc, docx,
     * txt, mobi or chm entry.
     */
    var attachmentList : ArrayList<String> = ArrayList() // list to hold attachments
    /**
     * Expected to be "s2t" or "t2s". Any other value leaves row status text unset and gets the
     * non-s2t zip prefix.
     */
    var direction : String = ""
    var zipFilePath : String = ""
    var emailAddress : String = ""
    /**
     * The child dialogs are created once per instance, so repeated export presses show the same
     * objects again.
     */
    val dialogfragmentExportingBatch : dialogfragment_exporting_batch = dialogfragment_exporting_batch()
    val dialogfragmentEnterEmail : dialogfragment_enter_email = dialogfragment_enter_email()
    val dialogfragmentSendingEmail : dialogfragment_sending_email = dialogfragment_sending_email()
    val dialogfragmentEmailSent : dialogfragment_email_sent = dialogfragment_email_sent()
    val dialogfragmentPayBatch : dialogfragment_pay_batch = dialogfragment_pay_batch()

    var reportListView: ListView? = null
    var textStats: TextView? = null
    var buttonExport : TextView? = null

    /**
     * Holds a bare Activity until onAttach replaces it with the hosting one.
     */
    var parentActivity: Activity = Activity()
    /**
     * True between onResume and onPause.
     */
    var isReady = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(R.layout.dialogfragment_batch_report, container, false)

        // Installs a VM policy with no detections for the whole process, replacing any VM policy
        // set earlier.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build());

        reportListView = view.findViewById(R.id.listViewBatchReport)
        textStats = view.findViewById(R.id.textStats)

        val buttonClose: ImageView = view.findViewById(R.id.buttonClose)
        buttonClose.setOnClickListener {
            dismiss()
        }

        buttonExport = view.findViewById(R.id.buttonExport)

        // Window setup happens here, before the dialog's content is set, since requestFeature must
        // be called before content is added.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }

        return view
    }

    /**
     * If this runs before onCreateView, the cached views are null, so the list, stats and export
     * button are silently left untouched. fm is captured now and reused inside the click listener
     * and the coroutine.
     */
    fun displayReport(batchReportList : ArrayList<HashMap<String, String?>>, direction : String) {
        var fm= getFragmentManager()
        this.batchReportList = batchReportList
        this.direction = direction

        // loadList makes the adapter share this same list object rather than a copy.
        val reportAdapter = ReportListAdapter()
        reportListView?.adapter = reportAdapter
        reportAdapter.loadList()
        reportAdapter.notifyDataSetChanged()

        var successCount = 0
        var failCount = 0

        // Entries with any other result, or none, count toward neither total. For example, results
        // successful, failed, successful and null give 2 and 1.
        for(i in batchReportList){
            if(i["result"] == "successful"){
                successCount++
            }
            if(i["result"] == "failed"){
                failCount++
            }
        }

        // If the fragment is detached, activity is null and the stats text is left unchanged.
        textStats?.text = activity?.resources?.getString(R.string.batch_conversion_stats, successCount.toString(), failCount.toString())

        buttonExport?.setOnClickListener {
            emailAddress = ""

            // show pop up that we are exporting batch
            if(fm != null){
                // "files total" is the size of the whole report, failures included. refresh below
                // gets i + 1 from the same indexing, so the counter shows the position in the
                // report. With 5 entries where entry 0 failed, the first refresh shows 2.
                var bundle : Bundle = Bundle()

                bundle.putString("files total", batchReportList.size.toString())
                bundle.putString("exporting", "1")
                dialogfragmentExportingBatch.arguments = bundle
                dialogfragmentExportingBatch.show(fm, "exporting batch")
            }

            //get all the converted files
            GlobalScope.launch {
                // Runs on a GlobalScope background thread that is not tied to the fragment's
                // lifecycle. UI updates go through runOnUiThread, which is skipped once activity
                // is null.
                attachmentList.clear()

                // For an empty report the range 0..-1 is empty, so nothing is gathered and
                // zipFilePath keeps its previous value.
                for (i in 0..batchReportList.size - 1) {

                    // Failed entries add nothing. A successful entry with no extension key throws
                    // at the !! below and ends the coroutine before the progress dialog is
                    // dismissed.
                    if (batchReportList[i]["result"] == "successful") {
                        // update exporting popup: file i of ...
                        activity?.runOnUiThread {
                            dialogfragmentExportingBatch.refresh(i + 1)
                        }

                        // if epub, doc, docx, txt
                        if (batchReportList[i]["extension"]!!
                                .lowercase(Locale.ROOT) == "epub" ||
                            batchReportList[i]["extension"]!!
                                .lowercase(Locale.ROOT) == "doc" ||
                            batchReportList[i]["extension"]!!
                                .lowercase(Locale.ROOT) == "docx" ||
                            batchReportList[i]["extension"]!!
                                .lowercase(Locale.ROOT) == "txt"
                        ) {
                            // Takes the last segment after "/" of convertedFilePath:
                            // ".../out/book.epub" gives "book.epub", so the target becomes
                            // <external files dir>/book.epub.
                            var originalFileName =
                                batchReportList[i]["convertedFilePath"]!!.substringAfterLast("/")

                            var path: String =
                                application.appContext.getExternalFilesDir(null).toString() + "/" +
                                        originalFileName
                            // u.decryptFile receives encryptedFilePath as the source and the path
                            // above as the target.
                            u.decryptFile(
                                File(batchReportList[i]["encryptedFilePath"]),
                                File(path), application.appContext
                            )

                            path =
                                application.appContext.getExternalFilesDir(null)
                                    .toString() + "/" + originalFileName

                            var uri: Uri = Uri.parse(path)

                            attachmentList.add(path)
                        }

                        // mobi
                        if (batchReportList[i]["extension"]!!
                                .lowercase(Locale.ROOT) == "mobi"
                        ) {
                            var path: String? = batchReportList[i]["compiledFileUrl"]

                            // The path recorded below is built separately from the URL's final
                            // segment: ".../x/a.mobi" gives <external files dir>/a.mobi. Nothing
                            // here checks that a file exists there.
                            s.downloadConvertedMOBI(
                                URL(
                                    batchReportList[i]["compiledFileUrl"]
                                )
                            )

                            path =
                                application.appContext.getExternalFilesDir(null)
                                    .toString() + "/" +
                                        batchReportList[i]["compiledFileUrl"]!!
                                            .substringAfterLast("/")

                            var uri: Uri = Uri.parse(path)

                            attachmentList.add(path)
                        }

                        // chm
                        if (batchReportList[i]["extension"]!!
                                .lowercase(Locale.ROOT) == "chm"
                        ) {
                            var path: String? = batchReportList[i]["compiledFileUrl"]

                            // Same handling as mobi: the URL goes to s.downloadConvertedCHM, and
                            // the recorded path comes from its final segment.
                            s.downloadConvertedCHM(
                                URL(
                                    batchReportList[i]["compiledFileUrl"]
                                )
                            )

                            path =
                                application.appContext.getExternalFilesDir(null)
                                    .toString() + "/" +
                                        batchReportList[i]["compiledFileUrl"]!!
                                            .substringAfterLast("/")

                            var uri: Uri = Uri.parse(path)

                            attachmentList.add(path)

                            if (attachmentList.size != 0) {

                                for (f in attachmentList) {

                                }
                            }
                        }
                    }

                    // set zip file path
                    // get date and time from local device
                    val timeStamp: String =
                        u.getTimestamp("yyyyMMdd_HHmmss")

                    // This sits inside the per-entry loop, so it is reassigned for every entry and
                    // the last timestamp wins. The name is the direction prefix plus a
                    // yyyyMMdd_HHmmss stamp.
                    if (direction.equals("s2t")) {
                        zipFilePath =
                            "${application.appContext.getExternalFilesDir(null)}/簡轉繁_$timeStamp.zip"
                    } else {
                        zipFilePath =
                            "${application.appContext.getExternalFilesDir(null)}/繁转简_$timeStamp.zip"
                    }
                }

                // Each name is followed by a comma, so [/d/a.txt, /d/b.mobi] gives
                // "a.txt,b.mobi,".
                var attachmentListString = ""

                // go through list of attachments and append file names only to the list string
                for (i in attachmentList) {
                    attachmentListString += i.substringAfterLast("/") + ","
                }

                // Called from the coroutine thread. The state-loss variant does not throw if the
                // host's state has already been saved.
                dialogfragmentExportingBatch.dismissAllowingStateLoss()

                // show pay batch pop up
                if (fm != null) {
                    var bundle = Bundle()

                    // Passes the number of gathered attachments, not the report size.
                    bundle.putInt("noOfFiles", attachmentList.size)
                    dialogfragmentPayBatch.arguments = bundle
                    dialogfragmentPayBatch.show(fm, "pay batch")
                }


            }
        }
    }

    override fun onResume() {
        super.onResume()
        isReady = true

        // Makes the window full width with content-sized height each time the dialog resumes.
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the context is not an Activity.
        parentActivity =  context as Activity
    }

    override fun onPause() {
        super.onPause()
        isReady = false
    }

    inner class ReportListAdapter: BaseAdapter(){
        var adapterList : ArrayList<HashMap<String, String?>> = ArrayList()
        private val inflater:LayoutInflater

        init{
            // Inflates rows with the application-level context, not the activity's.
            inflater = application.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        fun loadList(){
            // Shares the fragment's list, so calling notifyDataSetChanged afterwards is enough to
            // redraw.
            adapterList = batchReportList
        }

        override fun getCount(): Int {
            return adapterList.size
        }

        override fun getItem(position: Int): Any {
            return adapterList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Inflates a fresh row on every call and ignores convertView. No row inherits another
            // row's red background.
            var vw = inflater.inflate(R.layout.list_batch_report_item, parent, false)
            var textFileName : TextView?
            var textFileType : TextView?
            var textPassFail : TextView?

            textFileName = vw.findViewById(R.id.listFileName)
            textFileType = vw.findViewById(R.id.listFileType)
            textPassFail = vw.findViewById(R.id.listPassFail)

            var fileNameTruncated = adapterList[position]["fileName"]
            var fileType = adapterList[position]["extension"]
            var result = adapterList[position]["result"]

            // Names longer than 14 characters are cut: "conversion_test_file" becomes
            // "conversion_tes". A missing name shows as empty.
            if(fileNameTruncated != null){
                if(fileNameTruncated.length > 14){
                    fileNameTruncated = fileNameTruncated.substring(0, 14)
                }
            } else {
                fileNameTruncated = ""
            }

            textFileName.text = fileNameTruncated
            // A missing extension shows as empty text.
            textFileType.text = fileType
            if(result == "successful"){
                if(direction.equals("s2t")){
                    textPassFail.text = activity?.resources?.getString(R.string.s2t_success)
                }
                if(direction.equals("t2s")){
                    textPassFail.text = activity?.resources?.getString(R.string.t2s_success)
                }
            }
            if(result == "failed"){
                // Fragment resources need the fragment to be attached and throw
                // IllegalStateException otherwise. Successful rows keep the layout's default
                // background.
                textPassFail.background = ResourcesCompat.getDrawable(resources, R.drawable.red, null)
                if(direction.equals("s2t")){
                    textPassFail.text = activity?.resources?.getString(R.string.s2t_fail)
                }
                if(direction.equals("t2s")){
                    textPassFail.text = activity?.resources?.getString(R.string.t2s_fail)
                }
            }

            return vw
        }
    }
}
