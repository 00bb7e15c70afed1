/*
 * Runs the app's floating overlay windows as a foreground service and drives all of them from
 * codes posted on the "RecorderCode" LiveEventBus channel. Both onStartCommand and the companion
 * start() turn a ToolsDispenseEnum value into one or more bus codes. start() posts them directly
 * when the service already runs; otherwise it starts the service with the value as an extra.
 * busObserver is the single dispatcher: it creates the record button, menu, GIF button, GIF
 * progress, camera and drawing overlays on demand, and mirrors recording state into them. A
 * screenshot first probes the shared MediaProjection, hides the button, and waits for a layout
 * pass plus a delay. It then grabs one frame on a worker thread and stores it as a PNG file, a
 * database row and a gallery entry. The timer observers and receiver registered here are removed
 * again in onDestroy.
 */
package com.solnero.androidhudunvideo.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Toast
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.db.AppDatabase
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity.*
import com.solnero.androidhudunvideo.model.entity.Picture
import com.solnero.androidhudunvideo.model.entity.ToolsDispenseEnum
import com.solnero.androidhudunvideo.observer.Observer
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.service.floating.FloatButton
import com.solnero.androidhudunvideo.service.floating.FloatDrawing
import com.solnero.androidhudunvideo.service.floating.FloatGif
import com.solnero.androidhudunvideo.service.floating.FloatGifProgress
import com.solnero.androidhudunvideo.service.floating.FloatMenu
import com.solnero.androidhudunvideo.service.floating.FloatingCameraX
import com.solnero.androidhudunvideo.ui.MediaProjectionPermissionActivity
import com.solnero.androidhudunvideo.util.MediaUtil
import com.solnero.androidhudunvideo.util.NotificationUtil
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.androidhudunvideo.util.ShakeUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.io.File
import java.io.FileOutputStream

class FloatingControlService : Service() {
    /**
     * Each overlay field stays null until the first bus code that needs it. The show methods
     * create an overlay on first use and afterwards only change its visibility, so repeated codes
     * do not add a second window.
     */
    private var floatButton: FloatButton? = null
    private var floatMenu: FloatMenu? = null
    private var floatGif: FloatGif? = null
    private var floatGifProgress: FloatGifProgress? = null
    private var floatingCamera: FloatingCameraX? = null
    private var floatDrawing : FloatDrawing ?= null
    private var windowManager: WindowManager? = null
    /**
     * Mirrors the recorder's paused state from the RECORDER_*_SUCCESS codes. The double-click
     * branch of the button listener reads it to choose between resume and pause.
     */
    private var paused: Boolean = false
    /**
     * Time of the last click that scheduled a menu open. A further click within 500 ms of it is
     * treated as a double click.
     */
    private var lastClickTime: Long = 0
    /**
     * Any message opens the menu at (0, 0) with width 0 and the last flag set. SHOW_TOOL sends one
     * 500 ms after showFloatButton, so floatMenu is already created when this runs.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            floatMenu!!.updateFloatView(0, 0, 0, true)
        }
    }
    /**
     * Binding hands out a Binder with no methods of its own; control reaches the service only
     * through start intents and the bus.
     */
    inner class MyBinder : Binder()
    override fun onBind(intent: Intent): IBinder {
        return MyBinder()
    }

    /**
     * Undoes what onStartCommand and the show methods set up. unregisterReceiver throws if the
     * receiver was never registered, so this relies on onStartCommand having run at least once.
     */
    override fun onDestroy() {
        super.onDestroy()
        floatButton?.destroy()
        floatMenu?.detachView()
        floatGif?.destroy()
        floatGifProgress?.dismiss()
        floatDrawing?.dismiss()
        shakeUtils.stop()
        RunTimerGifOb.removeObserver(gifTimeObserver)
        RunTimerOb.removeObserver(recorderTimeObserver)
        recorderBus.removeObserver(busObserver)
        unregisterReceiver(broadcastReceiver)
        NotificationTool.getInstance().updateNotification()
    }

    /**
     * Runs for every start intent. It enters the foreground first, because a service started with
     * startForegroundService on Android O and later must do so promptly. It then counts the start
     * in recorderFloatCount and translates the param_tools extra into bus codes.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        NotificationTool.getInstance().startForeground(this)
        GetLocalParam.recorderFloatCount = GetLocalParam.recorderFloatCount + 1
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        // The observer is registered before the posts below, so the codes for this start reach
        // busObserver.
        recorderBus.observeForever(busObserver)
        //监听配置变化
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        registerReceiver(broadcastReceiver, filter)
        //录制计时进度
        RunTimerOb.removeObserver(recorderTimeObserver)
        RunTimerOb.addObserver(recorderTimeObserver)
        // start() always puts this extra. The cast requires a non-null intent that carries a
        // ToolsDispenseEnum.
        val openCode = intent?.getSerializableExtra("param_tools") as ToolsDispenseEnum
        when(openCode){
            ToolsDispenseEnum.FLOATING,
            ToolsDispenseEnum.RECORD ->{
                recorderBus.post(SHOW_FLOATING)
            }
            ToolsDispenseEnum.GIF_FLOATING -> {
                recorderBus.post(SHOW_GIF_FLOATING)
            }
            ToolsDispenseEnum.GIF_FLOATING_HIDE -> {
                recorderBus.post(HIDE_GIF_FLOATING)
            }
            // Posts two codes so the record button and the GIF button both appear.
            ToolsDispenseEnum.ALL_FLOATING -> {
                recorderBus.post(SHOW_FLOATING)
                recorderBus.post(SHOW_GIF_FLOATING)
            }
            ToolsDispenseEnum.CAMERA -> {
                recorderBus.post(SHOW_CAMERA)
            }
            ToolsDispenseEnum.DRAWING -> {
                recorderBus.post(SHOW_DRAWING)
            }
            // SHOW_FLOATING is posted first so the button and menu exist before SHOW_TOOL
            // schedules the delayed menu open.
            ToolsDispenseEnum.TOOL -> {
                recorderBus.post(SHOW_FLOATING)
                recorderBus.post(SHOW_TOOL)
            }
            ToolsDispenseEnum.AREA -> {
                recorderBus.post(SHOW_AREA)
            }
            ToolsDispenseEnum.SCREEN_SHOOT -> {
                recorderBus.post(SCREEN_SHOOT)
            }
            ToolsDispenseEnum.SHAKE -> {
                recorderBus.post(RECORDER_SHAKE_BEGIN)
            }
            else -> {}
        }
        // If the process is killed, the service is not recreated, so no restart with a null intent
        // reaches the cast above.
        return START_NOT_STICKY
    }

    /**
     * On the first call it builds the button and its menu together, so floatMenu is non-null
     * whenever floatButton is. Later calls only make the button visible again.
     */
    private fun showFloatButton() {
        if (floatButton != null) {
            floatButton!!.show(View.VISIBLE)
        } else {
            floatButton = FloatButton(this, windowManager!!)
            floatButton!!.setupView()
            floatMenu = FloatMenu(this, windowManager!!)
            floatMenu!!.attachView()
            floatMenu!!.setOnFloatMenuListener(object : FloatMenu.OnFloatMenuListener {
                override fun onFloatAction() {
                    // The menu's action takes a screenshot after an 800 ms delay, giving the menu
                    // time to close.
                    screenshotAfterDelay(800)
                }
            })
            // With double click enabled and RecorderService running, a click schedules the menu to
            // open 500 ms later. For example, a click at t=0 followed by one at t=200 gives 200 <=
            // 500, so menuReady is cleared and recording is paused or resumed. At t=500 the
            // pending open then sees the flag false and is skipped. In every other case the menu
            // opens at once beside the button.
            floatButton!!.setOnFloatButtonListener { point ->
                if (GetLocalParam.floatDoubleClick) {
                    if (ProjectUtil.isServiceRunning(this@FloatingControlService, "com.solnero.androidhudunvideo.service.RecorderService")) {
                        if (System.currentTimeMillis() - lastClickTime > 500) { //单击调出
                            delayHandler.postDelayed({
                                if (menuReady) {
                                    floatMenu!!.updateFloatView(point.x, point.y, floatButton!!.getView()!!.width)
                                } else {
                                    // The skipped open resets the flag so the next single click
                                    // can open the menu again.
                                    menuReady = true
                                }
                            }, 500)
                            lastClickTime = System.currentTimeMillis()
                        } else {
                            menuReady = false
                            if (paused) {
                                ToolsDispense.resumeRecording(this@FloatingControlService)
                            } else {
                                ToolsDispense.pauseRecording(this@FloatingControlService)
                            }
                        }
                    } else {
                        floatMenu!!.updateFloatView(point.x, point.y, floatButton!!.getView()!!.width)
                    }
                } else {
                    floatMenu!!.updateFloatView(point.x, point.y, floatButton!!.getView()!!.width)
                }
            }
        }
    }

    /**
     * The menu's camera item is switched to its close state whether the camera was just created or
     * only shown again.
     */
    private fun showFloatingCamera() {
        if (floatingCamera != null) {
            floatingCamera!!.setCameraVisibility(View.VISIBLE)
        } else {
            floatingCamera = FloatingCameraX(this, windowManager!!)
            floatingCamera!!.addViews()
        }
        floatMenu?.showCameraClose()
    }

    /**
     * This method only creates the board. A second SHOW_DRAWING while the board exists does
     * nothing; CLOSE_DRAWING must null the field before the board can be shown again.
     */
    private fun showDrawingTool(){
        if (floatDrawing==null){
            floatDrawing = FloatDrawing(this,windowManager!!)
            floatDrawing?.show()
        }
    }

    /**
     * The first call creates the GIF button, its progress window and the GIF timer observer, so
     * the observer is added once per created button. The button toggles GifService: it stops
     * recording if the service runs, and starts it otherwise.
     */
    private fun showGifFloating() {
        if (floatGif != null) {
            floatGif!!.showView(View.VISIBLE)
        } else {
            floatGif = FloatGif(this, windowManager!!)
            floatGif!!.setupView()
            floatGifProgress = FloatGifProgress(this,windowManager!!)
            floatGifProgress?.show()
            RunTimerGifOb.addObserver(gifTimeObserver)
            floatGif!!.showView(View.VISIBLE)
            floatGif!!.setOnFloatGifListener{
                if (ProjectUtil.isServiceRunning(this, "com.solnero.androidhudunvideo.service.GifService")) {
                    ToolsDispense.stopGifRecording(this)
                } else {
                    ToolsDispense.startGifRecording(this)
                }
            }
        }
    }

    private fun hideGifFloating(re : Boolean){
        // When the GIF button was never created, the stored entity is not touched either.
        if (floatGif != null) {
            val entity = GetLocalParam.recordModelEntity
            // When re is true, gif is cleared in the stored entity. The entity is written back
            // in both cases.
            if (re){
                entity.gif = 0
            }
            GetLocalParam.recordModelEntity = entity
            floatGif!!.showView(View.GONE)
        }
    }

    /**
     * Created by captureScreen and released by saveScreenshot after the PNG is written.
     */
    private var mVirtualDisplay: VirtualDisplay? = null

    /**
     * Runs on the worker thread started by screenshotAfterDelay, just after
     * checkProjectionPermission found MediaProjectionService.mediaProjection usable. A mirroring
     * virtual display with the real screen size and the stored dpi feeds a one-image RGBA reader.
     * The loop polls until the first frame is available.
     */
    @SuppressLint("WrongConstant")
    private fun captureScreen() {
//        创建图片接收器
        val metrics = DisplayMetrics()
        windowManager!!.defaultDisplay.getRealMetrics(metrics)
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        val mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1)

        val mediaProjection: MediaProjection =
            MediaProjectionService.mediaProjection!!
        mVirtualDisplay = mediaProjection.createVirtualDisplay(
            "recorderService", width, height, GetLocalParam.recordModelEntity.dpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.surface, null, null
        )
        var image: Image ?= null
        do {
            image = mImageReader.acquireLatestImage()
        } while (image == null)
        saveScreenshot(image)
        mImageReader.close()
    }

    private fun saveScreenshot(image: Image) {
        val width = image.width
        val height = image.height
        val planes = image.planes
        val buffer = planes[0].buffer
        val pixelStride = planes[0].pixelStride
        val rowStride = planes[0].rowStride
        // Buffer rows can be wider than the image. For example, width 1080, pixelStride 4 and
        // rowStride 4352 give rowPadding 4352 - 4320 = 32 bytes. The bitmap is therefore made 1080
        // + 32 / 4 = 1088 pixels wide so that the copy lines up row by row.
        val rowPadding = rowStride - pixelStride * width
        // create bitmap
        var bmp: Bitmap? = Bitmap.createBitmap(
            width + rowPadding / pixelStride,
            height,
            Bitmap.Config.ARGB_8888
        )
        bmp!!.copyPixelsFromBuffer(buffer)
        // Crops the padding columns away, leaving exactly width by height pixels.
        bmp = Bitmap.createBitmap(bmp, 0, 0, width, height)
        image.close()
        if (bmp != null) {
            //截图文件存到本地文件夹
            val fileName = AppConfig.getPictureSaveDir() +
                    File.separator + ProjectUtil.formatTimestamp(System.currentTimeMillis()) + ".png"
            val file = File(fileName)
            if (!file.exists()) {
                file.createNewFile()
            }
            val out = FileOutputStream(file)
            bmp!!.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
            image.close()
            mVirtualDisplay?.release()
            val toastText = getString(R.string.screenshot_of_success_text)
            NotificationUtil.notifyOrOpenChannelSettings(this, toastText, false)
            //更新数据库
            val pictureName = fileName.substring(fileName.lastIndexOf("/") + 1)
            val recordModel = Picture(
                name = pictureName,
                path = fileName,
                type = pictureName.split(".")[1],
                size = file.length(),
                lastModified = file.lastModified(),
                width = bmp!!.width,
                height = bmp!!.height
            )
            // Still on the capture worker thread, so the file writing and this database insert
            // stay off the main thread.
            AppDatabase.getDatabase(this).pictureDao().insertPicture(recordModel)
            //刷新照片列表
            recorderBus.post(REFRESH_LIST_PICTURE)
            //插入手机相册
            MediaUtil.insertToImageGallery(this, fileName)
            ProjectUtil.setPictureCount(this, pictureName)
            //数据上报
            SCConfig.reportTask("\u4e3b\u529f\u80fd_\u622a\u5c4f", 0.3f)
            // Toasts and view changes must run on the main thread. The button hidden before the
            // capture is shown again with the new image.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(this, this.getString(R.string.screenshot_of_success), (Toast.LENGTH_SHORT)).show()
                floatButton?.show(View.VISIBLE)
                floatButton?.showImage(bmp)
            }
        }
    }

    /**
     * 广播接收状态变化
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            floatButton?.updateFloatPosition()
            floatMenu?.hideView()
            floatingCamera?.updateViews()
        }
    }

    /**
     * GIF 进度监听
     */
    private val gifTimeObserver = object : Observer {
        override fun onTick(time: Long) {
            val t = RunTimerGifOb.timeLimit
            val p = (time * 100 / t).toInt()
            if (p >= 100){
                ToolsDispense.stopGifRecording(this@FloatingControlService)
            }else{
                floatGifProgress!!.updateProgress(p)
            }
        }
    }

    /**
     * 录制时间更新
     */
    private val recorderTimeObserver = object : Observer {
        override fun onTick(time: Long) {
            val t = DateUtils.formatElapsedTime(time / 1000)
            floatButton?.setElapsedTime(t)
            floatMenu?.setElapsedTime(t)
        }
    }

    /**
     * 截屏
     */
    private fun screenshotAfterDelay(delayMillis: Long) {
        checkProjectionPermission({
            floatButton?.show(View.GONE)
            // The listener removes itself, so one hide causes exactly one capture.
            floatButton?.getView()?.getViewTreeObserver()?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    floatButton?.getView()?.getViewTreeObserver()?.removeOnGlobalLayoutListener(this)
                    Handler(Looper.getMainLooper()).postDelayed({
                        Thread(Runnable { captureScreen() }).start()
                    }, delayMillis)
                }
            })
        }) {
            val intent =
                Intent(this, MediaProjectionPermissionActivity::class.java)
            intent.putExtra("requestCode", 201)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    /**
     * Probes the shared projection by creating a display with no surface and releasing it at once.
     * A created display calls success. A null projection or display calls fail. A
     * SecurityException posts GET_SCREENSHOT_MEDIA_PICTURE_FAIL and calls neither callback.
     */
    private fun checkProjectionPermission(success: () -> Unit, fail: () -> Unit) {
        try {
            val metrics: DisplayMetrics?
            val width: Int
            val height: Int
            metrics = DisplayMetrics()
            windowManager!!.defaultDisplay.getRealMetrics(metrics)
            width = metrics.widthPixels
            height = metrics.heightPixels
            val mediaProjection: MediaProjection? =
                MediaProjectionService.mediaProjection
            val mVirtualDisplay: VirtualDisplay? = mediaProjection?.createVirtualDisplay(
                "recorderService",
                width,
                height,
                GetLocalParam.recordModelEntity.dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, null, null, null
            )
            mVirtualDisplay?.release()
            // Despite its name, error is 1 when the probe display was created, which is the
            // success case.
            val error: Int = if (mVirtualDisplay != null) {
                1
            } else {
                0
            }
            if (error == 1) {
                success()
            } else {
                fail()
            }
        } catch (e: SecurityException) {
            recorderBus.post(GET_SCREENSHOT_MEDIA_PICTURE_FAIL)
        }
    }

    /**
     * LiveDataBus 实时数据
     */
    private var recorderBus: Observable<Any> = LiveEventBus.get<Any>("RecorderCode")
    /**
     * Each code is compared with == against the LiveDataBusEntity values in order, and at most one
     * branch runs per code. Codes with no branch here are ignored.
     */
    private val busObserver: androidx.lifecycle.Observer<Any> =
        androidx.lifecycle.Observer { code ->
            if (code == SHOW_FLOATING) {
                showFloatButton()
            } else if (code == SHOW_GIF_FLOATING) {
                showGifFloating()
            } else if (code == HIDE_GIF_FLOATING) {
                hideGifFloating(false)
            } else if (code == HIDE_GIF_FLOATING_RE) {
                hideGifFloating(true)
            } else if (code == FLOATING_IMAGE) {
                //悬浮截屏 展示截屏后的图片
                floatButton?.showFloatingImage()
            } else if (code == SCREEN_SHOOT) {
                floatMenu?.notifyFloatMenuListener()
            } else if (code == SHOW_TOOL) {
                // Makes sure the button and menu exist, then opens the menu through mHandler 500
                // ms later.
                showFloatButton()
                mHandler.sendEmptyMessageDelayed(1, 500)
            } else if (code == CLOSE_FLOATING) {
                // Hides both the button and the camera, and sets the menu's camera item back to
                // open.
                floatButton?.show(View.GONE)
                floatingCamera?.setCameraVisibility(View.GONE)
                floatMenu?.showCameraOpen()
            } else if (code == HIDE_FLOATING) {
                floatButton?.show(View.GONE)
            } else if (code == SHOW_CAMERA) {
                showFloatingCamera()
            } else if (code == CLOSE_CAMERA) {
                floatingCamera?.setCameraVisibility(View.GONE)
                floatMenu?.showCameraOpen()
            } else if (code == SHOW_DRAWING){
                showDrawingTool()
            } else if (code == CLOSE_DRAWING){
                floatDrawing?.dismiss()
                floatDrawing = null
            } else if (code == RECORDER_COUNTDOWN) {
                floatButton?.onCountdown()
            } else if (code == RECORDER_BEGIN_SUCCESS) {
                // The three success codes set the button and menu to matching states and keep
                // paused in step for the double-click toggle.
                floatButton?.onRecordBegin()
                floatMenu?.showStopState()
                paused = false
            } else if (code == RECORDER_START_SUCCESS) {
                floatButton?.onRecordStart()
                floatMenu?.showPauseState()
                paused = false
            } else if (code == RECORDER_PAUSE_SUCCESS) {
                floatButton?.onRecordPause()
                floatMenu?.showGoOnState()
                paused = true
            } else if (code == RECORDER_STOP_SUCCESS) {
                floatButton?.onRecordStop()
                floatMenu?.showBeginState()
                floatButton?.setElapsedTime("")
                floatMenu?.setElapsedTime("")
                // Clearing the flag lets the next shake start a new recording.
                shakeTriggered = false
            } else if (code == RECORDER_CENCEL) {
                shakeTriggered = false
            } else if (code == RECORDER_STOP_ACCIDENT) {
                floatButton?.onRecordStop()
                floatMenu?.showBeginState()
                floatButton?.setElapsedTime("")
                floatMenu?.setElapsedTime("")
            } else if (code == GET_SCREENSHOT_MEDIA_PICTURE) {
                //悬浮截屏
                screenshotAfterDelay(500)
            } else if (code == RECORDER_GIF_STOP_SUCCESS) {
                // The record button returns only when the GIF button is showing stop, which undoes
                // the swap made on RECORDER_GIF_BEGIN_SUCCESS.
                if (floatButton != null && floatGif?.isStopShown() == true) {
                    floatGif?.showStop(false)
                    floatButton!!.show(View.VISIBLE)
                }
                floatGifProgress?.hideProgress()
            } else if (code == RECORDER_GIF_BEGIN_SUCCESS){
                // If the record button is visible, it is hidden and the GIF button shows its stop
                // state instead.
                if (floatButton != null && (floatButton!!.getView()!!.visibility == View.VISIBLE)) {
                    floatButton!!.show(View.GONE)
                    floatGif?.showStop(true)
                }
                floatGifProgress?.showProgressHideText()
            } else if (code==RECORDER_GIF_STOP){
                //隐藏进度
                floatGifProgress?.hideProgress()
            } else if (code == RECORDER_STOP) {
                stopService(Intent(this, RecorderService::class.java))
            }else if (code == RECORDER_STOP_AND_DEL){
                stopService(Intent(this, RecorderService::class.java))
            } else if (code == RECORDER_SHAKE_BEGIN) {
                // Listening for shakes starts only when the shake setting is on; otherwise the
                // listener is stopped. shakeTriggered lets repeated shakes start recording only
                // once, until a stop or cancel code clears it.
                if (GetLocalParam.screenShakeBegin){
                    shakeUtils.start()
                    shakeUtils.setOnShakeListener(object: ShakeUtils.OnShakeListener{
                        override fun onShake() {
                            if (!shakeTriggered) {
                                shakeTriggered = true
                                ToolsDispense.startRecording(this@FloatingControlService)
                                SCConfig.trackClick(hd_title = "\u7cfb\u7edf\u9875", hd_name = "\u6447\u4e00\u6447\u5f00\u59cb\u5f55\u5236")
                            }
                        }
                    })
                }else{
                    shakeUtils.stop()
                }
            }
        }

    private var shakeTriggered = false
    /**
     * Created on first use. onDestroy calls stop(), so the instance is created there if no shake
     * code ever arrived.
     */
    private val shakeUtils by lazy {
        ShakeUtils(this)
    }

    companion object {

        fun stopFloatingService(context: Context) {
            val intent = Intent(context, FloatingControlService::class.java)
            context.stopService(intent)
        }

        /**
         * If the service is already running, the value is posted as bus codes directly, using the
         * same mapping as onStartCommand for the values listed. Otherwise the service is started
         * with the value as param_tools, as a foreground service on Android O and later.
         */
        fun start( context: Context, openCode : ToolsDispenseEnum){
            if (ProjectUtil.isServiceRunning(context, "com.solnero.androidhudunvideo.service.FloatingControlService")){
                when(openCode){
                    ToolsDispenseEnum.FLOATING,
                        ToolsDispenseEnum.RECORD ->{
                            LiveEventBus.get<Any>("RecorderCode").post(SHOW_FLOATING)
                        }
                    ToolsDispenseEnum.GIF_FLOATING -> {
                            LiveEventBus.get<Any>("RecorderCode").post(SHOW_GIF_FLOATING)
                        }
                    ToolsDispenseEnum.ALL_FLOATING -> {
                            LiveEventBus.get<Any>("RecorderCode").post(SHOW_FLOATING)
                            LiveEventBus.get<Any>("RecorderCode").post(SHOW_GIF_FLOATING)
                        }
                    ToolsDispenseEnum.CAMERA -> {
                            LiveEventBus.get<Any>("RecorderCode").post(SHOW_CAMERA)
                        }
                    ToolsDispenseEnum.DRAWING -> {
                            LiveEventBus.get<Any>("RecorderCode").post(SHOW_DRAWING)
                        }
                    ToolsDispenseEnum.TOOL -> {
                            LiveEventBus.get<Any>("RecorderCode").post(SHOW_FLOATING)
                            LiveEventBus.get<Any>("RecorderCode").post(SHOW_TOOL)
                        }
                    ToolsDispenseEnum.AREA -> {
                            LiveEventBus.get<Any>("RecorderCode").post(SHOW_AREA)
                        }
                    ToolsDispenseEnum.SCREEN_SHOOT -> {
                            LiveEventBus.get<Any>("RecorderCode").post(SCREEN_SHOOT)
                    }
                    ToolsDispenseEnum.SHAKE ->{
                        LiveEventBus.get<Any>("RecorderCode").post(RECORDER_SHAKE_BEGIN)
                    }
                    else -> {}
                }
            }else{
                val intent = Intent(context, FloatingControlService::class.java)
                intent.putExtra("param_tools", openCode)
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                    context.startForegroundService(intent)
                }else{
                    context.startService(intent)
                }
            }
        }

        /**
         * Asks the running service to show the captured image on the button through
         * FLOATING_IMAGE.
         */
        fun refresh(){
            LiveEventBus.get<Any>("RecorderCode").post(FLOATING_IMAGE)
        }
    }

    /**
     * A Handler without a Looper binds to the creating thread. The service is constructed on the
     * main thread, so the delayed menu open from the click listener runs there.
     */
    private val delayHandler = Handler()
    /**
     * True unless a double click has cancelled the pending menu open.
     */
    private var menuReady = true
}
