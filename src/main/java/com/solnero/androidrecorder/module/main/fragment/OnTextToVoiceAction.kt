package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.gotoTextToVoiceActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * 文字转语音
 **/
internal object OnTextToVoiceAction : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        // The source page is fixed at 0 for every launch from here.
        gotoTextToVoiceActivity(activity, 0)
    }
}
