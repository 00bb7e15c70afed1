/*
 * Turns the settings held in a ConfigLiteData into SDK configuration objects for export, editing
 * UI, camera, trimming and compression, and hands each one to the SDK service from
 * BaseSdkEntry.getSdkService(). Each init method fills one or more builders and calls get() on
 * them. It then passes the results to initConfiguration, initTrimConfiguration or
 * initCompressConfiguration. Resource URLs come from one of two helpers: applyConfigUrls uses
 * configData.url together with ConfigData constants, and applyAppConfigUrls uses AppConfig
 * getters. Every export configuration is built by createExportConfig, except in
 * createAltExportConfig. The only stored state is the watermark path, and all export builds share
 * it.
 */
package com.solnero.androidhudunvideo.sdk.rd

import android.graphics.Color
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.configs.AppConfig
import com.alvaza.models.Watermark
import com.dalrivio.api.BaseSdkEntry
import com.dalrivio.api.SdkService
import com.dalrivio.api.manager.CameraConfiguration
import com.dalrivio.api.manager.CompressConfiguration
import com.dalrivio.api.manager.ExportConfiguration
import com.dalrivio.api.manager.TrimConfiguration
import com.dalrivio.api.manager.UIConfiguration

/**
 * A Kotlin object, so there is a single instance, and its one property is set when the object is
 * first used. Every method builds fresh builders on each call and keeps nothing of them
 * afterwards.
 */
object RdSdkConfigs {

    /**
     * Computed once, on first access to RdSdkConfigs, from AppConfig.getWatermarkDir(). If the
     * watermark directory changes later, this path keeps the value it had at that first access.
     */
    private val watermarkPath: String =
        AppConfig.getWatermarkDir() + "/solnero_new_watermark.png"

    /**
     * Returns the same string that the export builders pass to setWatermarkPath, so callers that
     * prepare the watermark file and the SDK point at one location.
     */
    fun getWatermarkPath(): String = watermarkPath

    /**
     * Mixes fixed export settings with fields from configData. The fixed ones are 960 for max
     * width/height, bit rate 4.0, 30 fps, a 2f trailer duration, a 0f import duration, adj of 5
     * and 5, and a white text watermark of size 10 with a black shadow. From configData, remark is
     * the trailer path, scale is the video duration and quality is the watermark gravity. The
     * image watermark path is passed only when exportWatermark is true and is null otherwise. The
     * return type is nullable and callers pass the result on unchecked.
     */
    fun createExportConfig(configData: ConfigLiteData): ExportConfiguration? {
        return ExportConfiguration.Builder()
            .setSavePath(AppConfig.getSavePath())
            .setVideoMaxWH(960)
            .setVideoBitRate(4.0)
            .setVideoFrameRate(30)
            .setTrailerPath(configData.remark)
            .setTrailerDuration(2f)
            .setVideoDuration(configData.scale)
            .setImportVideoDuration(0f)
            .setWatermarkPath(if (configData.exportWatermark) watermarkPath else null)
            .setWatermarkGravity(configData.quality)
            .setAdj(5, 5)
            .setWatermarkShowMode(Watermark.MODE_DEFAULT)
            .enableTextWatermark(configData.textWatermark)
            .setTextWatermarkContent("watarmark")
            .setTextWatermarkSize(10)
            .setTextWatermarkColor(Color.WHITE)
            .setTextWatermarkShadowColor(Color.BLACK)
            .useCustomExportGuide(true)
            .get()
    }

    /**
     * Same settings as createExportConfig except the output goes to AppConfig.getPictureSaveDir()
     * instead of getSavePath(). Keep the two in step when changing either.
     */
    fun createAltExportConfig(configData: ConfigLiteData): ExportConfiguration? {
        // This is built on a fresh Builder rather than derived from createExportConfig, so every
        // setting below is a separate literal copy and must be edited by hand.
        return ExportConfiguration.Builder()
            .setSavePath(AppConfig.getPictureSaveDir())
            .setVideoMaxWH(960)
            .setVideoBitRate(4.0)
            .setVideoFrameRate(30)
            .setTrailerPath(configData.remark)
            .setTrailerDuration(2f)
            .setVideoDuration(configData.scale)
            .setImportVideoDuration(0f)
            .setWatermarkPath(if (configData.exportWatermark) watermarkPath else null)
            .setWatermarkGravity(configData.quality)
            .setAdj(5, 5)
            .setWatermarkShowMode(Watermark.MODE_DEFAULT)
            .enableTextWatermark(configData.textWatermark)
            .setTextWatermarkContent("watarmark")
            .setTextWatermarkSize(10)
            .setTextWatermarkColor(Color.WHITE)
            .setTextWatermarkShadowColor(Color.BLACK)
            .useCustomExportGuide(true)
            .get()
    }

    /**
     * Sets up a restricted editor around one clip. It pushes three configurations together: a
     * camera with only MV capture available, an editing UI with every top-level module hidden
     * except soundtrack, and a trim setup with a fixed duration. The export configuration comes
     * from createExportConfig, so the watermark and trailer settings still follow configData.
     */
    fun initSingleClipEditor(configData: ConfigLiteData) {
        // Only the MV mode stays visible, because hideMV is false while photo and record are
        // hidden, and MV capture time is bounded by 3 and 15. When onlineResource is false, both
        // the cloud music and filter URLs receive an empty string instead of configData.url.
        val mCameraConfiguration = CameraConfiguration.Builder()
            .useMultiShoot(false)
            .setCameraUIType(2)
            .setSingleCameraSaveToAlbum(true)
            .setAudioMute(false)
            .setDefaultRearCamera(false)
            .enableAlbum(true)
            .hideMV(false)
            .hidePhoto(true)
            .hideRec(true)
            .setCameraMVMinTime(3)
            .setCameraMVMaxTime(15)
            .setCloudMusicUrl(if (configData.onlineResource) configData.url else "")
            .setFilterUrl(if (configData.onlineResource) configData.url else "")
            .enableBeauty(true)
            .get()

        // The builder is kept in a variable rather than chained, so applyConfigUrls can fill its
        // resource URLs before the fixed settings below are added to the same object.
        val builder = UIConfiguration.Builder()
        applyConfigUrls(builder, configData)
        // setSoundUrl at the end repeats the pair that applyConfigUrls already passed. Media count
        // limit 0 and proportion 1 are passed through to the SDK as they stand.
        val mUIConfiguration = builder
            .setVideoProportion(1)
            .setAlbumSupportFormat(1)
            .setMediaCountLimit(0)
            .enableAlbumCamera(false)
            .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SOUNDTRACK, true)
            .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.DUBBING, false)
            .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.TITLING, false)
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.CLIP_EDITING,
                false
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS,
                false
            )
            .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.EFFECTS, false)
            .enableSoundEffect(false)
            .enableDewatermark(false)
            .enableCollage(false)
            .enableGraffiti(false)
            .enableAutoRepeat(false)
            .setSoundUrl(ConfigData.TYPE_URL, ConfigData.RESOURCE_URL)
            .get()

        // Requires a minimum side of 720 and a trim duration of 15f. It turns on the default 1x1
        // crop mode but passes false to enable1x1, and both values go to the SDK unchanged.
        val mTrimConfiguration2 = TrimConfiguration.Builder()
            .setVideoMinSide(720)
            .setDefault1x1CropMode(true)
            .setTrimReturnMode(1)
            .setTrimType(1)
            .enable1x1(false)
            .setTrimDuration(15f)
            .get()

        // The three-argument overload carries export, UI and camera settings in one call, so all
        // three are fixed together before the trim setup below.
        BaseSdkEntry.getSdkService()
            .initConfiguration(
                createExportConfig(configData),
                mUIConfiguration,
                mCameraConfiguration
            )
        // Trim settings go in by a separate call after the main configuration. Unlike the later
        // init methods, this one has no null check on the service.
        BaseSdkEntry.getSdkService().initTrimConfiguration(mTrimConfiguration2)
    }



    /**
     * Configures the SDK's own album picker (useCustomAlbum false) for a single item, because the
     * media count limit is 1 and the album support format is 1. No camera configuration is passed
     * here.
     */
    fun initMediaPicker(configData: ConfigLiteData) {
        // 视频选择界面 配置
        val uiConfiguration =
            UIConfiguration.Builder().useCustomAlbum(false).setAlbumSupportFormat(1)
                .setMediaCountLimit(1)

        // Runs on the builder before get() below, so the picker's UI configuration carries the
        // same resource URLs as the editor.
        applyConfigUrls(uiConfiguration, configData)

        // The two-argument initConfiguration carries only export and UI settings. The export
        // settings still depend on configData, including the watermark toggle.
        BaseSdkEntry.getSdkService().initConfiguration(createExportConfig(configData),
            uiConfiguration.get()
        )
    }

    /**
     * Fills a caller's UI builder with resource URLs and returns nothing. The caller must keep
     * using the same builder object afterwards for these settings to reach get().
     */
    fun applyConfigUrls(

        builder: UIConfiguration.Builder,

        configData: ConfigLiteData

    ) {

        // Read once, then used for MV, titling, font, special effects, filter, transition, new
        // music and effect URLs. Cloud music, sound, resource type and AE settings take ConfigData
        // constants instead of configData.url.
        val url = configData.url

        // The value the chain returns is discarded, so the settings are kept only if each setter
        // changes the builder that was passed in.
        builder

            .enableNewMV(

                configData.newMv,

                url

            )

            .setTitlingUrl(url)

            .setFontUrl(url)

            .setSpecialEffectsUrl(url)

            .setFilterUrl(url)

            .setTransitionUrl(url)

            .setNewMusicUrl(url)

            .setNewCloudMusicUrl(

                ConfigData.TYPE_URL,

                ConfigData.RESOURCE_URL,

                "Jason Shaw",

                "audionautix.com",

                "https://audionautix.com",

                MyApplication.getContext()

                    .getString(R.string.yunmusic_sign),

                "http://d.56show.com/accredit/accredit.jpg"

            )

            .setSoundUrl(ConfigData.TYPE_URL, ConfigData.RESOURCE_URL)

            .setEffectUrl(url)

            .setResouceTypeUrl(ConfigData.TYPE_URL)

            .setAEUrl(ConfigData.AE_URL)

    }

    // 与 applyConfigUrls 相同，但资源地址取自 AppConfig
    fun applyAppConfigUrls(
        builder: UIConfiguration.Builder,
        configData: ConfigLiteData
    ) {
        // Same setter sequence as applyConfigUrls, but every URL comes from an AppConfig getter.
        // Each setter calls that getter again, which means the AE URL here is the resource URL and
        // not a separate constant.
        builder
            .enableNewMV(configData.newMv, AppConfig.getResourceUrl())
            .setTitlingUrl(AppConfig.getResourceUrl())
            .setFontUrl(AppConfig.getResourceUrl())
            .setSpecialEffectsUrl(AppConfig.getResourceUrl())
            .setFilterUrl(AppConfig.getResourceUrl())
            .setTransitionUrl(AppConfig.getResourceUrl())
            .setNewMusicUrl(AppConfig.getResourceUrl())
            .setNewCloudMusicUrl(
                AppConfig.getTypeUrl(),
                AppConfig.getResourceUrl(),
                "Jason Shaw",
                "audionautix.com",
                "https://audionautix.com",
                MyApplication.getContext().getString(R.string.yunmusic_sign),
                "http://d.56show.com/accredit/accredit.jpg"
            )
            .setSoundUrl(AppConfig.getTypeUrl(), AppConfig.getResourceUrl())
            .setEffectUrl(AppConfig.getResourceUrl())
            .setResouceTypeUrl(AppConfig.getTypeUrl())
            .setAEUrl(AppConfig.getResourceUrl())
    }

    /**
     * Builds only a camera configuration. Nearly every option is copied from configData, while
     * type sets the camera UI type and audio mute is always false. Online filter and cloud music
     * URLs are added only when onlineResource is true.
     */
    fun initCameraConfiguration(type: Int, configData: ConfigLiteData) {
        val builder = CameraConfiguration.Builder()

        // 多段合并
        builder.enableMultiMerge(configData.multiMerge)

        // 多段录制保存到相册
        builder.enableMultiRecordSaveToAlbum(configData.multiRecordSaveToAlbum)

        // 视频时长最小值
        builder.setVideoMinTime(configData.videoMinTime)

        // 视频时长最大值
        builder.setVideoMaxTime(configData.videoMaxTime)

        // 多图拍摄
        builder.useMultiShoot(configData.multiShoot)

        // 相机界面类型
        builder.setCameraUIType(type)

        // 单段录制保存到相册
        builder.setSingleCameraSaveToAlbum(configData.singleCameraSaveToAlbum)

        // 静音
        builder.setAudioMute(false)

        // 授权参数
        builder.setPack(authpack.getPack())

        // 相机默认是前或者后
        builder.setDefaultRearCamera(configData.defaultRearCamera)

        // 允许相册选择
        builder.enableAlbum(configData.cameraAlbum)

        // 隐藏MV
        builder.hideMV(configData.mvHidden)

        // 隐藏拍照
        builder.hidePhoto(configData.photoHidden)

        // 隐藏录制按钮
        builder.hideRec(configData.recHidden)

        // mv最小时间
        builder.setCameraMVMinTime(configData.mvMinTime)

        // mv最大时间
        builder.setCameraMVMaxTime(configData.mvMaxTime)

        //前置摄像头镜像
        builder.enableFrontMirror(configData.frontMirror)

        //录制方向
        builder.setOrientation(configData.orientation)

        //是否播放录制的背景音乐
        builder.enablePlayMusic(configData.playMusic)

        //是否显示美颜功能
        builder.enableBeauty(configData.beauty)

        // Gets configData.url when onlineResource is true and an empty string otherwise, the same
        // rule initSingleClipEditor uses.
        builder.setFilterUrl(if (configData.onlineResource) configData.url else "")

        // The seven-argument cloud music setter is skipped entirely when onlineResource is false,
        // so no cloud music source is set in that case.
        if (configData.onlineResource) {
            builder.setCloudMusicUrl(
                ConfigData.TYPE_URL,
                ConfigData.RESOURCE_URL,
                "Jason Shaw",
                "audionautix.com",
                "https://audionautix.com",
                MyApplication.getContext().getString(R.string.yunmusic_sign),
                "http://d.56show.com/accredit/accredit.jpg"
            )
        }

        // The single-argument initConfiguration passes only camera settings, with no export or UI
        // configuration.
        BaseSdkEntry.getSdkService().initConfiguration(builder.get())

    }

    /**
     * Builds the full editing UI, with each top-level module and each clip-editing sub-module
     * shown or hidden from a configData flag. TRANSITION is the one sub-module that is always
     * visible. It then adds URLs through applyConfigUrls and pushes the result together with
     * createExportConfig, but only when the service is non-null.
     */
    fun initEditConfiguration(configData: ConfigLiteData) {
        // setEffectUrl(ConfigData.AE_URL) inside this chain comes before the applyConfigUrls call
        // below, which calls setEffectUrl again with configData.url, so the builder receives both
        // values in that order.
        val mUIConfiguration = UIConfiguration.Builder()
            //画中画
            .enableCollage(configData.collage)
            //自定义封面
            .enableCover(configData.cover)
            //涂鸦
            .enableGraffiti(configData.graffiti)
            //音效
            .enableSoundEffect(configData.soundEffect)
            //快速去水印
            .enableDewatermark(configData.dewatermark)
            //草稿箱
            .enableDraft(configData.draft)
            //是否需要自定义相册
            .useCustomAlbum(configData.customAlbum)
            //是否启用草稿向导
            .enableWizard(configData.wizard)
            //是否开启图片重复播放开关
            .enableAutoRepeat(configData.autoRepeat)
            //语音识别语言类型
            .setVoiceLayoutType(configData.level)
            //相册支持多媒体格式
            .setAlbumSupportFormat(configData.albumSupportFormat)
            //视频比例
            .setVideoProportion(configData.videoProportion)
            //最多媒体个数
            .setMediaCountLimit(configData.mediaCountLimit)
            //开启混合剪辑
            .enableAlbumCamera(configData.albumCamera)
            //一级分类是否显示背景音乐
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SOUNDTRACK,
                configData.soundtrackModule
            )
            //一级分类是否显示配音
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.DUBBING,
                configData.dubbingModule
            )
            //一级分类是否显示音效
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SOUND,
                configData.soundModule
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.MUSIC_MANY,
                configData.musicManyModule
            )
            //一级分类是否显示滤镜
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.FILTER,
                configData.filterModule
            )
            //一级分类是否显示片头
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.TITLING,
                configData.titlingModule
            )
            //一级分类是否显示特技
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS,
                configData.specialEffectsModule
            )
            .setEffectUrl(ConfigData.AE_URL)
            //一级分类是否显示特效
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.EFFECTS,
                configData.effectsModule
            )
            //一级分类是否显示片段编辑
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.CLIP_EDITING,
                configData.clipEditingModule
            )

            //二级分类是否显示片段编辑
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL,
                configData.imageDurationControl
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.EDIT,
                configData.clipEdit
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.TRIM,
                configData.clipTrim
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.VIDEO_SPEED_CONTROL,
                configData.speedControl
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.SPLIT,
                configData.clipSplit
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.COPY,
                configData.clipCopy
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.PROPORTION,
                configData.clipProportion
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.SORT,
                configData.clipSort
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.TEXT,
                configData.clipText
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.REVERSE,
                configData.clipReverse
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.VOLUME,
                configData.clipVolume
            )
            //二级分类是否显示片段编辑
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.ROTATE,
                configData.clipRotate
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.FLIPVERTICAL,
                configData.flipVertical
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.FLIPHORIZONTAL,
                configData.flipHorizontal
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.TRANSITION,
                true
            )

        // Runs after the visibility chain, on the same builder object, which is why get() is
        // delayed until after this call.
        applyConfigUrls(mUIConfiguration,configData)
        // The sound, resource type and AE settings here repeat values applyConfigUrls has just
        // passed. Local music and outer titling/effect settings are set only in this step.
        val uiConfiguration = mUIConfiguration


            .setSoundUrl(ConfigData.TYPE_URL, ConfigData.RESOURCE_URL)
            .setResouceTypeUrl(ConfigData.TYPE_URL)
            .setAEUrl(ConfigData.AE_URL)
            .enableLocalMusic(configData.localMusic)
            .enableTitlingAndSpecialEffectOuter(configData.titlingEffectOuter)
            .get()

        // The export configuration is built only when a service is available. If getSdkService
        // returns null, nothing is configured and no error is raised.
        val am = BaseSdkEntry.getSdkService()
        if (am != null) {
            val configuration =
                createExportConfig(configData)
            am.initConfiguration(configuration, uiConfiguration)
        }
    }

    // 编辑配置，资源地址取自 AppConfig
    fun initAppEditConfiguration(configData: ConfigLiteData) {
        // Applies the same visibility flags as initEditConfiguration, in the same order. The
        // difference is that every resource URL, including the effect URL set inside this chain,
        // comes from AppConfig.getResourceUrl or getTypeUrl.
        val builder = UIConfiguration.Builder()
            .enableCollage(configData.collage)
            .enableCover(configData.cover)
            .enableGraffiti(configData.graffiti)
            .enableSoundEffect(configData.soundEffect)
            .enableDewatermark(configData.dewatermark)
            .enableDraft(configData.draft)
            .useCustomAlbum(configData.customAlbum)
            .enableWizard(configData.wizard)
            .enableAutoRepeat(configData.autoRepeat)
            .setVoiceLayoutType(configData.level)
            .setAlbumSupportFormat(configData.albumSupportFormat)
            .setVideoProportion(configData.videoProportion)
            .setMediaCountLimit(configData.mediaCountLimit)
            .enableAlbumCamera(configData.albumCamera)
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SOUNDTRACK,
                configData.soundtrackModule
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.DUBBING,
                configData.dubbingModule
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SOUND,
                configData.soundModule
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.MUSIC_MANY,
                configData.musicManyModule
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.FILTER,
                configData.filterModule
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.TITLING,
                configData.titlingModule
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS,
                configData.specialEffectsModule
            )
            .setEffectUrl(AppConfig.getResourceUrl())
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.EFFECTS,
                configData.effectsModule
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.CLIP_EDITING,
                configData.clipEditingModule
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL,
                configData.imageDurationControl
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.EDIT,
                configData.clipEdit
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.TRIM,
                configData.clipTrim
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.VIDEO_SPEED_CONTROL,
                configData.speedControl
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.SPLIT,
                configData.clipSplit
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.COPY,
                configData.clipCopy
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.PROPORTION,
                configData.clipProportion
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.SORT,
                configData.clipSort
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.TEXT,
                configData.clipText
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.REVERSE,
                configData.clipReverse
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.VOLUME,
                configData.clipVolume
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.ROTATE,
                configData.clipRotate
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.FLIPVERTICAL,
                configData.flipVertical
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.FLIPHORIZONTAL,
                configData.flipHorizontal
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.TRANSITION,
                true
            )

        // Called before get(), like applyConfigUrls in the other path. The three setters below
        // then pass the AppConfig values a second time.
        applyAppConfigUrls(builder, configData)
        val uiConfiguration = builder
            .setSoundUrl(AppConfig.getTypeUrl(), AppConfig.getResourceUrl())
            .setResouceTypeUrl(AppConfig.getTypeUrl())
            .setAEUrl(AppConfig.getResourceUrl())
            .enableLocalMusic(configData.localMusic)
            .enableTitlingAndSpecialEffectOuter(configData.titlingEffectOuter)
            .get()

        // When the service is null, the method returns quietly without building the export
        // configuration.
        val sdkService: SdkService? = BaseSdkEntry.getSdkService()
        if (sdkService != null) sdkService.initConfiguration(createExportConfig(configData), uiConfiguration)
    }

    /**
     * Builds and pushes a trim configuration. It fixes max width/height at 960 and bit rate at
     * 4.0, and saves to AppConfig.getSavePath(). Crop mode, return mode, trim type and durations
     * all come from configData.
     */
    fun initTrimConfiguration(configData: ConfigLiteData) {
        // Both setTrimDuration overloads are called, first with the min and max pair and then with
        // the single trimDuration, so the SDK receives both in that order.
        val mTrimConfiguration = TrimConfiguration.Builder()
            // 视频导出最大分辨率
            .setVideoMaxWH(960)
            // 视频导出码率
            .setVideoBitRate(4.0)
            .setDefault1x1CropMode(configData.default1x1CropMode)
            .enable1x1(configData.crop1x1Enabled)
            .setTrimReturnMode(configData.trimReturnMode)
            .setTrimType(configData.trimType)
            .setTrimDuration(configData.trimMinDuration, configData.trimMaxDuration)
            .setTrimDuration(configData.trimDuration)
            .setSavePath(AppConfig.getSavePath())
            .get()

        // Nothing is configured when the service is null, and no error is reported.
        val mSdkService: SdkService? = BaseSdkEntry.getSdkService()
        if (mSdkService != null) mSdkService.initTrimConfiguration(mTrimConfiguration)

    }

    /**
     * Builds a compression configuration with configData.hwCode as the hardware encoding switch,
     * configData.ratio as the bit rate, configData.bounds as the watermark position and videoWidth
     * by videoHeight as the output size. The output is saved under AppConfig.getSavePath(), the
     * same directory as trim and the default export.
     */
    fun initCompression(configData: ConfigLiteData) {
        // The nullable result type goes straight to initCompressConfiguration without a check of
        // its own.
        val configuration: CompressConfiguration? = CompressConfiguration.Builder() //开启硬编的开关
            .enableHWCode(configData.hwCode)
            //视频导出码率
            .setBitRate(configData.ratio)
            //是否开启水印
            .enableWatermark(configData.watermark)
            //水印位置
            .setWatermarkPosition(configData.bounds) //视频尺寸
            .setVideoSize(configData.videoWidth, configData.videoHeight)
            //视频导出保存的路径
            .setSavePath(AppConfig.getSavePath())
            .get()

        // Like the other init methods, this one does nothing when getSdkService returns null.
        val sdkService: SdkService? = BaseSdkEntry.getSdkService()
        if (sdkService != null) sdkService.initCompressConfiguration(configuration)
    }


}
