/*
 * A stateless singleton that, given the main activity, opens the voice changer recorder screen
 * with no permission request beforehand.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.gotoVoiceChangerRecorderActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 * 录音变声
 **/
internal object OnVoiceChangerRecorderAction : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        gotoVoiceChangerRecorderActivity(activity)
    }
}
