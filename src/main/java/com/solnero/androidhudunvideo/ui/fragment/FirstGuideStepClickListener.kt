/*
 * Advances the first-run guide one step per click, taking the visible guide view as the current
 * step. Step one moves to the second image and highlights the floating switch on partView. Step
 * two starts the third animation and replaces the highlight with a zero-size rect. Step three
 * shows the fourth background and animation. A click on the last step removes the guide and stores
 * the closed state.
 */
package com.solnero.androidhudunvideo.ui.fragment

import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.welbetec.framekt.util.DensityUtil
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.view.PartTransparencyView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * @description 引导页点击，逐步切换引导图，最后一步关闭引导
 */
 internal class FirstGuideStepClickListener : View.OnClickListener {
    lateinit var fragment: RecordingScreenFragment
    lateinit var imageFirst: ImageView

    lateinit var imageSecond: ImageView

    lateinit var imageThirdly: LottieAnimationView

    lateinit var imageFourthlyBackground: ImageView

    lateinit var imageFourthly: LottieAnimationView

    lateinit var partView: PartTransparencyView

    var container: ViewGroup? = null

    lateinit var guideView: View

    var left = 0f

    var top = 0f

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        // Branches are checked in order and only the first visible one runs, so each earlier image
        // must be GONE before a later step can be reached. If none is visible, only the tracking
        // call runs.
        when {
            imageFirst.visibility == View.VISIBLE -> {
                imageFirst.visibility = View.GONE
                imageSecond.visibility = View.VISIBLE
                // The highlight is the switch's size placed at left and top, which must be set
                // before the click.
                partView.setHighlightRect(RectF(left, top,
                        left + fragment.binding.switchOpenFloating.width,
                        top + fragment.binding.switchOpenFloating.height),
                        DensityUtil.instance.dpToPxInt(7.0f))
            }
            imageSecond.visibility == View.VISIBLE -> {
                imageSecond.visibility = View.GONE
                imageThirdly.visibility = View.VISIBLE
                imageThirdly.playAnimation()
                // Passes a zero-size rect in place of the switch's rect.
                partView.setHighlightRect(RectF(0f, 0f, 0f, 0f),
                        DensityUtil.instance.dpToPxInt(7.0f))
            }
            imageThirdly.visibility == View.VISIBLE -> {
                imageThirdly.visibility = View.GONE
                imageFourthlyBackground.visibility = View.VISIBLE
                imageFourthly.visibility = View.VISIBLE
                imageFourthly.playAnimation()
            }
            imageFourthly.visibility == View.VISIBLE -> {
                container!!.removeView(guideView)
                GetLocalParam.firstGuideJson = false
                fragment.viewModel.flagLiveData.value = false
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
