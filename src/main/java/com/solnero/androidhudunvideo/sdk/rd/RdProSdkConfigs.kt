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
 * Holds the builders that register camera, UI and export settings with the SDK; every value comes
 * either from ConfigData or from the fixed values written here.
 */
object RdProSdkConfigs {

    private val watermarkPath = AppConfig.getStorageDir() + "/vidmaker_new_watermark.png"


    /**
     * Export settings are only built here and registered together with the UI settings in
     * initUIConfiguration. Files go under DCIM/ve on external storage, and are also saved to the
     * album under the "vidmaker" relative paths. Frame rate is fixed at 30, and the trailer is
     * held for 2 seconds.
     */
    private fun buildExportConfiguration(config: ConfigData): ExportConfiguration {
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
            .enableTextWatermark(config.textWatermarkEnabled)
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
        // Camera settings are registered on their own through the one-argument initConfiguration,
        // separately from the UI and export settings.
        val builder = CameraConfiguration.Builder()
        // The filter URL only takes config.resourceUrl when useOnlineResources is true; otherwise
        // an empty string is passed.
        builder.setVideoMinTime(config.videoMinTime)
            .setVideoMaxTime(config.videoMaxTime)
            .useMultiShoot(config.multiShoot)
            .setCameraUIType(mCameraUIType)
            .setSingleCameraSaveToAlbum(config.singleCameraSaveToAlbum)
            .setAudioMute(false)
            .enableFaceu(config.faceuEnabled)
            .setPack(authpack.getAuthPack())
            .setDefaultRearCamera(config.defaultRearCamera)
            .enableAlbum(config.albumEnabled)
            .hideMV(config.hideMV)
            .hidePhoto(config.hidePhoto)
            .hideRec(config.hideRec)
            .setCameraMVMinTime(config.cameraMVMinTime)
            .setCameraMVMaxTime(config.cameraMVMaxTime)
            .enableFrontMirror(config.frontMirrorEnabled)
            .setOrientation(config.orientation)
            .enablePlayMusic(config.playMusicEnabled)
            .enableBeauty(config.beautyEnabled)
            .setFilterUrl(
                if (config.useOnlineResources) config.resourceUrl else ""
            )

        // Cloud music is only registered when online resources are on. The attribution arguments
        // match those in applyCommonUrls, so a change to one should be made to both.
        if (config.useOnlineResources) {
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

        BaseSdkEntry.getSdkService().initConfiguration(builder.get())
    }

    /**
     * 初始化UI配置
     */
    fun initUIConfiguration(config: ConfigData) {
        val builder = UIConfiguration.Builder()
            .enableCollage(config.collageEnabled)
            .enableCover(config.coverEnabled)
            .enableGraffiti(config.graffitiEnabled)
            .enableSoundEffect(config.soundEffectEnabled)
            .enableDewatermark(config.dewatermarkEnabled)
            .enableDraft(config.draftEnabled)
            .enableWizard(config.wizardEnabled)
            .enableAutoRepeat(config.autoRepeatEnabled)
            .setVoiceLayoutType(config.voiceLayoutType)
            .setAlbumSupportFormat(config.albumSupportFormat)
            .setVideoProportion(config.videoProportion)
            .setMediaCountLimit(config.mediaCountLimit)
            .enableAlbumCamera(config.albumCameraEnabled)
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SOUNDTRACK,
                config.soundtrackVisible
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.DUBBING,
                config.dubbingVisible
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SOUND,
                config.soundVisible
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.MUSIC_MANY,
                config.musicManyVisible
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.FILTER,
                config.filterVisible
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.TITLING,
                config.titlingVisible
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS,
                config.specialEffectsVisible
            )
            .setEffectUrl(
                ConfigData.EFFECT_URL
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.EFFECTS,
                config.effectsVisible
            )
            .setEditAndExportModuleVisibility(
                UIConfiguration.EditAndExportModules.CLIP_EDITING,
                config.clipEditingVisible
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL,
                config.imageDurationControlVisible
            )
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.EDIT,
                config.editVisible
            )
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRIM, config.trimVisible)
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.VIDEO_SPEED_CONTROL,
                config.videoSpeedControlVisible
            )
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.SPLIT, config.splitVisible)
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.COPY, config.copyVisible)
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.PROPORTION,
                config.proportionVisible
            )
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.SORT, config.sortVisible)
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TEXT, config.textVisible)
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.REVERSE, config.reverseVisible)
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.VOLUME, config.volumeVisible)
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.ROTATE, config.rotateVisible)
            .setClipEditingModuleVisibility(
                UIConfiguration.ClipEditingModules.FLIPVERTICAL,
                config.flipVerticalVisible
            )
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.FLIPHORIZONTAL,
                config.flipHorizontalVisible)
            .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRANSITION, true)
        // This runs after the chain above, so the effect and filter URLs set there are followed by
        // config.resourceUrl here. If the builder keeps the last value written, config.resourceUrl
        // is what takes effect.
        applyCommonUrls(builder, config)
        builder.setSoundUrl(ConfigData.RESOURCE_TYPE_URL, ConfigData.RESOURCE_URL)
        builder.setResouceTypeUrl(ConfigData.RESOURCE_TYPE_URL)
        // AE templates use ConfigData.EFFECT_URL, not config.resourceUrl.
        builder.setAEUrl(ConfigData.EFFECT_URL)
        // get() is called only after every setter, so all of the options above are part of
        // uiConfig.
        val uiConfig = builder.enableLocalMusic(config.localMusicEnabled)
            .enableTitlingAndSpecialEffectOuter(config.titlingAndSpecialEffectOuterEnabled).get()
        // Because of the safe call, nothing is registered, UI or export, when getSdkService()
        // returns null, and no error is raised.
        BaseSdkEntry.getSdkService()
            ?.initConfiguration(buildExportConfiguration(config), uiConfig)
    }

    /**
     * 设置链接
     */
    fun applyCommonUrls(builder: UIConfiguration.Builder, config: ConfigData) {
        val baseUrl = config.resourceUrl
        // enableNewMV receives the same base URL as the other categories.
        builder.enableNewMV(config.newMVEnabled, baseUrl)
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
