package com.solnero.androidrecorder.module.record.activity

import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileTextConfig
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.enums.EnVoiceToSrtStatus
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.FlagTimeSeekUseCase
import com.solnero.androidrecorder.data.usecase.RefreshTagUseCase
import com.solnero.androidrecorder.data.usecase.TranslateUseCase
import com.solnero.androidrecorder.databinding.ActivityAudioReviewBinding
import com.solnero.androidrecorder.function.app.share.CopyUtil
import com.solnero.androidrecorder.function.app.softinput.SoftKeyboardUtil
import com.solnero.androidrecorder.function.db.utils.ext.queryNewest
import com.solnero.androidrecorder.function.db.utils.ext.setAddSegment
import com.solnero.androidrecorder.function.db.utils.ext.setFileDealState
import com.solnero.androidrecorder.function.db.utils.ext.setRecognizeLanguage
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.activity.showToast
import com.solnero.androidrecorder.module.base.inter.AudioTranslateSelectListener
import com.solnero.androidrecorder.module.login.util.LoginStatusUIWatcher
import com.solnero.androidrecorder.module.record.dialog.CopyResultSelectDialog
import com.solnero.androidrecorder.module.record.presenter.AudioContentShareModel
import com.solnero.androidrecorder.module.record.presenter.AudioToSrtQueen
import com.solnero.androidrecorder.module.record.share.AudioShareModel
import com.solnero.androidrecorder.module.record.statistic.trackAudioDetailLanguageSelect
import com.solnero.androidrecorder.module.record.statistic.trackRecognizeLanguageDialogSelect
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.isActivityAlive
import com.solnero.androidrecorder.util.ext.nullToEmpty
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.ARFileTypeUtil
import com.solnero.androidrecorder.view.dialog.GoogleShareSelectDialog
import com.solnero.androidrecorder.view.edittext.EditTextUtil
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AudioReviewActivity : Hilt_AudioReviewActivity(),
    CompoundButton.OnCheckedChangeListener,
    AudioTranslateSelectListener,
    CopyResultSelectDialog.CopyResultSelectDialogCallback,
    VoiceLineWaveView.OnTouchScrollListener,
    GoogleShareSelectDialog.GoogleShareSelectDialogCallback,
    LoginStatusUIWatcher.LoginStatusUIWatcherCallback {

    companion object {
        private const val TAG = "AudioReviewActivity"
    }

    private lateinit var binding: ActivityAudioReviewBinding
    private var srtFilePath: String = ""

    private lateinit var fileExtItem: FileExtItem

    @Inject
    lateinit var audioContentShareModel: AudioContentShareModel

    @Inject
    lateinit var audioToSrtRequest: AudioToSrtQueen

    @Inject
    lateinit var audioShareModel: AudioShareModel

    private var recognizeResult: String = ""

    private lateinit var recognizeLanguage: EnRecognizeLanguage

    private fun onAudioToSrtFail(errorString : String){
        LOG.e(TAG, "onAudioToSrtPresenterFail ")
        showUploadFailDialog(errorString)
        // The empty-result placeholder is shown only when no earlier recognize text exists, so a
        // failed retry keeps the previous result on screen.
        if (recognizeResult.isEmpty()) {
            showEmptyRecognizeView(true)
        }
        binding.layoutRecognizeStatus.visibility = View.GONE
        dismissDialogs()
        ToastUtils.showResultText(false , getString(R.string.convert_failed))
    }

    private fun showOnRecognizeDialog(item: FileExtItem) {
        lifecycleScope.launch {
            getAudioRecognizeDialog().showDialogSafely()
        }
    }

    private fun onAudioToSrtState(enVoiceToSrtStatus: EnVoiceToSrtStatus) {
        LOG.e(TAG, "onAudioToSrtPresenterState ")
        val dialog = getAudioRecognizeDialog()
        // Dialog text changes only while the dialog is visible; UPLOAD_FILE_START shows the
        // uploading message and every other status shows the converting message. The history
        // broadcast is sent either way.
        if(dialog.isShowing){
            if(enVoiceToSrtStatus == EnVoiceToSrtStatus.UPLOAD_FILE_START){
                dialog.setContent(getString(R.string.audio_uploading_please_wait))
            }else{
                dialog.setContent(getString(R.string.on_convert_wait))
            }

        }
        LocalBroadCastUtil.sendUpdateHistoryFilesBroadCast()
    }


    private fun showRecognizeLanguageSelectDialog() {
        // Confirming stores the chosen language in the field, the language helper and the saved
        // file item, then refreshes the edit state. Cancelling only records the click.
        getSelectRecognizeLanguageDialog().setCallbacks({ language, bean ->
            this.trackHdEventButtonClick(
                R.string.statistic_file_detail,
                R.string.statistic_select_language,
                R.string.statistic_sure
            )
            trackHdEventButtonClick(
                R.string.statistic_file_transfer,
                R.string.statistic_files_recognize_language,
                R.string.statistic_sure
            )
            recognizeLanguage = bean.language
            getLanguageDataUtil().setSelectedBean(bean)
            fileExtItem.setRecognizeLanguage(bean.language).update()
            trackAudioDetailLanguageSelect(language, bean.language)
            callRefreshEditState()
        }, {
            this.trackHdEventButtonClick(
                R.string.statistic_file_detail,
                R.string.statistic_select_language,
                R.string.statistic_cancel
            )
            trackHdEventButtonClick(
                R.string.statistic_file_transfer,
                R.string.statistic_files_recognize_language,
                R.string.statistic_cancel
            )
        }, {

        })
    }

    // 字幕转换成功后刷新页面状态
    private fun onAudioToSrtSuccess(item: FileExtItem, srtFile: File) {
        LOG.e(TAG, "onUploadReqComplete ")
        lifecycleScope.launch {
            // srtFilePath stays empty until a conversion succeeds.
            srtFilePath = srtFile.absolutePath
            setTranscribing(ARFileTypeUtil.isSrtFile(srtFilePath.nullToEmpty()))
            setSubtitleEdited(ProfileTextConfig.isTextConfigEnabled(this@AudioReviewActivity))
            item.setAddSegment(true)
            setTranslateLoading(true)
            callSetImported(false)
            onRecognizeEmptyChanged(false)
            dismissDialogs()
            // The success toast is shown only when canOperate() allows it; the page state above is
            // refreshed regardless.
            if (canOperate()) {
                ToastUtils.showResultText(true , getString(R.string.convert_success))
            }
        }
    }


    private fun showRecognizeLanguageSelectGoogleDialog(item: FileExtItem) {
        LOG.e(TAG, "showRecognizeLanguageSelectGoogleDialog ")
        // Nothing happens once the activity is no longer alive. The dialog is dismissed before it
        // is shown again.
        if (isActivityAlive()) {
            getRecognizeLanguageGoogleDialog().dismissDialogSafely()
            getRecognizeLanguageGoogleDialog().mLiveRecognizeLanguage.observe(this, Observer {
                LOG.e(TAG, "showRecognizeLanguageSelectGoogleDialog $it")
                // A language picked in this dialog is kept in the field and saved on the passed
                // item before the edit state is refreshed.
                recognizeLanguage = it
                item.setRecognizeLanguage(it).update()
                trackRecognizeLanguageDialogSelect( it)
                callRefreshEditState()
            })
            getRecognizeLanguageGoogleDialog().showDialogSafely()
        }
    }

    /**
     * Leaving the review always starts with the player call and unchecks the play box before
     * beforeFinish(), so playback UI is reset before the state is saved and the screen finishes.
     */
    private fun exitAndSaveState() {
        getPlayerModel().play()
        binding.cbPlayer.isChecked = false
        beforeFinish()
        // State "0" sends a task status update and marks the file as dealt; state "10" is left
        // untouched; any other state is marked not dealt. The `!!` on the next line is only
        // reached when state equals "0", so it is never null there.
        if (0.toString() == fileExtItem.state) {
            LocalBroadCastUtil.sendTaskStatusUpdate(transientDataProvider, fileExtItem, "shibie", fileExtItem.state!!, "")
            fileExtItem.queryNewest().setFileDealState(true).update()
        } else if (10.toString() != fileExtItem.state) {
            fileExtItem.queryNewest().setFileDealState(false).update()
        }
        // The file list broadcast is sent on every exit, whichever state branch ran.
        LocalBroadCastUtil.sendUpdateFileListBroadCast()
        finish()
    }

    private fun showShareSelectDialog(item: FileExtItem) {
        lifecycleScope.launch {
            audioShareModel.showShareSelectDialog(item.queryNewest(), transientDataProvider)
        }
    }

    override fun onCopyTranslateResult() {
        LOG.e(TAG, "onCopyTranslateResult")
        trackHdEventButtonClick(
            R.string.statistic_file_detail,
            R.string.statistic_empty,
            R.string.statistic_copy_translate_text

        )
        // With no recognize text, a toast is shown and nothing is copied to the clipboard.
        if (getAudioReviewViewModel().getRecognizeTextValue().isEmpty()) {
            showToast(this, getString(R.string.error_no_translate_text))
            return
        }
        CopyUtil.copyText(
            this,
            getAudioReviewViewModel().getRecognizeTextValue()
        )
        showToast(this, getString(R.string.record_copy_to_clipboard))
    }

    /**
     * touchProgress is a 0..1 fraction; anything above 1 is ignored. For example 0.25 moves the
     * seek bar to 25 and seeks to 25 percent.
     */
    override fun onScroll(touchProgress: Float) {
        if (touchProgress > 1) {
            return
        }
        // The seek bar and recognize text are only moved here while paused; the seek itself
        // happens in both cases.
        if (!getPlayerModel().isPlaying()) {
            binding.seekBar.progress = (100 * touchProgress).toInt()
            scrollToRecognizeStart()
        }
        getPlayerModel().seekToPercent(touchProgress * 100)
    }

    /**
     * Subscriptions are made at ON_CREATE and handed to addDisposable.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun createObservable() {
        logEvent("createObservable ")
        addDisposable(
            transientDataProvider.useCaseObservable(TranslateUseCase::class.java).subscribe(
                { translateFailUseCase ->
                    invokeTranslateFail(translateFailUseCase.message)
                }
            ))
        addDisposable(
            transientDataProvider.useCaseObservable(FlagTimeSeekUseCase::class.java).subscribe(
                { timeSeekUseCase ->
                    "tag seek time: ${timeSeekUseCase.time}}"
                    // A tag time seeks the player first and then starts playback from that point.
                    getPlayerModel().seekTo(timeSeekUseCase.time)
                    invokeStartPlayer()
                }
            ))
        addDisposable(
            transientDataProvider.useCaseObservable(RefreshTagUseCase::class.java).subscribe(
                { tagUseCase ->
                    this.trackHdEventButtonClick(
                        R.string.statistic_tag_manage,
                        R.string.statistic_file_detail,
                        R.string.statistic_add_tag
                    )
                    tagUseCase?.tagList
                }
            ))
    }


    /**
     * 点击标题输入区域以外时收起软键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, and the keyboard is hidden only when a view has focus and
        // the touch lands outside the title input's parent layout.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focusView: View? = currentFocus
            if (binding.titleBar.editText.requestFocus() && focusView != null) {
                if (EditTextUtil.isTouchOutside(
                        binding.titleBar.editTextParentLayout,
                        ev
                    )
                ) {
                    SoftKeyboardUtil.hideSoftKeyboard(this)
                }
            }
        }
        // The event is always passed on to super, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev)
    }

}
