/*
 * Runs one screen-recording session as an Android service. On start it reads the saved recording
 * settings and fits the output size to the device's limits. It then configures a CaptureManager
 * (size, area clip, watermark, audio, split size, output path) and probes the MediaProjection
 * before starting capture, after an optional on-screen countdown. Commands come in and status
 * messages go out on the "RecorderCode" LiveEventBus channel, and recorderObserver handles it.
 * When capture ends, the StateListener's onSuccess either deletes the files or calls
 * finishRecording, which stores a Video row and may show an overlay whose buttons go through
 * handleCompleteClick. Steps share width, height, captureInfo, videoPath, clipIndex and
 * deleteAfterStop, so prepareCapture must run before requestProjectionPermission.
 */
package com.solnero.androidhudunvideo.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaMetadataRetriever
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Vibrator
import android.util.DisplayMetrics
import android.view.LayoutInflater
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
import com.solnero.androidhudunvideo.model.entity.Video
import com.solnero.androidhudunvideo.permission.FloatWindowManagerNoDialog
import com.sr.uisdk.utils.rom.RomUtils
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.service.floating.FloatDialog
import com.solnero.androidhudunvideo.ui.MainActivity
import com.solnero.androidhudunvideo.ui.MediaProjectionPermissionActivity
import com.solnero.androidhudunvideo.ui.VideoTypeChangeActivity
import com.solnero.androidhudunvideo.util.ActivityStartCheckUtils
import com.solnero.androidhudunvideo.util.MediaUtil
import com.solnero.androidhudunvideo.util.NotificationUtil
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.solnero.androidhudunvideo.util.ShakeUtils
import com.solnero.androidhudunvideo.util.VideoUtil
import com.solnero.androidhudunvideo.view.CountDownView
import com.solnero.androidhudunvideo.view.CustWatermarkView
import com.solnero.androidhudunvideo.view.binding.bindNotQuickClick
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.sr.uisdk.utils.ValueUtils
import com.welnelin.api.CaptureInfo
import com.welnelin.api.CaptureManager
import com.welnelin.api.StateListener
import com.alvaza.base.lib.utils.CoreUtils
import com.alvaza.base.lib.utils.FileUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class RecorderService : Service() {

    /**
     * Turns MyApplication.areaRect into a clip rect and an output size. It multiplies the
     * service's current width and height by the rect's width and height, so it must run after
     * width and height are set and clamped. It needs captureInfo, windowManager and
     * recordModelEntity to be initialised. Example: in portrait at 1080x2400, a rect 0.5 wide and
     * 0.5 high gives 540x1200, which the rounding below turns into 536x1200.
     */
    fun applyAreaClip(){
        val rectF = MyApplication.areaRect
        val rectF1 = RectF(rectF.left, rectF.top, rectF.right, rectF.bottom)

        captureInfo!!.setClipRectF(rectF1)
        val w: Int
        val h: Int
        val defaultDisplay = windowManager.defaultDisplay

        val realMetrics = DisplayMetrics()
        defaultDisplay.getRealMetrics(realMetrics)
        // Orientation 0 follows the current physical screen: if the real display is wider than
        // tall, the width and height products are swapped. Orientation 1 always swaps them, and
        // any other value keeps them as they are.
        if (recordModelEntity.orientation == 0) {
            if (realMetrics.widthPixels > realMetrics.heightPixels) {
                w = (height * rectF1.height()).toInt()
                h = (width * rectF1.width()).toInt()
            } else {
                w = (width * rectF1.width()).toInt()
                h = (height * rectF1.height()).toInt()
            }
        } else if (recordModelEntity.orientation == 1) {
            w = (height * rectF1.height()).toInt()
            h = (width * rectF1.width()).toInt()
        } else {
            w = (width * rectF1.width()).toInt()
            h = (height * rectF1.height()).toInt()
        }
        // Rounds each side down to a multiple of 8, matching the alignment that clampSize applies
        // to the full-screen size.
        val actualW = if ((w % 8 != 0)) w - w % 8 else w
        val actualH = if ((h % 8 != 0)) h - h % 8 else h
        captureInfo!!.setWidth(actualW)
        captureInfo!!.setHeight(actualH)

    }

    /**
     * Built once per service instance in prepareCapture and reused for every later capture.
     */
    private var stateListener: StateListener? = null

    /**
     * Number of split files produced for the current recording. Zero means the whole recording is
     * the single file at videoPath, and finishRecording and onSuccess branch on that.
     */
    private var clipIndex = 0

    /**
     * Kept as a Lazy so the countdown view is created only when the overlay permission path first
     * shows it.
     */
    private val countDownLazy = lazy { CountDownView(this) }
    private val countDownView by countDownLazy


    private var captureManager: CaptureManager? = null

    private var captureInfo: CaptureInfo? = null

    /**
     * Output width and height. prepareCapture and createVirtualDisplay both rewrite them, and
     * applyAreaClip and finishRecording read them. The values finishRecording stores come from the
     * last createVirtualDisplay run.
     */
    private var width: Int = 0

    private var height: Int = 0

    /**
     * One channel carries both the commands this service receives and the status messages it posts
     * back.
     */
    private val recorderBus = LiveEventBus.get<Any>("RecorderCode")

    /**
     * Returns a new binder each time; the binder exposes no methods of its own.
     */
    override fun onBind(intent: Intent): IBinder {
        return MyBinder()
    }

    inner class MyBinder : Binder()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        /**
         * The intent is force-unwrapped, so a null intent throws here. The extra selects between
         * the two paths below.
         */
        val isVoiceSetting = intent!!.getBooleanExtra("isVoiceSetting", false)
        if (isVoiceSetting){
            if (captureManager == null) captureManager = CaptureManager(this)
            if (captureInfo == null) captureInfo = CaptureInfo()
            recordModelEntity = GetLocalParam.recordModelEntity

            // This path only updates the music filter from the saved voice index. It does not
            // touch the rest of the capture setup.
            captureManager!!.setMusicFilter(ValueUtils.getEffectList(this)[recordModelEntity.voice].filterType)

        }else{
            // Recording path. It enters the foreground first, which matters because start() uses
            // startForegroundService on Android O and later.
            NotificationTool.getInstance().startForeground(this)

            // windowManager and recordModelEntity are lateinit and prepareCapture reads both, so
            // these assignments must come before it.
            windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            recordModelEntity = GetLocalParam.recordModelEntity

            val definition = recordModelEntity.getRecordParamDefinition()
            // The chosen supported size replaces the saved width and height. Index 0 becomes the
            // width and index 1 the height.
            val sizes = VideoUtil().chooseSupportedSize(
                definition.value,
                definition.height,
                definition.value
            )
            recordModelEntity.width = sizes[0]
            recordModelEntity.height = sizes[1]


            // The observer is registered on every recording start and removed only in onDestroy.
            recorderBus.observeForever(recorderObserver)

            // prepareCapture fills captureInfo before requestProjectionPermission can start
            // capture with it.
            prepareCapture()
            requestProjectionPermission()
        }
        return START_NOT_STICKY

    }

    private fun prepareCapture() {
        // Resets the split count so clip names for this recording start again from _1.
        clipIndex = 0
        if (stateListener == null) {
            stateListener = object : StateListener {
                override fun onGetRecordStatus(status: Int) {}
                // Each call advances clipIndex and names the next split file beside videoPath.
                // Example: for /dir/Movie1.mp4 the first call returns /dir/Movie1_1.mp4 and the
                // second returns /dir/Movie1_2.mp4.
                override fun getClipPath(): String {
                    clipIndex++
                    val videoFile = File(videoPath)

                    return File(videoFile.parent, buildClipName(videoFile.name, clipIndex)).absolutePath
                }

                // On failure it tells the user, announces teardown on the bus and stops the
                // capture.
                override fun onFailed(code: Int, message: String?) {
                    showToast(this@RecorderService, "录屏失败，请重新尝试")
                    recorderBus.post(LiveDataBusEntity.RECORDER_DESTROY)
                    captureManager?.stop(false, false)
                }

                override fun onRecordBegin() {
                    onRecordingStarted()
                }

                override fun onSuccess(files: List<String>?) {
                    // The work is posted to the main looper, so the toast, the overlay window and
                    // the file and database work run there whichever thread delivers the callback.
                    Handler(Looper.getMainLooper()).post(object : Runnable {
                        override fun run() {
                            // Set by the stop-and-delete command. This branch removes the main
                            // file and every split file, then clears the flag so the next
                            // recording is stored normally.
                            if (deleteAfterStop) {

                                recorderBus.postDelay(LiveDataBusEntity.RECORDER_STOP_SUCCESS, 200)
                                File(videoPath).delete()
                                val stoppedFile = File(videoPath)
                                // When clipIndex is 0 the range 1..0 is empty, and only the main
                                // file is deleted.
                                for (i in 1..clipIndex) {
                                    File(stoppedFile.parent, buildClipName(stoppedFile.name, i)).delete()
                                }
                                deleteAfterStop = false
                            } else finishRecording()
                        }
                    })
                }

                override fun onPushFailed() {}
            }
        }
        if (captureManager == null) captureManager = CaptureManager(this)
        if (captureInfo == null) captureInfo = CaptureInfo()
        captureInfo!!.setFrameRate(recordModelEntity.getRecordParamFps().value)
        captureInfo!!.setVideoEncodingBitRate(recordModelEntity.getRecordParamBit().value)


        // Width 1440 takes its size from the top of MyApplication.widths instead of the chosen
        // definition. Other widths derive height by integer division, e.g. width 1080 with
        // MyApplication.width 1080 and MyApplication.height 2400 gives 2400. createVirtualDisplay
        // repeats this sizing, so the two must stay in step.
        if (recordModelEntity.width == 1440) {
            height = MyApplication.widths.upper
            width = height * MyApplication.width / MyApplication.height
        }else{
            width = recordModelEntity.width
            height =  MyApplication.height * width / MyApplication.width
        }
        // Clamping may move both width and height and rounds them down to multiples of 8 before
        // they are used for orientation sizing.
        clampSize()
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)

        // Area clipping applies only when area mode is on and the rect is not full size. A rect
        // whose width and height both truncate to 1 is treated as full screen.
        if (recordModelEntity.area&&!(((MyApplication.areaRect.right - MyApplication.areaRect.left ).toInt()==1) &&((MyApplication.areaRect.bottom - MyApplication.areaRect.top).toInt()==1) )){

            applyAreaClip()
        } else if (recordModelEntity.orientation == 0) {
            if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
                captureInfo!!.setWidth(height)
                captureInfo!!.setHeight(width)

            } else {
                captureInfo!!.setWidth(width)
                captureInfo!!.setHeight(height)
            }
        } else {
            // Orientation 1 always uses height as the width, and any other value keeps width and
            // height as computed.
            if (recordModelEntity.orientation == 1) {
                captureInfo!!.setWidth(height)
                captureInfo!!.setHeight(width)
            } else {
                captureInfo!!.setWidth(width)
                captureInfo!!.setHeight(height)
            }
        }

        //设置音效
        captureInfo!!.setFilterType(ValueUtils.getEffectList(this)[recordModelEntity.voice].filterType)
        // Noise reduction on picks entry 4 of the level list; off picks entry 0.
        if (recordModelEntity.isNoiseReduction){
            captureInfo!!.setNsLevel(ValueUtils.getNsLevelList(this)[4].level)
        }else{
            captureInfo!!.setNsLevel(ValueUtils.getNsLevelList(this)[0].level)
        }

        // The watermark proportion is derived from the final capture size. With curProportion
        // fixed at 1, portrait gives wmWidth = max*ratio. Example: 720x1280 gives ratio 0.5625,
        // wmWidth 720 and wmHeight 720/1280 = 0.5625, the width-to-height ratio. In landscape
        // wmWidth is max, and wmHeight is max divided by the truncated height, roughly w/h.
        val w = captureInfo!!.width
        val h = captureInfo!!.height
        val max = Math.max(w, h)
        val orientation = w.toFloat() / h
        val curProportion = 1f
        val  wmWidth: Float= (if (curProportion > orientation) {
            (max * orientation).toInt()
        } else {
            max
        }).toFloat()
        val wmHeight: Float = wmWidth / (wmWidth / orientation).toInt()

        // Orientations 0 and 1 pass the ratio as is. Otherwise the current display rotation
        // decides whether it is inverted.
        when(recordModelEntity.orientation){
            1 -> {

                applyWatermark(max, wmHeight)
            }

            0 -> {

                applyWatermark(max, wmHeight)
            }
            else -> {
                val rotation = windowManager.defaultDisplay.rotation
                // Display rotations 1 and 3 are Surface.ROTATION_90 and ROTATION_270. For those
                // the proportion passed on is 1/wmHeight, the inverse ratio.
                when(rotation){
                    3 -> {
                        applyWatermark(max, curProportion/wmHeight)
                    }
                    1 -> {
                        applyWatermark(max, curProportion/wmHeight)
                    }
                    else -> {
                        applyWatermark(max, wmHeight)
                    }
                }

            }

        }
        // Before Android Q the microphone setting is binary. Value 0 unmutes and selects audio
        // source 1, and anything else selects source 0 without calling setMute.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (recordModelEntity.getRecordParamMicrophone().value == 0) {
                captureInfo!!.setMute(false)
                captureInfo!!.setAudioSource(1)
            } else {
                captureInfo!!.setAudioSource(0)
            }

        } else {

            // From Android Q on, setting values 0 to 3 map to audio sources 1, 2, 3 and 0. Value 3
            // leaves mute untouched. Any other value sets no audio source here.
            when (recordModelEntity.getRecordParamMicrophoneTen().value) {
                0 -> {
                    captureInfo!!.setMute(false)
                    captureInfo!!.setAudioSource(1)
                }
                1 -> {
                    captureInfo!!.setMute(false)
                    captureInfo!!.setAudioSource(2)
                }
                2 -> {
                    captureInfo!!.setMute(false)
                    captureInfo!!.setAudioSource(3)
                }
                3 -> {
                    captureInfo!!.setAudioSource(0)
                }
            }
        }
        // The split threshold (MB) is the segment size set in SegmentSaveActivity while segmenting is on, else it
        // differs by API level; each time it is reached getClipPath is called.
        if (GetLocalParam.screenSegment) {
            captureInfo!!.setSplitSize(GetLocalParam.screenSegmentMB)
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
            captureInfo!!.setSplitSize(100000)
        }else{
            captureInfo!!.setSplitSize(3500)
        }

        // The output name is Movie plus a formatted timestamp in the configured video directory.
        // Split files later derive their names from this path.
        videoPath = AppConfig.getVideoDir() + "/Movie" + ProjectUtil.formatTimestamp(System.currentTimeMillis()) + ".mp4"
        val videoFile = File(videoPath)
        // An existing file at the path is removed, and otherwise an empty one is created.
        if (videoFile.exists()) {
            videoFile.delete()
        } else {
            videoFile.createNewFile()
        }

        captureInfo!!.setVideoPath(videoFile.absolutePath)
    }

    /**
     * 构造分割文件名
     */
    private fun buildClipName(originName: String, clipIndex: Int): String {
        // Splits at the first dot, so "Movie1.mp4" with index 2 becomes "Movie1_2.mp4", and
        // "a.b.mp4" becomes "a_2.b.mp4". A name without a dot gets ".mp4" appended after the
        // index.
        if (originName.contains(".")) {
            val i = originName.indexOf(".")
            val preName = originName.substring(0, i)
            val afterName = originName.substring(i)
            return "${preName}_$clipIndex$afterName"
        } else {
            return "${originName}_$clipIndex.mp4"
        }
    }

    /**
     * Runs on the main looper after a normal stop. It vibrates for 300 ms, registers a single-file
     * recording, reports the settings used, notifies the user, and then either stops the service
     * or shows the completion overlay.
     */
    private fun finishRecording() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(300)
        // Only a recording that was not split is stored as a Video row, counted and, below,
        // inserted into the media store.
        if (clipIndex == 0) {
            val videoFile = File(videoPath)

            val videoName =  videoPath.substring(videoPath.lastIndexOf("/") + 1)
            var duration: Int
            val retr = MediaMetadataRetriever()
            // The duration is read in milliseconds from the file's metadata. Any failure,
            // including missing metadata from the forced unwrap, falls back to 0.
            try {
                retr.setDataSource(videoPath)
                val length = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                duration = length.toInt()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                duration = 0
            } finally {
                retr.release()
            }
            // type takes the second dot-separated piece of the file name, and width and height are
            // the service fields last set by createVirtualDisplay.
            val video = Video(
                    name = videoName,
                    path = videoPath,
                    type = videoName.split(".")[1],
                    lastModified = videoFile.lastModified(),
                    height = height,
                    width = width,
                    size = videoFile.length(),
                    duration = duration,
            )
            SCConfig.trackRecordTask(duration/1000f)
            SCConfig.reportTask("主功能_录屏" ,duration/1000f ,null)
            val appDatabase = AppDatabase.getDatabase(this@RecorderService)
            val videoDao = appDatabase.videoDao()
            videoDao.insertVideo(video)

            ProjectUtil.setVideoCount(this,videoName)


        }
        // The orientation label comes from the final width and height rather than the saved
        // setting: width less than height picks list entry 1, otherwise entry 0.
        val buffer = StringBuffer()
        if ( width <  height){
            buffer.append(getString(RecordModelEntity.orientationList[1].title))
        }else{
            buffer.append(getString(RecordModelEntity.orientationList[0].title))
        }
        buffer.append("，")
        buffer.append(getString(recordModelEntity.getRecordParamDefinition().title))
        buffer.append("，")
        buffer.append(getString(recordModelEntity.getRecordParamFps().title))
        buffer.append("，")
        buffer.append(getString(recordModelEntity.getRecordParamBit().title))
        buffer.append("，")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            buffer.append("录音"+getString(recordModelEntity.getRecordParamMicrophone().title))
        }else{
            buffer.append("录音"+getString(recordModelEntity.getRecordParamMicrophoneTen().title))

        }
        buffer.append("，")
        buffer.append(getString(recordModelEntity.getRecordParamWatermark().title))
       if(!recordModelEntity.area){
            buffer.append("全屏录制")
       }else{
           if ((((MyApplication.areaRect.right - MyApplication.areaRect.left ).toInt()==1) &&((MyApplication.areaRect.bottom - MyApplication.areaRect.top).toInt()==1) )){
               buffer.append("全屏录制")
           }else{
               buffer.append("区域录制")
           }
        }
        SCConfig.trackClick(buffer.toString()
        ,"系统页",null ,null ,"结束录屏",false)


        val resultText = getString(R.string.recording_success)
        showToast(this@RecorderService, resultText)
        val text = getString(R.string.recording_success_text)
        NotificationUtil.notifyOrOpenChannelSettings(this, text, true)

        // With MyApplication.enabled false every single-file recording goes to the media store;
        // with it true only VIP users' recordings do.
        if (clipIndex == 0){
            if (!MyApplication.enabled) {
                MediaUtil.insertVideoFromPath(this, videoPath)
            }else{
                if (GetLocalParam.userInfo.isUserVip){
                    MediaUtil.insertVideoFromPath(this, videoPath)
                }
            }

        }

                // The overlay needs the float-window permission. On MIUI, or without that
                // permission, the service stops itself and asks lists to refresh instead. With the
                // permission, the overlay shows only for an unsplit recording when
                // screenCloseDialog is off.
                if (RomUtils.isMiui()||(!FloatWindowManagerNoDialog.getInstance().hasPermission(this))) {
                    stopService(Intent(this, RecorderService::class.java))
                    recorderBus.post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
                } else if (!GetLocalParam.screenCloseDialog && clipIndex == 0) {
                    showCompleteWindow()
                }

         // Posted 200 ms later on every path through this method.
         recorderBus.postDelay(LiveDataBusEntity.RECORDER_STOP_SUCCESS, 200)

    }

    /**
     * Returns the manager's result so recorderObserver can report success or refusal. The manager
     * must already exist.
     */
    private fun pauseCapture(): Boolean {
        return captureManager!!.pause()
    }

    private fun resumeCapture(): Boolean {
        return captureManager!!.continueCapture()
    }

    /**
     * MediaProjectionService.mediaProjection is force-unwrapped, so capture can only start once a
     * projection exists. requestProjectionPermission checks this first.
     */
    private fun startCapture(captureInfo: CaptureInfo) {
        captureManager!!.start(
            captureInfo,
            stateListener,
            MediaProjectionService.mediaProjection!!
        )

    }

    /**
     * On success the stop ends in the listener's onSuccess, which finishes or deletes the
     * recording.
     */
    private fun stopCapture() {
        captureManager?.stop(true, false)
    }

    private lateinit var windowManager: WindowManager

   /**
    * The completion overlay. It is non-null only while it is attached to windowManager.
    */
   private var windowComplete: View? = null

    private fun showCompleteWindow() {
        // Returns early if the overlay is already shown, so it is never added twice.
        if (windowComplete != null) return
        SCConfig.trackView("录屏结束弹窗访问",null ,"录屏结束弹窗" ,null )
        windowComplete = LayoutInflater.from(this).inflate(R.layout.dialog_recorder_complete, null)
        val iv: ImageView = windowComplete!!.findViewById(R.id.window_iv_video)
        // Glide loads a bitmap from the video path into the thumbnail.
        Glide.with(this)
            .asBitmap()
            .load(videoPath)
            .into(iv)
        val tvEdit = windowComplete!!.findViewById<TextView>(R.id.window_tv_edit)
        val viewEdit = windowComplete!!.findViewById<View>(R.id.view_edit)
        // The edit button and its view are hidden when MyApplication.enabled is false.
        if (!MyApplication.enabled) {
            tvEdit.visibility = View.GONE
            viewEdit.visibility = View.GONE
        }
        // All six buttons log their own analytics event and then go through handleCompleteClick,
        // which also closes the overlay and stops the service.
        windowComplete!!.findViewById<View>(R.id.window_iv_close).bindNotQuickClick(object : View.OnClickListener{
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                SCConfig.trackClick("关闭","录屏结束弹窗",null,"录屏结束弹窗","关闭",false)

                handleCompleteClick(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })
        windowComplete!!.findViewById<View>(R.id.window_iv_open_video).bindNotQuickClick(object : View.OnClickListener{
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                SCConfig.trackClick("播放","录屏结束弹窗",null,"录屏结束弹窗","播放",false)

                handleCompleteClick(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })
        windowComplete!!.findViewById<View>(R.id.window_tv_delete).bindNotQuickClick(object : View.OnClickListener{
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                SCConfig.trackClick("删除","录屏结束弹窗",null,"录屏结束弹窗","删除",false)

            handleCompleteClick(v)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)

            }

        })
        windowComplete!!.findViewById<View>(R.id.window_tv_change).bindNotQuickClick(object : View.OnClickListener{
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                SCConfig.trackClickWithProject("更换分类","录屏结束弹窗",null,"录屏结束弹窗","更换分类",null)

                handleCompleteClick(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })
        windowComplete!!.findViewById<View>(R.id.window_tv_edit).bindNotQuickClick(object : View.OnClickListener{
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                SCConfig.trackClickWithProject("编辑","录屏结束弹窗",null,"录屏结束弹窗","编辑",null)

                handleCompleteClick(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })
        windowComplete!!.findViewById<View>(R.id.window_tv_share).bindNotQuickClick(object : View.OnClickListener{
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                SCConfig.trackClick("分享","录屏结束弹窗",null,"录屏结束弹窗","分享",false)

                handleCompleteClick(v)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })

        // Added as a window-manager overlay, which is why finishRecording checks the float-window
        // permission before calling this.
        windowManager.addView(windowComplete, ProjectUtil.createCenterLayoutParams(this))

    }

    /**
     * Set by the stop-and-delete command before the stop completes. onSuccess reads it later from
     * a Runnable posted to the main looper.
     */
    private var deleteAfterStop = false

    /**
     * Handles a completion-overlay button by its view id. Each action opens MainActivity with a
     * "type" extra (0 play, 1 edit, 2 share, 3 for window_tv_open_vip, 5 share without VIP) or
     * another activity. Whatever the id, the overlay is then removed, the service stopped and a
     * list refresh posted.
     */
    private fun handleCompleteClick(view: View?) {
        when (view?.id) {
            R.id.window_iv_open_video -> {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("nameMoviePath", videoPath)
                intent.putExtra("type", 0)
                ActivityStartCheckUtils.startActivityWithCheck(this, intent)
                ProjectUtil.removeVideoCount(this,File(videoPath).name)
            }

            R.id.window_tv_delete -> {
                // The confirm callback removes the file, and only if that succeeds also removes
                // its database row and video count and refreshes lists.
                val floatDialog = FloatDialog(this, windowManager)
                floatDialog.show()
                floatDialog.setConfirmClick {
                    if (FileUtil.deleteFile(videoPath)) {
                        Toast.makeText(this,
                            getString(R.string.delete_the_succeed),
                            Toast.LENGTH_LONG).show()
                        val appDatabase = AppDatabase.getDatabase(this@RecorderService)
                        val videoDao = appDatabase.videoDao()
                        videoDao.deleteVideoByPath(videoPath)
                        recorderBus.post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
                        ProjectUtil.removeVideoCount(this,File(videoPath).name)
                    } else {
                        Toast.makeText(this,
                            getString(R.string.delete_failed),
                            Toast.LENGTH_LONG).show()
                    }

                    SCConfig.trackClick("确认删除","录屏结束弹窗",null,null,"确认删除",false)

                }

            }

            R.id.window_tv_open_vip -> {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("type", 3)
                ActivityStartCheckUtils.startActivityWithCheck(this, intent)
            }
           R.id.window_tv_change -> {

               recorderBus.post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
               SCConfig.trackClick("更换分类","文件库","本地相册",null,"更换分类",false)

               val intent = Intent(this, VideoTypeChangeActivity::class.java)
               intent.putExtra("id",videoPath.substring(videoPath.lastIndexOf("/")+1))
               intent.putExtra("isvideo",true)
               ActivityStartCheckUtils.startActivityWithCheck(this, intent)

            }

           R.id.window_tv_share -> {

               SCConfig.trackClick("分享","录屏结束弹窗",null,null,"分享",false)
               // When MyApplication.enabled is true, only VIP or audit users get the share route;
               // the others go to type 5. When it is false, sharing opens directly.
               if (MyApplication.enabled) {
                   if (GetLocalParam.userInfo.isUserVip ||GetLocalParam.recordModelEntity.audit ) {

                       val intent = Intent(this, MainActivity::class.java)
                       intent.putExtra("nameMoviePath", videoPath)
                       intent.putExtra("type", 2)
                       ActivityStartCheckUtils.startActivityWithCheck(this, intent)
                   }else{
                       val intent = Intent(this, MainActivity::class.java)
                       intent.putExtra("type", 5)
                       ActivityStartCheckUtils.startActivityWithCheck(this, intent)

                   }

               } else {
                   val intent = Intent(this, MainActivity::class.java)
                   intent.putExtra("nameMoviePath", videoPath)
                   intent.putExtra("type", 2)
                   ActivityStartCheckUtils.startActivityWithCheck(this, intent)

               }

            }

            R.id.window_tv_edit -> {

                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("nameMoviePath", videoPath)
                intent.putExtra("type", 1)
                ActivityStartCheckUtils.startActivityWithCheck(this, intent)

                ProjectUtil.removeVideoCount(this,File(videoPath).name)
            }
        }
        // Teardown common to every button, run after the branch above.
        if (windowComplete != null) {
            windowManager.removeViewImmediate(windowComplete)
        }
        windowComplete = null
        stopService(Intent(this, RecorderService::class.java))
        recorderBus.post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
    }

    /**
     * Probes the projection through createVirtualDisplay. If the probe works, capture starts,
     * after a countdown when the overlay permission is held. If there is no projection, the
     * permission activity opens. The observer calls this again on GET_SCREENSHOT_MEDIA_VIDEO.
     */
    private fun requestProjectionPermission() {
        if (!createVirtualDisplay({
                if (FloatWindowManagerNoDialog.getInstance().hasPermission(this)) {
                    // The countdown view is attached at the bottom of the screen and removed when
                    // the countdown ends, just before capture starts, so it is not recorded.
                    windowManager.addView(countDownView,
                        ProjectUtil.createBottomLayoutParams(this))
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.RECORDER_COUNTDOWN)

                    if (recordModelEntity.isRecordCloseFloat) LiveEventBus.get<Any>("RecorderCode")
                        .post(LiveDataBusEntity.HIDE_FLOATING)
                    countDownView.start(recordModelEntity.valueCountdown) {
                        windowManager.removeViewImmediate(countDownView)
                        startCapture(captureInfo!!)
                    }
                } else {
                    // Without the overlay permission there is no countdown and capture starts at
                    // once.
                    startCapture(captureInfo!!)
                }

            }, {

                // Reached when createVirtualDisplay gets no virtual display, including when no
                // projection exists yet. Starting an activity from a service needs
                // FLAG_ACTIVITY_NEW_TASK.
                val intent = Intent(this, MediaProjectionPermissionActivity::class.java)
                intent.putExtra("requestCode", 200)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }))
            // Reached only when the probe threw a SecurityException.
            recorderBus.post(LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO_FAIL)
    }

    /**
     * Created lazily, so the stop() calls in recorderObserver create it even when shake-to-stop
     * was never enabled.
     */
    private var shakeUtilsLazy = lazy { ShakeUtils(this) }
    private val shakeUtils by shakeUtilsLazy

    private lateinit var recordModelEntity: RecordModelEntity

    /**
     * Called by the listener's onRecordBegin. It starts the run timer, announces success, arms
     * shake-to-stop when that setting is on and logs the start settings.
     */
    private fun onRecordingStarted() {
        RunTimerOb.startTimer()
        recorderBus.post(LiveDataBusEntity.RECORDER_BEGIN_SUCCESS)
        if (recordModelEntity.isShakeCloseRecord) {
            shakeUtils.start()
            shakeUtils.setOnShakeListener(object : ShakeUtils.OnShakeListener {
                override fun onShake() {
                    ToolsDispense.stopRecording(this@RecorderService)
                    SCConfig.trackClick(null,"系统页",null,null,"摇一摇停止录制",false)
                }
            })
        }

        // Unlike finishRecording, this label uses the saved orientation setting rather than the
        // final dimensions.
        val buffer = StringBuffer()
        buffer.append(getString(recordModelEntity.getRecordParamOrientation().title))
        buffer.append("，")
        buffer.append(getString(recordModelEntity.getRecordParamDefinition().title))
        buffer.append("，")
        buffer.append(getString(recordModelEntity.getRecordParamFps().title))
        buffer.append("，")
        buffer.append(getString(recordModelEntity.getRecordParamBit().title))
        buffer.append("，")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            buffer.append("录音"+getString(recordModelEntity.getRecordParamMicrophone().title))
        }else{
            buffer.append("录音"+getString(recordModelEntity.getRecordParamMicrophoneTen().title))

        }
        buffer.append("，")
        buffer.append(getString(recordModelEntity.getRecordParamWatermark().title))
        buffer.append("，")
        if(!recordModelEntity.area){
            buffer.append("全屏录制")
        }else{
            if ((((MyApplication.areaRect.right - MyApplication.areaRect.left ).toInt() ==1) &&((MyApplication.areaRect.bottom - MyApplication.areaRect.top).toInt()==1) )){
                buffer.append("全屏录制")
            }else{
                buffer.append("区域录制")
            }
        }
        SCConfig.trackClick(buffer.toString()
            ,"系统页",null ,null ,"开始录屏",false)
    }

    /**
     * 创建虚拟显示屏幕
     */
    private fun createVirtualDisplay(success: () -> Unit, fail: () -> Unit): Boolean {
        // Recomputes width and height and clamps them, then creates a virtual display only as a
        // probe and releases it at once. It returns false only on SecurityException. A null
        // projection counts as failure, so fail() runs and true is returned.
        try {

            // For 1440 the height is capped at 2560 here, unlike prepareCapture. Example:
            // widths.upper 3200 on a 1440x3200 device gives height 2560 and width 2560*1440/3200 =
            // 1152.
            if ( recordModelEntity.width == 1440){
                if ( MyApplication.widths.upper >= 2560 ){
                    height =  2560
                    width =  2560 * MyApplication.width / MyApplication.height
                }else{
                    height = MyApplication.widths.upper
                    width =  height * MyApplication.width / MyApplication.height
                }
            }else{
                width = recordModelEntity.width
                height =  MyApplication.height * width / MyApplication.width
            }
            clampSize()

            val w :Int
            val h : Int
            // Area mode probes with the clipped captureInfo size. Otherwise it uses the unswapped
            // width and height, even when captureInfo holds them swapped.
            if (recordModelEntity.area){
                w = captureInfo!!.width
                h = captureInfo!!.height
            }else{
                w = width
                h = height
            }

            val virtualDisplay: VirtualDisplay? = MediaProjectionService.mediaProjection?.createVirtualDisplay(
                "recorderService",
                 w,
                    h ,
                recordModelEntity.dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, null, null, null)

            // The display is released immediately. Only whether it could be created decides
            // success or fail.
            virtualDisplay?.release()
            if (virtualDisplay != null) success() else fail()
            return true
        } catch (e: SecurityException) {
            return false
        }

    }

    /**
     * 把录制尺寸限制在设备支持的宽高范围内，并向下对齐到 8 的倍数
     */
    private fun clampSize() {
        // heigths bounds the width and widths bounds the height. The height checks run last, so
        // they win if the bounds conflict. Example: width 1080 on a 1080x2400 device with
        // widths.upper 2048 gives height 2048 and width 2048*1080/2400 = 921, which rounds to 920.
        if (MyApplication.heigths.lower > width) {
            width = MyApplication.heigths.lower
            height = width * MyApplication.height / MyApplication.width
        }
        if (MyApplication.heigths.upper < width) {
            width = MyApplication.heigths.upper
            height = width * MyApplication.height / MyApplication.width
        }
        if (MyApplication.widths.lower > height) {
            height = MyApplication.widths.lower
            width = height * MyApplication.width / MyApplication.height
        }
        if (MyApplication.widths.upper < height) {
            height = MyApplication.widths.upper
            width = height * MyApplication.width / MyApplication.height
        }
        if (height % 8 != 0) {
            height -= height % 8
        }
        if (width % 8 != 0) {
            width -= width % 8
        }
    }

    /**
     * Watermark setting 1 clears the watermark. Setting 2 draws a custom full-frame bitmap. Any
     * other setting uses the bundled image placed by computeWatermarkRect. original is the longer
     * capture side, and curProportion is the ratio computed in prepareCapture.
     */
    private fun applyWatermark(original: Int, curProportion: Float) {
        if (recordModelEntity.watermark == 1) {
            captureInfo!!.setWatermark(null, null)
        } else {

            // The asset is copied into the cache directory only when it is not already there.
            val file: File = if (MyApplication.enabled) {
                File(cacheDir, "solnero_new_watermark.png")
            } else {
                File(cacheDir, "solnero_new_watermark.png")
            }
            var tempPath = file.absolutePath
            if (!file.exists()) {

                if (MyApplication.enabled) {
                    CoreUtils.assetRes2File(assets, "solnero_new_watermark.png", tempPath)
                } else {
                    CoreUtils.assetRes2File(assets, "solnero_new_watermark.png", tempPath)
                }

            }

            // The custom view bitmap replaces the bundled image path for this recording.
            if (recordModelEntity.watermark == 2) {
                val bitmap = CustWatermarkView(this, recordModelEntity.orientation)
                    .createBitmap()
                tempPath = saveShareImage(bitmap)
            }
            if (FileUtils.isExist(tempPath)) {
                try {
                    val watermark = BitmapFactory.decodeFile(tempPath)
                    // The image is decoded only so its size can be measured, and it is recycled
                    // once the rect is set. For setting 2 the computed rect is replaced by the
                    // full frame.
                    var rect = computeWatermarkRect(watermark, original, curProportion)
                    if (recordModelEntity.watermark == 2) {
                        rect = RectF(0.0f, 0.0f, 1.0f, 1.0f)
                    }

                    captureInfo!!.setWatermark(tempPath, rect)
                    watermark.recycle()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Places the watermark near the bottom-right corner as fractions of a box sized from original
     * and curProportion. Example: portrait with original 1280, proportion 0.5625 and a 720-wide
     * display gives a 720x1280 box. A 200x50 image then gives left 520/720 ≈ 0.72 and top
     * 1230/1280 − 0.04 ≈ 0.92. Any exception returns null.
     */
    private fun computeWatermarkRect(bmp: Bitmap, original: Int, curProportion: Float): RectF? {
        try {
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val devWidth = wm.defaultDisplay.width.toFloat()
            val devHeight = wm.defaultDisplay.height.toFloat()
            var d_wm_w: Float
            var d_wm_h: Float
            var d_wm_x: Float
            if (curProportion >= 1) {
                d_wm_w = original.toFloat() / 2
                d_wm_h = d_wm_w / curProportion
                d_wm_x = devHeight
            } else {
                d_wm_h = original.toFloat()
                d_wm_w = d_wm_h * curProportion
                d_wm_x = devWidth
            }
            if (recordModelEntity.orientation == 1){
                if(recordModelEntity.watermark == 2) {
                    d_wm_w = original.toFloat()
                    d_wm_h = d_wm_w / 2
                    d_wm_x = devHeight
                }
            }

            // The image width is scaled by the ratio of box width to the display dimension chosen
            // above. Its height keeps the image's aspect ratio.
            val d_w = d_wm_w * bmp.width / d_wm_x
            val d_h = d_w / ((bmp.width.toFloat()) / bmp.height)
            val rectWidth = d_wm_w - d_w
            val rectHeight = (d_wm_h - d_h)


            // The right edge is 1.0 and the bottom edge 0.96; the top is raised by the same 0.04.
            return RectF((rectWidth) / (d_wm_w), (rectHeight / d_wm_h -0.04f), 1.0f, 0.96f)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Writes the bitmap as a PNG at quality 100 to a fixed cache file, replacing any earlier one.
     * The path is returned even if writing failed, so applyWatermark checks that the file exists.
     */
    private fun saveShareImage(bitmap: Bitmap): String {
        val dir = cacheDir
        val file = File(dir, "shareImage.png")
        if (file.exists()) file.delete()
        try {
            val outputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return file.absolutePath
    }

    /**
     * Tells listeners the recorder is gone, stops the shared projection, unregisters the bus
     * observer, removes any open overlay and refreshes the notification.
     */
    override fun onDestroy() {
        super.onDestroy()
        recorderBus.post(LiveDataBusEntity.RECORDER_DESTROY)
        MediaProjectionService.mediaProjection?.stop()
        recorderBus.removeObserver(recorderObserver)
        if (windowComplete != null) {
            windowManager.removeViewImmediate(windowComplete)
        }
        windowComplete = null

        NotificationTool.getInstance().updateNotification()


    }

    /**
     * Bus commands. Start and pause report success or refusal from the capture manager and keep
     * the run timer in step. Stop ends capture, and its result arrives later in the listener's
     * onSuccess.
     */
    private val recorderObserver = Observer<Any> {
        if (it == LiveDataBusEntity.RECORDER_START) {

            if (resumeCapture()) {
                RunTimerOb.resumeTimer()
                recorderBus.post(LiveDataBusEntity.RECORDER_START_SUCCESS)
            } else
                recorderBus.post(LiveDataBusEntity.RECORDER_START_CANNOT)
        } else if (it == LiveDataBusEntity.RECORDER_PAUSE) {
            if (pauseCapture()) {
                RunTimerOb.pauseTimer()
                recorderBus.post(LiveDataBusEntity.RECORDER_PAUSE_SUCCESS)
            } else
                recorderBus.post(LiveDataBusEntity.RECORDER_PAUSE_CANNOT)
        } else if (it == LiveDataBusEntity.RECORDER_STOP) {
            shakeUtils.stop()
            RunTimerOb.reset()
            stopCapture()
        } else if (it == LiveDataBusEntity.RECORDER_STOP_AND_DEL) {
            Toast.makeText(this, "录屏已停止，同时删除了已录制的视频", Toast.LENGTH_SHORT).show()
            shakeUtils.stop()
            RunTimerOb.reset()
            stopCapture()
            deleteAfterStop = true
        } else if (it == LiveDataBusEntity.GET_SCREENSHOT_MEDIA_VIDEO) {
            requestProjectionPermission()
        }
    }

    /**
     * Empty until prepareCapture builds the output path for the current recording.
     */
    private var videoPath = ""

    companion object {
        /**
         * On Android O and later the service is started in the foreground. The platform then
         * requires startForeground promptly, which onStartCommand's recording path does first.
         */
        fun start(context: Context, intent: Intent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * Stopping the service runs onDestroy, which stops the projection and detaches the bus
         * observer.
         */
        fun stop(context: Context) {
            val intent = Intent(context, RecorderService::class.java)
            context.stopService(intent)
        }

    }
}
