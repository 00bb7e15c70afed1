/*
 * Pairs a WatermarkFont value with a display title and the Typeface used to draw it.
 */
package com.solnero.androidhudunvideo.model.entity

import android.graphics.Typeface

import com.solnero.androidhudunvideo.model.enum_.WatermarkFont

class WatermarkFontEntity(
    var name: WatermarkFont,
    var title: String,
    typeface: Typeface
) {
    var typeface: Typeface? = typeface // 字体
}
