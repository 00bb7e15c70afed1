/*
 * A stateless singleton that, given the main activity, starts the simultaneous interpretation
 * screen through that screen's start helper, without requesting permissions itself.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.record.activity.simInterpretation.SimultaneousInterpretationActivity

/**
 *同声翻译
 **/
internal object OnClickSimultaneousInterpretationAction : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        SimultaneousInterpretationActivity.start(activity)
    }
}
