/*
 * Saves text to a .txt file in the share directory, named after the item's file, and hands that
 * file to ShareUtil. The direct path writes the given text at once, on the calling thread. The
 * recognized-files path reads two SRT files as text on the IO scheduler, joins them, and then
 * saves and shares on the main thread. The disposable field holds that in-flight read and is
 * disposed when the read succeeds or fails.
 */
package com.solnero.androidrecorder.function.app.share

import android.app.Activity
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.network.request.ocr.pdf.SrtFileToTextRequest
import com.solnero.androidrecorder.util.file.FileRWExtUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject

class RecognizeFileContentSharer @Inject constructor(){

    private var disposable: Disposable? = null

    private fun shareCombinedContent(activity:Activity, recFile:File, transFile:File, shareFile:File,
                                     shareTitle:String?) {

        // zip emits once both reads have emitted, giving recFile's text directly followed by
        // transFile's text, with nothing in between.
        disposable = Observable.zip(
            SrtFileToTextRequest().readAsText(recFile),
            SrtFileToTextRequest().readAsText(transFile),
            BiFunction {
                t1: String, t2: String ->
                t1+t2
            }
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({
                // This write runs on the main thread because of observeOn.
                FileRWExtUtil.saveText(it, shareFile.absolutePath)

                ShareUtil.shareFile(activity, shareFile, shareTitle)
                disposable?.dispose()
            }, {
                // On error nothing is saved or shared, and the error is dropped without being
                // reported.
                disposable?.dispose()
            } )
    }

    /**
     * 将需要分享的转写内容保存至txt文件 并调起分享功能
     */
    fun shareAsTxtFile(activity:Activity, shareContent:String?, shareTitle:String?, fileBean: FileExtItem){
        // For example, "/x/meeting.m4a" becomes "meeting.txt"; both share methods build the same
        // name, so a later share overwrites an earlier file with that name.
        val txtFileName = File(fileBean.filePath).nameWithoutExtension + ".txt"
        val saveFilePath = FileConfigManager.getShareDir() + File.separator + txtFileName
        //TODO 能否直接拿出路径名呢？
        FileRWExtUtil.saveText(shareContent, saveFilePath)
        ShareUtil.shareFile(activity, File(saveFilePath), shareTitle)
    }

    /**
     * 将识别后的srt文件保存至txt文件 并调起分享功能
     */
    fun shareRecognizedFiles(activity:Activity, recFile:File, transFile:File, shareTitle:String?, fileBean: FileExtItem){
        //生成txt文件path
        val txtFileName = File(fileBean.filePath).nameWithoutExtension + ".txt"
        val saveFilePath = FileConfigManager.getShareDir() + File.separator + txtFileName
        shareCombinedContent(activity, recFile, transFile, File(saveFilePath), shareTitle)
    }
}
