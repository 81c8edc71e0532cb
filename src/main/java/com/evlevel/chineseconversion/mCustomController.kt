/*
 * A TTCustomController subclass that overrides nothing and keeps the base class's defaults.
 */
package com.evlevel.chineseconversion

import com.bytedance.sdk.openadsdk.TTCustomController

class mCustomController : TTCustomController()
