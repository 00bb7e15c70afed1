/*
 * Shows whether the app's storage and microphone permissions are granted, and sends the user to
 * the system app settings page to change them. The title bar and clicks are set up once in
 * onCreate, and the two status labels are refreshed in onResume. Because onResume runs again when
 * the user comes back from the settings page, the labels pick up any change made there.
 */
package com.solnero.androidrecorder.module.other.activity

import android.Manifest
import android.os.Bundle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ActivitySystemPermissionManagerBinding
import com.solnero.androidrecorder.function.permission.PermissionUtil
import com.solnero.androidrecorder.module.base.activity.BaseActivity
import com.solnero.androidrecorder.util.ext.setOnDebouncedClickListener

class SystemPermissionManagerActivity : BaseActivity() {
    private lateinit var binding: ActivitySystemPermissionManagerBinding
    override fun initView() {
        super.initView()
        binding.titleBar.titleBarText.text = getString(R.string.system_permission_manage)
        binding.titleBar.btnTitleBarBack.setOnDebouncedClickListener {
            onBackPressed()
        }
        // Both permission rows open the same app settings page; no permission request is made from
        // this screen.
        binding.recordPermission.setOnDebouncedClickListener{
            PermissionUtil.openAppSettings(this)
        }
        binding.storagePermission.setOnDebouncedClickListener{
            PermissionUtil.openAppSettings(this)
        }
    }

    /**
     * The binding must be inflated before initView runs, because initView reads the lateinit
     * binding and would throw if it were not yet set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySystemPermissionManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
    }

    /**
     * Rechecked on every resume rather than once in onCreate, so the labels stay current after the
     * user returns from settings.
     */
    override fun onResume() {
        super.onResume()
        val storagePermissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
        )
        // Storage counts as allowed only when both the write and read permissions are granted; if
        // either one is missing, the label shows the rejected text.
        if (PermissionUtil.areAllPermissionsGranted(this, storagePermissions)) {
            binding.storagePermissionResult.text = getString(R.string.allowed)
        }else{
            binding.storagePermissionResult.text = getString(R.string.rejected)
        }
        if (PermissionUtil.areAllPermissionsGranted(this, arrayOf(
                Manifest.permission.RECORD_AUDIO))) {
            binding.recordPermissionResult.text = getString(R.string.allowed)
        }else{
            binding.recordPermissionResult.text = getString(R.string.rejected)
        }
    }
}
