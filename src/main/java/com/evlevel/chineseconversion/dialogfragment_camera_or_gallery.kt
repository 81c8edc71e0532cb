/*
 * Shows a title-less dialog with a transparent background that offers two choices, camera or
 * gallery, and reports the choice to a listener before closing itself. The caller must set the
 * listener, through initListener or the property, before a button is tapped. Without a listener, a
 * tap only dismisses the dialog.
 */
package com.evlevel.chineseconversion

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment

class dialogfragment_camera_or_gallery() : DialogFragment() {

    /**
     * Nullable so that a tap with no listener set still closes the dialog without a crash; the
     * choice arrives as the plain string "camera" or "gallery".
     */
    var cameraOrGalleryListener: CameraOrGalleryListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialogfragment_camera_or_gallery, container, false)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        val buttonCamera: TextView = view.findViewById(R.id.buttonCamera)
        val buttonGallery: TextView = view.findViewById(R.id.buttonGallery)
        buttonCamera.setOnClickListener {
            cameraOrGalleryListener?.onCameraOrGallerySelected("camera")
            dismiss()
        }
        buttonGallery.setOnClickListener {
            cameraOrGalleryListener?.onCameraOrGallerySelected("gallery")
            dismiss()
        }

        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }

    public fun initListener(listener: CameraOrGalleryListener) {
        this.cameraOrGalleryListener = listener
    }

}
