/*
 * Places the second guide image just below the floating switch. It does not change visibility; the
 * step listener does that.
 */
package com.solnero.androidhudunvideo.ui.fragment

import android.widget.FrameLayout
import android.widget.ImageView
import com.welbetec.framekt.util.DensityUtil
import com.solnero.androidhudunvideo.view.PartTransparencyView

/**
 * @description 第二张引导图定位
 */
 internal class FirstGuideSecondImageRunnable : Runnable {
    lateinit var imageSecond: ImageView
    var top = 0f
    lateinit var partView: PartTransparencyView
    lateinit var fragment: RecordingScreenFragment
    override fun run() {
        val params = imageSecond.layoutParams as FrameLayout.LayoutParams
        // The top margin is the switch's top plus its height plus 5dp. The left margin leaves 4dp
        // between the image and partView's right edge.
        params.setMargins(partView.width - imageSecond.width - DensityUtil.instance.dpToPxInt(4.0f),
                (top + fragment.binding.switchOpenFloating.height + DensityUtil.instance.dpToPxInt(5.0f)).toInt(), 0, 0)
        imageSecond.layoutParams = params
    }
}
