/*
 * Lets the user pick between a "pay" and an "ads" mode. Each choice writes its value under the key
 * "mode" in TinyDB, pauses one second, and then restarts the whole process into activity_splash.
 * The new mode therefore takes effect through a full restart rather than in place. Both handlers
 * differ only in the stored string.
 */
package com.evlevel.chineseconversion

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evlevel.commoncodemodule.TinyDB
import com.jakewharton.processphoenix.ProcessPhoenix
import com.tencent.mmkv.MMKV

class dialogfragment_select_mode : DialogFragment() {
    /**
     * Built when the fragment is constructed, so application.appContext must be ready by then.
     */
    val tinyDB: TinyDB = TinyDB(application.appContext)
    val kv: MMKV = MMKV.defaultMMKV()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.dialogfragment_select_mode, container, false)
        if (dialog != null) {
            if (dialog?.window != null) {
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }
        val modePay = v.findViewById<TextView>(R.id.modePay)
        val modeAds = v.findViewById<TextView>(R.id.modeAds)
        modePay.setOnClickListener {
            tinyDB.putString("mode", "pay")
            // Blocks the click thread for one second before the restart.
            Thread.sleep(1000L)
            // ProcessPhoenix ends the current process and launches this intent in a new one, so
            // nothing after this call can be relied on.
            ProcessPhoenix.triggerRebirth(
                application.appContext,
                Intent(application.appContext, activity_splash::class.java))
        }
        modeAds.setOnClickListener {
            // Same sequence as the pay handler, storing "ads" instead.
            tinyDB.putString("mode", "ads")
            Thread.sleep(1000L)
            ProcessPhoenix.triggerRebirth(
                application.appContext,
                Intent(application.appContext, activity_splash::class.java))
        }
        return v
    }

}
