/*
 * A DialogFragment that only shows the dialogfragment_convertcompleted layout.
 */
package com.evlevel.chineseconversion

import androidx.fragment.app.DialogFragment

class dialogfragment_convertcompleted : DialogFragment(R.layout.dialogfragment_convertcompleted)
