/*
 * A DialogFragment that only shows the dialogfragment_sending_email layout.
 */
package com.evlevel.chineseconversion

import androidx.fragment.app.DialogFragment

class dialogfragment_sending_email : DialogFragment(R.layout.dialogfragment_sending_email)
