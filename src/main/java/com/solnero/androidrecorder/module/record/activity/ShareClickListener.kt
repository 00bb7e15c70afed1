/*
 * Forwards the export menu click, with its View, to the activity's onShareClick handler.
 */
package com.solnero.androidrecorder.module.record.activity

import android.view.View

class ShareClickListener(private val activity: AudioReviewActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.onShareClick(v)
    }
}
