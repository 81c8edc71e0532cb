package com.evlevel.commoncodemodule

// the app's listener of a confirmed verification code
typealias VerificationCodeListener = com.evlevel.chineseconversion.VerificationCodeListener
