package com.evlevel.chineseconversion

import androidx.fragment.app.DialogFragment

// notice that the text was copied to the clipboard (activity_convert_scan removes it after 2 s)
class dialogfragment_text_pasted : DialogFragment(R.layout.dialogfragment_text_pasted)
