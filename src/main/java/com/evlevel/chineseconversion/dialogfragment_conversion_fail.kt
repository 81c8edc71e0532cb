/*
 * A DialogFragment that only shows the dialogfragment_conversion_fail layout.
 */
package com.evlevel.chineseconversion

import androidx.fragment.app.DialogFragment

class dialogfragment_conversion_fail : DialogFragment(R.layout.dialogfragment_conversion_fail)
