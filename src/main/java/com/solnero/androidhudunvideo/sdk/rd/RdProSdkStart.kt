/*
 * Sets up two video-editing SDK entry points, opens their editor and media picker, and gates each
 * export on the user's VIP state. Callers go through start, which resets the shared configData,
 * stores the current Activity in mContext and creates the single instance. That instance's
 * initialize registers an export callback with BaseSdkEntry and another with SdkEntry, then
 * applies the UI configuration. The configuration getters build fresh objects from configData on
 * every read, so configData changes take effect at the next initSdk or RdProSdkConfigs call.
 */
package com.solnero.androidhudunvideo.sdk.rd

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.Gravity
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.configs.GetLocalParam
import com.solnero.androidhudunvideo.model.UserLiveData
import com.solnero.androidhudunvideo.sdk.sensors.SCConfig
import com.solnero.androidhudunvideo.ui.MainActivity
import com.solnero.androidhudunvideo.ui.OpenVIPActivity
import com.solnero.androidhudunvideo.util.ShowDialog
import com.pelvovik.api.SdkEntry
import com.pelvovik.callback.IExportCallBack
import com.pelvovik.manager.CameraConfiguration
import com.pelvovik.manager.ExportConfiguration
import com.pelvovik.manager.UIConfiguration
import com.pelvovik.manager.VEOSDBuilder
import com.alvaza.models.Watermark
import com.dalrivio.api.BaseSdkEntry
import java.io.File

class RdProSdkStart {
    private val appKey = "YOUR_APP_KEY"
    private val appSecret: String = ""

    /**
     * Resolved once per instance from the application context, so it does not depend on which
     * Activity calls start; both SDK initializations export here.
     */
    private val exportPath: String = getExternalFilesDirEx(
        MyApplication.getContext(), "hdve"
    ).absolutePath

    //视频编辑来源
    private var editModel: Int = 0

    /**
     * Export hook registered with SdkEntry. It checks VIP only, ignoring the audit flag that the
     * BaseSdkEntry callback checks. For non-VIP users the export is not continued; the VIP page
     * opens from the context the SDK passes in.
     */
    private val exportCallBack: IExportCallBack = object : IExportCallBack {
        override fun onExport(context: Context) {
            if (UserLiveData.getInstance().value.isUserVip) {
                SdkEntry.onContinueExport(context, true)
                SCConfig.markTaskStart()
                SCConfig.trackPublishStart()

            } else {
                context.startActivity(Intent(context, OpenVIPActivity::class.java))
                SCConfig.trackCashier()
            }
        }

        // Template exports are neither continued nor redirected from here.
        override fun onExportTemplate(context: Context) {}
    }

    /**
     * 外部存储可用时返回应用外部文件目录，否则返回内部文件目录
     */
    private fun getExternalFilesDirEx(context: Context, type: String): File {
        // The external directory is used only when storage is mounted and getExternalFilesDir
        // returns an existing directory. Any other case, including a null result, falls back to
        // filesDir/type, e.g. filesDir/hdve when storage is unmounted.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val externalFilesDir = context.getExternalFilesDir(type)
            if (externalFilesDir != null && externalFilesDir.isDirectory) {
                return externalFilesDir
            }
        }
        // The File constructor does not create the directory, so this fallback path may not exist
        // yet.
        return File(context.filesDir, type)
    }

    // 创建定制相机参数配置对象
    private val cameraConfiguration: CameraConfiguration
        get() = CameraConfiguration.Builder()
            .setVideoMinTime(configData.videoMinTime)
            .setVideoMaxTime(configData.videoMaxTime)
            .useMultiShoot(configData.useMultiShoot)
            .setCameraUIType(1)
            .setSingleCameraSaveToAlbum(configData.singleCameraSaveToAlbum)
            .setAudioMute(false)
            .setDefaultRearCamera(configData.defaultRearCamera)
            .enableAlbum(configData.enableAlbum)
            .useCustomAlbum(configData.useCustomAlbum)
            .hideMV(configData.hideMV) //隐藏MV
            .hidePhoto(configData.hidePhoto) //隐藏拍照
            .hideRec(configData.hideRec)
            .setCameraMVMinTime(configData.cameraMVMinTime)
            .setCameraMVMaxTime(configData.cameraMVMaxTime)
            .enableWatermark(configData.enableWatermark)
            .setCameraTrailerTime(VEOSDBuilder.OSDState.header, 2.0f)
            .setCameraTrailerTime(VEOSDBuilder.OSDState.end, configData.endTrailerTime)
            .enableAntiChange(configData.enableAntiChange) //防抖
            .enableFrontMirror(configData.enableFrontMirror) //前置摄像头镜像
            .setOrientation(configData.orientation)
            .enablePlayMusic(configData.enablePlayMusic)//设置是否需要内置音乐
            .enableBeauty(configData.enableBeauty)//设置拍摄界面是否可美颜
            .setFilterUrl(
                if (configData.useCustomApi) {
                    // The filter URL is the custom API address only when useCustomApi is true;
                    // uiConfiguration points its catalogues at the same address.
                    configData.customApi
                } else ""
            )
            .setWatermarkGravity(Gravity.START or Gravity.TOP) //拍摄水印位置
            .setAdj(50, 30) //水印 偏离边的距离

            /**
             * 设置选择的音乐 URL 配置
             */
            .also { if (configData.useCustomApi){
                // also returns the builder whichever branch runs, so get() below still builds; the
                // cloud music entry is added only with useCustomApi.
                it.setCloudMusicUrl(ConfigData.RESOURCE_TYPE_URL, ConfigData.SOUND_URL,
                    "Jason Shaw",
                    "audionautix.com",
                    "https://audionautix.com",
                    "授权证书",
                    "http://d.56show.com/accredit/accredit.jpg"
                )
            } }
            .get()


    /**
     * 初始化UI配置
     */
    private fun initSdk() {
        // Called at the end of initialize and again by selectMedia, so the picker sees the
        // configData of that moment.
        val sdkService = SdkEntry.getSdkService()

        val uiConfiguration: UIConfiguration = uiConfiguration
        val exportConfiguration: ExportConfiguration = exportConfiguration
        val cameraConfiguration: CameraConfiguration = cameraConfiguration
        // With ?. nothing is applied when getSdkService returns null; only the UI configuration is
        // passed, with the other two slots null.
        sdkService?.initConfiguration(null, uiConfiguration, null)
    }

    /**
     * Output goes to DCIM/ve and the album at a fixed bit rate of 4.0 and 30 fps, with a 2-second
     * trailer from configData.trailerPath. The watermark colours are ARGB ints: -0x1 is 0xFFFFFFFF
     * and -0x1000000 is 0xFF000000.
     */
    private val exportConfiguration: ExportConfiguration
        /**
         * 获取导出配置
         */
        get() = ExportConfiguration.Builder()
            .setSavePath(
                File(
                    Environment.getExternalStorageDirectory(),
                    Environment.DIRECTORY_DCIM + "/ve"
                ).absolutePath
            ) //保存路径
            .saveToAlbum(true)
            .setRelativePath("solnero", Environment.DIRECTORY_DCIM + "/ve")
            .setVideoBitRate(4.0) // 视频码率
            .setVideoFrameRate(30) // 设置导出帧率
            .useExportVideoSizeDialog(true) // 是否显示尺寸框
            .useCustomExportGuide(false)
            .setVideoDuration(configData.videoDuration)
            .setImportVideoDuration(0f)
            .setTrailerPath(configData.trailerPath)
            .setTrailerDuration(2f)
            .setWatermarkGravity(configData.watermarkGravity) //水印位置
            .setAdj(5, 5) //水印 偏离边的距离
            .setWatermarkShowMode(Watermark.MODE_DEFAULT)
            .enableTextWatermark(configData.enableTextWatermark)
            .setTextWatermarkContent("watermark") //文字水印内容
            .setTextWatermarkSize(10) //文字大小
            .setTextWatermarkColor(-0x1) //文字颜色
            .setTextWatermarkShadowColor(-0x1000000) //文字阴影颜色
            .get()

    /**
     * Base settings come from configData plus the ConfigData constants for the sound,
     * resource-type, upload and backup addresses; editModel is passed through as the instance
     * holds it.
     */
    private val uiConfiguration: UIConfiguration
        /**
         * 获取UI配置
         *
         * @return UI配置文件
         */
        get() {
            // 创建UI参数配置对象
            val builder = UIConfiguration.Builder()

                .useCustomAlbum(configData.useCustomAlbum)
                .setVideoProportion(configData.videoProportion)
                .setMediaCountLimit(configData.mediaCountLimit)
                .enableAlbumCamera(configData.enableAlbumCamera)
                .setSoundUrl(ConfigData.RESOURCE_TYPE_URL, ConfigData.SOUND_URL)
                .setResourceTypeUrl(ConfigData.RESOURCE_TYPE_URL)
                .setUploadContent(ConfigData.UPLOAD_CONTENT)
                .setUploadType(ConfigData.UPLOAD_TYPE)
                .setBackupUrl(ConfigData.BACKUP_URL)
                .setStickerVer(146)
                .setSubVer(146)
                .setEditModel(editModel)

            // With a custom API, every downloadable catalogue points to the one customApi address,
            // and the sound and resource-type URLs are set again with the same constants.
            if (configData.useCustomApi) {
                val nurl = configData.customApi
                //设置字体设置，可供下载，相关资源的URL地址;
                builder.setTitlingUrl(nurl)
                    // 设置字体设置，可供下载，相关资源的URL地址
                    .setFontUrl(nurl)
                    // 设置特效，可供下载，相关资源的URL地址;
                    .setSpecialEffectsUrl(nurl)
                    // 设置滤镜，可供下载，相关资源的URL地址
                    .setFilterUrl(nurl)

                    //设置背景，可供下载，相关资源的URL地址
                    .setBackground(nurl)
                    // 设置动画，可供下载，相关资源的URL地址
                    .setEffectUrl(nurl)
                    //设置转场，可供下载，相关资源的URL地址
                    .setTransitionUrl(nurl)
                    //设置贴纸，可供下载，相关资源的URL地址
                    .setStickerUrl(nurl)
                    //设置云音乐，可供下载，相关资源的URL地址
                    .setCloudMusicUrl(nurl)
                    .setNewCloudMusicUrl(ConfigData.RESOURCE_TYPE_URL, ConfigData.SOUND_URL,
                        "Jason Shaw",
                        "audionautix.com",
                        "https://audionautix.com",
                        "授权证书",
                        "http://d.56show.com/accredit/accredit.jpg"
                    )

                    .setSoundUrl(ConfigData.RESOURCE_TYPE_URL, ConfigData.SOUND_URL)
                    .setResourceTypeUrl(ConfigData.RESOURCE_TYPE_URL)
            }

            return builder.get()
        }

    /**
     * 初始化SDK
     */
    fun initialize(context: Activity) {
        // This callback differs from exportCallBack in two ways: it also checks the audit flag,
        // and it continues with a size instead of a flag alone.
        BaseSdkEntry.initialize(
            context,
            exportPath,
            appKey,
            appSecret,
            object : com.dalrivio.api.callback.IExportCallBack {
                override fun onExport(context1: Context?, i: Int) {
                    // Opens the VIP page only when the user is not VIP and the record model is not
                    // in audit mode. Otherwise the export continues. The page is started from the
                    // Activity last passed to start, not from context1.
                    val context = mContext
                    if (!UserLiveData.getInstance().value.isUserVip && !GetLocalParam.recordModelEntity.audit) {
                        context.startActivity(
                            Intent(context, OpenVIPActivity::class.java)
                                .apply {
                                    if (context is MainActivity)
                                        // Only MainActivity adds its selected tag as the hd_name
                                        // extra.
                                        putExtra("hd_name", context.selectedTag)
                                }

                        )
                        SCConfig.trackCashier()
                    } else {
                        SCConfig.markTaskStart()
                        if (context is MainActivity) {
                            // Only the tag 一键成片 asks for an output size. The dialog is hosted on
                            // context1, cast to Activity, and the export resumes only from onSure.
                            if ( "一键成片" == context.selectedTag) {
                                ShowDialog
                                    .showExportVideoSizeDialog(
                                        context1 as Activity,
                                        object : ShowDialog.ExportVideoSizeListener {
                                            // minWH from the dialog replaces the fixed 1080 used
                                            // in the other branches.
                                            override fun onSure(minWH: Int) {
                                                BaseSdkEntry.onContinueExport(
                                                    context,
                                                    false,
                                                    minWH
                                                )
                                            }
                                        }).show()
                            } else {
                                BaseSdkEntry.onContinueExport( context, false, 1080)
                            }
                        } else {
                            BaseSdkEntry.onContinueExport(context, false, 1080)
                        }
                        // This runs right after the dialog is shown, so for 一键成片 the click and the
                        // publish start are tracked before the user picks a size.
                        if (context is MainActivity) {
                            SCConfig.trackClick(
                                "导出",
                                context.selectedTag,
                                hd_name = "导出"
                            )
                        }
                        SCConfig.trackPublishStart()
                    }
                }
            })

        SdkEntry.enableDebugLog(true)
        val handler = SdkHandler()
        // SdkHandler supplies the general SDK callback, and exports go to exportCallBack.
        SdkEntry.initialize(context, exportPath, appKey, appSecret,
            handler.sdkCallBack, exportCallBack)
        // The editor's catalogue URLs, for every path that opens it (album, drafts, edit tab).
        initSdk()

        // Runs after initSdk, so the configuration RdProSdkConfigs builds from configData is
        // applied last.
        RdProSdkConfigs.initUIConfiguration(configData)
    }


    /**
     * 直接进入视频编辑
     */
    fun editVideo(videoPath: String) {
        // Written into the shared configData, where it stays until the next start replaces
        // configData.
        configData.editMode = 2
        // Configuration is re-applied before editMedia so the editor opens with the changed
        // configData.
        RdProSdkConfigs.initUIConfiguration(configData)
        RdProSdkConfigs.initCameraConfiguration(1, configData)
        val paths = ArrayList<String>()
        paths.add(videoPath)
        // Launched from mContext with request code 102, so start must have run first.
        SdkEntry.editMedia(mContext, paths, true, 102)
    }

    /**
     * 直接进入视频编辑并可从相册进入相机
     */
    fun editVideoFromAlbum(videoPath: String) {
        // Differs from editVideo only here: it enables the album instead of setting editMode, and
        // the flag persists until start resets configData.
        configData.enableAlbum = true
        RdProSdkConfigs.initUIConfiguration(configData)
        RdProSdkConfigs.initCameraConfiguration(1, configData)
        val paths = ArrayList<String>()
        paths.add(videoPath)
        SdkEntry.editMedia(mContext, paths, true, 102)
    }

    /**
     * 显示媒体选择界面
     */
    fun selectMedia() {
        // Unlike the edit methods, this re-applies configuration through initSdk rather than
        // RdProSdkConfigs.
        initSdk()
        SdkEntry.selectMediaNew(mContext, 102)
    }

    companion object {
        private var instance: RdProSdkStart? = null
        /**
         * Shared by every method and replaced with a fresh ConfigData on each start.
         */
        var configData = ConfigData()
        /**
         * If editVideo, editVideoFromAlbum or selectMedia runs before start sets this, the
         * lateinit read throws.
         */
        lateinit var mContext: Activity

        fun start(activity: Activity): RdProSdkStart {
            // Each call discards earlier changes such as editMode or enableAlbum, then turns
            // options off and hides MV.
            configData = ConfigData()
            configData.optionEnabled = false
            configData.hideMV = true
            // The latest caller wins: the BaseSdkEntry export callback and the edit methods use
            // this Activity from now on.
            mContext = activity
            instance = if (instance == null) RdProSdkStart().apply {
                initialize(mContext)
            } else instance
            // Re-initializes the existing instance when BaseSdkEntry reports it is not
            // initialized. On a first call whose initialize succeeded, this is skipped, so
            // initialize runs once.
            if (!BaseSdkEntry.isInitialized()) {
                instance!!.initialize(mContext)
            }

            return instance!!
        }
    }
}
