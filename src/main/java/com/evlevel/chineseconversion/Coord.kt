/*
 * Integer point whose JSON keys are the capitalised names X and Y.
 */
package com.evlevel.chineseconversion

import com.google.gson.annotations.SerializedName

data class Coord (
        @SerializedName("X") val x: Int,
        @SerializedName("Y") val y: Int,
)
