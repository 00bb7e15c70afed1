/*
 * Closes the first-run guide at once. It removes guideView from container, stores false in
 * GetLocalParam.firstGuideJson and posts false to the fragment view model's flagLiveData.
 */
package com.solnero.androidhudunvideo.ui.fragment

import android.view.View
import android.view.ViewGroup
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * @description 关闭点击事件
 */
 internal class FirstGuideCloseClickListener : View.OnClickListener {
    var container: ViewGroup? = null
    lateinit var guideView: View
    lateinit var fragment: RecordingScreenFragment
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        // container must be set before a click or the !! throws. guideView and fragment are
        // lateinit and must be set too.
        container!!.removeView(guideView)
        GetLocalParam.firstGuideJson = false
        fragment.viewModel.flagLiveData.value = false
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
