/*
 * Routes user actions such as exit, camera, drawing, screen and GIF recording to one of three
 * outcomes. It can show a toast, open a permission or overlay screen, or post a command on the
 * "RecorderCode" LiveEventBus channel for listening services. Most starters return early while
 * ToolsDispenseActivity is tracked by ActivityManager, and several refuse while PushService,
 * RecorderService or GifService is running. Running services are looked up by class-name strings.
 * When permissions are missing, AuthDialogActivity opens with extras naming the requested action.
 */
package com.solnero.androidhudunvideo.service

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build

import com.welbetec.framekt.base.ActivityManager
import com.welbetec.framekt.util.PermissionUtils
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.ktx.showToast
import com.solnero.androidhudunvideo.ktx.showToastMessageExt
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.model.entity.ToolsDispenseEnum
import com.solnero.androidhudunvideo.ui.AuthDialogActivity
import com.solnero.androidhudunvideo.ui.LoginActivity
import com.solnero.androidhudunvideo.ui.MediaProjectionPermissionActivity
import com.solnero.androidhudunvideo.ui.OneKeyLoginActivity
import com.solnero.androidhudunvideo.ui.QQLoginActivity
import com.solnero.androidhudunvideo.ui.ToolsDispenseActivity
import com.solnero.androidhudunvideo.ui.WechatLoginActivity
import com.solnero.androidhudunvideo.ui.WindowPermissionActivity
import com.solnero.androidhudunvideo.util.NotificationUtil
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlin.system.exitProcess

/**
 * 工具分配
 */
object ToolsDispense {

    /**
     * 是否正在退出
     */
    private var exiting = false

    /**
     * 录制代码Bus
     */
    private val recorderCodeBus = LiveEventBus.get<Any>("RecorderCode")

    /**
     * 退出应用程序
     *
     * @param context 上下文
     */
    fun exitApp(context: Context) {
        // Exit returns silently while ToolsDispenseActivity or MediaProjectionPermissionActivity
        // is tracked; an active PushService instead gets a toast and also blocks exit.
        if (ActivityManager.getInstance().getActivity(ToolsDispenseActivity::class.java) !== null) {
            return
        }

        if (ActivityManager.getInstance().getActivity(MediaProjectionPermissionActivity::class.java) !== null) {
            return
        }

        val projectUtil = ProjectUtil
        // Services are matched by fully qualified class-name strings, so moving or renaming a
        // service class does not update these checks.
        if (projectUtil.isServiceRunning(context, "com.solnero.androidhudunvideo.service.PushService")) {
            context.showToast(context.getString(R.string.the_screen_is_running))
            return
        }

        exiting = true
        // Teardown order: clear the shared projection, stop the floating, projection and recorder
        // services, dispose and cancel notifications, finish all activities, then exitProcess(0)
        // ends the process.
        MediaProjectionService.mediaProjection = null
        FloatingControlService.stopFloatingService(context)
        MediaProjectionService.stopMediaService(context)
        RecorderService.stop(context)
        NotificationTool.getInstance().dispose()
        NotificationUtil.cancelNotification(context)
        ActivityManager.getInstance().finishAllActivity()
        exitProcess(0)
    }

    /**
     * 关闭相机
     */
    fun closeCamera() {
        // Only posts the command; whatever observes the "RecorderCode" bus closes the camera.
        recorderCodeBus.post(LiveDataBusEntity.CLOSE_CAMERA)
    }

    /**
     * 关闭涂鸦
     */
    fun closeDrawing() {
        recorderCodeBus.post(LiveDataBusEntity.CLOSE_DRAWING)
    }

    /**
     * 完成登录活动
     */
    fun finishLoginActivities() {
        // Each lookup is null when that screen is not tracked, and ?. skips it.
        ActivityManager.getInstance().getActivity(OneKeyLoginActivity::class.java)?.finish()
        ActivityManager.getInstance().getActivity(LoginActivity::class.java)?.finish()
        ActivityManager.getInstance().getActivity(QQLoginActivity::class.java)?.finish()
        ActivityManager.getInstance().getActivity(WechatLoginActivity::class.java)?.finish()
    }

    /**
     * 开始摄像机
     *
     * @param context 上下文
     */
    fun startCamera(context: Context, isNotify: Boolean = false) {
        if (ActivityManager.getInstance().getActivity(ToolsDispenseActivity::class.java) !== null) {
            return
        }

        val projectUtil = ProjectUtil
        //当前是否正在录制,正在录制则不允许调用摄像机
        if (projectUtil.isServiceRunning(context, "com.solnero.androidhudunvideo.service.RecorderService")
            || projectUtil.isServiceRunning(context, "com.solnero.androidhudunvideo.service.GifService")
        ) {
            // Camera is refused with a toast while either RecorderService or GifService is
            // running.
            this@ToolsDispense.showToastMessageExt(
                    context,
                    context.getString(R.string.is_record_toast)
            )
            return
        }

        val permissionUtils = PermissionUtils
        //相机权限
        val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
        //判断是否权限已开启
        if (permissionUtils.hasPermissions(context, cameraPermissions)) {
            // With camera permission, the flow goes on in WindowPermissionActivity with CAMERA;
            // otherwise AuthDialogActivity opens with isCamera and the caller's isNotify.
            WindowPermissionActivity.start(context, ToolsDispenseEnum.CAMERA)
        } else {
            val intent = Intent(context, AuthDialogActivity::class.java)
            // Starting an activity from a non-Activity context such as a service requires
            // FLAG_ACTIVITY_NEW_TASK, or Android throws.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("isNotify", isNotify)
            intent.putExtra("isCamera", true)
            context.startActivity(intent)
        }

    }

    /**
     * 开始绘图
     *
     * @param context 上下文
     */
    fun startDrawing(context: Context) {
        if (ActivityManager.getInstance().getActivity(ToolsDispenseActivity::class.java) !== null) {
            return
        }
        // No permission or running-service check here; WindowPermissionActivity receives DRAWING
        // directly.
        WindowPermissionActivity.start(context, ToolsDispenseEnum.DRAWING)
    }

    /**
     * 开启工具
     *
     * @param context 上下文
     */
    fun startTool(context: Context) {
        // Unlike the other starters, this has no ToolsDispenseActivity guard.
        WindowPermissionActivity.start(context, ToolsDispenseEnum.TOOL)
    }

    /**
     * 暂停录制
     *
     * @param context 上下文
     */
    fun pauseRecording(context: Context) {
        val projectUtil = ProjectUtil
        //服务是否运行
        if (projectUtil.isServiceRunning(context, "com.solnero.androidhudunvideo.service.RecorderService")) {
            // A pause goes out only while RecorderService runs; otherwise RECORDER_STOP_ACCIDENT
            // tells listeners the recording is gone.
            recorderCodeBus.post(LiveDataBusEntity.RECORDER_PAUSE)
        } else {
            recorderCodeBus.post(LiveDataBusEntity.RECORDER_STOP_ACCIDENT)
        }
    }

    /**
     * 通知屏幕片段被恢复
     */
    fun notifyScreenFragmentResumed() {
        // Only posts recordingScreenFragmentOnresume on the bus.
        recorderCodeBus.post(LiveDataBusEntity.recordingScreenFragmentOnresume)
    }

    /**
     * 请求存储权限
     *
     * @param context 上下文
     * @param success 成功
     */
    fun requestStoragePermission(context: Context, success: () -> Unit) {
        if (ActivityManager.getInstance().getActivity(ToolsDispenseActivity::class.java) !== null) {
            return
        }

        val permissionUtil = PermissionUtils
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (permissionUtil.hasPermissions(context, permissions)) {
            // success runs synchronously only when both storage permissions are already granted;
            // on the dialog path this method never calls it.
            success()
        } else {
            val intent = Intent(context, AuthDialogActivity::class.java)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // isScreenShoot marks the dialog as a storage request; no tool flag is set.
            intent.putExtra("isScreenShoot", true)
            context.startActivity(intent)
        }
    }

    /**
     * 恢复录制
     *
     * @param context 上下文
     */
    fun resumeRecording(context: Context) {
        //判断是否能继续
        val projectUtil = ProjectUtil
        if (projectUtil.isServiceRunning(context, "com.solnero.androidhudunvideo.service.RecorderService")) {
            // Mirrors pauseRecording: RECORDER_START only while RecorderService runs, otherwise
            // RECORDER_STOP_ACCIDENT.
            recorderCodeBus.post(LiveDataBusEntity.RECORDER_START)
        } else {
            //录制服务未运行
            recorderCodeBus.post(LiveDataBusEntity.RECORDER_STOP_ACCIDENT)
        }
    }

    /**
     * 停止和删除录制
     *
     * @param context 上下文
     */
    fun stopAndDeleteRecording(context: Context) {
        // Example: isRecordCloseFloat true and gif 1 posts STOP_AND_DEL, SHOW_FLOATING,
        // SHOW_GIF_FLOATING in that order; with isRecordCloseFloat false only STOP_AND_DEL goes
        // out, whatever gif is.
        recorderCodeBus.post(LiveDataBusEntity.RECORDER_STOP_AND_DEL)
        //判断是否显示悬浮窗
        if (GetLocalParam.recordModelEntity.isRecordCloseFloat) {
            recorderCodeBus.post(LiveDataBusEntity.SHOW_FLOATING)
        }
        // 判断是否需要展示轻量级录制悬浮按钮数据
        val gifParam = GetLocalParam
        if (gifParam.recordModelEntity.isRecordCloseFloat && gifParam.recordModelEntity.gif == 1) {
            recorderCodeBus.post(LiveDataBusEntity.SHOW_GIF_FLOATING)
        }
    }


    /**
     * gif录制
     *
     * @param context 上下文
     */
    fun startGifRecording(context: Context): Boolean {
        // Returns false on every refusal or dialog path; true only after RECORDER_GIF_BEGIN is
        // posted.
        if (ActivityManager.getInstance().getActivity(ToolsDispenseActivity::class.java) !== null) {
            return false
        }

        //推流服务运行中则提示
        val projectUtil = ProjectUtil
        if (projectUtil.isServiceRunning(context, "com.solnero.androidhudunvideo.service.PushService")) {
            context.showToast(context.getString(R.string.the_screen_is_running))
            return false
        }

        //权限
        var permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
        val entity = GetLocalParam.recordModelEntity
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (entity.microphone == 1) { //判断是否开麦
                permissions = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            }
        } else {
            if (entity.microphoneTen == 3) { //判断是否开麦
                permissions = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            }
        }
        val permissionUtils = PermissionUtils
        //判断是否权限已开启
        if (permissionUtils.hasPermissions(context, permissions)) {
            // true means the begin command was posted, not that capture has started.
            recorderCodeBus.post(LiveDataBusEntity.RECORDER_GIF_BEGIN)
            return true
        } else {
            // The dialog gets isGif and always isNotify false, whatever the caller's context.
            val intent = Intent(context, AuthDialogActivity::class.java)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("isGif", true)
            intent.putExtra("isNotify", false)
            context.startActivity(intent)
            return false
        }
    }

    /**
     * gif录制停止
     *
     * @param context 上下文
     */
    fun stopGifRecording(context: Context) {
        // Only posts RECORDER_GIF_STOP on the bus.
        recorderCodeBus.post(LiveDataBusEntity.RECORDER_GIF_STOP)
    }

    /**
     * 停止录制
     *
     * @param context 上下文
     */
    fun stopRecording(context: Context) {
        // Same post sequence as stopAndDeleteRecording, starting with RECORDER_STOP instead of
        // RECORDER_STOP_AND_DEL.
        recorderCodeBus.post(LiveDataBusEntity.RECORDER_STOP)
        //判断是否显示悬浮窗
        val param = GetLocalParam
        if (param.recordModelEntity.isRecordCloseFloat) {
            recorderCodeBus.post(LiveDataBusEntity.SHOW_FLOATING)
        }
        // 判断是否需要展示轻量级录制悬浮按钮数据
        if (param.recordModelEntity.isRecordCloseFloat && param.recordModelEntity.gif == 1) {
            recorderCodeBus.post(LiveDataBusEntity.SHOW_GIF_FLOATING)
        }
    }

    /**
     * 开始录制
     *
     * @param context 上下文
     */
    fun startRecording(context: Context, isNotify: Boolean = false) {
        if (ActivityManager.getInstance().getActivity(ToolsDispenseActivity::class.java) !== null) {
            return
        }

        //推流服务运行中则提示
        val projectUtil = ProjectUtil
        // An active PushService blocks recording with a toast.
        if (projectUtil.isServiceRunning(context, "com.solnero.androidhudunvideo.service.PushService")) {
            context.showToast(context.getString(R.string.the_screen_is_running))
            return
        }

        //权限
        var permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        )
        val param = GetLocalParam
        val entity = param.recordModelEntity
        // Example: on SDK 28 with microphone 1, or SDK 29 and later with microphoneTen 3,
        // RECORD_AUDIO is dropped and only storage and camera are checked; any other value keeps
        // RECORD_AUDIO.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (entity.microphone == 1) { //判断是否开麦
                permissions = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            }
        } else {
            if (entity.microphoneTen == 3) { //判断是否开麦
                permissions = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            }
        }
        val permissionUtils = PermissionUtils
        //判断是否权限已开启
        if (permissionUtils.hasPermissions(context, permissions)) {
            // While recorderFloatCount is 0, the flow goes through WindowPermissionActivity with
            // RECORD and the counter is bumped. Later calls post RECORDER_BEGIN directly on the
            // same "RecorderCode" key. Either way the fallback notification is refreshed
            // afterwards.
            if (param.recorderFloatCount == 0) {
                WindowPermissionActivity.start(context, ToolsDispenseEnum.RECORD)
                param.recorderFloatCount++
            } else {
                LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.RECORDER_BEGIN)
            }
            //刷新通知栏

            NotificationTool.getInstance().refreshFallbackNotification(context)
        } else {
            // Without permission, the dialog gets only isNotify, with no tool flag, and the
            // notification is not refreshed.
            val intent = Intent(context, AuthDialogActivity::class.java)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("isNotify", isNotify)
            context.startActivity(intent)
        }
    }
}
