package com.evlevel.commoncodemodule

import android.content.Context
import android.util.AttributeSet

// the download progress bar of dialogfragment_update: a horizontal progress bar
class ProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    android.widget.ProgressBar(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal)
