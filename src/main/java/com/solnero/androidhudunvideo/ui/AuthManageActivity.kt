/*
 * Shows a permission-management screen where each row reports whether camera, storage, audio
 * recording or floating-window access is granted, and tapping a row opens the matching system
 * screen. initView attaches onClickView to six rows, and onClickView maps each row id to a
 * settings intent, the floating-window manager's request, or a web page. onResume re-reads every
 * state, so a change made in system settings shows when the user comes back. On each resume it
 * also restarts FloatingControlService in SHAKE mode when GetLocalParam.screenShakeBegin is set
 * and the service is not already running.
 */
package com.solnero.androidhudunvideo.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.util.PermissionUtils
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.databinding.ActivityAuthManageBinding
import com.solnero.androidhudunvideo.model.entity.ToolsDispenseEnum
import com.solnero.androidhudunvideo.permission.FloatWindowManagerNoDialog
import com.sr.uisdk.utils.rom.RomUtils
import com.solnero.androidhudunvideo.service.FloatingControlService
import com.solnero.androidhudunvideo.util.ProjectUtil

/**
 * 权限管理
 */
class AuthManageActivity :
    BaseActivity<BaseViewModel, ActivityAuthManageBinding>() {
    /**
     * Request code that the file-access row uses when it launches its intent for a result.
     */
    private val AuthRequestCode = 555
    override fun getLayoutId(): Int = R.layout.activity_auth_manage
    override fun initView(savedInstanceState: Bundle?) {
        // Hands the activity to the layout's data-binding expressions.
        binding.setActivity(this)
        // The rows take the click handler the binding leaves unset.
        listOf(R.id.cl_auth_file, R.id.cl_auth_one, R.id.cl_auth_tow, R.id.cl_auth_three, R.id.cl_auth_four, R.id.cl_auth_five)
            .forEach { findViewById<View>(it).setOnClickListener(::onClickView) }
    }

    /**
     * Picks the action for a tapped row by its view id; an id not listed here does nothing.
     */
    fun onClickView(view: View) {
        when (view.getId()) {
            R.id.cl_auth_file -> {
                // The "package:" URI names this app, and the intent is launched for a result under
                // AuthRequestCode.
                val uri: Uri = Uri.parse("package:" + this.getPackageName())
                val intent = Intent()
                intent.setData(uri)
                startActivityForResult(intent, AuthRequestCode)
            }
            // The camera, storage and audio rows all open this app's details page in system
            // settings, where the user toggles the permission; onResume then shows the new state.
            R.id.cl_auth_one, R.id.cl_auth_tow, R.id.cl_auth_three -> {
                val mUri: Uri = Uri.parse("package:" + this.getPackageName())
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, mUri))
            }
            R.id.cl_auth_four -> {
                // The floating-window request goes through FloatWindowManagerNoDialog, which gets
                // this activity to launch from.
                FloatWindowManagerNoDialog.getInstance().requestPermission(this)
            }
            R.id.cl_auth_five -> {
                // WebActivity reads the page title and address from the "web_title" and "url"
                // extras.
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("web_title", getString(R.string.floating_window_notice))
                intent.putExtra("url", AppConfig.getFloatingWindowNoticeUrl())
                startActivity(intent)
            }
        }
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onResume() {
        super.onResume()
        if (GetLocalParam.screenShakeBegin) {
            // The service is matched by its class name written as a string, so renaming
            // FloatingControlService means changing this literal too.
            if (!ProjectUtil.isServiceRunning(this, "com.solnero.androidhudunvideo.service.FloatingControlService")) {
                FloatingControlService.start(this, ToolsDispenseEnum.SHAKE)
            }
        }
        // Each row below follows one pattern: when access is granted it shows the "allowed" text
        // in grey, and otherwise the "open it" text in blue as a prompt.
        val manager = PermissionUtils
        val permission_Camera = Manifest.permission.CAMERA
        if (manager.hasPermission(this, permission_Camera)) {
            binding.tvAuthOneAuth.setText(getString(R.string.allowed))
            binding.tvAuthOneAuth.setTextColor(ContextCompat.getColor(this, R.color.brush_grey))
        } else {
            binding.tvAuthOneAuth.setText(getString(R.string.open_it))
            binding.tvAuthOneAuth.setTextColor(ContextCompat.getColor(this, R.color.blue))
        }

        // The storage row checks the write and read permissions together with a single
        // hasPermissions call.
        val permission_StorageArray = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (manager.hasPermissions(this, permission_StorageArray)) {
            binding.tvAuthTowAuth.setText(getString(R.string.allowed))
            binding.tvAuthTowAuth.setTextColor(ContextCompat.getColor(this, R.color.brush_grey))
        } else {
            binding.tvAuthTowAuth.setText(getString(R.string.open_it))
            binding.tvAuthTowAuth.setTextColor(ContextCompat.getColor(this, R.color.blue))
        }
        
        val permission_voice = Manifest.permission.RECORD_AUDIO
        if (manager.hasPermission(this, permission_voice)) {
            binding.tvAuthThreeAuth.setText(getString(R.string.allowed))
            binding.tvAuthThreeAuth.setTextColor(ContextCompat.getColor(this, R.color.brush_grey))
        } else {
            binding.tvAuthThreeAuth.setText(getString(R.string.open_it))
            binding.tvAuthThreeAuth.setTextColor(ContextCompat.getColor(this, R.color.blue))
        }
        // The floating-window state comes from the same manager that the fourth row's tap uses to
        // request it.
        if (FloatWindowManagerNoDialog.getInstance().hasPermission(this)) {
            binding.tvAuthFourAuth.setText(getString(R.string.allowed))
            binding.tvAuthFourAuth.setTextColor(ContextCompat.getColor(this, R.color.brush_grey))
        } else {
            binding.tvAuthFourAuth.setText(getString(R.string.open_it))
            binding.tvAuthFourAuth.setTextColor(ContextCompat.getColor(this, R.color.blue))
        }

        // The fifth row, which links to the floating-window notice, is visible only on MIUI and is
        // removed from the layout on other systems.
        if (RomUtils.isMiui()) {
            binding.clAuthFive.setVisibility(View.VISIBLE)
        } else {
            binding.clAuthFive.setVisibility(View.GONE)
        }
    }

    override fun getPageName(): String {
        return "系统权限管理"
    }

    /**
     * Returns null because this screen has no view model.
     */
    override fun createViewModel(): BaseViewModel? {
        return null
    }
}
