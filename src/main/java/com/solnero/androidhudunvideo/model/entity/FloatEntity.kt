/*
 * A Serializable state holder: two Int indexes start at 0, and the watermark text and icon list
 * start null.
 */
package com.solnero.androidhudunvideo.model.entity

import java.io.Serializable
import java.util.ArrayList

class FloatEntity : Serializable {
    var scoreIndex: Int = 0
    var floatIndex: Int = 0
    var watermarktext: String? = null
    var waterset: Boolean = false
    var floatIco: ArrayList<String>? = null
}
