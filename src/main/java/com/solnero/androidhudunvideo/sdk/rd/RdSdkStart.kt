/*
 * Sets up the video SDK once and opens its album screens for each editing feature. create stores
 * the activity in mContext, replaces the shared config, and builds a single RdSdkStart. Every pick
 * method first pushes settings from that config into RdSdkConfigs and BaseSdkEntry, then calls
 * SdkEntry to open a screen with a feature value. The action objects in this package all read
 * mContext and config, so create must run before them.
 */
package com.solnero.androidhudunvideo.sdk.rd

import android.app.Activity
import android.content.Context
import android.os.Environment
import com.solnero.androidhudunvideo.MyApplication
import com.dalrivio.api.BaseSdkEntry
import com.dalrivio.api.manager.UIConfiguration
import com.dalrivio.lite.api.SdkEntry
import java.io.File

class RdSdkStart {
    /**
     * This is evaluated when an instance is built, so MyApplication.context must already be
     * set by then.
     */
    private val hdveDir =
        getStorageDir(MyApplication.context, "hdve").absolutePath

    private val appKey: String = "YOUR_APP_KEY"
    private val channel: String = ""

    /**
     * Uses the app-specific external directory for type when storage is mounted and that path is a
     * directory. Otherwise, for example when getExternalFilesDir returns null, it falls back to
     * filesDir/type in internal storage.
     */
    private fun getStorageDir(context: Context, type: String): File {
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val file = context.getExternalFilesDir(type)
            file?.let {
                if (it.isDirectory) {
                    return it
                }
            }
        }

        return File(context.filesDir, type)
    }


    companion object {
        /**
         * Holds the single instance that create builds and reuses.
         */
        private lateinit var instance: RdSdkStart
        lateinit var mContext: Activity // 上下文

        /**
         * Shared by every action in this package. Flags set on it stay in place until the next
         * create replaces it.
         */
        var config: ConfigLiteData = ConfigLiteData()


        /**
         * Each call resets config, with flagQ2 set to false, and swaps in the new activity. The
         * instance is built only on the first call. A later call runs initialize again with the
         * new activity only when BaseSdkEntry reports it is not initialized.
         */
        fun create(context: Activity): RdSdkStart {
            config = ConfigLiteData()
            config.flagQ2 = false
            mContext = context
            instance = if (::instance.isInitialized) {
                instance
            } else {
                RdSdkStart().apply {
                    initialize(mContext)
                }
            }

            if (!BaseSdkEntry.isInitialized()) {
                instance.initialize(mContext)
            }
            return instance
        }


    }

    /**
     * Lets outside code run the private openSingleAlbum with 2003 as a plain () -> Unit action.
     */
    internal class VideoTimeAction(private val start: RdSdkStart) : () -> Unit {
        override fun invoke() {
            start.openSingleAlbum(
                2003
            )
        }

    }

    /**
     * Sets the transition, font and resource type URLs, and an export config, before opening the
     * album in mode 2 with 0 and 2006.
     */
    fun openTemplateAlbum(){
        RdSdkConfigs.initEditConfiguration(config)
        val configuration = UIConfiguration.Builder()
        configuration.setTransitionUrl(ConfigData.RESOURCE_URL)
        configuration.setFontUrl(ConfigData.RESOURCE_URL)
        configuration.setResouceTypeUrl(ConfigData.RESOURCE_TYPE_URL)
        val exportConfig =
            RdSdkConfigs.createExportConfig(config)
        BaseSdkEntry.getSdkService().initConfiguration(exportConfig, configuration.get())
        SdkEntry.openAlbum(mContext, 2, 0, 2006)
    }



    /**
     * Limits the selection to one item and opens with type 1. For example, openSingleAlbum(2003)
     * becomes refreshAlbum(2003, 1, 1).
     */
    private fun openSingleAlbum(value: Int) {
        refreshAlbum(value, 1, 1)
    }

    /**
     * Passes null as the export configuration, so this step sets only the UI configuration, with
     * the media count limit.
     */
    private fun refreshAlbum(value: Int, mMediaCount: Int, type: Int) {
        val builder = UIConfiguration.Builder()
        builder.setMediaCountLimit(mMediaCount)
        BaseSdkEntry.getSdkService().initConfiguration(null, builder.get())
        openAlbum(value, type)
    }

    /**
     * Sets no configuration itself. Whatever UI configuration was set last still applies.
     */
    private fun openAlbum(value: Int, type: Int) {
        val gallery = mContext
        SdkEntry.openAlbum(gallery, type, value)
    }

    /**
     * The pick methods that call initMediaPicker go straight to openAlbum with type 1, not through
     * openSingleAlbum. Because of that, the UI media limit is not reset here.
     */
    fun pickVideoCut() {
        RdSdkConfigs.initEditConfiguration(config)
        val exportConfig =
            RdSdkConfigs.createExportConfig(config)
        RdSdkConfigs.initMediaPicker(config)
        openAlbum(2016, 1)
    }

    /**
     * Sets the media limit to -1 with the alternate export config, then opens the GIF screen with
     * 2021.
     */
    fun openGifPicker() {
        val builder = UIConfiguration.Builder()
        builder.setMediaCountLimit(-1)
        BaseSdkEntry.getSdkService().initConfiguration(
            RdSdkConfigs.createAltExportConfig(config),
            builder.get()
        )
        val gallery = mContext
        SdkEntry.gifOpen(gallery, 2021)
    }

    fun pickVideoCrop() {
        RdSdkConfigs.initEditConfiguration(config)
        val exportConfig =
            RdSdkConfigs.createExportConfig(config)
        openSingleAlbum(2020)
    }

    fun pickVideoTrim() {
        RdSdkConfigs.initEditConfiguration(config)
        val exportConfig =
            RdSdkConfigs.createExportConfig(config)
        RdSdkConfigs.initMediaPicker(config)
        openAlbum(2011, 1)
    }

    fun pickVideoSingle() {
        RdSdkConfigs.initEditConfiguration(config)
        val exportConfig =
            RdSdkConfigs.createExportConfig(config)
        openSingleAlbum(2005)
    }

    fun pickVideoMuted() {
        RdSdkConfigs.initEditConfiguration(config)
        val exportConfig =
            RdSdkConfigs.createExportConfig(config)
        RdSdkConfigs.initMediaPicker(config)
        openAlbum(2025, 1)
    }

    fun pickVideoEdit() {
        RdSdkConfigs.initEditConfiguration(config)
        val exportConfig =
            RdSdkConfigs.createExportConfig(config)
        RdSdkConfigs.initMediaPicker(config)
        openAlbum(2010, 1)
    }

    fun pickVideoClip() {
        RdSdkConfigs.initEditConfiguration(config)
        val exportConfig =
            RdSdkConfigs.createExportConfig(config)
        openSingleAlbum(2003)
    }

    fun pickVideoSpeed() {
        RdSdkConfigs.initEditConfiguration(config)
        val exportConfig =
            RdSdkConfigs.createExportConfig(config)
        openSingleAlbum(2009)
    }

    fun pickVideoReverse() {
        RdSdkConfigs.initEditConfiguration(config)
        val exportConfig =
            RdSdkConfigs.createExportConfig(config)
        RdSdkConfigs.initMediaPicker(config)
        openAlbum(2012, 1)
    }

    /**
     * Unlike its siblings, this one sets up the editor through initSingleClipEditor, not
     * initEditConfiguration.
     */
    fun pickVideoFilter() {
        RdSdkConfigs.initSingleClipEditor(config)
        val exportConfig =
            RdSdkConfigs.createExportConfig(config)
        openSingleAlbum(2023)
    }

    fun pickVideoSticker() {
        RdSdkConfigs.initEditConfiguration(config)
        val exportConfig =
            RdSdkConfigs.createExportConfig(config)
        openSingleAlbum(2001)
    }

    fun pickVideoText() {
        RdSdkConfigs.initEditConfiguration(config)
        val exportConfig =
            RdSdkConfigs.createExportConfig(config)
        openSingleAlbum(2017)
    }

    fun pickVideoSplit() {
        RdSdkConfigs.initEditConfiguration(config)
        val exportConfig =
            RdSdkConfigs.createExportConfig(config)
        openSingleAlbum(2014)
    }

    fun pickVideoAlbum() {
        RdSdkConfigs.initEditConfiguration(config)
        val exportConfig =
            RdSdkConfigs.createExportConfig(config)
        openSingleAlbum(2024)
    }

    /**
     * Builds the UI config without the custom album, with support format 1, one item, and the
     * config URLs. It registers that together with the export config before opening with 2015.
     */
    fun pickImageOnly() {
        RdSdkConfigs.initEditConfiguration(config)
        val builder =
            UIConfiguration.Builder().useCustomAlbum(false).setAlbumSupportFormat(1)
                .setMediaCountLimit(1)
        RdSdkConfigs.applyConfigUrls(builder, config)
        val exportConfig =
            RdSdkConfigs.createExportConfig(config)
        BaseSdkEntry.getSdkService().initConfiguration(exportConfig, builder.get())
        openAlbum(
            2015,
            1
        )
    }

    /**
     * The media limit is 0 here, and the album opens with type 2 instead of 1.
     */
    fun pickMultipleMedia() {
        RdSdkConfigs.initEditConfiguration(config)
        val builder = UIConfiguration.Builder()
        builder.setMediaCountLimit(0)
        RdSdkConfigs.applyConfigUrls(builder, config)
        val exportConfig =
            RdSdkConfigs.createExportConfig(config)
        BaseSdkEntry.getSdkService().initConfiguration(exportConfig, builder.get())
        openAlbum(
            2019,
            2
        )
    }


    /**
     * Registers the working directory, the key, the channel and an InitExportCallback tied to this
     * activity, then applies edit settings. hdveDir needs MyApplication.context to be set before
     * the instance exists.
     */
    fun initialize(context: Activity) {
        BaseSdkEntry.initialize(context, hdveDir, appKey, channel, InitExportCallback(context))
        RdSdkConfigs.initEditConfiguration(config)
    }

}
