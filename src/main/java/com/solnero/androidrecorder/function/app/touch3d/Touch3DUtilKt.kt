/*
 * Records a shortcut button-click statistic when the activity was started with the shortcut extra
 * set to true. The JvmName fixes the Java class name that holds these functions.
 */
@file:JvmName("Touch3DUtilKt")

package com.solnero.androidrecorder.function.app.touch3d

import android.app.Activity
import android.content.Intent
import androidx.annotation.StringRes
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick

fun Activity.trackShortCutIntent(intent: Intent?, @StringRes hdName: Int) {
    if (intent == null) return
    if (intent.getBooleanExtra("key.start.from.shortCut", false)) {
        trackHdEventButtonClick(this, R.string.statistic_short_cut, hdName)
    }
}
