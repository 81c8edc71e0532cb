package com.evlevel.chineseconversion

// the app's notice dialog is the module's df_notification (arguments "title", "text", "progressBar")
typealias df_notification = com.evlevel.commoncodemodule.df_notification
typealias df_notification_new = com.evlevel.commoncodemodule.df_notification
