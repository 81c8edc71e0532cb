/*
 * A DialogFragment that only shows the dialogfragment_open_fail layout.
 */
package com.evlevel.chineseconversion

import androidx.fragment.app.DialogFragment

class dialogfragment_open_fail : DialogFragment(R.layout.dialogfragment_open_fail)
