/*
 * Holds absolute paths of known app and recorder folders under the external storage root. It uses
 * them to label a file's source by its path prefix, and hands those folders to the
 * notifySystemScanAll extension. The lowercase copies serve classifySource, which expects an
 * already lowercased path. initRecordPath replaces the default recorder folder with one chosen by
 * ROM checks. It must run before classifySource can label files in that folder; until then the
 * default Sounds folder is used.
 */
package com.solnero.androidrecorder.function.file.scan.util

import android.content.Context
import android.os.Environment
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.device.RomUtil
import com.solnero.androidrecorder.util.device.SystemUtil
import com.solnero.androidrecorder.util.file.notifySystemScanAll
import java.io.File

object ScanUtil {
    /**
     * Read once, when the object is first used; every path below is built from it.
     */
    private val EXTERNAL_STORAGE_DIRECTORY: File = Environment.getExternalStorageDirectory()
    private val PATH_QQ = EXTERNAL_STORAGE_DIRECTORY.absolutePath + "/Tencent/MobileQQ"
    private val PATH_QQ_APP_DATA = EXTERNAL_STORAGE_DIRECTORY.absolutePath + "/Android/data/com.tencent.mobileqq"
    private val PATH_WE_CHAT = EXTERNAL_STORAGE_DIRECTORY.absolutePath + "/Tencent/MicroMsg"

    /**
     * Mutable because initRecordPath overwrites it, and its lowercase copy must be updated
     * together with it.
     */
    private var PATH_SYSTEM_RECORDER =
        EXTERNAL_STORAGE_DIRECTORY.absolutePath + "/Sounds"

    private val PATH_DING_TALK =
        EXTERNAL_STORAGE_DIRECTORY.absolutePath + "/DingTalk"

    private val PATH_WORK_WECHAT =
        EXTERNAL_STORAGE_DIRECTORY.absolutePath + "/Tencent/WeixinWork/filecache"

    private val PATH_BAIDU_NETDISK =
        EXTERNAL_STORAGE_DIRECTORY.absolutePath + "/BaiduNetdisk"

    private val PATH_WEI_YUN =
        EXTERNAL_STORAGE_DIRECTORY.absolutePath + "/微云保存的文件"

    private val PATH_XI_MAI_LA_YA =
        EXTERNAL_STORAGE_DIRECTORY.absolutePath + "/Android/data/com.ximalaya.ting.android/files/download"

    private val PATH_QQ_LOW_CASE = (EXTERNAL_STORAGE_DIRECTORY.absolutePath + "/Tencent/MobileQQ").lowercase()
    private val PATH_QQ_APP_DATA_LOW_CASE = (EXTERNAL_STORAGE_DIRECTORY.absolutePath + "/Android/data/com.tencent.mobileqq").lowercase()


    private val PATH_WE_CHAT_LOW_CASE = (EXTERNAL_STORAGE_DIRECTORY.absolutePath + "/Tencent/MicroMsg").lowercase()

    private val PATH_WE_CHAT_2_LOW_CASE = (EXTERNAL_STORAGE_DIRECTORY.absolutePath + "/Android/data/com.tencent.mm").lowercase()


    private var PATH_SYSTEM_RECORDERLowCase = (EXTERNAL_STORAGE_DIRECTORY.absolutePath + "/Sounds").lowercase()

    private val PATH_HD_LOW_CASE = (EXTERNAL_STORAGE_DIRECTORY.absolutePath + "/hudunrecorder").lowercase()

    @kotlin.jvm.JvmStatic
    fun classifySource(lowFilePath: String): String {
        // Prefixes are tried in order and the first match wins; a path under none of them gets
        // OTHER. The comparison is case-sensitive, so the argument must already be lowercase.
        return if (lowFilePath.startsWith(PATH_QQ_LOW_CASE)
            || lowFilePath.startsWith(PATH_QQ_APP_DATA_LOW_CASE)) {
            "QQ"
        } else if (lowFilePath.startsWith(PATH_WE_CHAT_LOW_CASE)
            || lowFilePath.startsWith(PATH_WE_CHAT_2_LOW_CASE)
        ) {
            "WE_CHAT"
        } else if (lowFilePath.startsWith(PATH_SYSTEM_RECORDERLowCase)) {
            "RECORD"
        } else if (lowFilePath.startsWith(PATH_DING_TALK.lowercase())) {
            "DING_TALK"
        } else if (lowFilePath.startsWith(PATH_WORK_WECHAT.lowercase())) {
            "ENTERPRISE_WECHAT"
        } else if (lowFilePath.startsWith(PATH_BAIDU_NETDISK.lowercase())) {
            "BAIDU_SKYDIRVE"
        } else if (lowFilePath.startsWith(PATH_WEI_YUN)) {
            "TECENT_WEIYUN"
        } else if (lowFilePath.startsWith(PATH_XI_MAI_LA_YA.lowercase())) {
            "XIMALAYA"
        } else if (lowFilePath.startsWith(PATH_HD_LOW_CASE)) {
            "SOLNERO"
        } else {
            "OTHER"
        }
    }

    @kotlin.jvm.JvmStatic
    fun getFileExtension(filePath: String): String {
        // Example: /a/song.MP3 gives .mp3 with the dot included. /a.b/c gives an empty string
        // because the dot lies before the last slash. A path with no dot gets index -1 and also
        // returns empty.
        val suffixIndex = filePath.lastIndexOf(".")
        if (suffixIndex in 0..filePath.length && suffixIndex > filePath.lastIndexOf("/")) {
            return filePath.substring(suffixIndex).lowercase()
        }
        return ""
    }


    /**
     * Passes each folder to notifySystemScanAll, using whatever recorder folder
     * PATH_SYSTEM_RECORDER holds at call time.
     */
    private fun scanAllPaths(context: Context) {
        notifySystemScan(context, PATH_QQ)
        notifySystemScan(context, PATH_QQ_APP_DATA)
        notifySystemScan(context, PATH_WE_CHAT)
        notifySystemScan(context, PATH_SYSTEM_RECORDER)

        notifySystemScan(context, PATH_DING_TALK)
        notifySystemScan(context, PATH_WORK_WECHAT)
        notifySystemScan(context, PATH_BAIDU_NETDISK)
        notifySystemScan(context, PATH_WEI_YUN)
        notifySystemScan(context, PATH_XI_MAI_LA_YA)
    }

    private fun notifySystemScan(context: Context, filePath: String) {
        LOG.e("ScanUtil", "notifySystemScanAll $filePath")
        File(filePath).notifySystemScanAll(context)
    }

    /**
     * Scans with the current recorder folder, then picks the folder for this device's ROM, with
     * one model checked by name under one ROM. It then scans again so that the new folder is
     * included as well.
     */
    fun initRecordPath(context: Context) {
        scanAllPaths(context)
        val sdCard = EXTERNAL_STORAGE_DIRECTORY.absolutePath
        PATH_SYSTEM_RECORDER = if (RomUtil.isNeoRom()) {
            sdCard + File.separator + "neoRecorder"
        } else if (RomUtil.isMiui()) {
            sdCard + File.separator + "MIUI" + File.separator + "sound_recorder"
        } else if (RomUtil.isOppoRom()) {
            if (SystemUtil.getModel() == "PCAM00") {
                sdCard + File.separator + "Music" + File.separator + "Recordings"
            } else {
                sdCard + File.separator + "Recordings"
            }
        } else if (RomUtil.isSmartisanRom()) {
            sdCard + File.separator + "Record"
        } else if (RomUtil.isVivoRom()) {
            sdCard + File.separator + "Recorder"
        } else if (RomUtil.isHuaweiRom()) {
            sdCard + File.separator + "SoundRecorder"
        } else {
            sdCard + File.separator + "Sounds"
        }
        // Must follow the assignment above, or classifySource would keep matching the old recorder
        // folder.
        PATH_SYSTEM_RECORDERLowCase = PATH_SYSTEM_RECORDER.lowercase()

        LOG.e("ScanUtil", "PATH_QQ_LOW_CASE $PATH_QQ_LOW_CASE")
        LOG.e("ScanUtil", "PATH_QQ_APP_DATA_LOW_CASE $PATH_QQ_APP_DATA_LOW_CASE")
        LOG.e("ScanUtil", "PATH_WE_CHAT_LOW_CASE $PATH_WE_CHAT_LOW_CASE")
        LOG.e("ScanUtil", "PATH_SYSTEM_RECORDERLowCase $PATH_SYSTEM_RECORDERLowCase")
        // This second pass reaches the newly chosen recorder folder; the other folders are
        // notified twice.
        scanAllPaths(context)

    }

}
