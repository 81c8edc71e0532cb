package com.evlevel.commoncodemodule

// the module's key names, server calls and listeners are the app's own ones
typealias KEYS = com.evlevel.chineseconversion.common.KEYS
typealias evlevelAPI = com.evlevel.chineseconversion.common.evlevelAPI
typealias NotificationListener = com.evlevel.chineseconversion.NotificationListener
typealias PhoneNumberListener = com.evlevel.chineseconversion.PhoneNumberListener
