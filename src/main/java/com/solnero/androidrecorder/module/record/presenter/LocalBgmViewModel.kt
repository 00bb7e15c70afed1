/*
 * Uploads a background-music file behind a simulated progress dialog with a confirm-before-cancel
 * step, and deletes uploaded files. doRequestUpload stores the tracking resource, file and
 * duration, shows the progress dialog, starts a 500 ms ticker that nudges progress upward, then
 * awaits uploadBgm. Success and failure both dispose the ticker, reset progress, close both
 * dialogs and log a tracking event. Cancelling goes from the progress dialog to mCancelDialog,
 * whose right button logs Cancelled, clears isUploading and stops the ticker. Results reach
 * observers through uploadResult and deleteResult.
 */
package com.solnero.androidrecorder.module.record.presenter

import android.content.Context
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.module.main.statistic.trackHdEventFileWithDuration
import com.solnero.androidrecorder.module.record.activity.HdBaseViewModel
import com.solnero.androidrecorder.module.record.dialog.CancelListener
import com.solnero.androidrecorder.module.record.dialog.FfmpegProgressDialog
import com.solnero.androidrecorder.network.repository.net.HttpRepository
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.dialog.DialogUtil
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.qualifiers.ActivityContext
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody

/**
 * Both dialogs are injected and wired once in init, so every upload on this instance reuses the
 * same dialog objects and callbacks.
 */
class LocalBgmViewModel @ViewModelInject constructor( @ActivityContext _context: Context,
                                                      private val mHttpRepository: HttpRepository,
                                                      private val mCancelDialog: OkCancelDialog ,
                                                      val progressDialog: FfmpegProgressDialog ):HdBaseViewModel()  {
    /**
     * Holds the upload response, the filename and the type, in that order.
     */
    val uploadResult = MutableLiveData<Array<String>>()
    val deleteResult = MutableLiveData<String>()
    private val context by lazy { _context }
    var uploadDisposable: Disposable? = null
    /**
     * Set true when an upload starts and false only on confirmed cancel; it decides whether a
     * finished upload is published.
     */
    var isUploading= false

    //埋点
    var statisticRes = 0
        private set
    /**
     * Read by onRightClick, so the cancel confirmation must not be confirmed before
     * doRequestUpload has assigned it.
     */
    lateinit var destFile: File
    var duration = 0
        private set

    init {
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                // Closes only the confirmation; the upload and its progress ticker keep running.
                override fun onLeftClick() {
                    mCancelDialog.dismissDialogSafely()
                }

                //取消正在上传
                override fun onRightClick() {
                    trackHdEventFileWithDuration(
                        context, R.string.statistic_to_local_bgm_custom,
                        statisticRes,
                        HdIO.Input, destFile, duration, HdTaskResult.Cancelled
                    )
                    isUploading = false
                    progressDialog.dismissDialogSafely()
                    // Disposes the progress ticker; the request itself is not touched here, and
                    // its late result is dropped by the isUploading check.
                    uploadDisposable?.dispose()
                }
            })
        // Cancelling from the progress dialog first asks for confirmation. Only onRightClick actually
        // stops the upload.
        progressDialog.setCancelListener(object : CancelListener {
            override fun onCancelClick() {
                mCancelDialog.showDialogSafely()
            }
        })
    }

    fun doRequestUpload(type:String, file: File, filename:String,  duration: Int, maxsize: String,
                        foldername: String, chunk: String, body: RequestBody){
        // Type "0" selects the external resource; any other string, empty included, selects the
        // file resource.
        statisticRes = if (type == "0") {
            R.string.statistic_to_local_bgm_external
        } else {
            R.string.statistic_to_local_bgm_file
        }
        // 存起来，供取消时使用
        this@LocalBgmViewModel.destFile = file
        // 存起来，供取消时使用
        this@LocalBgmViewModel.duration = duration
        launch {
            call(false) {
                isUploading = true
                progressDialog.showDialogSafely()

                    // Progress rises by one per tick and stops at 99, because a value of 100 is
                    // never set; from 0 it takes 99 ticks, about 49.5 seconds, to reach 99.
                    uploadDisposable= Observable.interval(500, TimeUnit.MILLISECONDS)
                        .subscribe {
                            (progressDialog.progress + 1).let {
                                if(it<100){
                                    // Interval emits on an Rx background scheduler, so the dialog
                                    // update is moved to the main dispatcher.
                                    this@launch.launch(Dispatchers.Main){
                                        progressDialog.setProgress(it)}
                                }
                            }
                        }
                // Its return value becomes it in the then block below.
                mHttpRepository.uploadBgm(filename,maxsize,foldername,chunk,body)
            }.then {
                trackHdEventFileWithDuration(
                    context, R.string.statistic_to_local_bgm_custom,
                    statisticRes,  HdIO.Input, destFile, this@LocalBgmViewModel.duration,
                    HdTaskResult.Success)
                uploadDisposable?.dispose()
                // Resetting to 0 lets the next upload, which reuses this dialog, start its ticker
                // from zero.
                progressDialog.setProgress(0)
                // Closes the confirmation too, in case it was still open when the request
                // finished.
                DialogUtil.dismissSafely(mCancelDialog)
                DialogUtil.dismissSafely(progressDialog)
                // onRightClick sets isUploading to false when the user confirms cancel, so a result that
                // arrives afterwards is dropped instead of published.
                if(isUploading) {
                    uploadResult.value = arrayOf(it,filename,type)
                }
            }.catchError {
                // Same cleanup as success, but nothing is published to uploadResult.
                trackHdEventFileWithDuration(
                    context, R.string.statistic_to_local_bgm_custom,
                    statisticRes,
                    HdIO.Input, destFile, this@LocalBgmViewModel.duration, HdTaskResult.Fail
                )
                uploadDisposable?.dispose()
                progressDialog.setProgress(0)
                DialogUtil.dismissSafely(mCancelDialog)
                DialogUtil.dismissSafely(progressDialog)

            }
        }
    }

    fun doRequestDel( cosfilepath: String) {
        launch {
            call(true)
            {
                mHttpRepository.delBgm(cosfilepath)
            }.then {
                // Publishes the delBgm response string unchanged.
                deleteResult.value = it
            }
        }
    }
}
