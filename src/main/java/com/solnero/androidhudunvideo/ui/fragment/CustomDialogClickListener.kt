/*
 * Handles a click on the reset control of a settings dialog. When equalsDefaultParam reports that
 * the record entity differs from its defaults, setDefaultParam restores them. The SlideTab
 * controls for definition, frame rate and bit rate are then moved to match the restored fields,
 * and the selected icon is shown.
 */
package com.solnero.androidhudunvideo.ui.fragment

import android.view.View
import android.widget.ImageView
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.model.entity.RecordModelEntity
import com.solnero.androidhudunvideo.view.SlideTab
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * @packageName  com.solnero.androidhudunvideo.ui.fragment
 * @description 重置按钮监听器
 */
 internal class CustomDialogClickListener(
        private val entity: RecordModelEntity,
        private val definitionTab: SlideTab,
        private val frameRateTab: SlideTab,
        private val bitRateTab: SlideTab,
        private val selectedIcon: ImageView
) :
        View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        // Skipping the reset when the values are already default avoids redundant tab moves. The
        // analytics call below still runs.
        if (!entity.equalsDefaultParam()) {
            entity.setDefaultParam()
            definitionTab.setSelectLocation(entity.definition)
            frameRateTab.setSelectLocation(entity.frameRate)
            bitRateTab.setSelectLocation(entity.bitRate)
            selectedIcon.setImageResource(R.drawable.ico_selected)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
