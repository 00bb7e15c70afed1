/*
 * A stateless singleton that, given the main activity, opens the recorder prompt screen with no
 * permission request beforehand.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.gotoRecorderPromptActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 *录音提示
 **/
internal object OnRecorderPromptAction : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        gotoRecorderPromptActivity(activity)
    }
}
