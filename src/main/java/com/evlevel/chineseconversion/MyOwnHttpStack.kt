/*
 * An IHttpStack implementation whose class body adds no members.
 */
package com.evlevel.chineseconversion

import android.content.Context
import com.bytedance.sdk.openadsdk.IHttpStack

class MyOwnHttpStack(context: Context) : IHttpStack
