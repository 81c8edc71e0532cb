package com.evlevel.chineseconversion

// the app's notice dialog is the module's df_notification (arguments "title", "text", "progressBar")
typealias df_notification = com.evlevel.commoncodemodule.df_notification
