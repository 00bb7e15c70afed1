/*
 * Turns text into a Word or PDF file through TextToPdfModel, showing a progress dialog meanwhile,
 * then shares the result. createAndShare opens the dialog, sends the request, and the callback
 * drives the dialog's progress. On completion it shares the file; on error it shows a toast; both
 * paths then dismiss the dialog. One dialog, built from the activity context, is reused for every
 * request.
 */
package com.solnero.androidrecorder.module.record.presenter

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.function.app.share.EnShareFileType
import com.solnero.androidrecorder.function.app.share.ShareUtil
import com.solnero.androidrecorder.function.download.data.DownloadArg
import com.solnero.androidrecorder.network.beans.ocr.pdf.TextToPdfParam
import com.solnero.androidrecorder.network.request.ocr.pdf.TextToPdfModel
import com.solnero.androidrecorder.network.request.ocr.pdf.TextToPdfModelCallback
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.view.progressbar.ProgressDialogD
import com.solnero.androidrecorder.view.toast.ToastUtils
import dagger.hilt.android.qualifiers.ActivityContext
import java.io.File
import javax.inject.Inject

class SharePdfModel @Inject constructor(
    @ActivityContext _context: Context,
    private val textToPdfModel: TextToPdfModel
) {
    private val context by lazy { _context }
    /**
     * Created once and reused, so repeated calls reset and reshow the same dialog.
     */
    private var progressDialog: ProgressDialogD = ProgressDialogD(_context)


    private fun showProgressDialog(@EnShareFileType fileType: Int) {
        progressDialog.apply {
            setAutoProgress(true)
            // 2: Word, 6: PDF
            when (fileType) {
                6 -> {
                    setMessage(R.string.pdf_file_creating)
                }
                2 -> {
                    setMessage(R.string.word_file_creating)
                }
            }
            // The maximum of 99 is the scale that onProgress values are shown against.
            setMax(99F)
            setProgress(0F)
            show()
        }
    }


    fun createAndShare(content: String, @EnShareFileType fileType: Int, saveName: String) {
        showProgressDialog(fileType)

        val textToPdfParam = TextToPdfParam(content)
        textToPdfParam.fileType = fileType
        textToPdfModel.requestTextToPdf(textToPdfParam, saveName, object : TextToPdfModelCallback {
            override fun onStart() {
                showProgressDialog(fileType)
            }

            override fun onProgress(progress: Int) {
                // The integer progress from the request is shown as a float against the maximum of
                // 99.
                progressDialog.progress = progress.toFloat()
            }

            override fun onComplete(downloadArg: DownloadArg) {
                // Sharing starts before the dialog is dismissed, using the downloaded target path.
                ShareUtil.shareFile(context, File(downloadArg.targetFilePath), context.getString(R.string.share_file))
                progressDialog.dismissDialogSafely()
            }

            override fun onError(msg: String) {
                ToastUtils.showTextResId(R.string.share_file_fail)
                progressDialog.dismissDialogSafely()
            }
        })
    }


}
