/*
 * Waits three seconds and then restarts the app process through ProcessPhoenix, using the context
 * it was given.
 */
package com.evlevel.commoncodemodule

import android.content.Context
import com.jakewharton.processphoenix.ProcessPhoenix
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// 延迟后重启进程
internal class RestartProcessAfterDelay(
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    /**
     * Because delay is cancellable, cancelling the calling coroutine within the three seconds
     * prevents the restart.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // 这里延迟3秒
        delay(3000L)
        // 调用重启函数
        ProcessPhoenix.triggerRebirth(context)
    }
}
