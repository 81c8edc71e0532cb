package com.evlevel.chineseconversion

import androidx.fragment.app.DialogFragment

// notice that the e-mail was handed to the mail service (u.sendTextToEmail / u.sendFileToEmail dismiss it after 4 s)
class dialogfragment_email_sent : DialogFragment(R.layout.dialogfragment_email_sent)
