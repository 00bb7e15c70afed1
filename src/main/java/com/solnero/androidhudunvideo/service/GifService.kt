/*
 * Records a short, muted screen capture through CaptureManager, converts it to a GIF with
 * ExportHandler, and can then show a floating window with follow-up actions. onStartCommand goes
 * foreground, sizes the recording from RecordModelEntity, subscribes to the "RecorderCode" bus,
 * builds CaptureInfo in initCapture and then calls beginRecording, which creates a VirtualDisplay
 * as a test before starting capture. The StateListener drives the rest: onRecordBegin starts the
 * timer, and onSuccess vibrates and exports on the main thread. The width/height fields are shared
 * by initCapture, createDisplayThen, applyAreaSize and exportGif, and outputPath must be set by
 * initCapture before a clip name or export reads it.
 */
package com.solnero.androidhudunvideo.service

import android.annotation.TargetApi
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Vibrator
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.welbetec.framekt.util.FileUtil
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.db.AppDatabase
import com.solnero.androidhudunvideo.ktx.showToast
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.model.entity.RecordModelEntity
import com.solnero.androidhudunvideo.permission.FloatWindowManagerNoDialog
import com.sr.uisdk.utils.rom.RomUtils
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.service.floating.FloatDialog
import com.solnero.androidhudunvideo.service.floating.FloatGifProgress
import com.solnero.androidhudunvideo.ui.MainActivity
import com.solnero.androidhudunvideo.ui.MediaProjectionPermissionActivity
import com.solnero.androidhudunvideo.ui.VideoTypeChangeActivity
import com.solnero.androidhudunvideo.util.ActivityStartCheckUtils
import com.solnero.androidhudunvideo.util.MediaUtil
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.androidhudunvideo.util.VideoUtil
import com.solnero.androidhudunvideo.view.CountDownView
import com.solnero.androidhudunvideo.view.CustWatermarkView
import com.solnero.androidhudunvideo.view.binding.bindNotQuickClick
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.sr.uisdk.utils.ValueUtils
import com.welnelin.api.CaptureInfo
import com.welnelin.api.CaptureManager
import com.welnelin.api.StateListener
import com.alvaza.VirtualVideo
import com.alvaza.base.lib.utils.CoreUtils
import com.alvaza.base.lib.utils.FileUtils
import com.alvaza.exception.InvalidArgumentException
import com.alvaza.models.MediaObject
import com.alvaza.models.Scene
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Start it through startServiceCompat so that appContext is set before handleCompleteClick or
 * exportGif's onSuccess reads it.
 */
class GifService : Service() {
  private var stateListener: StateListener? = null
  private var captureManager: CaptureManager? = null
  private lateinit var recordModelEntity: RecordModelEntity
  /**
   * Clip counter for split recordings: initCapture resets it to 0 and each getClipPath call
   * increments it before naming, so the first clip gets suffix _1.
   */
  private var clipIndex = 0

  private val countDownView by lazy { CountDownView(this) }

  /**
   * One bus channel carries both directions: commands arrive through recorderObserver, and status
   * values such as RECORDER_GIF_BEGIN_SUCCESS and RECORDER_DESTROY are posted back on it.
   */
  private val recorderBus: Observable<Any> = LiveEventBus.get<Any>("RecorderCode")
  private lateinit var windowManager: WindowManager

  /**
   * Created on the first showGifProgress call and reused after that, so only one progress overlay
   * is added per service instance.
   */
  private var gifProgress: FloatGifProgress? = null

  companion object {

    private lateinit var appContext: Context

    /**
     * 获取启动服务时传入的Context
     *
     * @return Context对象
     */
    fun getContext(): Context {
      // Throws UninitializedPropertyAccessException if nothing has called setContext yet in this
      // process.
      return appContext
    }

    fun setContext(context: Context) {
      appContext = context
    }

    /**
     * 启动
     */
    fun startServiceCompat(
        context: Context,
        intent: Intent
    ) {
      // The context is stored before the start request, so the service can read it through
      // getContext once it runs.
      setContext(context)
      // From API 26 a service started with startForegroundService must call startForeground soon
      // after, which onStartCommand does through NotificationTool.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.startForegroundService(intent)
      } else {
        context.startService(intent)
      }
    }

  }

  /**
   *震动并导出GIF
   */
  private fun vibrateAndExport() {
    // Runs on the main looper, posted from the listener's onSuccess. The 300 ms vibration signals
    // the end of the recording, and any exception from starting the export is only printed.
    val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
    vibrator.vibrate(300)
    // This is the recorded MP4 at outputPath. exportGif deletes it after the GIF has been written.
    val file = File(outputPath)
    try {
      exportGif(file)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Set in initCapture to a timestamped MP4 path. getClipPath and the export's addData both derive
   * from it.
   */
  private var outputPath = ""
  private val pathList = ArrayList<String>()
  private lateinit var captureInfo: CaptureInfo
  /**
   * Working capture resolution. initCapture and createDisplayThen each recompute it from the
   * entity, and clampResolution rounds both sides down to multiples of 8.
   */
  private var width = 0
  private var height = 0
  /**
   * Non-null exactly while the completion overlay is attached. It guards against adding the
   * overlay twice and against removing it twice.
   */
  private var completeView: View? = null

  /**
   * Carries no methods, so a client that binds gets a handle but no API.
   */
  inner class MyBinder : Binder()

  private fun startCapture(info: CaptureInfo) {
    /**
     * Needs initCapture to have created captureManager and MediaProjectionService.mediaProjection
     * to be non-null, or `!!` throws. beginRecording only reaches this after createDisplayThen
     * managed to create a display from that projection.
     */
    captureManager!!.start(info, stateListener, MediaProjectionService.mediaProjection!!)
  }

  private fun stopCapture() {
    // Does nothing if initCapture has not yet created the manager.
    if (captureManager != null) {
      captureManager!!.stop(true, false)
    }
  }

  /**
   * Always writes to the same cache file name, so each call replaces the previous image. The path
   * is returned even when writing failed, which is why applyWatermark checks that the file exists
   * before using it.
   */
  private fun saveBitmapToCache(bitmap: Bitmap): String {
    val cacheDir = cacheDir
    val shareImage = File(cacheDir, "shareImage.png")
    if (shareImage.exists()) {
      shareImage.delete()
    }
    try {
      val outputStream = FileOutputStream(shareImage)
      // PNG is lossless, so Android ignores the quality value for this format.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream) // 将Bitmap保存为PNG格式
      outputStream.flush()
      outputStream.close()
    } catch (e: FileNotFoundException) {
      e.printStackTrace()
    } catch (e: IOException) {
      e.printStackTrace()
    }
    return shareImage.getAbsolutePath()
  }

  override fun onBind(intent: Intent): IBinder {
    return MyBinder()
  }

  private var pendingPath = ""
  /**
   * Handles bus commands and ignores every other value. It is registered with observeForever in
   * onStartCommand and must be removed in onDestroy, because no lifecycle removes it.
   */
  private val recorderObserver = Observer<Any> {
    when (it) {
      LiveDataBusEntity.RECORDER_GIF_BEGIN -> {
        // Resumes the timer and immediately confirms with RECORDER_GIF_BEGIN_SUCCESS on the same
        // bus.
        RunTimerGifOb.resumeTimer()
        recorderBus.post(LiveDataBusEntity.RECORDER_GIF_BEGIN_SUCCESS)
      }

      LiveDataBusEntity.RECORDER_GIF_STOP -> {
        // Resets the timer, then stops capture. The GIF export starts from the StateListener's
        // onSuccess, not here.
        RunTimerGifOb.reset()
        stopCapture()
      }

      LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO -> {
        // Runs the display test and capture start again, reusing the CaptureInfo that initCapture
        // built earlier.
        beginRecording()
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Announces the teardown before the observer is removed, detaches any completion overlay still
    // showing, and refreshes the notification.
    recorderBus.post(LiveDataBusEntity.RECORDER_DESTROY)
    recorderBus.removeObserver(recorderObserver)
    if (completeView != null) windowManager.removeViewImmediate(completeView)
    completeView = null
    NotificationTool.getInstance().updateNotification()
  }

  override fun onStartCommand(
      intent: Intent?,
      flags: Int,
      startId: Int
  ): Int {
    PushAutoTrackHelper.onServiceStartCommand(
        this, intent, flags, startId
    )
    // Must come first to meet the foreground deadline that startServiceCompat's
    // startForegroundService sets on API 26 and above.
    NotificationTool.getInstance().startForeground(this)
    windowManager = getSystemService(WINDOW_SERVICE) as WindowManager

    recordModelEntity = GetLocalParam.recordModelEntity

    val definition = recordModelEntity.getRecordParamDefinition()

    val videoUtil = VideoUtil()
    val size = videoUtil.chooseSupportedSize(
        definition.value,
        definition.height, definition.value
    )
    // The chosen supported size is written back into the entity, and initCapture and
    // createDisplayThen later read recordModelEntity.width from it.
    recordModelEntity.width = size[0]
    recordModelEntity.height = size[1]
    // Registered before initCapture and beginRecording, so the observer is in place for any bus
    // traffic those steps cause.
    recorderBus.observeForever(recorderObserver)
    // Must precede beginRecording: it creates captureManager and captureInfo, which startCapture
    // and createDisplayThen read.
    initCapture()
    beginRecording()
    // START_NOT_STICKY means the system will not recreate the service after it kills it, so a
    // recording lost that way is not resumed.
    return START_NOT_STICKY
  }

  /**
   * Chooses the action by view id. After any branch, and also for ids with no branch such as the
   * close button, it removes the overlay, stops the service and posts REFRESH_LIST_PICTURE.
   */
  private fun handleCompleteClick(
      view: View?,
      path: String
  ) {
    when (view?.id) {
      R.id.window_iv_open_video -> {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("nameMoviePath", path)
        intent.putExtra("type", 6)
        ActivityStartCheckUtils.startActivityWithCheck(this, intent)
        // Removes the picture count for the file's base name, matching the setPictureCount call
        // made when the GIF was created.
        ProjectUtil.removePictureCount(this, File(path).name)
      }

      R.id.window_tv_open_vip -> {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("type", 3)
        ActivityStartCheckUtils.startActivityWithCheck(this, intent)
      }

      R.id.window_tv_edit -> {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("nameMoviePath", path)
        intent.putExtra("type", 1)
        ActivityStartCheckUtils.startActivityWithCheck(this, intent)
        ProjectUtil.removePictureCount(this, File(path).name)
      }

      R.id.window_tv_change -> {
        recorderBus.post(LiveDataBusEntity.REFRESH_LIST_PICTURE)
        SCConfig.trackClick(
            "更换分类",
            "图库",
            "本地相册",
            null,
            "更换分类"
        )
        val intent =
          Intent(this, VideoTypeChangeActivity::class.java)
        // Passes the last path segment as the id. For example, "/x/gif/a.gif" becomes "a.gif".
        intent.putExtra(
            "id", path.substring(
            path.lastIndexOf("/") + 1
        )
        )
        intent.putExtra("isvideo", false)
        ActivityStartCheckUtils.startActivityWithCheck(this, intent)
      }

      R.id.window_tv_delete -> {
        val setDeleteListener = FloatDialog(
            this, windowManager
        )
        setDeleteListener.show()
        // The file and its database row are removed only in this confirm callback, and only when
        // deleteFile reports success.
        setDeleteListener.setConfirmClick {
          val delete = FileUtil.deleteFile(path)
          if (delete) {
            Toast.makeText(
                this,
                getString(R.string.delete_the_succeed), Toast.LENGTH_LONG
            )
              .show()
            val appDatabase = AppDatabase.getDatabase(this)
            appDatabase.videoDao().deleteVideoByPath(path)
            recorderBus.post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
          } else {
            Toast.makeText(this, getString(R.string.delete_failed), Toast.LENGTH_LONG)
              .show()
          }
          SCConfig.trackClick("确认删除", "录屏结束弹窗", null, null, "确认删除")
        }

        // Runs as soon as delete is tapped, before and regardless of the confirmation.
        ProjectUtil.removePictureCount(this, File(path).name)
      }

      R.id.window_tv_share -> {
        SCConfig.trackClick("分享", "GIF录制结束弹窗", null, null, "分享")

        // When MyApplication.enabled is set and the user is neither VIP nor under the audit flag,
        // MainActivity opens with type 5 instead of receiving the GIF path to share.
        if (MyApplication.enabled && !(GetLocalParam.userInfo.isUserVip || GetLocalParam.recordModelEntity.audit)) {
          val settingIntent = Intent(
              this, MainActivity::class.java
          )
          settingIntent.putExtra("type", 5)
          ActivityStartCheckUtils.startActivityWithCheck(this, settingIntent)
        } else {
          val shareIntent = Intent(
              this, MainActivity::class.java
          )
          shareIntent.putExtra("nameMoviePath", path)
          shareIntent.putExtra("type", 7)
          ActivityStartCheckUtils.startActivityWithCheck(this, shareIntent)
        }
      }
    }
    if (completeView != null) {
      windowManager.removeViewImmediate(completeView)
    }
    completeView = null
    val serviceIntent = Intent(
        appContext,
        GifService::class.java
    )
    // Stopping the service triggers onDestroy, which posts RECORDER_DESTROY and refreshes the
    // notification.
    stopService(serviceIntent)
    recorderBus.post(LiveDataBusEntity.REFRESH_LIST_PICTURE)
  }

  private fun showCompleteWindow(path: String) {
    // Also prevents a second GIF success from stacking a second overlay.
    if (null != completeView) {//弹窗已显示时不再重复添加
      return
    }
    SCConfig.trackView(
        "录屏结束弹窗访问", null, "录屏结束弹窗"
    )
    completeView = LayoutInflater.from(this)
      .inflate(R.layout.dialog_recorder_complete, null)
    val imageView = completeView!!.findViewById<ImageView>(R.id.window_iv_video)
    // asBitmap makes Glide decode a single still frame of the GIF for the thumbnail instead of
    // animating it.
    Glide.with(this)
      .asBitmap()
      .load(path)
      .into(imageView)
    val tv_tips = completeView!!.findViewById<TextView>(R.id.window_tv_edit)
    val tv = completeView!!.findViewById<TextView>(R.id.tv_check)
    tv.text = "可在APP内\"文件库-图片\"中查看"
    val tvDelete = completeView!!.findViewById<View>(R.id.window_iv_close)
    // Each button below records its own analytics event, then hands the click to
    // handleCompleteClick with the same path. handleCompleteClick uses the view's id to pick the
    // action.
    tvDelete.bindNotQuickClick(object : View.OnClickListener {

      @SensorsDataInstrumented override fun onClick(v: View?) {
        SCConfig.trackClick(
            "关闭",
            "录屏结束弹窗",
            null,
            "录屏结束弹窗",
            "关闭"
        )
        handleCompleteClick(v, path)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
    })
    val ivOpen = completeView!!.findViewById<View>(R.id.window_iv_open_video)
    ivOpen.bindNotQuickClick(object : View.OnClickListener {

      @SensorsDataInstrumented override fun onClick(v: View?) {
        SCConfig.trackClick(
            "播放",
            "录屏结束弹窗",
            null,
            "录屏结束弹窗",
            "播放"
        )
        handleCompleteClick(v, path)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
    })

    val tvClose = completeView!!.findViewById<View>(R.id.window_tv_delete)
    tvClose.bindNotQuickClick(object : View.OnClickListener {

      @SensorsDataInstrumented override fun onClick(v: View?) {
        SCConfig.trackClick(
            "删除",
            "录屏结束弹窗",
            null,
            "录屏结束弹窗",
            "删除"
        )
        handleCompleteClick(v, path)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
    })
    val tvVip = completeView!!.findViewById<View>(R.id.window_tv_change)
    tvVip.bindNotQuickClick(object : View.OnClickListener {

      @SensorsDataInstrumented override fun onClick(v: View?) {
        SCConfig.trackClickWithProject(
            "更换分类",
            "录屏结束弹窗",
            null,
            "录屏结束弹窗",
            "更换分类"
        )
        handleCompleteClick(v, path)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
    })
    val tvEdit = completeView!!.findViewById<View>(R.id.window_tv_edit)
    tvEdit.bindNotQuickClick(object : View.OnClickListener {

      @SensorsDataInstrumented override fun onClick(v: View?) {
        SCConfig.trackClickWithProject(
            "编辑",
            "录屏结束弹窗",
            null,
            "录屏结束弹窗",
            "编辑"
        )
        handleCompleteClick(v, path)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
    })
    val tvShare = completeView!!.findViewById<View>(R.id.window_tv_share)
    tvShare.bindNotQuickClick(object : View.OnClickListener {

      @SensorsDataInstrumented override fun onClick(v: View?) {
        SCConfig.trackClick(
            "分享",
            "录屏结束弹窗",
            null,
            "录屏结束弹窗",
            "分享"
        )
        handleCompleteClick(v, path)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
    })
    // Adding a view to WindowManager needs overlay permission. exportGif only calls this method
    // after FloatWindowManagerNoDialog reports that permission.
    windowManager.addView(completeView, ProjectUtil.createCenterLayoutParams(this))
  }

  /**
   * Clamps height first, then width, and each step recomputes the other side with integer
   * arithmetic from MyApplication.width and MyApplication.height. Because the width limits are
   * applied last, they win when the two limit pairs conflict.
   */
  private fun clampResolution() {
    if (MyApplication.heigths.lower > height) {
      height = MyApplication.heigths.lower
      width = height * MyApplication.height / MyApplication.width
    }

    if (MyApplication.heigths.upper < height) {
      height = MyApplication.heigths.upper
      width = height * MyApplication.height / MyApplication.width
    }

    if (MyApplication.widths.lower > width) {
      width = MyApplication.widths.lower
      height = width * MyApplication.width / MyApplication.height
    }

    if (MyApplication.widths.upper < width) {
      width = MyApplication.widths.upper
      height = width * MyApplication.width / MyApplication.height
    }

    // Rounds down to a multiple of 8. For example, 1083 becomes 1080 and 722 becomes 720.
    if (width % 8 != 0) {
      width -= width % 8
    }
    if (height % 8 != 0) {
      height -= height % 8
    }
  }

  /**
   * Both permission branches start capture the same way. If the display test fails, it asks for
   * projection permission through a separate activity with request code 200.
   */
  private fun beginRecording() {
    SCConfig.trackClickWithProject(
        "开始GIF录制",
        "GIF录制",
        null,
        null,
        "开始GIF录制"
    )
    createDisplayThen({
      if (FloatWindowManagerNoDialog.getInstance()
            .hasPermission(this)
      ) {
        startCapture(captureInfo)
      } else {
        startCapture(captureInfo)
      }
    }, {
      val intent = Intent(
          this,
          MediaProjectionPermissionActivity::class.java
      )
      intent.putExtra("requestCode", 200)
      // NEW_TASK is required when a non-Activity context such as a Service starts an activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      startActivity(intent)
    })
  }

  private fun onRecordingStarted() {
    // Called from the listener's onRecordBegin, so the timer starts only once capture has actually
    // begun.
    RunTimerGifOb.startTimer()
    recorderBus.post(LiveDataBusEntity.RECORDER_GIF_BEGIN_SUCCESS)
  }

  private fun showGifProgress() {
    if (gifProgress == null) {
      gifProgress = FloatGifProgress(this, this.windowManager)
      gifProgress?.show()
    }
    // Runs on every call, including the first, so the progress text is shown even when the overlay
    // already exists.
    gifProgress?.showProgressWithText()
  }

  /**
   * Recomputes width/height the same way initCapture does, then creates a VirtualDisplay only to
   * check that the current projection works and releases it at once. A SecurityException posts
   * GET_SCREENSHOT_MEDIA_VIDEO_FAIL, and then neither callback runs.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private fun createDisplayThen(
      success: () -> Unit,
      fail: () -> Unit
  ) {
    try {
      // A stored width of 1440 selects the widest mode: 2560 when the supported range allows it,
      // otherwise widths.upper. For example, with an upper limit of 1920 the width becomes 1920.
      if (recordModelEntity.width == 1440) {
        if (MyApplication.widths.upper >= 2560) {
          width = 2560
          height = width * MyApplication.width / MyApplication.height
        } else {
          width = MyApplication.widths.upper
          height = width * MyApplication.width / MyApplication.height
        }
      } else {
        // For any other value, the entity's width is used as the height. For example, 720 gives
        // height 720 and width 720 × MyApplication.height / MyApplication.width.
        height = recordModelEntity.width
        width = height * MyApplication.height / MyApplication.width
      }

      clampResolution()

      var displayWidth: Int
      var displayHeight: Int

      if (recordModelEntity.area) {
        // In area mode, the size comes from captureInfo as applyAreaSize set it during
        // initCapture.
        displayWidth = captureInfo.width
        displayHeight = captureInfo.height
      } else {
        // Outside area mode the display is sized height × width, with the two fields swapped.
        displayWidth = height
        displayHeight = width
      }

      var virtualDisplay: VirtualDisplay? = null
      if (MediaProjectionService.mediaProjection != null) {
        virtualDisplay = MediaProjectionService.mediaProjection!!.createVirtualDisplay(
            "recorderService", displayWidth, displayHeight, recordModelEntity.dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, null,
            null, null
        )
      }
      if (null != virtualDisplay) {
        // The test display is released at once. success runs only if one could be created, and a
        // null projection always leads to fail.
        virtualDisplay.release()
        success.invoke()
      } else {
        fail.invoke()
      }
    } catch (e: SecurityException) {
      recorderBus.post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO_FAIL)
    }
  }

  /**
   * A watermark mode of 1 clears the watermark. Any other mode uses the bundled PNG, and mode 2
   * replaces it with a CustWatermarkView bitmap saved through saveBitmapToCache. The bitmap is
   * decoded only to size the rectangle, and any exception leaves no watermark set.
   */
  private fun applyWatermark(
      maxWH: Int,
      curProportion: Float
  ) {
    if (recordModelEntity.watermark == 1) {
      captureInfo.setWatermark(null, null)
    } else {
      val waterPath: String
      val watermark = File(
          if (MyApplication.enabled) {
            cacheDir
          } else {
            cacheDir
          }, "solnero_new_watermark.png"
      )
      waterPath = watermark.absolutePath
      // The asset is copied only when the cached file is missing, so later runs reuse it.
      if (!watermark.exists()) {
        if (MyApplication.enabled) {
          CoreUtils.assetRes2File(
              assets,
              "solnero_new_watermark.png", waterPath
          )
        } else {
          CoreUtils.assetRes2File(
              assets,
              "solnero_new_watermark.png", waterPath
          )
        }
      }
      var result = waterPath
      if (recordModelEntity.watermark == 2) {
        val watermarkView = CustWatermarkView(this, recordModelEntity.orientation)
        val bitmap = watermarkView.createBitmap()
        result = saveBitmapToCache(bitmap)
      }
      if (FileUtils.isExist(result)) {
        try {
          // If decoding returns null, assigning it to the non-null Bitmap type throws, and the
          // catch skips setWatermark.
          val bmp: Bitmap = BitmapFactory.decodeFile(result)
          val rectF: RectF? = computeWatermarkRect(bmp, maxWH, curProportion)
          var watermarkRectf: RectF? = rectF
          if (recordModelEntity.watermark == 2) {
            // Mode 2 discards the computed rectangle and covers the whole frame, because the
            // rendered bitmap is full-frame.
            watermarkRectf = RectF(0f, 0f, 1f, 1f)
            val screenSize = (ProjectUtil.getScreenWidth(this).toString() + " "
                + (ProjectUtil.getScreenHeight(this)
              .toFloat()))
          }
          captureInfo.setWatermark(result, watermarkRectf)
          // Only the path and rectangle go to captureInfo, so the decoded bitmap can be recycled
          // right away.
          bmp.recycle()
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }
  }

  /**
   * Builds a bottom-right rectangle as fractions of the frame and raises it by 0.04. Example:
   * maxWH=1920, curProportion=1.5, screenHeight=2400, bitmap 300×100 gives vWidth=1920,
   * vHeight=1280, rhs=240, bHeight=80, so the rectangle is (0.875, 0.8975, 1, 0.96). Any exception
   * returns null.
   */
  private fun computeWatermarkRect(
      bmp: Bitmap,
      maxWH: Int,
      curProportion: Float
  ): RectF? {
    try {
      var vWidth: Float
      var vHeight: Float

      var rhs: Float
      var videoWidth: Float
      val manager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
      val screenWidth = manager.defaultDisplay.width.toFloat()
      val screenHeight = manager.defaultDisplay.height.toFloat()
      // A proportion of 1 or more treats maxWH as the frame width and scales against screenHeight.
      // Below 1, maxWH is the height and screenWidth is used.
      if (1 <= curProportion) {
        vWidth = maxWH.toFloat()
        vHeight = vWidth / curProportion
        videoWidth = screenHeight
      } else {
        vHeight = maxWH.toFloat()
        vWidth = vHeight * curProportion
        videoWidth = screenWidth
      }

      // Orientation 1 with the mode-2 watermark forces a 2:1 frame.
      if (recordModelEntity.orientation == 1 && recordModelEntity.watermark == 2) {
        vWidth = maxWH.toFloat()
        vHeight = vWidth / 2
        videoWidth = screenHeight
      }
      // The watermark's pixel width is scaled by the frame-to-screen ratio, and bHeight keeps the
      // bitmap's aspect ratio.
      rhs = vWidth * bmp.width / videoWidth
      val bHeight = rhs / (bmp.width.toFloat() / bmp.height.toFloat())
      val left = vWidth - rhs
      val top = vHeight - bHeight

      return RectF(
          left / vWidth, top / vHeight - .04f, 1f, 1 - .04f
      )
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return null
  }

  /**
   * Inserts the index before the first dot. "Movie1.mp4" with index 2 gives "Movie1_2.mp4", and
   * "a.b.mp4" gives "a_2.b.mp4". A name with no dot gets "_2.mp4" appended.
   */
  private fun buildClipName(
      displayName: String,
      clipIndex: Int
  ): String {
    val result: String
    result = if (displayName.contains(".")) {
      val index = displayName.indexOf(".")
      displayName.substring(0, index) +
          "_" +
          clipIndex +
          displayName.substring(index)
    } else {
      displayName + "_" + clipIndex + ".mp4"
    }
    return result
  }

  private fun initCapture() {
    clipIndex = 0
    // The listener is built once and reused on later calls, while captureManager and captureInfo
    // are recreated each time.
    if (stateListener == null) {
      stateListener = object : StateListener {
        override fun getClipPath(): String {
          clipIndex++
          val file = File(outputPath)
          // Clips are written next to outputPath and named from its file name.
          val dirPath = file.parent
          val fileName = file.name
          return File(
              dirPath, buildClipName(
              fileName, clipIndex
          )
          ).absolutePath
        }

        override fun onSuccess(paths: List<String>?) {
          val handler = Handler(Looper.getMainLooper())
          // The paths argument is ignored, since the export reads outputPath. Posting to the main
          // looper puts the vibration, overlay work and export start on the main thread.
          handler.post { vibrateAndExport() }
        }

        override fun onFailed(
            code: Int,
            message: String?
        ) {
          // On failure it shows a toast, announces RECORDER_DESTROY and stops the manager, but
          // does not stop the service.
          showToast("录屏失败，请重新尝试")
          recorderBus.post(LiveDataBusEntity.RECORDER_DESTROY)
          captureManager?.stop(false, false)
        }

        override fun onPushFailed() {

        }

        override fun onRecordBegin() {
          onRecordingStarted()
        }

        override fun onGetRecordStatus(status: Int) {

        }
      }
    }
    captureManager = CaptureManager(this)
    captureInfo = CaptureInfo()
    val recordVideo = recordModelEntity
    captureInfo.setFrameRate(recordVideo.getRecordParamFps().value)
    captureInfo.setVideoEncodingBitRate(recordVideo.getRecordParamBit().value)
    //检测录屏屏幕的高的限定
    if (recordModelEntity.width == 1440) {
      if (MyApplication.widths.upper >= 2560) {
        width = 2560
        height = width * MyApplication.width / MyApplication.height
      } else {
        width = MyApplication.widths.upper
        height = width * MyApplication.width / MyApplication.height
      }
    } else {
      height = recordModelEntity.width
      width = height * MyApplication.height / MyApplication.width
    }
    clampResolution()
    val metrics = DisplayMetrics()
    val defaultDisplay = windowManager.defaultDisplay
    defaultDisplay.getRealMetrics(metrics)

    // Area sizing applies only when the area rectangle, truncated to int, is not exactly 1 in both
    // dimensions. A full 0..1 rectangle therefore falls back to orientation-based sizing.
    if (recordModelEntity.area && ((MyApplication.areaRect.right - MyApplication.areaRect.left).toInt() != 1 || (MyApplication.areaRect.bottom - MyApplication.areaRect.top).toInt() != 1)) {
      applyAreaSize()
    } else if (recordModelEntity.orientation == 0) {//自动旋转
      if (metrics.widthPixels > metrics.heightPixels) {
        captureInfo.width = (width)
        captureInfo.height = (height)
      } else {
        captureInfo.width = (height)
        captureInfo.height = (width)
      }
    } else {
      if (recordModelEntity.orientation == 1) {
        captureInfo.width = (width)
        captureInfo.height = (height)
      } else {
        captureInfo.width = (height)
        captureInfo.height = (width)
      }
    }

    val json = captureInfo.toString()
    val list = ValueUtils.getEffectList(this)
    // The stored voice index selects the filter. An index outside the effect list throws.
    val nsInfo = list[recordModelEntity.voice]
    captureInfo.setFilterType(nsInfo.filterType)
    if (recordModelEntity.isNoiseReduction) {
      // Noise reduction takes entry 4 of the level list, and otherwise entry 0.
      captureInfo.setNsLevel(ValueUtils.getNsLevelList(this)[4].level)
    } else {
      captureInfo.setNsLevel(ValueUtils.getNsLevelList(this)[0].level)
    }

    // 设置水印；
    val temp = Math.max(captureInfo.width, captureInfo.height)
    // temp is the longer capture side and becomes maxWH for the watermark rectangle.
    var videoWidth: Float
    var videoHeight: Float
    var proportion = 1.0f
    val proportion2 = captureInfo.width * 1.0f / captureInfo.height
    videoWidth = if (proportion > proportion2) {
      (temp * proportion2).toInt()
        .toFloat()
    } else {
      temp.toFloat()
    }
    // videoHeight ends up as roughly width/height. For 1080×1920 it is 1080/1920 = 0.5625, and for
    // 1920×1080 it is about 1.78, with a slight error from the int truncation.
    videoHeight = videoWidth / (videoWidth / proportion2).toInt()
    // Depending on orientation and current rotation, applyWatermark receives either this ratio or
    // its reciprocal, because proportion is 1.
    if (recordModelEntity.orientation == 1) {
      when (this.windowManager
               .defaultDisplay
               .rotation) {
        Surface.ROTATION_90, Surface.ROTATION_270 -> applyWatermark(
            temp, videoHeight
        )

        else -> applyWatermark(temp, proportion / videoHeight)
      }
    } else if (recordModelEntity.orientation == 0) {
      applyWatermark(temp, videoHeight)
    } else when (windowManager.defaultDisplay.rotation) {
      Surface.ROTATION_0, Surface.ROTATION_180 -> applyWatermark(temp, videoHeight)
      else -> applyWatermark(temp, proportion / videoHeight)
    }
    // Capture is muted because a GIF has no audio track.
    captureInfo.setMute(true)
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
      captureInfo.setSplitSize(100000)
    } else {
      captureInfo.setSplitSize(3500)
    }
    // The timestamp makes the name unique per recording. Split clips and the export both derive
    // from this path.
    outputPath = AppConfig.getVideoDir() + "/Movie" + ProjectUtil.formatTimestamp(System.currentTimeMillis()) +
        ".mp4"
    val file = File(outputPath)
    // An existing file at this path is deleted rather than reused, and a missing one is created
    // empty.
    if (file.exists()) {
      file.delete()
    } else {
      file.createNewFile()
    }
    captureInfo.setVideoPath(file.absolutePath)
  }

  private fun exportGif(file: File) {
    // The progress overlay is shown before exporting begins. onProgress updates it, and onSuccess
    // hides it.
    showGifProgress()
    val exportHandler = com.dalrivio.lite.ExportHandler(this, object :
      com.dalrivio.lite.ExportHandler.ExportStatueCallBack {
      override fun addData(virtualVideo: VirtualVideo) {
        try {
          val scene = VirtualVideo.createScene()
          // The whole recording at outputPath becomes a single scene, which is the export's only
          // source.
          scene.addMedia(MediaObject(outputPath))
          virtualVideo.addScene(scene)
        } catch (e: InvalidArgumentException) {
          e.printStackTrace()
        }
      }

      override fun onProgress(progress: Int) {
        progress.toString()
        if (gifProgress != null)
          // Progress is divided by 10 with integer division. For example, 730 displays as 73.
          gifProgress!!.setProgress(progress / 10)
      }

      override fun onSuccess(path: String) {
        "生成Gif ".plus(path)
        ProjectUtil.setPictureCount(
            this@GifService, File(path)
            .getName()
        )
        // The completion window is shown only when RomUtils.isMiui() is false and overlay
        // permission is granted. Otherwise only a list refresh is posted and the service keeps
        // running.
        if (!RomUtils.isMiui() && FloatWindowManagerNoDialog.getInstance()
              .hasPermission(this@GifService)) {
          if (GetLocalParam.userInfo.isUserVip) {
            // Only VIP users also get the GIF inserted into the image gallery.
            MediaUtil.insertToImageGallery(this@GifService, path)
          }
          // When screenCloseDialog is set, the overlay is skipped and the service stops right
          // away.
          if (!GetLocalParam.screenCloseDialog) {
            showCompleteWindow(path)
          } else {
            val intent = Intent(
                getContext(),
                GifService::class.java
            )
            this@GifService.stopService(intent)
          }
        } else {
          recorderBus.post(LiveDataBusEntity.REFRESH_LIST_PICTURE)
        }

        recorderBus.postDelay(LiveDataBusEntity.RECORDER_GIF_STOP_SUCCESS, 200)
        if (gifProgress != null)
          gifProgress!!.hideProgress()
        // Deletes the source MP4 once the GIF exists.
        file.delete()
      }

      override fun onCancel() {
      }
    })
    // ratio is read from the fields before the locals below shadow width and height. With fields
    // 1920×1080 the ratio is 0.5625, the local height is 270/0.5625 = 480, and min(270, 480) = 270
    // is passed along with the ratio.
    val ratio = height / (width * 1f)
    val width = 270
    val height = (width / ratio).toInt()
    exportHandler.onExportGIF(
        Math.min(width, height), ratio,
        2, false, AppConfig.getGifDir()
    )
  }

  /**
   * 区域处理并设置值
   */
  fun applyAreaSize() {
    // Treats areaRect as fractions of the frame and scales them by the width/height fields, which
    // initCapture must already have clamped. Example for orientation 1: width 1920, height 1080, a
    // rectangle 0.5 wide and 0.25 tall gives 1920×0.25 = 480 and 1080×0.5 = 540, which rounds down
    // to 536.
    val rectF = MyApplication.areaRect
    val realRectF = RectF(
        rectF.left, rectF.top, rectF.right,
        rectF.bottom
    )
    // The clip rectangle is passed unchanged, still as fractions.
    captureInfo.setClipRectF(realRectF)
    val defaultDisplay = windowManager.defaultDisplay
    val metrics = DisplayMetrics()
    defaultDisplay.getRealMetrics(metrics)
    var realWidth: Int
    var realHeight: Int
    when (recordModelEntity.orientation) {
      0 -> {
        if (metrics.widthPixels > metrics.heightPixels) {
          realWidth = (width * realRectF.height()).toInt()
          realHeight = (height * realRectF.width()).toInt()
        } else {
          realWidth = (height * realRectF.width()).toInt()
          realHeight = (width * realRectF.height()).toInt()
        }
      }

      1 -> {
        realWidth = (width * realRectF.height()).toInt()
        realHeight = (height * realRectF.width()).toInt()
      }

      else -> {
        realWidth = (height * realRectF.width()).toInt()
        realHeight = (width * realRectF.height()).toInt()
      }
    }
    // Rounds down to multiples of 8, matching the rounding in clampResolution.
    if (realWidth % 8 != 0) realWidth -= realWidth % 8
    if (realHeight % 8 != 0) realHeight -= realHeight % 8

    captureInfo.width = realWidth
    captureInfo.height = realHeight
  }
}
