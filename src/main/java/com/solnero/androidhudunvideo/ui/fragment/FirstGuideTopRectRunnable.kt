/*
 * Sets partView's highlight to a rect at left and top, sized to the fragment's clBottomTool, with
 * 7dp as the second argument. Sizes read 0 before layout, so this must run after layout.
 */
package com.solnero.androidhudunvideo.ui.fragment

import android.graphics.RectF
import com.welbetec.framekt.util.DensityUtil
import com.solnero.androidhudunvideo.view.PartTransparencyView

/**
 * @description 底部工具栏矩形框位置确定
 */
 internal class FirstGuideTopRectRunnable : Runnable {
    lateinit var partView: PartTransparencyView
    var left = 0f
    var top = 0f
    lateinit var fragment: RecordingScreenFragment
    override fun run() {
        val clBottomTool = fragment.binding.clBottomTool
        partView.setHighlightRect(RectF(left, top, left + clBottomTool.width, top + clBottomTool.height),
                DensityUtil.instance.dpToPxInt(7.0f))
    }
}
