/*
 * Shows the recording settings kept in GetLocalParam as switches and rows, and writes each change
 * back when the user taps one. initData binds the observed user to the layout and calls
 * refreshSwitchStates, while initView sets the remaining switches from separate GetLocalParam
 * flags. onClickView dispatches on the view id. Several branches refuse the change while
 * RecorderService is running, by flipping the switch back and showing a toast. onResume recomputes
 * the VIP-dependent icons and badges and the watermark switch each time the screen becomes
 * visible. Branches that edit recordModelEntity change a local reference and then assign it back
 * to GetLocalParam.
 */
package com.solnero.androidhudunvideo.ui

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.welbetec.framekt.util.PermissionUtils
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.databinding.ActivitySettingBinding
import com.solnero.androidhudunvideo.ktx.showToast
import com.solnero.androidhudunvideo.model.UserLiveData
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.model.entity.RecordModelEntity
import com.solnero.androidhudunvideo.model.entity.ToolsDispenseEnum
import com.solnero.androidhudunvideo.model.entity.UserInfo
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.service.FloatingControlService
import com.solnero.androidhudunvideo.util.ImageUtil
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.androidhudunvideo.util.ShowDialog
import com.solnero.androidhudunvideo.view.binding.bindNotQuickClick
import com.solnero.androidhudunvideo.viewmodel.SettingViewModel
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Activity bound to SettingViewModel and the generated ActivitySettingBinding for
 * activity_setting.
 */
class SettingActivity : BaseActivity<SettingViewModel, ActivitySettingBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    /**
     * The observer is tied to this activity's lifecycle, and each emitted user replaces the
     * binding's userInfo.
     */
    override fun initData(savedInstanceState: Bundle?) {
        UserLiveData.getInstance().observe(this) {
            mBinding.userInfo = it
        }
        // Fills only the countdown label and the floating, shake-to-stop and noise-reduction
        // switches; the other switches are set in initView.
        refreshSwitchStates()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Exposes this activity to the layout through its settingActivity binding variable.
        mBinding.settingActivity = this
        //防止重复点击
        mBinding.appToolbar.right_text.bindNotQuickClick {
            onClickView(it)
        }

        // Account cancellation is offered only when MyApplication.isGuide is true and the user is
        // logged in; the logout confirmation hides it again.
        if (MyApplication.isGuide && UserLiveData.getInstance().value.isLogin()) {
            mBinding.tvCancelAccount.visibility = View.VISIBLE
        } else {
            mBinding.tvCancelAccount.visibility = View.GONE
        }

        //初始化状态
        mBinding.swOffScreen.setChecked(GetLocalParam.screenOffState)
        // These switches are backed by standalone GetLocalParam flags, not by recordModelEntity
        // fields, so refreshSwitchStates does not touch them.
        mBinding.swVideoPhone.setChecked(GetLocalParam.phoneState)
        mBinding.swVideoHide.setChecked(GetLocalParam.screenHideApp)
        mBinding.swCloseDialog.setChecked(GetLocalParam.screenCloseDialog)
        mBinding.swVideoShakeBegin.setChecked(GetLocalParam.screenShakeBegin)
        mBinding.swDoubleclick.setChecked(GetLocalParam.floatDoubleClick)
        mBinding.swLongFloat.setChecked(GetLocalParam.floatLongStop)
    }

    override fun startObserve() {
        super.startObserve()
        LiveEventBus.get<Any>("RecorderCode")
            .observeForever {
                LiveDataBusEntity.RECORDER_BEGIN
            }
    }

    /**
     * ViewModelProvider scoped to this activity returns the same SettingViewModel instance across
     * configuration changes.
     */
    override fun createViewModel(): SettingViewModel? {
        return ViewModelProvider(this).get(SettingViewModel::class.java)
    }

    //点击事件
    fun onClickView(view: View) {
        // recordModelEntity is read once here, and branches that edit it must assign it back to
        // GetLocalParam.
        val instance = GetLocalParam
        var recordModelEntity = instance.recordModelEntity
        when (view.id) {
            //权限管理
            R.id.cl_auth -> {
                // The permission page cannot be opened while RecorderService is running; only a
                // toast is shown.
                if (ProjectUtil
                        .isServiceRunning(this, "com.solnero.androidhudunvideo.service.RecorderService")
                ) {
                    showToast(this, getString(R.string.is_record_setting_toast))
                } else {
                    val intent = Intent(this, AuthManageActivity::class.java)
                    startActivity(intent)
                    return
                }
            }
            //退出登录
            R.id.close_login -> {
                if (ProjectUtil
                        .isServiceRunning(this, "com.solnero.androidhudunvideo.service.RecorderService")
                ) {
                    showToast(this, getString(R.string.is_record_setting_toast))
                } else {
                    //退出登录
                    ShowDialog.showPrompt(this,
                        getString(R.string.close_toast),
                        getString(R.string.cancel),
                        getString(R.string.confirm),
                        null,
                        {
                            // Replacing the user with an empty UserInfo notifies the observer from
                            // initData, so the bound user fields are refreshed.
                            UserLiveData.getInstance().value = UserInfo()
                            instance.recorderNotVipCount = 0
                            showToast(getString(R.string.log_out))
                            // The new default entity keeps only the previous area, so every other
                            // recording option returns to its default on logout.
                            val entity = RecordModelEntity()
                            entity.area = instance.recordModelEntity.area
                            instance.recordModelEntity = entity
                            refreshSwitchStates()
                            // Same rules as onResume: GIF is on only for gif == 1, and the
                            // watermark switch is on for watermark 0 or 2.
                            mBinding.swGifScreen.isChecked = entity.gif == 1
                            mBinding.swCustWater.isChecked = entity.watermark == 0 || entity.watermark == 2
                            mBinding.tvCancelAccount.visibility = View.GONE
                        }, false

                    )
                }
            }
            //自定义悬浮窗
            R.id.rl_cust_float -> {
                openCustomFloat("设置", "自定义悬浮窗")
            }
            //自定义水印
            R.id.rl_cust_watermark -> {
                openCustomWatermark("设置", "自定义水印")
            }
            //录屏倒计时
            R.id.rl_video_countdown -> {
                // Passes the current countdown text; the callback reruns refreshSwitchStates so
                // tvVideoCountdown shows the newly chosen title.
                showVideoCountdownDialog(
                    "设置",
                    mBinding.toolsVideoCountdown.text.toString(),
                    "开始录屏倒计时"
                ) {
                    refreshSwitchStates()
                }
            }

            //视频分段保存
            R.id.rl_video_segment -> {
                startActivity(Intent(this, SegmentSaveActivity::class.java))
            }
            //显示点击轨迹
            R.id.rl_video_track -> {
                openTrackPage(
                    "设置",
                    "显示点击轨迹"
                )
            }
            //录制结束后不弹出
            R.id.sw_close_dialog -> {
                // The switch and its tracking labels are handed to the helper, which applies the
                // new checked state.
                applySwitchLocalFlag(mBinding.swCloseDialog, "设置", "打开", "录制结束后不弹出提示窗")
            }
            //使用自定义水印
            R.id.sw_cust_water -> {
                // While recording, the tap is undone by inverting the switch again, so the stored
                // watermark stays unchanged.
                if (ProjectUtil.isServiceRunning(this, "com.solnero.androidhudunvideo.service.RecorderService")) {
                    mBinding.swCustWater.isChecked = !mBinding.swCustWater.isChecked
                    showToast(this, getString(R.string.is_record_setting_toast))
                } else {
                    // Non-VIP users are sent to the VIP page tagged with hd_name, and the switch
                    // is flipped back.
                    if (!UserLiveData.getInstance().value.isUserVip) {
                        val intent = Intent(this, OpenVIPActivity::class.java)
                        intent.putExtra("hd_name", "设置_录屏水印")
                        startActivity(intent)
                        mBinding.swCustWater.isChecked = !mBinding.swCustWater.isChecked
                    } else {
                        // Turning the switch on restores lastwatermark, and turning it off stores
                        // 1. For example, lastwatermark 2 gives watermark 2 and clears
                        // vipNotChooseWatermark, so onResume then applies the general 0-or-2 rule
                        // and shows the switch on.
                        if (mBinding.swCustWater.isChecked) {
                            recordModelEntity.watermark = recordModelEntity.lastwatermark
                            if (recordModelEntity.watermark == 2) {
                                instance.vipNotChooseWatermark = false
                            }
                        } else {
                            recordModelEntity.watermark = 1
                            instance.vipNotChooseWatermark = false
                        }
                        // refreshSwitchStates reads only the countdown, floating, shake and noise
                        // fields, none of which this branch changes.
                        refreshSwitchStates()
                        instance.recordModelEntity = recordModelEntity
                    }
                }

            }
            //启用双击悬浮窗暂停录屏
            R.id.sw_doubleclick -> {
                applyShakeSwitch(mBinding.swDoubleclick, "设置", "打开", "启用双击悬浮窗暂停录屏")
            }
            //GIF录屏
            R.id.sw_gif_screen -> {
                toggleGifScreen(mBinding.swGifScreen, "GIF录制") {
                    refreshSwitchStates()
                }
            }
            //启用长按悬浮窗停止并删除视频
            R.id.sw_long_float -> {
                applyShakeOption(mBinding.swLongFloat, "设置", "打开", "启用长按悬浮窗停止并删除视频")
            }
            //降噪录制
            R.id.sw_noise_reduction -> {
                toggleNoiseReduction(mBinding.swNoiseReduction, "设置", "降噪")
            }
            //息屏录屏
            R.id.sw_off_screen -> {
                // Screen-off recording is a standalone flag, written directly instead of through
                // recordModelEntity.
                if (ProjectUtil
                        .isServiceRunning(this, "com.solnero.androidhudunvideo.service.RecorderService")
                ) {
                    mBinding.swOffScreen.isChecked = !mBinding.swOffScreen.isChecked
                    showToast(this, getString(R.string.is_record_setting_toast))
                } else {
                    instance.screenOffState = mBinding.swOffScreen.isChecked
                }
            }
            //录屏时关闭悬浮窗
            R.id.sw_video_floating -> {
                // Tracks under getPageName(), which returns the same page name as the other
                // branches.
                toggleRecordCloseFloat(mBinding.swVideoFloating, getPageName(), mBinding.toolsVideoFloating.text.toString(), "打开")
            }
            //录屏时隐藏app
            R.id.sw_video_hide -> {
                applyLocalSwitchOption(mBinding.swVideoHide, "设置", "点击录制按钮后应用切到后台", "打开")
            }
            //手机录制
            R.id.sw_video_phone -> {
                toggleSwitchOption(mBinding.swVideoPhone)
            }
            //摇一摇结束录屏
            R.id.sw_video_shake -> {
                if (ProjectUtil
                        .isServiceRunning(this, "com.solnero.androidhudunvideo.service.RecorderService")
                ) {
                    mBinding.swVideoShake.isChecked = !mBinding.swVideoShake.isChecked
                    showToast(this, getString(R.string.is_record_setting_toast))
                } else {
                    // The shake-to-stop choice lives in recordModelEntity, and a tracking event is
                    // sent only when it is switched on.
                    recordModelEntity.isShakeCloseRecord = mBinding.swVideoShake.isChecked
                    instance.recordModelEntity = recordModelEntity
                    if (mBinding.swVideoShake.isChecked) {
                        SCConfig
                            .trackClick(null, getPageName(), null, mBinding.toolsVideoShake.text.toString(), "打开")
                    }
                }
            }
            //摇一摇开始录屏
            R.id.sw_video_shake_begin -> {
                // Unlike the neighbouring branches, this one has no running-recorder guard.
                // FloatingControlService is started with SHAKE after every toggle, whether the
                // switch was turned on or off.
                if (mBinding.swVideoShakeBegin.isChecked) {
                    SCConfig.trackClick(
                        null,
                        "设置",
                        null,
                        "启用摇一摇开始录屏",
                        "打开"
                    )
                    instance.screenShakeBegin = true
                } else {
                    instance.screenShakeBegin = false
                }
                FloatingControlService.start(this, ToolsDispenseEnum.SHAKE)
            }
            //注销账号
            R.id.tv_cancel_account -> {
                // After confirmation, opens WebActivity on the server's account_login_out.html
                // page under AppConfig.getBaseUrl().
                if (ProjectUtil.isServiceRunning(this, "com.solnero.androidhudunvideo.service.RecorderService")) {
                    showToast(this, getString(R.string.is_record_setting_toast))
                } else {
                    ShowDialog.showVipPrompt(this,
                        getString(R.string.confirm_logout),
                        getString(R.string.confirm_logout_title),
                        getString(R.string.confirm),
                        getString(R.string.cancel),
                        {
                            val intent = Intent(this, WebActivity::class.java)
                            intent.putExtra(
                                "url",
                                AppConfig.getBaseUrl() + "/user/account_login_out.html"
                            )
                            startActivity(intent)
                        }

                    )
                }
            }
        }
    }

    private fun refreshSwitchStates() {
        val entity = GetLocalParam.recordModelEntity
        // titleCountdown is a string resource id, resolved here to the label text.
        mBinding.tvVideoCountdown.setText(getString(entity.titleCountdown))
        mBinding.swVideoFloating.setChecked(entity.isRecordCloseFloat)
        mBinding.swVideoShake.setChecked(entity.isShakeCloseRecord)
        mBinding.swNoiseReduction.setChecked(entity.isNoiseReduction)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results are forwarded to PermissionUtils after the framework handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils
            .onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onResume() {
        // Runs on every return to this screen, for example back from the VIP or custom
        // floating-window pages, so VIP state and icons are re-evaluated each time.
        super.onResume()
        //vip
        if (UserLiveData.getInstance().value.isUserVip) {
            val permissions = arrayOf<String>(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            val hasStoragePermission =
                PermissionUtils.hasPermissions(this, permissions)
            val floatEntity = GetLocalParam.floatEntity
            // Without storage permission the custom icon files are treated as unusable: floatIndex
            // is reset to 0 and saved, which selects the default icon below.
            if (!hasStoragePermission) {
                floatEntity.floatIndex = 0
                GetLocalParam.floatEntity = floatEntity
            }
            // Index 0 means the built-in icon. Otherwise the file at floatIco[floatIndex] is
            // decoded and scaled to 80 by 80; for example, floatIndex 2 loads the third stored
            // path.
            if (floatEntity.floatIndex != 0 && floatEntity.floatIco != null) {
                val bitmap = BitmapFactory.decodeFile(floatEntity.floatIco!![floatEntity.floatIndex])
                Glide.with(this).load(ImageUtil.scaleBitmap(bitmap, 80.0, 80.0)).into(mBinding.tvCustFloat)
            } else {
                mBinding.tvCustFloat.setImageResource(R.drawable.ico_float_static)
            }
            // VIP users get no VIP badges on the floating-window and watermark rows; non-VIP users
            // see the VIP icon and both badges.
            mBinding.tvCustWatermark.visibility = View.GONE
            mBinding.ivCustFloatWatermarkVip.visibility = View.GONE
        } else {
            mBinding.tvCustFloat.setImageResource(R.drawable.ico_vip_info)
            mBinding.tvCustWatermark.visibility = View.VISIBLE
            mBinding.ivCustFloatWatermarkVip.visibility = View.VISIBLE
        }

        //如果是非会员也自动打开自定义水印开关
        if (!UserLiveData.getInstance().value.isUserVip) {
            // Non-VIP users always see the watermark switch on.
            mBinding.swCustWater.isChecked = true
        } else {
            if (UserLiveData.getInstance().value.isUserVip
                && GetLocalParam.vipNotChooseWatermark
            ) {
                // A VIP who has not yet chosen a watermark: value 1 shows the switch off and 2
                // shows it on, while any other value leaves the switch unchanged.
                val recordModelEntity = GetLocalParam.recordModelEntity
                //非会员刚升为会员
                if (recordModelEntity.watermark == 1) {
                    mBinding.swCustWater.isChecked = false
                } else if (recordModelEntity.watermark == 2) {
                    mBinding.swCustWater.isChecked = true
                }
                if (GetLocalParam.floatEntity != null) {
                    // The watermark text saved with floatEntity is copied into the recording
                    // settings before they are stored.
                    recordModelEntity.watermarktext = GetLocalParam.floatEntity.watermarktext
                }
                GetLocalParam.recordModelEntity = recordModelEntity
            } else {
                // Otherwise the switch is on for watermark 0 or 2; for example, 1 turns it off.
                mBinding.swCustWater.isChecked =
                    (GetLocalParam.recordModelEntity.watermark == 0 || GetLocalParam.recordModelEntity.watermark == 2)
            }
        }
        // Landscape and full-screen are cleared on every resume, and the object is assigned back
        // to GetLocalParam.
        val waterCust = GetLocalParam.waterCust
        waterCust.landscape = false
        waterCust.isScreenFull = false
        GetLocalParam.waterCust = waterCust

        // The GIF VIP badge shows only for non-VIP users, and the GIF switch is on only for gif ==
        // 1.
        mBinding.ivGifScreenVip.visibility =
            if (!UserLiveData.getInstance().value.isUserVip) View.VISIBLE else View.GONE
        //gif
        mBinding.swGifScreen.isChecked = GetLocalParam.recordModelEntity.gif == 1


    }

    override fun getPageName(): String {
        // Used as the page label in tracking calls such as the floating-window and shake-to-stop
        // branches.
        return "设置"
    }

}
