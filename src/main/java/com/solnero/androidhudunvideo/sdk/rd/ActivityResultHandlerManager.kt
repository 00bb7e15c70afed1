/*
 * Routes activity results from the media SDK screens to handlers keyed by request code, and
 * finishes saving edited output. registerHandlers fills a SparseArray that maps request codes to
 * ActivityResultHandler objects. onActivityResult then looks up the code and calls the matching
 * handler. Most handlers read the selected paths from the result intent and launch the next SDK
 * screen under another request code, so album, trim and edit flows chain back through this same
 * table, usually ending at code 102. The edit-result handler counts the output and then inserts or
 * copies it. The copy runs on a worker thread and reports back through handler, which shares
 * mcontext and loadingDialog with it.
 */
package com.solnero.androidhudunvideo.sdk.rd

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.SparseArray
import android.widget.Toast
import com.welbetec.customview.LoadingDialog
import com.welbetec.framekt.util.FileUtil
import com.welbetec.framekt.util.LogUtil
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.ktx.showToast
import com.solnero.androidhudunvideo.model.entity.LiveDataBusEntity
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.util.MediaUtil
import com.solnero.androidhudunvideo.util.ProjectUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.alvaza.exception.InvalidArgumentException
import com.dalrivio.api.manager.FaceuInfo
import com.dalrivio.api.manager.VideoMetadataRetriever
import com.dalrivio.lite.api.SdkEntry
import java.io.File

class ActivityResultHandlerManager {

    private val tag = "ActivityResultHandlerMa"

    /**
     * Through onActivityResult, data is never null, because that method returns early on null
     * data; the handlers still guard against null.
     */
    interface ActivityResultHandler {
        fun handleResult(context: Context, resultCode: Int, data: Intent?)
    }
    /**
     * Set only by editResultHandler, before it may start saveToGallery. handler reads it for
     * toasts and gallery inserts, so a message reaching handler before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mcontext: Context
    /**
     * Maps request codes to handlers and is filled by registerHandlers and FunctionHandler. put on
     * an existing key replaces the earlier handler, so the last registration for a code wins.
     */
    private var handlers: SparseArray<ActivityResultHandler> = SparseArray()
    /**
     * Created in editResultHandler from the result's Activity. saveToGallery shows it, and handler
     * dismisses it on every message it receives.
     */
    private lateinit var loadingDialog: LoadingDialog
    private fun registerHandler(
        requestCode: Int,
        resultHandler: ActivityResultHandler
    ) {
        handlers.put(requestCode, resultHandler)
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this manager, and handleMessage runs there. saveToGallery's worker thread posts
     * its outcome here. Codes: 0 means the destination already existed, 1 means the copy succeeded
     * with the source path in obj, and 3 means the copy failed.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Dismissed first, whatever the code, because saveToGallery showed it before starting
            // the copy and each outcome of the copy sends one message.
            loadingDialog.dismiss()
            when (msg.what) {
                // The file was already at the destination, so nothing was copied and no list
                // refresh or report is posted.
                0 -> {
                    mcontext.showToast(mcontext.getString(R.string.saved_to_gallery))
                }
                1 -> {
                    mcontext.showToast(mcontext.getString(R.string.saved_to_gallery))
                    val path: String = msg.obj as String
                    // While the app is running, only VIP users get the copy inserted into the
                    // media store; otherwise it is always inserted. getTargetPath rebuilds the
                    // destination from the source path in obj, so a source of /x/a.mp4 yields a
                    // destination ending in /a.mp4.
                    if (MyApplication.isRunning) {
                        if (GetLocalParam.userInfo.isUserVip)
                            MediaUtil.insertVideoFromPath(mcontext, getTargetPath(msg.obj as String))
                    } else
                        MediaUtil.insertVideoFromPath(mcontext, getTargetPath(msg.obj as String))
                    // Both list refreshes and the task report follow every successful copy,
                    // whether or not the insert ran.
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
                    LiveEventBus.get<Any>("RecorderCode").post(LiveDataBusEntity.REFRESH_LIST_PICTURE)
                    SCConfig.reportTask()
                }
                // The copy failed, so the source file stays where it was and nothing is refreshed.
                3 -> {
                    mcontext.showToast(mcontext.getString(R.string.export_failed))
                }
            }
        }
    }

    /**
     * Copies oldPath into the app's video directory under the same file name, off the calling
     * thread. The result is reported through handler. Example: "/x/a.mp4" becomes getVideoDir()
     * + "/a.mp4" when external storage is mounted. Otherwise it becomes filesDir +
     * "/solnero/rec/video/a.mp4".
     */
    fun saveToGallery(oldPath: String) {
        // Shown on the calling thread before the worker starts. It requires loadingDialog to be
        // assigned, which editResultHandler does just before calling this.
        loadingDialog.show()
        // 子线程中复制文件
        Thread(object : Runnable {
            override fun run() {
                //原来的文件地址
                val file = File(oldPath)
                //新文件地址
                val newPath: String =
                    if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                        AppConfig.getVideoDir()
                    } else {
                        MyApplication.getContext().getFilesDir().toString() + File.separator + "solnero" + File.separator + "rec" + File.separator + "video"
                    }
                val newFile: File =
                    File(newPath + File.separator + file.getName())
                // An existing file with the same name counts as already saved: handler gets
                // message 0, nothing is overwritten and nothing is inserted into the gallery.
                if (newFile.exists()) {
                    handler.sendEmptyMessage(0)
                    return
                } else {
                    //如果文件夹不存在
                    val dirFile: File = File(newPath)
                    // mkdirs also creates any missing parent folders of the destination.
                    if (!dirFile.exists()) {
                        dirFile.mkdirs()
                    }
                    // This destination must equal what getTargetPath returns for oldPath, because
                    // handler's success case inserts getTargetPath's result into the media store.
                    if (FileUtil
                            .copyFile(oldPath, newPath + File.separator + file.getName())
                    ) {
                        // obj carries the source path, not the destination; handler converts it
                        // with getTargetPath.
                        val msg: Message = Message()
                        msg.obj = oldPath
                        msg.what = 1
                        handler.sendMessage(msg)
                    } else {
                        handler.sendEmptyMessage(3)
                    }
                }
            }
        }).start()
    }

    /**
     * Computes the same destination as saveToGallery from the file name alone: the video directory
     * when external storage is mounted, the app files folder otherwise. The two must stay in step.
     * Only the name of oldPath is kept, so a.mp4 in two different folders maps to one target.
     */
    fun getTargetPath(oldPath: String): String {
        val file = File(oldPath)
        return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            AppConfig.getVideoDir() + File.separator + file.getName()
        } else {
            MyApplication.getContext()
                .getFilesDir().toString() + File.separator + "solnero" + File.separator + "rec" + File.separator + "video" + File.separator + file.getName()
        }
    }

    /**
     * Looks up the handler registered for requestCode and passes the result on. Nothing happens
     * before registerHandlers has filled the table, when data is null (even for a cancelled
     * result), or when no handler owns requestCode, since get then returns null.
     */
    fun onActivityResult(context: Context,requestCode: Int, resultCode: Int, data: Intent?) {
        if (handlers.size() == 0 || data == null) {
            return
        }
        val resultHandler: ActivityResultHandler? = handlers
            .get(requestCode)
        resultHandler?.handleResult(context,resultCode, data)
    }

    /**
     * A non-empty single video path takes priority over the video list, and a non-empty picture
     * path is appended after either. Example: no single path, list [a.mp4, b.mp4] and picture
     * p.jpg give [a.mp4, b.mp4, p.jpg]. Null data gives an empty list.
     */
    fun getPathsFromIntent(data: Intent?): ArrayList<String> {
        val paths: ArrayList<String> = ArrayList()
        var selectVideoPath: String? = data?.getStringExtra("intent_key_video_path")
        if (null == selectVideoPath) {
            selectVideoPath = ""
        }
        if (!TextUtils.isEmpty(selectVideoPath)) {
            paths.add(selectVideoPath)
        } else {
            val videoList: ArrayList<String>? =
                data?.getStringArrayListExtra("intent_key_video_list_path")
            if (videoList != null) {
                for (i in videoList.indices) {
                    paths.add(videoList[i])
                }
            }
        }
        var selectPicturePath: String? =
            data?.getStringExtra("intent_key_picture_path")
        if (null == selectPicturePath) {
            selectPicturePath = ""
        }
        if (!TextUtils.isEmpty(selectPicturePath)) {
            paths.add(selectPicturePath)
        }
        return paths
    }

    /**
     * Must run before onActivityResult can dispatch anything. Launches in this class route back
     * through these codes: 100 to editMediaResultHandler, 102 to editResultHandler, 103 to
     * trimResultHandler, 110 to mvAlbumResultHandler, 111 to shortvideoAlbumResultHandler and 116
     * to cameraAlbumResultHandler.
     */
    fun registerHandlers() {
        registerHandler(
            100,
            editMediaResultHandler
        )

        registerHandler(
            1013,
            videoPictureResultHandler
        )

        registerHandler(
            101,
            albumResultHandler
        )

        registerHandler(
            116,
            cameraAlbumResultHandler
        )

        registerHandler(
            1014,
            animationAlbumResultHandler
        )

        registerHandler(
            1040,
            pointFAlbumResultHandler
        )

        registerHandler(
            1050,
            quickAlbumResultHandler
        )

        registerHandler(
            1016,
            soundEffectResultHandler
        )

        registerHandler(
            1021,
            soundEffectNpResultHandler
        )

        registerHandler(
            1020,
            alienResultHandler
        )

        registerHandler(
            1017,
            silhouetteResultHandler
        )

        registerHandler(
            1018,
            aeImageResultHandler
        )

        registerHandler(
            1022,
            spliceImageResultHandler
        )

        registerHandler(
            102,
            editResultHandler
        )

        registerHandler(
            1012,
            playerResultHandler
        )

        registerHandler(
            103,
            trimResultHandler
        )

        registerHandler(
            104,
            trimAlbumResultHandler
        )

        registerHandler(
            110,
            mvAlbumResultHandler
        )

        registerHandler(
            111,
            shortvideoAlbumResultHandler
        )

        // FunctionHandler registers into the same table after these, so any code it reuses
        // replaces the handler set above.
        FunctionHandler().registerHandlers(
            handlers
        )
    }

    // 拍摄/编辑返回
    private val editResultHandler: ActivityResultHandler =
        object : ActivityResultHandler {
            // Handles request code 102, which the editing, filter, animation and composition
            // launches in this class use. GIF and MP3 outputs are counted, inserted for VIP users
            // and announced. Every other output is treated as video and is either copied or
            // inserted, depending on API level, VIP state and folder.
            override fun handleResult(context: Context, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val path = data.getStringExtra("edit_result")
                    val mimeType = data.getStringExtra("mime_type")
                    // Stored for handler, which shows toasts with it after saveToGallery finishes.
                    this@ActivityResultHandlerManager.mcontext = context
                    if (path != null) {
                        // Example: /x/clip.gif counts as a picture and refreshes the picture list,
                        // while /x/voice.mp3 counts as a video and refreshes the video list.
                        if (path.endsWith(".gif") || path.endsWith(".mp3")) {
                            if (path.endsWith(".gif")) {
                                val name = File(path).name
                                ProjectUtil.setPictureCount(context, name)
                            } else {
                                val name = File(path).name
                                ProjectUtil.setVideoCount(context, name)
                            }
                            if (GetLocalParam.userInfo.isUserVip) {
                                MediaUtil.insertVideoFromPath(context, path)
                            }
                            if (path.endsWith(".gif")) {
                                this@ActivityResultHandlerManager.mcontext.showToast(
                                    "GIF已保存"
                                )
                                LiveEventBus.get<Any>("RecorderCode")
                                    .post(LiveDataBusEntity.REFRESH_LIST_PICTURE)
                                LiveEventBus.get<Any>("RecorderCode")
                                    .post(LiveDataBusEntity.TO_PICTURE) // 跳列表图片
                            } else {
                                this@ActivityResultHandlerManager.mcontext.showToast(
                                    "音频已保存"
                                )
                                LiveEventBus.get<Any>("RecorderCode")
                                    .post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
                                LiveEventBus.get<Any>("RecorderCode")
                                    .post(LiveDataBusEntity.TO_VIDEO) // 跳列表视频
                            }
                            SCConfig.reportTask()
                        } else {
                            val name = File(path).name
                            ProjectUtil.setVideoCount(context, name)
                            // The result context is cast to Activity for the dialog, so this
                            // branch requires an Activity context. The dialog must exist before
                            // saveToGallery shows it.
                            loadingDialog = LoadingDialog(context as Activity)
                            // From API 29 the output is always copied through saveToGallery. The
                            // list refresh and task report then come later from handler, on
                            // success only.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                LiveEventBus.get<Any>("RecorderCode")
                                    .post(LiveDataBusEntity.TO_VIDEO)
                                saveToGallery(path)
                            } else {
                                // Below API 29, when the app is running, non-VIP users get no
                                // insert but still get the refresh events, and VIP users with a
                                // path outside DCIM get a direct insert.
                                if (MyApplication.isRunning) {
                                    if (GetLocalParam.userInfo.isUserVip){
                                        if (!path.contains(Environment.DIRECTORY_DCIM)) {//不是DCIM文件下面的视频
                                            MediaUtil.insertVideoFromPath(context, path)
                                        } else {
                                            // A VIP path inside DCIM is copied instead. Returning
                                            // here leaves the refresh and reporting to handler's
                                            // success case, so they are not posted twice.
                                            saveToGallery(path)
                                            LiveEventBus.get<Any>("RecorderCode")
                                                .post(LiveDataBusEntity.TO_VIDEO)
                                            return
                                        }
                                    }
                                } else {
                                    // When the app is not running, the output is always inserted.
                                    MediaUtil
                                        .insertVideoFromPath(context, path)
                                }
                                LiveEventBus.get<Any>("RecorderCode")
                                    .post(LiveDataBusEntity.REFRESH_LIST_VIDEO)
                                LiveEventBus.get<Any>("RecorderCode")
                                    .post(LiveDataBusEntity.REFRESH_LIST_PICTURE)
                                LiveEventBus.get<Any>("RecorderCode")
                                    .post(LiveDataBusEntity.TO_VIDEO)
                                SCConfig.reportTask()
                            }
                        }
                    }
                }
            }
        }

    private val videoPictureResultHandler: ActivityResultHandler =
        object : ActivityResultHandler {
            override fun handleResult(context: Context, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    val videoPath = data?.getStringExtra("intent_key_video_path")
                    val picturePath =
                        data?.getStringExtra("intent_key_picture_path")
                    val message = String.format(
                        "Video path：%s,Picture path：%s",
                        videoPath,
                        picturePath
                    )
                }
            }
        }

    private val editMediaResultHandler: ActivityResultHandler =
        object : ActivityResultHandler {
            // Handles request code 100. Result code 10 reopens the album with request code 116,
            // whose result goes to cameraAlbumResultHandler.
            override fun handleResult(context: Context, resultCode: Int, data: Intent?) {
                if (resultCode == 10) {
                    SdkEntry.openAlbum(context, 0, 116)
                    return
                } else if (resultCode == Activity.RESULT_OK) {
                    val faceuInfo: FaceuInfo? = data?.getParcelableExtra("intent_key_faceu")
                    val faceuInfoJson:String? = faceuInfo?.toString()
                    val value: String? = data?.getStringExtra("intent_key_video_path")
                    val videoList: ArrayList<String>? =
                        data?.getStringArrayListExtra("intent_key_video_list_path")
                    val value3: String? = data?.getStringExtra("intent_key_picture_path")
                    // Built independently of the raw extras read above, which serve only the log
                    // line and the mode checks.
                    val paths = getPathsFromIntent(data)
                    val message = String.format(
                        "Video path：%s,Picture path：%s  ,clips: %s",
                        value,
                        value3,
                        videoList
                    )
                    LogUtil.log(tag, message)

                    // Mode 2 with any selected video, or mode 1 with a selected picture, sends the
                    // user back to media selection and stops here. editMedia is reached only in
                    // the other cases.
                    if (RdSdkStart.config.mode == 2) {
                        if (value != null || (videoList != null && videoList.size > 0)) {
                            SdkEntry.selectMedia(context)
                            return
                        }
                    } else if (RdSdkStart.config.mode == 1) {
                        if (value3 != null) {
                            SdkEntry.selectMedia(context)
                            return
                        }
                    }
                    // The mv-edit flag picks which configuration is prepared; it must be set up
                    // before editMedia launches.
                    if (data != null && data.getBooleanExtra(
                            "intent_key_use_mv_edit",
                            false
                        )
                    ) {
                        RdSdkConfigs.initSingleClipEditor(
                            RdSdkStart.config
                        )
                    } else {
                        RdProSdkConfigs.initUIConfiguration(RdProSdkStart.configData)
                    }
                    try {
                        // This editMedia belongs to com.pelvovik.api.SdkEntry, not the imported
                        // SdkEntry, and its result returns on 102 to editResultHandler.
                        // InvalidArgumentException is only printed, so a rejected path list
                        // launches nothing and shows the user nothing.
                        com.pelvovik.api.SdkEntry.editMedia(
                            context,
                            paths,
                            true,
                            102
                        )
                    } catch (e: InvalidArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
        }

    private val cameraAlbumResultHandler: ActivityResultHandler =
        object : ActivityResultHandler {
            // Handles request code 116. After the edit configuration is initialised, the album's
            // selection list goes straight to editMedia.
            override fun handleResult(context: Context, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    val pathlist =
                        data?.getStringArrayListExtra("album_result")
                    RdSdkConfigs.initEditConfiguration(
                        RdSdkStart.config
                    )
                    try {
                        com.pelvovik.api.SdkEntry.editMedia(
                            context,
                            pathlist,
                            true,
                            102
                        )
                    } catch (e: InvalidArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
        }

    // 合成模版
    private val mvAlbumResultHandler: ActivityResultHandler =
        object : ActivityResultHandler {
            // Handles request code 110. Result code 10 reopens the album with request code 111,
            // which shortvideoAlbumResultHandler handles.
            override fun handleResult(context: Context, resultCode: Int, data: Intent?) {
                if (resultCode == 10) {
                    SdkEntry.openAlbum(context, 1, 111)
                } else if (resultCode == Activity.RESULT_OK) {
                    val faceuInfo: FaceuInfo? = data?.getParcelableExtra("intent_key_faceu")
                    val faceuInfoJson:String? = faceuInfo?.toString()
                    RdSdkConfigs.initSingleClipEditor(
                        RdSdkStart.config
                    )
                    val paths = getPathsFromIntent(data)
                    // Composition is launched only when the first path is non-empty, and its
                    // result comes back on 102.
                    if (paths.size > 0 && !TextUtils.isEmpty(paths[0])) {
                        try {
                            SdkEntry.mvAlbum(context, paths, 102)
                        } catch (e: InvalidArgumentException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

    private val shortvideoAlbumResultHandler: ActivityResultHandler =
        object : ActivityResultHandler {
            // Handles request code 111. Result code 11 starts recording with request code 110,
            // which returns to mvAlbumResultHandler.
            override fun handleResult(context: Context, resultCode: Int, data: Intent?) {

                // 跳转到录制
                if (resultCode == 11) {
                    SdkEntry.record(context, 110)
                } else if (resultCode == Activity.RESULT_OK) {
                    val pathlist =
                        data?.getStringArrayListExtra("album_result")
                    if (pathlist != null && pathlist.size > 0 && pathlist[0] != null) {
                        val path = pathlist[0]
                        // Only the first selected path is inspected. Metadata keys 5, 3 and 2 are
                        // read as strings and parsed, so a non-numeric value throws during
                        // parsing.
                        val retriever: VideoMetadataRetriever =
                            VideoMetadataRetriever()
                        retriever.setDataSource(path)
                        val duration =
                            retriever.extractMetadata(5)
                                .toFloat()
                        val rotation =
                            retriever.extractMetadata(3)
                                .toInt()
                        val height =
                            retriever.extractMetadata(2)
                                .toInt()
                        // Editing launches directly only when the value called duration is below
                        // 15 and the values called rotation and height are equal. For example,
                        // 12.0 with both at 1080 goes to editMedia, while 20.0 goes to trimVideo
                        // with request code 112.
                        if (duration < 15 && rotation == height) { // 视频时长小于15秒跳过裁辑
                            try {
                                com.pelvovik.api.SdkEntry.editMedia(
                                    context,
                                    pathlist,
                                    true,
                                    102
                                )
                            } catch (e: InvalidArgumentException) {
                                e.printStackTrace()
                            }
                        } else {
                            try {
                                SdkEntry.trimVideo(
                                    context,
                                    pathlist[0],
                                    112
                                )
                            } catch (e: InvalidArgumentException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }

        }

    // 裁剪返回
    private val trimResultHandler: ActivityResultHandler =
        object : ActivityResultHandler {
            // Handles request code 103 and only reports the result in a long toast. With start 1.5
            // and end 4.0, the toast shows the times line followed by the crop rect and path. If
            // either time is 0.0, it shows only the rect and path.
            override fun handleResult(context: Context, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    val start = data?.getFloatExtra("trim_start_time", 0.0f)
                    val end = data?.getFloatExtra("trim_end_time", 0.0f)
                    val path = data?.getStringExtra("trim_media_path")
                    val rect = data?.getParcelableExtra<Rect>("trim_crop_rect")
                    var result = ""
                    if (start != 0.0f && end != 0.0f) {
                        result =
                            ("截取开始时间:" + start + "s,结束时间:" + end + "s" + "\n" + "裁剪区域：" + rect + "..." + "视频:" + path)
                    } else {
                        result = ("裁剪区域：" + rect + "..." + "视频:" + path)
                    }
                    Toast.makeText(
                        context,
                        result, Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

    private val quickAlbumResultHandler: ActivityResultHandler =
        object : ActivityResultHandler {
            override fun handleResult(context: Context, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    val pathlist =
                        data?.getStringArrayListExtra("album_result")
                    val selectMediaSize = pathlist?.size
                }
            }
        }

    private val albumResultHandler: ActivityResultHandler = object : ActivityResultHandler {
        // Handles request code 101. Result code 11 starts recording with request code 100, which
        // returns to editMediaResultHandler. A confirmed selection only initialises the edit
        // configuration.
        override fun handleResult(context: Context, resultCode: Int, data: Intent?) {
            if (resultCode == 11) {
                SdkEntry.record(context, 100)
            } else if (resultCode == Activity.RESULT_OK) {
                val pathlist = data?.getStringArrayListExtra("album_result")
                RdSdkConfigs.initEditConfiguration(RdSdkStart.config)
            }
        }
    }

    // 相册选择回调 -- 图片动画
    private val animationAlbumResultHandler: ActivityResultHandler =
        object : ActivityResultHandler {
            // Handles request code 1014: a non-empty selection goes to onAnimation with the flag
            // true, and the result returns on 102.
            override fun handleResult(context: Context, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    val pathlist = data?.getStringArrayListExtra("album_result")
                    if (pathlist != null && pathlist.size > 0) {
                        SdkEntry.onAnimation(context, pathlist, true, 102)
                    }
                }
            }
        }

    // 相册选择回调 -- 动画(参数为false)
    private val pointFAlbumResultHandler: ActivityResultHandler =
        object : ActivityResultHandler {
            // Handles request code 1040, the same as animationAlbumResultHandler except that
            // onAnimation gets false.
            override fun handleResult(context: Context, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    val pathlist = data?.getStringArrayListExtra("album_result")
                    if (pathlist != null && pathlist.size > 0) {
                        SdkEntry.onAnimation(context, pathlist, false, 102)
                    }
                }
            }
        }

    // 相册选择单路径回调 -- 场景音效
    private val soundEffectResultHandler: ActivityResultHandler =
        object : ActivityResultHandler {
            // Handles request code 1016. Only the first path is checked for emptiness, but the
            // whole list goes to musicFilter, and the result returns on 102.
            override fun handleResult(context: Context, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    val pathlist = data?.getStringArrayListExtra("album_result")
                    if (pathlist != null && pathlist.size > 0) {
                        val path = pathlist[0] ?: ""
                        if (!TextUtils.isEmpty(path)) {
                            try {
                                SdkEntry.musicFilter(context, pathlist, 102)
                            } catch (e: InvalidArgumentException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

    // 相册选择单路径回调
    private val soundEffectNpResultHandler: ActivityResultHandler =
        object : ActivityResultHandler {
            // Handles request code 1021 like soundEffectResultHandler, but launches
            // virtualAudioFilter.
            override fun handleResult(context: Context, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    val pathlist = data?.getStringArrayListExtra("album_result")
                    if (pathlist != null && pathlist.size > 0) {
                        val path = pathlist[0] ?: ""
                        if (!TextUtils.isEmpty(path)) {
                            try {
                                SdkEntry.virtualAudioFilter(context, pathlist, 102)
                            } catch (e: InvalidArgumentException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

    // 相册选择单路径回调
    private val alienResultHandler: ActivityResultHandler =
        object : ActivityResultHandler {
            // Handles request code 1020 with the same first-path check, launching alien with
            // request code 102.
            override fun handleResult(context: Context, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    val pathlist = data?.getStringArrayListExtra("album_result")
                    if (pathlist != null && pathlist.size > 0) {
                        val path = pathlist[0] ?: ""
                        if (!TextUtils.isEmpty(path)) {
                            try {
                                SdkEntry.alien(
                                    context,
                                    pathlist,
                                    102
                                )
                            } catch (e: InvalidArgumentException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

    // 相册选择单路径回调
    private val silhouetteResultHandler: ActivityResultHandler =
        object : ActivityResultHandler {
            // Handles request code 1017.
            override fun handleResult(context: Context, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    val pathlist = data?.getStringArrayListExtra("album_result")
                    if (pathlist != null && pathlist.size > 0) {
                        val path = pathlist[0] ?: ""
                        TextUtils.isEmpty(path)
                    }
                }
            }
        }

    // 相册选择单路径回调
    private val aeImageResultHandler: ActivityResultHandler =
        object : ActivityResultHandler {
            // Handles request code 1018.
            override fun handleResult(context: Context, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    val pathlist = data?.getStringArrayListExtra("album_result")
                    if (pathlist != null && pathlist.size > 0) {
                        val path = pathlist[0] ?: ""
                        TextUtils.isEmpty(path)
                    }
                }
            }
        }
    // 相册选择单路径回调 -- 图片拼接
    private val spliceImageResultHandler: ActivityResultHandler =
        object : ActivityResultHandler {
            // Handles request code 1022 with the same first-path check, launching splice with
            // request code 102.
            override fun handleResult(context: Context, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    val pathlist = data?.getStringArrayListExtra("album_result")
                    if (pathlist != null && pathlist.size > 0) {
                        val path = pathlist[0] ?: ""
                        if (!TextUtils.isEmpty(path)) {
                            try {
                                SdkEntry.splice(context, pathlist, 102)
                            } catch (e: InvalidArgumentException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }


    // 相册选择后跳转裁剪
    private val trimAlbumResultHandler: ActivityResultHandler =
        object : ActivityResultHandler {
            // Handles request code 104. The trim configuration is initialised before trimVideo,
            // and the trim result comes back on 103 to trimResultHandler.
            override fun handleResult(context: Context, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    val pathlist: ArrayList<String>? =
                        data?.getStringArrayListExtra("album_result")
                    if (pathlist != null && pathlist.size > 0 && pathlist[0] != null) {
                        val path = pathlist[0]
                        RdSdkConfigs.initTrimConfiguration(RdSdkStart.config)
                        try {
                            SdkEntry.trimVideo(context, path, 103)
                        } catch (e: InvalidArgumentException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

    // 视频预览
    private val playerResultHandler: ActivityResultHandler =
        object : ActivityResultHandler {
            // Handles request code 1012: the first selected path, if non-empty, goes to
            // SDKUtils.playVideo.
            override fun handleResult(context: Context, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK) {
                    val pathlist = data?.getStringArrayListExtra("album_result")
                    if (pathlist != null && pathlist.size > 0) {
                        val path =
                            (if (pathlist != null) pathlist[0] else null) ?: ""
                        if (!TextUtils.isEmpty(path)) {
                            SDKUtils.playVideo(context, path)
                        }
                    }
                }
            }
        }
    private val teleprompterResultHandler: ActivityResultHandler =
        object : ActivityResultHandler {
            override fun handleResult(context: Context, resultCode: Int, data: Intent?) {

            }
        }
}
