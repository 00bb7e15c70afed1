/*
 * Asks for the permissions a tool needs, then launches ToolsDispenseActivity for that tool. The
 * boolean extras decide the branch in this order: isScreenShoot, then isCamera, otherwise
 * recording or GIF. Each branch builds a list of AuthorityEntity rows with the current grant state
 * and shows it with ShowDialog.showAuthority. The confirm callback sends param_tools and
 * param_permission to ToolsDispenseActivity. If isNotify is set, it starts the activity through a
 * PendingIntent; otherwise it calls startActivity.
 */
package com.solnero.androidhudunvideo.ui

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.util.PermissionUtils
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.base.BaseActivity
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.entity.AuthorityEntity
import com.solnero.androidhudunvideo.model.entity.ToolsDispenseEnum
import com.solnero.androidhudunvideo.util.ShowDialog

/**
 * 授权对话框Activity
 */
class AuthDialogActivity : BaseActivity<BaseViewModel, ViewDataBinding>(true, false) {

    /**
     * Kept as a field because the record branch can force it to true and the confirm callback
     * reads it later.
     */
    private var recordPermissionGranted = false

    /**
     * 需要验证的权限
     */
    private var permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_tools_dispense
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 需要开启的权限
        val isScreenShoot = intent.getBooleanExtra("isScreenShoot", false)
        val isCamera = intent.getBooleanExtra("isCamera", false)
        val isGif = intent.getBooleanExtra("isGif", false)
        // 需要的权限
        val storagePermissions =
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // 判断当前状态
        val storagePermissionGranted = PermissionUtils.hasPermissions(this, storagePermissions)
        recordPermissionGranted = PermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)
        val cameraPermissionGranted = PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)

        // GIF capture needs no microphone, so RECORD_AUDIO is dropped from the list sent when
        // recording is not marked granted.
        if (isGif) {
            permissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        }

        if (isScreenShoot) {
            val list: ArrayList<AuthorityEntity> = ArrayList()
            list.add(
                AuthorityEntity(
                    AuthorityEntity.AuthorityName.EXTERNAL_STORAGE, storagePermissionGranted,
                    resources.getString(R.string.pic_screen_shoot)
                )
            )
            // Confirming launches the screenshot tool with only the two storage permissions.
            ShowDialog.showAuthority(this, false, true, list) {
                val intent = Intent(this, ToolsDispenseActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("param_tools", ToolsDispenseEnum.SCREEN_SHOOT)
                intent.putExtra(
                    "param_permission",
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                )
                // Both launch paths use the same intent; FLAG_IMMUTABLE is needed for
                // PendingIntent on Android 12 and later, and FLAG_UPDATE_CURRENT replaces the
                // extras of an earlier pending intent with request code 1.
                if (this@AuthDialogActivity.intent.getBooleanExtra("isNotify", false)) {
                    PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE).send()
                } else {
                    startActivity(intent)
                }
                // This branch finishes the activity after launching; the camera and recording
                // branches do not call finish in their callbacks.
                finish()
            }
        } else if (isCamera) {
            val list: ArrayList<AuthorityEntity> = ArrayList()
            list.add(
                AuthorityEntity(
                    AuthorityEntity.AuthorityName.CAMERA, cameraPermissionGranted,
                    resources.getString(R.string.allow_camera_use)
                )
            )
            // Camera-only tool: one CAMERA row, and only CAMERA is passed on.
            ShowDialog.showAuthority(this, true, false, list) {
                val intent = Intent(this, ToolsDispenseActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("param_tools", ToolsDispenseEnum.CAMERA)
                intent.putExtra("param_permission", arrayOf(Manifest.permission.CAMERA))
                if (this@AuthDialogActivity.intent.getBooleanExtra("isNotify", false)) {
                    PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE).send()
                } else {
                    startActivity(intent)
                }
            }
        } else {
            val recordModelEntity = GetLocalParam.recordModelEntity

            // Depending on the stored recording settings (microphone equal to 1 before Android 10,
            // microphoneTen equal to 3 from Android 10 on), the record permission is treated as
            // granted whatever the real grant state is.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (recordModelEntity.microphone == 1) {
                    recordPermissionGranted = true
                }
            } else {
                if (recordModelEntity.microphoneTen == 3) {
                    recordPermissionGranted = true
                }
            }
            val list: ArrayList<AuthorityEntity> = ArrayList()
            list.add(
                AuthorityEntity(
                    AuthorityEntity.AuthorityName.EXTERNAL_STORAGE, storagePermissionGranted,
                    resources.getString(R.string.allow_photo_use)
                )
            )

            // GIF shows two rows, storage and camera; recording shows three, with the microphone
            // row in the middle.
            if (!isGif) {
                list.add(
                    AuthorityEntity(
                        AuthorityEntity.AuthorityName.RECORD, recordPermissionGranted,
                        resources.getString(R.string.allow_voice_use)
                    )
                )
            }

            list.add(
                AuthorityEntity(
                    AuthorityEntity.AuthorityName.CAMERA, cameraPermissionGranted,
                    resources.getString(R.string.allow_camera_use)
                )
            )
            ShowDialog.showAuthority(this, true, false, list) {
                val intent = Intent(this, ToolsDispenseActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                if (isGif) {
                    intent.putExtra("param_tools", ToolsDispenseEnum.GIF)
                } else {
                    intent.putExtra("param_tools", ToolsDispenseEnum.RECORD)
                }
                // If recording counts as granted, RECORD_AUDIO is left out and storage plus camera
                // are passed on. Otherwise the permissions field is sent: all four for recording,
                // and the same three storage and camera permissions for GIF.
                if (recordPermissionGranted) {
                    intent.putExtra(
                        "param_permission",
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    )
                } else {
                    intent.putExtra("param_permission", permissions)
                }
                if (this@AuthDialogActivity.intent.getBooleanExtra("isNotify", false)) {
                    PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE).send()
                } else {
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Page name for this permission dialog; the activity shows no layout content of its own beyond
     * the dialog.
     */
    override fun getPageName(): String =
        "权限弹窗"

}
