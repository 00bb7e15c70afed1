package com.solnero.androidhudunvideo.util

import android.graphics.Bitmap
import android.graphics.Matrix

object ImageUtil {

    /**
     * Returns [src] scaled to [newWidth] x [newHeight] pixels; the source bitmap is left as it is.
     */
    @JvmStatic
    fun scaleBitmap(src: Bitmap, newWidth: Double, newHeight: Double): Bitmap {
        val matrix = Matrix()
        matrix.postScale((newWidth / src.width).toFloat(), (newHeight / src.height).toFloat())
        return Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
    }
}
