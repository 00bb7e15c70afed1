/*
 * Exports a recording's recognized text, its translation, or both, by sharing them as a txt, pdf
 * or doc. shareText takes strings already in memory, while shareFile reads them from the item's
 * recognition and translation files through observables. Both paths end in shareByExportType,
 * which records a statistics click and hands the text either to the txt sharer or to the document
 * builder. exportType picks the content (0 recognized, 1 translated, 2 both joined by a newline),
 * and shareType picks the format. The subscription made by shareFile is kept in disposable so that
 * callers can cancel it.
 */
package com.solnero.androidrecorder.module.record.presenter

import android.app.Activity
import androidx.annotation.StringRes
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.app.share.EnShareFileType
import com.solnero.androidrecorder.function.app.share.RecognizeFileContentSharer
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.record.dialog.EnExportType
import com.solnero.androidrecorder.network.request.ocr.pdf.SrtFileToTextRequest
import com.solnero.androidrecorder.util.TimeUtils
import com.solnero.androidrecorder.util.ext.nullToEmpty
import com.solnero.androidrecorder.view.toast.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject

/**
 * 单个文件的分享presenter
 */
class AudioContentShareModel @Inject constructor(
    private val sharePdfModel: SharePdfModel,
    private val shareTxtModel: RecognizeFileContentSharer,
    private val srtFileToTextRequest: SrtFileToTextRequest,
) {

    /**
     * Only this class assigns it. Each shareFile call replaces the reference with its new
     * subscription.
     */
    var disposable: Disposable? = null
        private set

    /**
     * Joins the source name without its extension, the current formatted time and an extension
     * chosen by shareType. For example, "meeting.m4a" with type 6 becomes "meeting" + time +
     * ".pdf", type 2 gives ".doc" and type 7 gives ".txt". Any other type throws
     * IllegalArgumentException.
     */
    private fun buildShareFileName(
        srcFile: File,
        @EnShareFileType
        shareType: Int
    ): String {
        val fileName = when (shareType) {
            6 -> {
                srcFile.nameWithoutExtension + TimeUtils.formatCurrentTime() + ".pdf"
            }
            2 -> {
                srcFile.nameWithoutExtension + TimeUtils.formatCurrentTime() + ".doc"
            }
            7 -> {
                srcFile.nameWithoutExtension + TimeUtils.formatCurrentTime() + ".txt"
            }
            else -> {
                throw IllegalArgumentException("不支持该格式")
            }
        }
        return fileName
    }

    private fun shareByExportType(
        context: Activity,
        item: FileExtItem,
        @EnShareFileType
        shareType: Int,
        @EnExportType
        exportType: Int,
        content: String,
        @StringRes
        titleId: Int
    ) {

        // The name is built on every call, even for type 7 where it goes unused. An unsupported
        // shareType therefore throws here, before any event is tracked.
        val fileName = buildShareFileName(File(item.filePath), shareType)
        // Each branch logs a different statistic label with the caller's titleId. An exportType
        // outside 0..2 neither tracks nor shares anything.
        when (exportType) {
            0 -> {
                trackHdEventButtonClick(titleId,
                    R.string.statistic_share, R.string.statistic_export_recognize_txt)

                // Type 7 goes to the text sharer with a title string and the item. Every other
                // type goes to createAndShare with the generated file name.
                if (shareType == 7) {
                    shareTxtModel.shareAsTxtFile(
                            context,
                            content,
                            context.getString(R.string.share_recognize_content),
                            item
                    )
                } else {
                    sharePdfModel.createAndShare(
                            content,
                            shareType,
                            fileName
                    )
                }
            }
            1 -> {
                trackHdEventButtonClick(titleId,
                    R.string.statistic_share, R.string.statistic_export_translate_txt)

                if (shareType == 7) {
                    shareTxtModel.shareAsTxtFile(
                            context,
                            content,
                            context.getString(R.string.share_translate_content),
                            item
                    )
                } else {
                    sharePdfModel.createAndShare(
                            content,
                            shareType,
                            fileName
                    )
                }
            }
            2 -> {
                trackHdEventButtonClick(titleId,
                    R.string.statistic_share, R.string.statistic_export_all)

                // The combined export reuses the recognition share title for the txt chooser.
                if (shareType == 7) {
                    shareTxtModel.shareAsTxtFile(
                            context,
                            content,
                            context.getString(R.string.share_recognize_content),
                            item
                    )
                } else {
                    sharePdfModel.createAndShare(
                            content,
                            shareType,
                            fileName
                    )
                }
            }

        }
    }

    /**
     * Chooses the content synchronously on the caller's thread. For exportType 2 the two strings
     * are joined, e.g. "hello" and "hi" give "hello\nhi". Other values do nothing.
     */
    fun shareText(
        context: Activity,
        item: FileExtItem,
        @EnShareFileType
        shareType: Int,
        @EnExportType
        exportType: Int,
        recognizeString: String,
        translateString: String,
        @StringRes
        titleId: Int
    ) {
        when (exportType) {
            0 -> {
                shareByExportType(
                        context,
                        item,
                        shareType,
                        exportType,
                        recognizeString,
                        titleId
                )
            }
            1 -> {
                shareByExportType(
                        context,
                        item,
                        shareType,
                        exportType,
                        translateString,
                        titleId
                )
            }
            2 -> {
                shareByExportType(
                        context,
                        item,
                        shareType,
                        exportType,
                        recognizeString + "\n" + translateString,
                        titleId
                )
            }
        }
    }

    fun shareFile(
        context: Activity,
        item: FileExtItem,
        @EnShareFileType
        shareType: Int,
        @EnExportType
        exportType: Int,
        @StringRes
        titleId: Int
    ) {
        //获取的文件
        val file: File = File(nullToEmpty(item.recognizeFilePath))
        // Both sources are built on every call, although branch 0 uses only the recognition one
        // and branch 1 only the translation one.
        val fileTranslate: File = File(nullToEmpty(item.translateFilePath))
        val textObservable = srtFileToTextRequest.readAsText(file)
        val textTranslateObservable = srtFileToTextRequest.readAsText(fileTranslate)
        // Branches 0 and 1 add no scheduler operators, so their callbacks run on whatever thread
        // the readAsText observable emits on. Only branch 2 switches threads explicitly.
        when (exportType) {
            0 -> {
                // On failure the error message is toasted and the stored subscription is disposed.
                disposable = textObservable
                    .subscribe({
                        shareByExportType(context, item, shareType, exportType, it, titleId)
                    }, {
                        ToastUtils.showFilteredText(it.message)
                        disposable?.dispose()
                    })
            }
            1 -> {
                disposable = textTranslateObservable.subscribe({
                    shareByExportType(context, item, shareType, exportType, it, titleId)
                }, {
                    ToastUtils.showFilteredText(it.message)
                    disposable?.dispose()
                })
            }
            2 -> {
                // zip waits for one item from each file and joins them with a newline, recognition
                // first. If either read fails, the error handler fires and nothing is shared.
                disposable = Observable
                    .zip(
                        textObservable,
                        textTranslateObservable,
                        BiFunction<String, String, String> { t1, t2 -> t1 + "\n" + t2 }
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        shareByExportType(context, item, shareType, exportType, it, titleId)
                    }, {
                        ToastUtils.showFilteredText(it.message)
                        disposable?.dispose()
                    })
            }
        }

    }
}
