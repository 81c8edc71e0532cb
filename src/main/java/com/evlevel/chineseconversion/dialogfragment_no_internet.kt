/*
 * A DialogFragment that only shows the dialogfragment_no_internet layout.
 */
package com.evlevel.chineseconversion

import androidx.fragment.app.DialogFragment

class dialogfragment_no_internet : DialogFragment(R.layout.dialogfragment_no_internet)
