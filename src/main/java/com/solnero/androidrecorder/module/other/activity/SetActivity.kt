/*
 * Settings screen that binds its layout in onCreate, restores the Wi-Fi-only and auto-wrap
 * checkboxes from their stored profiles, and wires the one-time row listeners. Login-dependent
 * rows, the font size label and the output format label are rebuilt in onResume, so changes made
 * in other screens show up on return. mBinding is assigned in onCreate, and every other method
 * reads it, so none of them may run before onCreate. The output format and logout choices go
 * through reused lazy dialogs, and the logout path clears the user session before closing the
 * screen.
 */
package com.solnero.androidrecorder.module.other.activity

import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder
import com.solnero.androidrecorder.configs.profiles.ProfileTextConfig
import com.solnero.androidrecorder.configs.profiles.ProfileTextToVoiceConfig
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.databinding.ActivitySetBinding
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.text.font.DefaultFontSizeSpSetter
import com.solnero.androidrecorder.module.gotoAccountSecurityActivity
import com.solnero.androidrecorder.module.gotoCancelAccountWebPage
import com.solnero.androidrecorder.module.gotoSystemPermissionManagerActivity
import com.solnero.androidrecorder.module.gotoTextSizeSetActivity
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.module.main.dialog.AudioOutputDialog
import com.solnero.androidrecorder.util.DensityUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.setOnDebouncedClickListener
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.toast.ToastUtils

import java.io.File

class SetActivity : BaseActivity() {
    private val TAG: String = "SetActivity"
    private lateinit var mBinding: ActivitySetBinding
    /**
     * Created on first use and shared by refreshSettingViews and the format dialog, so both read
     * and write the same recorder profile instance.
     */
    private val profileRecorder by lazy { ProfileRecorder() }
    private val fontSizeSpSetter by lazy{ DefaultFontSizeSpSetter(this) }
    /**
     * Lazy and kept for the activity's lifetime, so repeated taps reuse one dialog instead of
     * building a new one each time.
     */
    private val audioOutputDialog by lazy {
        AudioOutputDialog(this)
    }
    private val logoutDialog by lazy {
        OkCancelDialog(this)
    }

    /**
     * Runs on every resume, so these rows follow login state changed elsewhere. Each call assigns
     * the click listeners again, replacing the earlier ones.
     */
    private fun refreshSettingViews(){
        val profileInfo = profileUserInfo
        if (profileInfo.isLogin){
            mBinding.closeLogin.visibility = View.VISIBLE
            mBinding.closeLogin.setOnDebouncedClickListener {
                trackHdEventButtonClick(R.string.statistic_set, R.string.statistic_login_out)
                showLogoutDialog()
            }
            // An overseas channel hides account security and cancel account even for a logged-in
            // user; only the logout row stays visible.
            if (ChannelDesignUtil.isOverseasChannel()){
                mBinding.accountSecurity.visibility = View.GONE
                mBinding.cancelAccount.visibility = View.GONE
            }else{
                mBinding.accountSecurity.visibility = View.VISIBLE
                mBinding.accountSecurity.setOnClickListener {
                    trackHdEventButtonClick(R.string.statistic_set, R.string.statistic_account_security)
                    gotoAccountSecurityActivity(this)
                }
                mBinding.cancelAccount.visibility = View.VISIBLE
                mBinding.cancelAccount.setOnClickListener {
                    trackHdEventButtonClick(R.string.statistic_set, R.string.statistic_cancel_account)
                    gotoCancelAccountWebPage(this)
                }
            }
        }else{
            // When logged out, all three account rows are hidden. Listeners from an earlier
            // logged-in refresh stay attached, but the rows can't be tapped while gone.
            mBinding.closeLogin.visibility = View.GONE
            mBinding.cancelAccount.visibility = View.GONE
            mBinding.accountSecurity.visibility = View.GONE
        }

        updateFontSizeText()
        // The stored output format is shown in upper case.
        mBinding.tvSelectFormat.text = profileRecorder.getOutputFormat().format.uppercase()
    }

    private fun showAudioOutputDialog(){
        // The current format is passed in as the preselected choice. The callback stores the pick
        // in both the recorder profile and the text-to-voice config, which keeps the two in step.
        // It then re-reads the label from profileRecorder instead of using audioFormat directly.
        audioOutputDialog.show(profileRecorder.getOutputFormat()){audioFormat->
            LOG.e(TAG, "onAudioOutputDialogSelect $audioFormat")
            profileRecorder.setOutputFormat(audioFormat)
            ProfileTextToVoiceConfig.getInstance().setOutputFormat(audioFormat)
            mBinding.tvSelectFormat.text = profileRecorder.getOutputFormat().format.uppercase()
        }
    }

    private fun showLogoutDialog(){
        logoutDialog.setContent(getString(R.string.are_you_logout))
            .setLeftBtnText(getString(R.string.cancel))
            .setRightBtnText(getString(R.string.ok))
            .setCallback(object : OkCancelDialog.OkCancelDialogCallback{
                override fun onLeftClick() {
                    // Cancel: nothing to do
                }

                // Logout happens before finish, so the session is already cleared when the
                // previous screen resumes.
                override fun onRightClick() {
                    ProfileUserInfo.getInstance().logout()
                    ToastUtils.showTextResId(R.string.login_out)
                    finish()
                }

            })
            .show()
    }

    /**
     * The stored size is mapped to a display name by the setter. Since this runs on every refresh,
     * a size chosen in the text size screen shows here on return.
     */
    private fun updateFontSizeText(){
        val currentFontSize = fontSizeSpSetter.getFontSize()
        mBinding.tvSelectFontSize.text = fontSizeSpSetter.getFontSizeName(this, currentFontSize)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mBinding must be assigned before anything else touches the views.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_set)
        mBinding.titleBar.titleBarText.setText(R.string.title_set_activity)
        mBinding.titleBar.btnTitleBarBack.setOnDebouncedClickListener {
            finish()
        }

        // Make the row taller when the label wraps onto more than one line
        mBinding.tvOnlyWifiEnable.post {
            // Inside post the text has already been laid out, so lineCount is real. Before layout
            // it reads 0, which would always pick the shorter height.
            val layoutParams = mBinding.tvOnlyWifiEnable.layoutParams as LinearLayout.LayoutParams
            if (mBinding.tvOnlyWifiEnable.lineCount > 1){
                layoutParams.height = DensityUtil.dp2px(64f)
            }else{
                layoutParams.height = DensityUtil.dp2px(50f)
            }
            // Assigning the params back makes the new height (64dp when wrapped, 50dp otherwise)
            // take effect.
            mBinding.tvOnlyWifiEnable.layoutParams = layoutParams
        }

        // The stored state is applied before the listener is attached, so restoring it neither
        // records a click event nor writes the profile back.
        mBinding.cbShowWifi.isChecked = ProfileApp.getInstance().isWifiEnable
        mBinding.cbShowWifi.setOnCheckedChangeListener { buttonView, isChecked ->
            trackHdEventButtonClick(R.string.statistic_set, R.string.statistic_upload_download_only_wifi)
            ProfileApp.getInstance().setWifiEnable(isChecked)
        }

        mBinding.audioOutputFormat.setOnDebouncedClickListener {
            trackHdEventButtonClick(R.string.statistic_set, R.string.statistic_set, R.string.statistic_output_format)
            showAudioOutputDialog()
        }

        // Same order as the Wi-Fi box: restore first, then listen, so only user changes are saved
        // and tracked.
        mBinding.cbItemAutoWrap.isChecked = ProfileTextConfig.isAutoWarpEnable(this)
        mBinding.cbItemAutoWrap.setOnCheckedChangeListener { buttonView, isChecked ->
            ProfileTextConfig.setAutoWarp(this, isChecked)
            trackHdEventButtonClick(R.string.statistic_set, R.string.statistic_set, R.string.statistic_auto_wrap)
        }

        // The font size row is hidden for overseas channels, and its listener is only attached
        // when the row is shown.
        if (ChannelDesignUtil.isOverseasChannel()){
            mBinding.fontSize.visibility = View.GONE
        }else{
            mBinding.fontSize.visibility = View.VISIBLE
            mBinding.fontSize.setOnDebouncedClickListener {
                trackHdEventButtonClick(R.string.statistic_set, R.string.statistic_set, R.string.statistic_font_size)
                gotoTextSizeSetActivity(this)
            }
        }
        // Display only: the path is the external storage root joined with a fixed folder name.
        mBinding.textView3.text = Environment.getExternalStorageDirectory().absolutePath + File.separator + "acmeaudio"

        mBinding.systemPermissionManage.setOnDebouncedClickListener {
            trackHdEventButtonClick(R.string.statistic_set, R.string.statistic_system_permission_manage)
            gotoSystemPermissionManagerActivity(this)
        }
    }

    /**
     * Refreshing here rather than only in onCreate picks up login and font size changes made in
     * screens opened from this one.
     */
    override fun onResume() {
        super.onResume()
        refreshSettingViews()
    }

}
