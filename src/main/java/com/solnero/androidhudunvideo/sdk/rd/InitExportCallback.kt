/*
 * Decides what happens when the SDK asks to export. Paying users, or all users while the local
 * record model's audit flag is set, continue the export. The branch is chosen by isCapture, and
 * MainActivity's selected tag sets the output size. Everyone else is sent to OpenVIPActivity.
 */
package com.solnero.androidhudunvideo.sdk.rd

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.UserLiveData
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.ui.MainActivity
import com.solnero.androidhudunvideo.ui.OpenVIPActivity
import com.solnero.androidhudunvideo.util.ShowDialog
import com.dalrivio.api.BaseSdkEntry
import com.dalrivio.api.callback.IExportCallBack

internal class InitExportCallback(private val activity: Activity) : IExportCallBack {
    override fun onExport(context: Context, isCapture: Int) {
        // Throws if UserLiveData has not yet posted a value, because of the non-null assertion.
        var isVip = UserLiveData.getInstance().value!!.isUserVip
        // While audit is true, a non-VIP user is treated as VIP, so the purchase screen is
        // skipped.
        if (!isVip && GetLocalParam.recordModelEntity.audit){
            isVip = true
        }
        if (isVip) {
            SCConfig.markTaskStart()
            // For isCapture 1 or 3, onContinueExport takes only the activity. For 2, it also
            // passes false. Any other value goes on to the size choice below.
            if (isCapture == 3 || isCapture == 1) {
                BaseSdkEntry.onContinueExport(activity)
            } else if (isCapture == 2) {
                BaseSdkEntry.onContinueExport(activity, false)
            } else {
                if (activity is MainActivity) {
                    // Only this one tag lets the user pick a size from a dialog. The dialog's
                    // minWH goes straight to onContinueExport.
                    if ("一键成片" == activity.selectedTag) {
                        ShowDialog.showExportVideoSizeDialog(
                            context as Activity,
                            object :
                                ShowDialog.ExportVideoSizeListener {
                                override fun onSure(minWH: Int) {
                                    BaseSdkEntry.onContinueExport(activity, false, minWH)
                                }
                            }).show()
                    } else {
                        // Any other MainActivity tag, and every other activity type, exports with
                        // 1080.
                        BaseSdkEntry.onContinueExport(activity, false, 1080)
                    }
                } else {
                    BaseSdkEntry.onContinueExport(activity, false, 1080)
                }
            }
            // The export click is tracked only for MainActivity, which is the only activity type
            // here that has a selectedTag.
            if (activity is MainActivity) {
                SCConfig.trackClickWithProject(
                    "导出",
                    activity.selectedTag,
                    null,
                    null,
                    "导出",
                    null
                )
            }
            SCConfig.trackPublishStart()

        } else {
            // From MainActivity, the selected tag goes to the VIP screen as "hd_name". Other
            // activities open it with no extra.
            val intent = Intent(activity, OpenVIPActivity::class.java)
            if (activity is MainActivity) {
                intent.putExtra(
                    "hd_name",
                    (activity).selectedTag
                )
            }
            activity.startActivity(intent)
        }
    }

}
