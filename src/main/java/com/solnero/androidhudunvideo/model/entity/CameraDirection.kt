/*
 * Serializable state for a positioned box: its coordinates, its pixel size, its border colour and
 * three float colour values.
 */
package com.solnero.androidhudunvideo.model.entity

import android.graphics.Color

import com.welbetec.framekt.util.DensityUtil

import java.io.Serializable

class CameraDirection() : Serializable {

    var x = 0
    var y = 0
    /**
     * Width and height default to 160 dp converted to pixels when the object is created, so the
     * pixel value depends on the device density.
     */
    var width: Int = DensityUtil.instance.dpToPxInt(160f)
    var height: Int = DensityUtil.instance.dpToPxInt(160f)
    var boderColor = Color.WHITE
    var colorDiskX = 0f
    var colorDiskY = 0f
    var colorProcess = 0f

    /**
     * Sets only the position; size, border colour and the colour values keep their defaults.
     */
    constructor(x: Int, y: Int) : this() {
        this.x = x
        this.y = y
    }

    companion object {
        private const val serialVersionUID = 697034164616162324L
    }
}
