package com.solnero.androidhudunvideo.util

import android.content.res.Resources

/**
 * 录制尺寸
 */
class VideoUtil {

    /**
     * Size to record at for a definition, as [width, height] in the screen's orientation. The
     * short side is [shortSide], capped by [maxShortSide] and by the screen; the long side is
     * [longSide] when above 0, else it follows the screen's aspect. Both are rounded down to a
     * multiple of 16, which encoders accept.
     */
    fun chooseSupportedSize(shortSide: Int, longSide: Int, maxShortSide: Int): IntArray {
        val dm = Resources.getSystem().displayMetrics
        val screenShort = minOf(dm.widthPixels, dm.heightPixels)
        val screenLong = maxOf(dm.widthPixels, dm.heightPixels)
        var short = minOf(shortSide, maxShortSide, screenShort)
        var long = if (longSide > 0) longSide else short * screenLong / maxOf(screenShort, 1)
        short = maxOf(short / 16 * 16, 16)
        long = maxOf(long / 16 * 16, 16)
        return if (dm.widthPixels <= dm.heightPixels) intArrayOf(short, long) else intArrayOf(long, short)
    }
}
