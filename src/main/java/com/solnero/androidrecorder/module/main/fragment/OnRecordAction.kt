/*
 * A stateless singleton that, given the main activity, opens the recorder screen with no
 * permission request beforehand.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.gotoRecorderActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity

/**
 *录音
 **/
internal object OnRecordAction : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        gotoRecorderActivity(activity)
    }
}
