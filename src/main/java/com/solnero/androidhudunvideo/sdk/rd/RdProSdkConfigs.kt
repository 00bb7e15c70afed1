/*
 * Turns a ConfigData into settings objects for the video SDK and passes them to initConfiguration
 * on the service from BaseSdkEntry.getSdkService(). initCameraConfiguration fills a camera builder
 * and sends it alone. initUIConfiguration fills a UI builder, has applyCommonUrls set its resource
 * URLs again, then sends it together with the export settings from buildExportConfiguration. Most
 * values copy ConfigData flags one to one, while storage paths, bitrate, frame rate, watermark
 * text styling and several resource URLs are fixed here. The object keeps no mutable state, so
 * each call rebuilds its settings from the ConfigData it receives.
 */
package com.solnero.androidhudunvideo.sdk.rd

import android.graphics.Color
import android.os.Environment
import com.solnero.androidhudunvideo.MyApplication
import com.solnero.androidhudunvideo.R
import com.solnero.androidhudunvideo.configs.AppConfig
import com.alvaza.models.Watermark
import com.dalrivio.api.BaseSdkEntry
import com.dalrivio.api.manager.CameraConfiguration
import com.dalrivio.api.manager.ExportConfiguration
import com.dalrivio.api.manager.UIConfiguration
import java.io.File

/**
 * As a Kotlin object there is one instance, and callers use
 * RdProSdkConfigs.initUIConfiguration(...) and the other methods without creating it.
 */
object RdProSdkConfigs {

    private val watermarkPath = AppConfig.getStorageDir() + "/vidmaker_new_watermark.png"


    /**
     * Only four values come from config: trailer path, video duration, watermark gravity and
     * whether the text watermark is on. Everything else is fixed, such as 30 fps, a 2f trailer
     * duration, an import duration of 0f, and size-10 white text with a black shadow. It is
     * private and its one caller is initUIConfiguration.
     */
    private fun buildExportConfiguration(config: ConfigData): ExportConfiguration {
        // For example, with external storage at /storage/emulated/0 the save path becomes
        // /storage/emulated/0/DCIM/ve.
        return ExportConfiguration.Builder()
            .setSavePath(
                File(
                    Environment.getExternalStorageDirectory(),
                    Environment.DIRECTORY_DCIM + "/ve"
                ).absolutePath
            )
            .saveToAlbum(true)
            .setRelativePath(
                "vidmaker",
                Environment.DIRECTORY_DCIM + "/ve",
                Environment.DIRECTORY_MUSIC + "/ve"
            )
            .setVideoBitRate(4.0)
            .setVideoFrameRate(30)
            .setTrailerPath(config.trailerPath)
            .setTrailerDuration(2f)
            .setVideoDuration(config.videoDuration)
            .setImportVideoDuration(0f)
            .setWatermarkGravity(config.watermarkGravity)
            .setAdj(5, 5)
            .setWatermarkShowMode(Watermark.MODE_DEFAULT)
            .enableTextWatermark(config.enableTextWatermark)
            .setTextWatermarkContent("watarmark")
            .setTextWatermarkSize(10)
            .setTextWatermarkColor(Color.WHITE)
            .setTextWatermarkShadowColor(Color.BLACK)
            .useCustomExportGuide(true)
            .get()
    }

    /**
     * 初始化相机配置
     */
    fun initCameraConfiguration(mCameraUIType: Int, config: ConfigData) {
        // The builder is kept in a local instead of being chained straight into get(), so the
        // cloud music URL can be added conditionally before building.
        val builder = CameraConfiguration.Builder()
        // The filter URL only takes config.customApi when useCustomApi is true; otherwise
        // an empty string is passed.
        builder.setVideoMinTime(config.videoMinTime)
            .setVideoMaxTime(config.videoMaxTime)
            .useMultiShoot(config.useMultiShoot)
            .setCameraUIType(mCameraUIType)
            .setSingleCameraSaveToAlbum(config.singleCameraSaveToAlbum)
            .setAudioMute(false)
            .enableFaceu(config.enableFaceu)
            .setPack(authpack.getAuthPack())
            .setDefaultRearCamera(config.defaultRearCamera)
            .enableAlbum(config.enableAlbum)
            .hideMV(config.hideMV)
            .hidePhoto(config.hidePhoto)
            .hideRec(config.hideRec)
            .setCameraMVMinTime(config.cameraMVMinTime)
            .setCameraMVMaxTime(config.cameraMVMaxTime)
            .enableFrontMirror(config.enableFrontMirror)
            .setOrientation(config.orientation)
            .enablePlayMusic(config.enablePlayMusic)
            .enableBeauty(config.enableBeauty)
            .setFilterUrl(
                if (config.useCustomApi) config.customApi else ""
            )

        // When useCustomApi is false, the camera settings get an empty filter URL and no cloud
        // music URL.
        if (config.useCustomApi) {
            // The first two arguments are ConfigData's resource constants, and the sixth is the
            // yunmusic_sign string resource read through the application context. The rest are
            // fixed attribution texts and links.
            builder.setCloudMusicUrl(
                ConfigData.RESOURCE_TYPE_URL,
                ConfigData.RESOURCE_URL,
                "Jason Shaw",
                "audionautix.com",
                "https://audionautix.com",
                MyApplication.getContext().getString(R.string.yunmusic_sign),
                "http://d.56show.com/accredit/accredit.jpg"
            )
        }

        // get() builds the camera settings, which go through the one-argument initConfiguration in
        // a call separate from the UI and export settings.
        BaseSdkEntry.getSdkService().initConfiguration(builder.get())
    }

    /**
     * 初始化UI配置
     */
    fun initUIConfiguration(config: ConfigData) {
        // Each enable or visibility call copies one ConfigData flag, except clip-editing
        // TRANSITION, which is always shown. setEffectUrl(ConfigData.EFFECT_URL) sits mid-chain,
        // and applyCommonUrls later sets the effect URL again to config.customApi.
        val builder = UIConfiguration.Builder()
            .enableCollage(config.enableCollage)
            .enableCover(config.enableCover)
            .enableGraffiti(config.enableGraffiti)
            .enableSoundEffect(config.enableSoundEffect)
            .enableDewatermark(config.enableDewatermark)
            .enableDraft(config.enableDraft)
            .enableWizard(config.enableWizard)
            .enableAutoRepeat(config.enableAutoRepeat)
            .setVoiceLayoutType(config.voiceLayoutType)
            .setAlbumSupportFormat(config.albumSupportFormat)
            .setVideoProportion(config.videoProportion)
            .setMediaCountLimit(config.mediaCountLimit)
            .enableAlbumCamera(config.enableAlbumCamera)
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SOUNDTRACK,
                config.enableSoundtrack
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.DUBBING,
                config.enableDubbing
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SOUND,
                config.enableSound
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.MUSIC_MANY,
                config.enableMusicMany
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.FILTER,
                config.enableFilter
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.TITLING,
                config.enableTitling
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS,
                config.enableSpecialEffects
            )
            .setEffectUrl(
                ConfigData.EFFECT_URL
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.EFFECTS,
                config.enableEffects
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.CLIP_EDITING,
                config.enableClipEditing
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL,
                config.enableImageDurationControl
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.EDIT,
                config.enableEdit
            )
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRIM, config.enableTrim)
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.VIDEO_SPEED_CONTROL,
                config.enableVideoSpeedControl
            )
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.SPLIT, config.enableSplit)
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.COPY, config.enableCopy)
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.PROPORTION,
                config.enableProportion
            )
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.SORT, config.enableSort)
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TEXT, config.enableText)
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.REVERSE, config.enableReverse)
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.VOLUME, config.enableVolume)
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.ROTATE, config.enableRotate)
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.FLIPVERTICAL,
                config.enableFlipVertical
            )
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.FLIPHORIZONTAL,
                config.enableFlipHorizontal)
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRANSITION, true)
        // This runs after the chain above, so the effect and filter URLs set there are followed by
        // config.customApi here. If the builder keeps the last value written, config.customApi
        // is what takes effect.
        applyCommonUrls(builder, config)
        // These repeat the arguments applyCommonUrls has just passed to setSoundUrl and
        // setResouceTypeUrl. So the sound and resource type sources stay the ConfigData constants
        // whatever customApi holds.
        builder.setSoundUrl(ConfigData.RESOURCE_TYPE_URL, ConfigData.RESOURCE_URL)
        builder.setResouceTypeUrl(ConfigData.RESOURCE_TYPE_URL)
        // AE templates use ConfigData.EFFECT_URL, not config.customApi.
        builder.setAEUrl(ConfigData.EFFECT_URL)
        // The local music and outer titling/effect switches are set last, after all URLs. get()
        // then builds the UI settings from everything the builder received.
        val uiConfig = builder.enableLocalMusic(config.enableLocalMusic)
            .enableTitlingAndSpecialEffectOuter(config.enableTitlingAndSpecialEffectOuter).get()
        // The export settings are rebuilt from the same config on every call and sent with the UI
        // settings in a single initConfiguration call. Because of ?., nothing is sent and no error
        // is raised if getSdkService() returns null.
        BaseSdkEntry.getSdkService()
            ?.initConfiguration(buildExportConfiguration(config), uiConfig)
    }

    /**
     * 设置链接
     */
    fun applyCommonUrls(builder: UIConfiguration.Builder, config: ConfigData) {
        // baseUrl is config.customApi even when useCustomApi is false, unlike the camera filter
        // URL. An empty customApi therefore leaves the new MV, titling, font, special effect,
        // filter, transition, new music and effect sources all empty.
        val baseUrl = config.customApi
        // It is public so it can be applied to any UIConfiguration.Builder. It returns nothing, so
        // the caller must call get() afterwards, as initUIConfiguration does.
        builder.enableNewMV(config.enableNewMV, baseUrl)
            .setTitlingUrl(baseUrl)
            .setFontUrl(baseUrl)
            .setSpecialEffectsUrl(baseUrl)
            .setFilterUrl(baseUrl)
            .setTransitionUrl(baseUrl)
            .setNewMusicUrl(baseUrl)
            .setNewCloudMusicUrl(
                ConfigData.RESOURCE_TYPE_URL,
                ConfigData.RESOURCE_URL,
                "Jason Shaw",
                "audionautix.com",
                "https://audionautix.com",
                MyApplication.getContext().getString(R.string.yunmusic_sign),
                "http://d.56show.com/accredit/accredit.jpg"
            )
            .setSoundUrl(ConfigData.RESOURCE_TYPE_URL, ConfigData.RESOURCE_URL)
            .setEffectUrl(baseUrl)
            .setResouceTypeUrl(ConfigData.RESOURCE_TYPE_URL);
    }
}
