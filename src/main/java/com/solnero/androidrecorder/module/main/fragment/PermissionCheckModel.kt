/*
 * Checks runtime permissions for an activity and, when any is missing, shows a
 * PermissionDescribeDialog whose confirm button starts a request through PermissionOperateManager,
 * passing this object as the callback that receives onResult. The public entry points store
 * success and failure callbacks in fields that onCancel and onResult read later, so starting a new
 * check replaces the callbacks of any pending one. On a grant, media directories are created if
 * storage permissions are held, first-time permission statistics are tracked at most once per
 * instance, and the success callback runs.
 */
package com.solnero.androidrecorder.module.main.fragment

import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.os.SystemClock
import androidx.annotation.RequiresApi
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.permission.PermissionGrantWithActivityCallback
import com.solnero.androidrecorder.function.permission.PermissionOperateManager
import com.solnero.androidrecorder.function.permission.PermissionUtil
import com.solnero.androidrecorder.function.permission.PermissionsGrantResultCallback
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.isActivityAlive
import com.solnero.androidrecorder.view.dialog.PermissionDescribeDialog
import com.solnero.sensors.bean.HdTaskResult

/**
 * One instance keeps one dialog and one pair of callbacks, so concurrent checks on the same
 * instance share that state.
 */
class PermissionCheckModel : PermissionGrantWithActivityCallback {

    companion object {


        /**
         * The getters below return this same array instance, so changing an element would change
         * it for every caller.
         */
        @JvmField
        val storagePermissions = arrayOf(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
        )

        /**
         * Same as storagePermissions with RECORD_AUDIO added, for the recording flow.
         */
        @JvmField
        val recordPermissions = arrayOf(
            android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
        )


        fun getStoragePermissions(): Array<String> {
            return storagePermissions
        }

        fun getRecordPermissions(): Array<String> {
            return recordPermissions
        }


        @RequiresApi(Build.VERSION_CODES.R)
        private val manageStoragePermissions =  arrayOf(
            /**
             * 1、有效作用域内的包的有关应用数据目录的完整存储访问权限,不包括访问自己的特定应用程序目录，这意味着您的应用不能访问其他包或目录中的媒体文件。
             * 2、为确保为媒体内容提供高质量的用户体验，我们建议您使用新的MediaStore API来访问共享存储分区中的音频、视频和图像集合。
             */
            android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
        )
    }

    private val resources: Resources
    private var dialog: PermissionDescribeDialog? = null
    /**
     * Overwritten by every check call and invoked later from the dialog or onResult, so only the
     * most recent caller is notified.
     */
    private var successCallback: (() -> Unit)? = null
    private var failureCallback: (() -> Unit)? = null
    /**
     * Read each time the dialog is shown, so setDialogType must be called before a check for it to
     * apply.
     */
    private var dialogType: EnPermissionDialogType = EnPermissionDialogType.Default

    init {
        resources = AppContext.getContext().resources
    }

    fun setDialogType(type: EnPermissionDialogType) {
        this.dialogType = type
    }

    /**
     * 准备存储空间
     *
     * @param activity activity
     */
    private fun prepareStorage(activity: Activity) {
        // Tests the fixed storage set rather than the requested permissions, so directories are
        // created only when both storage permissions are held.
        if (PermissionUtil.areAllPermissionsGranted(activity, storagePermissions)) {
            FileConfigManager.createDirectories(activity)
        }
    }


    private var dialogInvoked = false

    /**
     * 统计首次的权限状况，包括：存储权限，录音权限
     */
    private fun trackPermissionStatistics() {
        // This flag makes the statistics run only on the first successful check of this instance;
        // later grants skip them.
        if (!dialogInvoked) {
            dialogInvoked = true
        } else {
            return
        }

        val appContext = AppContext.getContext()
        // Each permission is reported separately as Success or Fail, whatever set was actually
        // requested.
        if (PermissionUtil.areAllPermissionsGranted(
                appContext,
                arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            )
        ) {
            trackTask(appContext, R.string.statistic_permission_storage, HdTaskResult.Success)
        } else {
            trackTask(appContext, R.string.statistic_permission_storage, HdTaskResult.Fail)
        }

        if (PermissionUtil.areAllPermissionsGranted(
                appContext,
                arrayOf(android.Manifest.permission.RECORD_AUDIO)
            )
        ) {
            trackTask(appContext, R.string.statistic_permission_recorder, HdTaskResult.Success)
        } else {
            trackTask(appContext, R.string.statistic_permission_recorder, HdTaskResult.Fail)
        }
    }

    private fun showPermissionDialog(
        activity: Activity,
        permissions: Array<String>
    ) {
        //show permission request dialog
        if (activity.isActivityAlive()) {
            // Any showing dialog is closed first; the instance is created only once, with the
            // activity of the first call, and reconfigured on every later call.
            dialog.dismissDialogSafely()
            if (dialog == null) {
                dialog = PermissionDescribeDialog(activity)
            }
            // The field is a mutable var, so it is copied to a local to get a non-null value.
            val permissionDialog = dialog ?: return
            permissionDialog.setPermissions(permissions)
            permissionDialog.setDetailsHidden(false)
            permissionDialog.setDialogType(dialogType)
            permissionDialog.setDescription(resources.getString(R.string.request_permission))
            permissionDialog.setCallback(object : PermissionDescribeDialog.PermissionDescribeDialogCallback {
                override fun onConfirm() {
                    //记录启动请求权限的时间
                    val startTime = SystemClock.elapsedRealtime()
                    PermissionOperateManager.getInstance().requestPermissionWithActivityCallback(
                        activity,
                        this@PermissionCheckModel,
                        startTime,
                        permissions
                    )
                }

                override fun onCancel() {
                    // Cancelling requests nothing; it only reports failure, which is null after
                    // checkPermissions or requestStoragePermissions.
                    failureCallback?.invoke()
                }
            })
            permissionDialog.show()
        }
    }

    override fun onResult(activity: Activity, startTime: Long, permissions: Array<String>) {
        // If the activity has gone, neither callback fires and the caller is not notified.
        if (activity.isActivityAlive()) {
            PermissionUtil.checkNecessaryPermissionsGrantResult(
                activity, object : PermissionsGrantResultCallback {
                    override fun onResult(
                        whichPermission: Int,
                        hasPermission: Boolean,
                        never: Boolean
                    ) {
                        if (hasPermission) {
                            //创建媒体目录
                            prepareStorage(activity)
                            trackPermissionStatistics()
                            successCallback?.invoke()
                        } else {
                            failureCallback?.invoke()
                            val distanceTime = SystemClock.elapsedRealtime() - startTime
                            LOG.e(
                                "PermissionCheckModel",
                                "distanceTime $distanceTime neverShowAgain:$never"
                            )
                            // distanceTime -> 权限回调时间点与拉起权限对话框时间点的差值
                            //直接去系统设置页面开启权限
                            if (never && distanceTime < 500) {
                                PermissionUtil.openAppSettings(activity)
                            }
                        }
                    }

                }, permissions
            )
        }
    }

    /**
     * 校验权限，未授予时弹窗请求
     *
     * @param activity 触发回调的activity实例
     * @param consumer 授予成功回调
     * @param dataArray 权限数据源
     */
    fun checkPermissions(
        activity: Activity,
        consumer: (() -> Unit)?,
        dataArray: Array<String>
    ) {
        // checkAndRequestPermissions sets this again and also clears failureCallback to null.
        successCallback = consumer
        checkAndRequestPermissions(activity, consumer, null, dataArray)
    }

    /**
     * 校验权限是否授予，未授予弹窗授予
     *
     * @param activity 触发回调的activity实例
     * @param successCallback 授予成功回调
     * @param failureCallback 授予失败回调
     * @param dataArray 权限数据源
     */
    fun checkAndRequestPermissions(
        activity: Activity,
        successCallback: (() -> Unit)?,
        failureCallback: (() -> Unit)?,
        dataArray: Array<String>
    ) {
        this.successCallback = successCallback
        this.failureCallback = failureCallback
        // The empty check comes before the activity check, so an empty array throws even when the
        // activity is no longer alive.
        if (dataArray.isEmpty()) {
            throw Exception("权限列表不能为空，未配置权限")
        }
        if (activity.isActivityAlive()) {
            // The granted check runs without the activity, unlike the storage check in
            // prepareStorage.
            if (PermissionUtil.areNecessaryPermissionsGranted(dataArray)) {
                prepareStorage(activity)
                trackPermissionStatistics()
                // When everything is already granted, success is reported synchronously, before
                // this method returns, and no dialog is shown.
                successCallback?.invoke()
            } else {
                showPermissionDialog(
                    activity,
                    dataArray
                )
            }
        }
    }

    /**
     * 请求存储权限
     */
    fun requestStoragePermissions(
        activity: Activity,
        consumer: (() -> Unit)?
    ) {
        successCallback = consumer
        // Uses the storage set only, so RECORD_AUDIO is never requested from here.
        checkPermissions(activity, consumer, storagePermissions)
    }
}
