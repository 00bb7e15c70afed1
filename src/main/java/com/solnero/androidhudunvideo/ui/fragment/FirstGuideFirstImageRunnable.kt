/*
 * Places the first guide image in its FrameLayout, then makes it visible.
 */
package com.solnero.androidhudunvideo.ui.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.welbetec.framekt.util.DensityUtil
import com.solnero.androidhudunvideo.view.PartTransparencyView

/**
 * @description 第一张引导图定位
 */
 internal class FirstGuideFirstImageRunnable : Runnable {
    lateinit var imageFirst: ImageView
    lateinit var partView: PartTransparencyView
    var bottom = 0f
    override fun run() {
        val params = imageFirst.layoutParams as FrameLayout.LayoutParams
        // The left margin leaves 4dp between the image's right edge and partView's right edge. For
        // example, 1080 − 300 − 12px (4dp at density 3) gives 768. The image's bottom sits 5dp
        // above bottom. Widths read 0 before layout, so this must run after layout.
        params.setMargins(partView.width - imageFirst.width -
                DensityUtil.instance.dpToPxInt(4.0f), (bottom - imageFirst.height -
                DensityUtil.instance.dpToPxInt(5.0f)).toInt(), 0, 0)
        imageFirst.layoutParams = params
        imageFirst.visibility = View.VISIBLE
    }
}
