/*
 * Shared handlers that settings screens call from their switches and rows: each reads the Switch's
 * checked state, writes the matching flag into GetLocalParam, and reports the click through
 * SCConfig.trackClick. Most of them first check whether RecorderService is running; if so they
 * show a toast and, for switches, flip the switch back, so settings stay fixed while a recording
 * is in progress. Record settings follow a read, change and assign-back cycle on
 * GetLocalParam.recordModelEntity. Features for VIP users send everyone else to OpenVIPActivity,
 * and callers may pass onRefreshViewData so their views are redrawn after a change.
 */
package com.solnero.androidhudunvideo.base

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Switch
import androidx.databinding.ViewDataBinding
import com.welbetec.framekt.base.BaseVMActivity
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.util.PermissionUtils
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.ktx.showToastMessageExt
import com.solnero.androidhudunvideo.model.UserLiveData
import com.solnero.androidhudunvideo.model.entity.AuthorityEntity
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.model.entity.RecordModelEntity
import com.solnero.androidhudunvideo.model.entity.ToolsDispenseEnum
import com.solnero.androidhudunvideo.permission.FloatWindowManagerNoDialog
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.service.FloatingControlService
import com.solnero.androidhudunvideo.ui.CustFloatActivity
import com.solnero.androidhudunvideo.ui.CustWatermarkActivity
import com.solnero.androidhudunvideo.ui.OpenVIPActivity
import com.solnero.androidhudunvideo.ui.WebActivity
import com.solnero.androidhudunvideo.ui.WindowPermissionActivity
import com.solnero.androidhudunvideo.ui.view.RecorderParamDialog
import com.solnero.androidhudunvideo.util.ProjectPermission
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.androidhudunvideo.util.ShowDialog
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 录屏设置相关页公共抽象类
 */
abstract class SettingAbstractActivity<VM : BaseViewModel, DB : ViewDataBinding>(
    useDataBinding: Boolean = true,
    hideStatusBar: Boolean = true
) : BaseVMActivity<VM, DB>(useDataBinding, hideStatusBar) {

    /**
     * Sets screenCloseDialog to the switch state; the click is tracked only when the switch is
     * turned on, and turning it off just clears the flag.
     */
    fun applySwitchLocalFlag(view: Switch, hd_title: String, hd_name: String, hd_module: String) {
        if (view.isChecked) {
            SCConfig.trackClick(hd_title = hd_title, hd_module = hd_module, hd_name = hd_name)
            GetLocalParam.screenCloseDialog = true
        } else {
            GetLocalParam.screenCloseDialog = false
        }
    }

    /**
     * Blocked during recording; VIP users open CustFloatActivity with a tracked click, while
     * others go to OpenVIPActivity untracked.
     */
    fun openCustomFloat(hd_title: String, hd_name: String) {
        if (ProjectUtil.isServiceRunning(this, "com.solnero.androidhudunvideo.service.RecorderService")) {
            showToastMessageExt(this, getString(R.string.is_record_setting_toast))
            return
        }
        if (UserLiveData.getInstance().value.isUserVip) {
            val intent = Intent(this, CustFloatActivity::class.java)
            SCConfig.trackClick(hd_title = hd_title, hd_name = hd_name)
            startActivity(intent)
        } else {
            val openVIP = Intent(this, OpenVIPActivity::class.java)
            // The extra is built from hd_title alone, repeated around an underscore with a fixed
            // suffix; for example "Set" gives "Set_Set" plus that suffix.
            openVIP.putExtra("hd_name", hd_title + "_" + hd_title + "\u56fe\u7247")
            startActivity(openVIP)
        }
    }

    /**
     * Opens the custom watermark editor for VIP users. Storage permissions are demanded only when
     * custom watermark images are already saved, presumably so the editor can read them.
     */
    fun openCustomWatermark(hd_title: String, hd_name: String) {
        if (ProjectUtil.isServiceRunning(this, "com.solnero.androidhudunvideo.service.RecorderService")) {
            showToastMessageExt(this, getString(R.string.is_record_setting_toast))
            return
        }
        if (UserLiveData.getInstance().value.isUserVip) {
            val images = GetLocalParam.waterCust.images
            // A null or empty image list skips the permission check and opens the editor directly,
            // as in the else branch below.
            if (images != null && images.size > 0) {
                val permissions = arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                if (PermissionUtils.hasPermissions(this, permissions)) {
                    val intent = Intent(this, CustWatermarkActivity::class.java)
                    SCConfig.trackClick(hd_title = hd_title, hd_name = hd_name)
                    startActivity(intent)
                } else {
                    val authority = ArrayList<AuthorityEntity>()
                    authority.add(AuthorityEntity(AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,
                            false, resources.getString(R.string.auth_album)))
                    // An explanation dialog listing the album permission comes first; its confirm
                    // action starts the real request, and the editor opens only from the grant
                    // callback.
                    ShowDialog.showAuthority(this, authorList = authority) {
                        ProjectPermission.requestPermissions(this, {
                            val intent = Intent(this, CustWatermarkActivity::class.java)
                            SCConfig.trackClick(hd_title = hd_title, hd_name = hd_name)
                            startActivity(intent)
                        }).requestPermissions(this, permissions)
                    }
                }
            } else {
                val intent = Intent(this, CustWatermarkActivity::class.java)
                SCConfig.trackClick(hd_title = hd_title, hd_name = hd_name)
                startActivity(intent)
            }
        } else {
            val openVIP = Intent(this, OpenVIPActivity::class.java)
            openVIP.putExtra("hd_name", hd_title + "_" + hd_title)
            startActivity(openVIP)
        }
    }

    /**
     * Stores the double-click flag (floatDoubleClick) and then starts FloatingControlService with
     * SHAKE whether the switch went on or off.
     */
    fun applyShakeSwitch(shake: Switch, hd_title: String, hd_name: String, hd_module: String) {
        if (shake.isChecked) {
            SCConfig.trackClick(hd_title = hd_title, hd_module = hd_module, hd_name = hd_name)
            GetLocalParam.floatDoubleClick = true
        } else {
            GetLocalParam.floatDoubleClick = false
        }
        FloatingControlService.start(this, ToolsDispenseEnum.SHAKE)
    }

    /**
     * Called after the user has toggled the switch, so each early return flips it back to undo
     * that toggle. This blocks changes while either RecorderService or GifService is running, and
     * for users without VIP.
     */
    fun toggleGifScreen(module: Switch, hd_name: String, onRefreshViewData: () -> Unit) {
        if (ProjectUtil.isServiceRunning(this, "com.solnero.androidhudunvideo.service.RecorderService")
                || ProjectUtil.isServiceRunning(this, "com.solnero.androidhudunvideo.service.GifService")) {
            module.isChecked = !module.isChecked
            showToastMessageExt(this, getString(R.string.is_record_setting_toast))
            return
        }
        if (!UserLiveData.getInstance().value.isUserVip) {
            var openVIP = Intent(this, OpenVIPActivity::class.java)
            openVIP.putExtra("hd_name", hd_name)
            startActivity(openVIP)
            module.isChecked = !module.isChecked
            return
        }
        val paramInstance = GetLocalParam
        val mRecorderParam = paramInstance.recordModelEntity
        if (module.isChecked) {
            // The switch is held off until both checks pass: storage permission is granted, and
            // the float window permission is present. Only then are the switch and gif = 1 set and
            // the GIF floating control started.
            module.isChecked = false
            ProjectPermission.requestPermissions(this, {
                if (FloatWindowManagerNoDialog.getInstance().hasPermission(this@SettingAbstractActivity)) {
                    module.isChecked = true
                    mRecorderParam.gif = 1
                    FloatingControlService.start(this@SettingAbstractActivity, ToolsDispenseEnum.GIF_FLOATING)
                } else {
                    module.isChecked = false
                    mRecorderParam.gif = 0
                    // Without float window permission the user is sent to
                    // WindowPermissionActivity, and gif stays 0 until the toggle is tried again.
                    WindowPermissionActivity.start(this@SettingAbstractActivity, ToolsDispenseEnum.GIF_FLOATING)
                }
            }, {
                // Callback for a refused storage permission: gif is reset and the switch is left
                // off.
                mRecorderParam.gif = 0
                module.isChecked = false
            }).requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE))
        } else {
            // Turning off only clears gif and posts HIDE_GIF_FLOATING on the "RecorderCode" bus,
            // so whatever listens there removes the GIF floating control.
            mRecorderParam.gif = 0
            LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.HIDE_GIF_FLOATING)
        }
        // Reached in both branches. In the on branch it runs as soon as the permission request is
        // issued, with the switch still off.
        paramInstance.recordModelEntity = mRecorderParam
        onRefreshViewData.invoke()
    }

    /**
     * Same flow as applyShakeSwitch but for floatLongStop: track only on enable, then start
     * FloatingControlService with SHAKE in both cases.
     */
    fun applyShakeOption(shake: Switch, hd_title: String, hd_name: String, hd_module: String) {
        if (shake.isChecked) {
            SCConfig.trackClick(hd_title = hd_title, hd_module = hd_module, hd_name = hd_name)
            GetLocalParam.floatLongStop = true
        } else {
            GetLocalParam.floatLongStop = false
        }
        FloatingControlService.start(this, ToolsDispenseEnum.SHAKE)
    }

    /**
     * Mirrors the switch into isNoiseReduction. If recording is running, the switch is reverted
     * and nothing is saved or tracked.
     */
    fun toggleNoiseReduction(module: Switch, hd_title: String, hd_name: String) {
        val mRecorderParam = GetLocalParam.recordModelEntity
        if (ProjectUtil.isServiceRunning(this, "com.solnero.androidhudunvideo.service.RecorderService")) {
            module.isChecked = !module.isChecked
            showToastMessageExt(this, getString(R.string.is_record_setting_toast))
            return
        }
        mRecorderParam.isNoiseReduction = module.isChecked
        GetLocalParam.recordModelEntity = mRecorderParam
        SCConfig.trackClick(hd_title = hd_title, hd_name = hd_name)
    }

    fun showVideoCountdownDialog(hd_title: String, hd_module: String, hd_name: String, onRefreshViewData: () -> Unit) {
        val mRecorderParam = GetLocalParam.recordModelEntity
        if (ProjectUtil.isServiceRunning(this, "com.solnero.androidhudunvideo.service.RecorderService")) {
            showToastMessageExt(this, getString(R.string.is_record_setting_toast))
            return
        }
        // The dialog opens on the stored countdown, used as the selected position within
        // RecordModelEntity.countdownList.
        val mRecorderParamDialog = RecorderParamDialog(this, getString(R.string.video_countdown), mRecorderParam.countdown, RecordModelEntity.countdownList)
        mRecorderParamDialog.show()
        // The list position is stored, not the list entry itself; picking the third entry stores
        // countdown = 2. The choice is saved, the dialog closes, the caller refreshes, and a click
        // with hd_module is tracked.
        mRecorderParamDialog.setOnItemSelectedListener { position, recordParam ->
            mRecorderParam.countdown = position
            GetLocalParam.recordModelEntity = mRecorderParam
            mRecorderParamDialog.dismiss()
            onRefreshViewData.invoke()
            SCConfig.trackClick(hd_title = hd_title, hd_module = hd_module, hd_name = hd_name)
        }
        // Tracks the dialog opening without hd_module, separate from the tracked selection above.
        SCConfig.trackClick(hd_title = hd_title, hd_name = hd_name)
    }

    /**
     * Mirrors the switch into isRecordCloseFloat under the recording guard. The setting is saved
     * either way, but only enabling it is tracked.
     */
    fun toggleRecordCloseFloat(cb_close_float: Switch, hd_title: String, hd_module: String, hd_name: String) {
        val mRecorderParam = GetLocalParam.recordModelEntity
        if (ProjectUtil.isServiceRunning(this, "com.solnero.androidhudunvideo.service.RecorderService")) {
            cb_close_float.isChecked = !cb_close_float.isChecked
            showToastMessageExt(this, getString(R.string.is_record_setting_toast))
            return
        }
        mRecorderParam.isRecordCloseFloat = cb_close_float.isChecked
        GetLocalParam.recordModelEntity = mRecorderParam
        if (cb_close_float.isChecked) {
            SCConfig.trackClick(hd_title = hd_title, hd_module = hd_module, hd_name = hd_name)
        }
    }

    /**
     * Sets screenHideApp to the switch state, tracking only when enabled; there is no recording
     * guard here.
     */
    fun applyLocalSwitchOption(view: Switch, hd_title: String, hd_module: String, hd_name: String) {
        if (view.isChecked) {
            SCConfig.trackClick(hd_title = hd_title, hd_module = hd_module, hd_name = hd_name)
            GetLocalParam.screenHideApp = true
        } else {
            GetLocalParam.screenHideApp = false
        }
    }

    /**
     * Saves the switch state to phoneState. It is reverted during recording and never tracked.
     */
    fun toggleSwitchOption(cb_calling_to_stop: Switch) {
        if (ProjectUtil.isServiceRunning(this, "com.solnero.androidhudunvideo.service.RecorderService")) {
            cb_calling_to_stop.isChecked = !cb_calling_to_stop.isChecked
            showToastMessageExt(this, getString(R.string.is_record_setting_toast))
            return
        }
        GetLocalParam.phoneState = cb_calling_to_stop.isChecked
    }

    fun openTrackPage(hd_title: String, hd_name: String) {
        if (ProjectUtil.isServiceRunning(this, "com.solnero.androidhudunvideo.service.RecorderService")) {
            showToastMessageExt(this, getString(R.string.is_record_setting_toast))
            return
        }
        // Below API 23 the track URL goes to any app that handles ACTION_VIEW, with no tracked
        // click. From API 23 it opens in WebActivity with a title and the url extra, and the click
        // is tracked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.showTrackUrl)))
        } else {
            val intent1 = Intent(this, WebActivity::class.java)
            intent1.putExtra("web_title", getString(R.string.video_track))
            intent1.putExtra("url", AppConfig.showTrackUrl)
            startActivity(intent1)
            SCConfig.trackClick(hd_title = hd_title, hd_name = hd_name)
        }
    }
}
