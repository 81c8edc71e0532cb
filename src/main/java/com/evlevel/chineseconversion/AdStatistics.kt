package com.evlevel.chineseconversion

import com.evlevel.chineseconversion.common.g

import java.io.File

// a record of the ads that were shown and clicked, a line each in the app's folder
object AdStatistics {
    fun recordClickAd(time: String) = File(g.appPath + "adStatistics.txt").appendText("clicked $time\n")

    fun recordShownAd(time: String) = File(g.appPath + "adStatistics.txt").appendText("shown $time\n")
}
