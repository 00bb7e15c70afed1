/*
 * Reacts to changes in the record button's Boolean state on the owner activity. A true value
 * starts recording, showing the guide animation once and requesting record permissions. A false
 * value stops recording and hides the low-volume tip. All work is done through the owner's
 * binding, fields and methods, so the owner must be fully set up before the first change arrives.
 */
package com.solnero.androidrecorder.module.record.activity

import android.view.View
import androidx.lifecycle.Observer
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.permission.PermissionUtil
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.util.LOG

internal class RecorderStateObserver(
    val owner: RecordAndTranslatingActivity,
) : Observer<Boolean> {

    override fun onChanged(live: Boolean) {
        LOG.e("RecordAndTranslatingActivity", "recorderBtnChange $live")
        if (live) {
            // The guide runs only on the first start: clearing showGuide stops the tip from being
            // hidden and the animation from playing again on later starts.
            if (owner.showGuide) {
                owner.binding.apply {
                    tvTipsStartRecord.visibility = View.GONE
                }
                owner.showGuide = false

                owner.binding.lottieGuideRecord.playAnimation()
            }
            // Recording starts at once only when every record permission is already granted;
            // otherwise the button shows the start icon while permissions are still pending.
            if (!PermissionUtil.areAllPermissionsGranted(
                    owner,
                    PermissionCheckModel.recordPermissions
                )
            ) {
                //特殊处理， 权限未加载的时候，图标为开始
                owner.binding.touchView.setBackgroundResource(R.drawable.ico_kaishi)
            } else {
                owner.startRecord()
            }

            // The permission check runs on every start, whatever the branch above did, and its
            // outcome is handled by the two callbacks built around this observer.
            owner.permissionCheckModel.checkAndRequestPermissions(
                owner, StartRecordingCallback(this),
                StartRecordingFailureCallback(this),
                PermissionCheckModel.recordPermissions
            )
        } else {
            // Stops the recorder and resets the screen state before the low-volume tip is hidden.
            owner.stopRecord()
            // The tip is set to GONE only when it is currently VISIBLE, so an already hidden or
            // INVISIBLE tip is left as it is.
            if (owner.binding.layoutLowVoiceTip.visibility == View.VISIBLE)
                owner.binding.layoutLowVoiceTip.visibility = View.GONE
        }
    }

}
