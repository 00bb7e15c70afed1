/*
 * Turns a screen-capture permission result into a live MediaProjection and announces which capture
 * should run. onStartCommand first enters the foreground. It then stores the request code, result
 * code and data from the start intent and builds the projection into the shared companion field.
 * It registers the required callback and posts a GET_SCREENSHOT_MEDIA_* message on the
 * "RecorderCode" bus. From then on it observes that bus, so a *_FAIL message rebuilds the
 * projection from the stored result and re-posts the request; onDestroy removes that observer and
 * stops and clears the projection.
 */
package com.solnero.androidhudunvideo.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer

import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.ktx.showToast
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class MediaProjectionService : Service() {
    /**
     * 请求码
     */
    private var requestCode: Int? = null

    /**
     * 结果码
     */
    private var resultCode: Int? = null

    /**
     * 数据
     */
    private var data: Intent? = null

    /**
     * 录制代码Bus
     */
    private val recorderCodeBus = LiveEventBus.get<Any>("RecorderCode")

    /**
     * mediaProjection is static so other components can read or clear it without binding;
     * onStartCommand and the bus observer overwrite it, and onDestroy stops and nulls it.
     */
    companion object {
        /**
         * 屏幕录制
         */
        var mediaProjection: MediaProjection? = null

        /**
         * 启动服务
         *
         * @param context 上下文
         * @param intent  意图
         */
        fun start(context: Context, intent: Intent) {
            // On O and later, a service started with startForegroundService must enter the
            // foreground shortly after, which is why onStartCommand calls
            // NotificationTool.startForeground before anything else.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * 停止服务
         *
         * @param context 上下文
         */
        fun stopMediaService(context: Context) {
            // Stopping through an explicit intent lets onDestroy run its cleanup if the service is
            // running.
            context.stopService(Intent(context, MediaProjectionService::class.java))
        }
    }

    override fun onBind(intent: Intent): IBinder {
        // Each bind gets a new empty MyBinder, so binding clients get no methods beyond a plain
        // Binder.
        return MyBinder()
    }

    override fun onDestroy() {
        super.onDestroy()
        //移除观察
        recorderCodeBus.removeObserver(recorderObserver)
        // The bus observer is already removed at this point, so a late *_FAIL post cannot rebuild
        // a projection after this one is stopped and cleared.
        mediaProjection?.stop()
        mediaProjection = null

        NotificationTool.getInstance().updateNotification()
    }

    /**
     * Matches by identity (===), so only the exact VIDEO_FAIL and PICTURE_FAIL constants act;
     * every other message on the shared bus, including this service's own re-posts, is ignored.
     */
    private val recorderObserver: Observer<Any?> = object : Observer<Any?> {
        override fun onChanged(o: Any?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (o === LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO_FAIL || o === LiveDataBusEntity.GET_SCREENSHOT_MEDIA_PICTURE_FAIL) {
                    val mediaProjectionManager = getSystemService(
                        Context.MEDIA_PROJECTION_SERVICE
                    ) as MediaProjectionManager
                    try {
                        // Reuses the result code and data kept by the most recent onStartCommand;
                        // only SecurityException is caught here, and on it the service stops
                        // itself without re-posting.
                        mediaProjection = mediaProjectionManager.getMediaProjection(
                            resultCode!!, data!!
                        )
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                        showToast(getString(R.string.screen_permissions_toast))
                        stopService(Intent(this@MediaProjectionService, MediaProjectionService::class.java))
                        return
                    }
                    registerProjectionCallback()
                    // The failed request is mapped back to its plain form, VIDEO_FAIL to VIDEO and
                    // anything else to PICTURE, so consumers retry with the fresh projection;
                    // there is no retry path for the push request.
                    if (o === LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO_FAIL) {
                        LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO)
                    } else {
                        LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_PICTURE)
                    }
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        //开启前台服务
        NotificationTool.getInstance().startForeground(this)
        //请求码
        requestCode = intent?.getIntExtra("requestCode", -1)
        //结果码
        resultCode = intent?.getIntExtra("resultCode", -1)
        //数据
        data = intent?.getParcelableExtra("data")
        //媒体项目管理器
        try {
            val mediaProjectionManager = getSystemService(
                Context.MEDIA_PROJECTION_SERVICE
            ) as MediaProjectionManager
            // A null intent or missing extra leaves resultCode or data null, so !! throws, and the
            // catch below shows the permission toast and stops the service; a present resultCode
            // of -1 is passed on unchanged.
            mediaProjection = mediaProjectionManager.getMediaProjection(resultCode!!, data!!)
            registerProjectionCallback()
            // 200 maps to video, 201 to picture and 202 to push; any other code, including the -1
            // default, posts nothing but still registers the bus observer.
            if (requestCode == 200) {
                LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO)
            } else if (requestCode == 201) {
                LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_PICTURE)
            } else if (requestCode == 202) {
                LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_PUSH)
            }

            //观察录屏
            recorderCodeBus.observeForever(recorderObserver)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast(getString(R.string.screen_permissions_toast))
            stopService(Intent(this@MediaProjectionService, MediaProjectionService::class.java))
        }
        // Not sticky: if the system kills the service it is not recreated, since a new start would
        // need a fresh permission result.
        return START_NOT_STICKY
    }

    /**
     * From Android 14 a projection makes no virtual display until a callback is registered on it.
     */
    private fun registerProjectionCallback() {
        // The callback body is empty; only its registration matters, and it runs after each
        // successful getMediaProjection so every new projection gets one.
        mediaProjection?.registerCallback(object : MediaProjection.Callback() {}, null)
    }

    inner class MyBinder : Binder()
}
