/*
 * Gson maps a box's capitalized JSON keys X, Y, Width and Height onto these integer properties.
 */
package com.evlevel.chineseconversion

import com.google.gson.annotations.SerializedName

data class ItemPolygon(
    @SerializedName("Height") val height: Int,
    @SerializedName("Width") val width: Int,
    @SerializedName("X") val x: Int,
    @SerializedName("Y") val y: Int
)
