/*
 * A DialogFragment that only shows the dialogfragment_exporting layout.
 */
package com.evlevel.chineseconversion

import androidx.fragment.app.DialogFragment

class dialogfragment_exporting : DialogFragment(R.layout.dialogfragment_exporting)
