package com.evlevel.chineseconversion

import com.jakewharton.processphoenix.ProcessPhoenix

import kotlinx.coroutines.delay

// Helper function to restart the app after a delay
suspend fun restartAppAfterDelay() {
    delay(3000)
    // Waits 3 s, then ProcessPhoenix kills this process and relaunches the app.
    ProcessPhoenix.triggerRebirth(application.appContext)
}
