/*
 * Gson maps four named corner points, each a Coord, from capitalized JSON keys such as LeftTop
 * onto lowercase properties.
 */
package com.evlevel.chineseconversion

import com.google.gson.annotations.SerializedName

data class PolygonWithName(
    @SerializedName("RightTop") val rightTop: Coord,
    @SerializedName("LeftTop") val leftTop: Coord,
    @SerializedName("RightBottom") val rightBottom: Coord,
    @SerializedName("LeftBottom") val leftBottom: Coord

)
