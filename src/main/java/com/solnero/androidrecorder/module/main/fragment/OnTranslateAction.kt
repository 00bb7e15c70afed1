/*
 * A stateless singleton that, given the main activity, opens the voice translate screen with no
 * permission request beforehand.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.gotoVoiceTranslateActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 *录音翻译
 **/
internal object OnTranslateAction : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        gotoVoiceTranslateActivity(activity)
    }
}
