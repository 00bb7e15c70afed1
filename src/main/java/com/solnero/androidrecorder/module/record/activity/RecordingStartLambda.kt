/*
 * Runs when recording is requested. It first prepares a new record if the start tips are visible
 * and no file name exists. It then either starts recording or unchecks the touch view.
 */
package com.solnero.androidrecorder.module.record.activity

import android.text.TextUtils
import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo

private class RecordingStartLambda(private val activity: RecordAndTranslatingActivity) : () -> Unit {
    override fun invoke() {
        if (activity.binding.tvTipsStartRecord.visibility == View.VISIBLE
            && TextUtils.isEmpty(activity.viewModel.fileName)
        ) {
            activity.prepareNewRecord()
        }
        val userInfo = ProfileUserInfo.getInstance()
        // VIP users and sessions already marked limited get the pause icon, a status update and
        // startRecord. Everyone else gets the touch view unchecked and trackAndPostTask with the
        // statistic title.
        if (userInfo.isVip || activity.isRecordingLimited) {
            //update the pause button UI
            activity.binding.touchView.setBackgroundResource(R.drawable.ico_zanting)
            activity.mRecorderServiceModel.updateStatus(1)
            activity.startRecord()
        } else {
            activity.binding.touchView.setCheck(false)
            activity.trackAndPostTask(R.string.statistic_title_record_2)
        }
    }
}
