/*
 * A DialogFragment that only shows the dialogfragment_file_not_supported layout.
 */
package com.evlevel.chineseconversion

import androidx.fragment.app.DialogFragment

class dialogfragment_file_not_supported : DialogFragment(R.layout.dialogfragment_file_not_supported)
