// Stand-in for Warden (com.alexstyl.warden, not served): requestPermission answers from the permission the app holds.
package com.alexstyl.warden

import android.content.Context
import android.content.pm.PackageManager

sealed class PermissionState {
    object Granted : PermissionState()
    class Denied : PermissionState()
}

class Warden private constructor(private val context: Context) {
    suspend fun requestPermission(permission: String): PermissionState =
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) PermissionState.Granted else PermissionState.Denied()

    companion object {
        fun with(context: Context) = Warden(context)
    }
}
