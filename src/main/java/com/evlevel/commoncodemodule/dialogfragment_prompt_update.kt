/*
 * Shows a fixed-size prompt whose one button closes it and opens dialogfragment_update through the
 * FragmentManager passed in. onCreateDialog builds a title-less Dialog with a transparent
 * background, and onCreateView supplies the layout the fragment places in it. onViewCreated wires
 * the button, and onResume reapplies dimming and a 300 dp square size each time the dialog comes
 * back to the foreground. The companion launchAppDetail opens an app's store page, optionally
 * inside one chosen store app.
 */
package com.evlevel.commoncodemodule

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class dialogfragment_prompt_update(val  myContext : Context, val myFragmentManager : FragmentManager) : DialogFragment() {

    var button_updateNow: TextView? = null
    /**
     * These are package names of store apps, and any of them can be passed as marketPkg to
     * launchAppDetail.
     */
    var YingYongBao = "com.tencent.android.qqdownloader"
    var Huawei = "com.huawei.appmarket"
    var Xiaomi = "com.xiaomi.market"
    var Oppo = "com.oppo.market"
    var Vivo = "com.bbk.appstore"


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.df_prompt_update, container, false)
        if (dialog  != null)
        {
            if (dialog!!.window != null)
            {
                dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        return view
    }

    //此处用的是监听事件
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        button_updateNow = view.findViewById<TextView>(R.id.button_updateNow)
        button_updateNow!!.setOnClickListener {
            dismiss()
            // Shown through myFragmentManager, captured at construction, rather than through this
            // fragment's own manager.
            dialogfragment_update(myContext).show(myFragmentManager, "dfUpdate")
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // DialogFragment later sets the view returned by onCreateView as the dialog content, so
        // the button wired in onViewCreated is the one shown, not one in this inflated copy.
        val view = LayoutInflater.from(myContext).inflate(R.layout.df_prompt_update, null)
        val dialog = Dialog(myContext)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // Done in onResume because the dialog window exists by then, and layout changes made
        // earlier could be overridden when it is shown.
        val windowparams = dialog!!.window!!.attributes
        windowparams.dimAmount = 0.30f //背景变暗程度
        windowparams.flags = windowparams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND //背景变暗
        dialog!!.window!!.attributes = windowparams
        val displayMetrics = resources.displayMetrics
        // Converts dp to pixels for the screen: on a density of 2.0, 300 dp becomes 600 px, which
        // Math.round keeps as 600.
        val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f, displayMetrics)
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f, displayMetrics)
        dialog!!.window!!.setLayout(Math.round(width), Math.round(height))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    interface UpdatePromptListener {
        fun onFinishUpdatePrompt(inputText: String)
    }

    companion object{
        fun launchAppDetail(mContext: Context, appPkg: String, marketPkg: String?) {
            try {
                // With an empty appPkg nothing is launched and no error is raised.
                if (!TextUtils.isEmpty(appPkg)) {
                    val uri = Uri.parse("market://details?id=$appPkg")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // A null or empty marketPkg leaves the intent unpinned, so the system picks
                    // any app that handles market: links.
                    if (!TextUtils.isEmpty(marketPkg)) {
                        intent.setPackage(marketPkg)
                    }
                    // Needed because mContext may not be an Activity, and starting an activity
                    // from another context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mContext.startActivity(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
