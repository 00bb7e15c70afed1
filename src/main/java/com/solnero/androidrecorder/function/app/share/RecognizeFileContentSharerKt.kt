/*
 * Extension functions on FileExtItem that export subtitles as a .srt copy in the share cache
 * directory and open the share sheet. One parses the item's recognition file from disk; the other
 * uses subtitles already in memory. Both remove newlines from each subtitle's text before saving,
 * so every entry becomes one line, and both report the result as an EnShareResult.
 */
package com.solnero.androidrecorder.function.app.share

import android.content.Context
import com.hd.subtitle.srt.util.SRTParser
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.util.file.getExtensionLowCase
import com.solnero.androidrecorder.util.file.saveSrt
import com.solnero.androidrecorder.view.toast.ToastUtils
import java.io.File

fun FileExtItem.shareSrtFile(context: Context): EnShareResult {
    // A null or empty path returns NotExist without touching the disk.
    if (recognizeFilePath.isNullOrEmpty()) {
        return EnShareResult.NotExist
    }
    val file = File(recognizeFilePath!!)

    // Here the output name comes from the recognition file, so "/a/rec1.srt" becomes "<share
    // cache>/rec1.srt"; shareSrtSubtitles uses filePath instead.
    val saveFilePath = FileConfigManager.getShareCacheDir() + File.separator + file.nameWithoutExtension + ".srt"
    val saveFile = File(saveFilePath)
    if (file.exists()) {
        val extension = file.getExtensionLowCase()
        // The extension is compared in lowercase, so "A.TXT" also returns Txt.
        if (extension == "txt") {
            return EnShareResult.Txt
        } else if (extension == "srt") {
            //去除srt换行
            val subtitles = SRTParser.parseFile(file.absolutePath, false)
            for (subtitle in subtitles) {
                subtitle.text = subtitle.text.replace("\n", "", true)
            }
            File(saveFilePath).saveSrt(subtitles)
            ShareUtil.shareFile(context, saveFile, "")
            // The toast is shown only on this success path, after the share has started.
            ToastUtils.showTextResId(R.string.srt_only_support_recognize_txt)
            return EnShareResult.Success
        } else {
            // A file that exists but has any extension other than txt or srt is not shared.
            return EnShareResult.Fail
        }
    } else {
        return EnShareResult.NotExist
    }
}

fun FileExtItem.shareSrtSubtitles(context: Context, subtitles: ArrayList<Subtitle>): EnShareResult {
    // An empty list returns NotExist and nothing is written.
    if (subtitles.isEmpty()) {
        return EnShareResult.NotExist
    }
    val file = File(filePath)
    val saveFilePath = FileConfigManager.getShareCacheDir() + File.separator + file.nameWithoutExtension + ".srt"
    // This edits the Subtitle objects the caller passed in, so the caller's list loses its
    // newlines too.
    for (subtitle in subtitles) {
        subtitle.text = subtitle.text.replace("\n", "", true)
    }
    File(saveFilePath).saveSrt(subtitles)
    ShareUtil.shareFile(context, File(saveFilePath), "")
    ToastUtils.showTextResId(R.string.srt_only_support_recognize_txt)
    return EnShareResult.Success
}
