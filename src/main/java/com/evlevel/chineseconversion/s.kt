package com.evlevel.chineseconversion

// the app's conversion helpers, called as s.xxx
object s {
    // file conversion screen

    // CHM and MOBI
}
