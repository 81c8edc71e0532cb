package com.evlevel.chineseconversion

import androidx.fragment.app.DialogFragment

// notice that the e-mail could not be sent (u.sendTextToEmail / u.sendFileToEmail dismiss it after 4 s)
class dialogfragment_email_failed : DialogFragment(R.layout.dialogfragment_email_failed)
