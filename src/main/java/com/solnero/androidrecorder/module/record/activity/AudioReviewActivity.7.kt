package com.solnero.androidrecorder.module.record.activity

import android.view.View
import android.view.animation.Animation
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.hd.subtitle.srt.util.SRTParser
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.ActivityAudioReviewBinding
import com.solnero.androidrecorder.function.db.utils.ext.isCloseTs
import com.solnero.androidrecorder.function.db.utils.ext.isRecognizing
import com.solnero.androidrecorder.function.file.joinSubtitleText
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.inter.AudioTranslateSelectListener
import com.solnero.androidrecorder.module.login.util.LoginStatusUIWatcher
import com.solnero.androidrecorder.module.record.dialog.CopyResultSelectDialog
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.FileRWExtUtil
import com.solnero.androidrecorder.view.dialog.GoogleShareSelectDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AudioReviewActivity : Hilt_AudioReviewActivity(), CompoundButton.OnCheckedChangeListener,
    AudioTranslateSelectListener, CopyResultSelectDialog.CopyResultSelectDialogCallback,
    VoiceLineWaveView.OnTouchScrollListener,
    GoogleShareSelectDialog.GoogleShareSelectDialogCallback,
    LoginStatusUIWatcher.LoginStatusUIWatcherCallback {
    private var sourceType: String? = null

    private var animation: Animation? = null

    private var isStarted: Boolean = false

    private lateinit var mFileExtItem: FileExtItem

    private var isFinished: Boolean = false

    private lateinit var mBinding: ActivityAudioReviewBinding

    /**
     * Created on first access and scoped to this activity through ViewModelProvider(this).
     */
    private val soundEffectViewModel: Lazy<SoundEffectViewModel> = lazy {
        ViewModelProvider(this).get(SoundEffectViewModel::class.java)
    }

    private var audioPath: String? = null

    private var audioFile: File? = null

    private var audioName: String? = null

    private var audioTitle: String = ""

    private val fileSelectViewModel: FileSelectViewModel by viewModels()

    private fun showCancelRecognizeDialog(fileItem: FileExtItem) {
        // Launched in lifecycleScope so the dialog work is cancelled with the activity.
        lifecycleScope.launch {
            val dialog = getOkCancelDialog()
            dialog.setTitle(getString(R.string.stop_convert))
                .setContent(
                    getString(R.string.stop_convert_dialog_content),
                )
                .setLeftBtnText(getString(R.string.cancel))
                .setRightBtnText(getString(R.string.stop_convert))
                .setRightBtnColor(R.color.dialog_warning_text_color)
            dialog.setCallback(
                object : OkCancelDialog.OkCancelDialogCallback {
                    override fun onLeftClick() {
                        this@AudioReviewActivity.trackHdEventButtonClick(
                            R.string.statistic_file_detail,
                            R.string.statistic_stop_translate_dialog_3,
                            R.string.statistic_cancel,
                        )
                    }

                    // Stopping cancels this item in the queue, ends the flow and shows the editor
                    // as empty.
                    override fun onRightClick() {
                        LOG.e(
                            "AudioReviewActivity",
                            "onCancelRecognize ",
                        )
                        this@AudioReviewActivity.trackHdEventButtonClick(
                            R.string.statistic_file_detail,
                            R.string.statistic_stop_translate_dialog_3,
                            R.string.statistic_cancel,
                        )
                        getAudioToSrtQueen().cancel(fileItem)
                        finishRecognizeFlow()
                        mBinding.menuExport.tag = true
                        mBinding.layoutRecognizeStatus.visibility = View.GONE
                        mBinding.titleBar.ivEdit
                            .setImageResource(R.drawable.icon_edit)
                        onRecognizeEmptyChanged(true)
                    }
                },
            )
            dialog.showDialogSafely()
        }
    }

    /**
     * Loads the recognition result into the editor and updates the empty state, then refreshes the
     * UI once in either branch.
     */
    private fun loadRecognizeResult(fromStorage: Boolean) {
        LOG.i("AudioReviewActivity", "loadRecognizeResult")
        lifecycleScope.launch {
            if (getRecognizing()) {
                // With segments added, translateLoading is raised before the subtitles are parsed
                // from mResultFilePath.
                if (mAddSegment) {
                    translateLoading = true
                }
                setSubtitleList(
                    SRTParser.parseFile(mResultFilePath, mAddSegment),
                )
                setRecognizeResult2(
                    joinSubtitleText(getSubtitles()),
                )
                if (getRecognizing()) {
                    getHighLighter().updateList(
                        mBinding.editRecognizeResult,
                        getSubtitles(),
                    )
                }
                // The result counts as empty when it holds only spaces or control characters,
                // since trim drops every char up to ' '.
                getAudioReviewViewModel().setEmpty(
                    mBinding.editRecognizeResult.text.toString().trim { it <= ' ' }.isEmpty(),
                )
                // The watcher is detached while text is set programmatically, so loading a result
                // is not handled as a user edit; it is attached again right after.
                mBinding.editRecognizeResult
                    .removeTextChangedListener(getTextWatcher())
                mBinding.editRecognizeResult
                    .setText(getTranscriptText())
                mBinding.editRecognizeResult
                    .addTextChangedListener(getTextWatcher())
                // A status refresh runs only when a recognizing result was loaded from storage.
                if (fromStorage) {
                    callRefreshStatus()
                }
            } else {
                // When not recognizing, the result file is read as plain text instead of being
                // parsed as subtitles.
                setRecognizeResult2(
                    FileRWExtUtil.readFileText(mResultFilePath),
                )
                mBinding.editRecognizeResult
                    .removeTextChangedListener(getTextWatcher())
                mBinding.editRecognizeResult
                    .setText(getTranscriptText())
                mBinding.editRecognizeResult
                    .addTextChangedListener(getTextWatcher())
                getPlaybackPosition()
                getAudioReviewViewModel().setEmpty(
                    mBinding.editRecognizeResult.text.toString().trim { it <= ' ' }.isEmpty(),
                )
            }
            invokeRefreshUi()
        }
    }

    private fun showEmptyRecognizeView(isShow: Boolean) {
        // While recognizing, both empty layouts stay hidden whatever isShow says.
        if (mFileExtItem.isRecognizing()) {
            LOG.e("AudioReviewActivity", "showEmptyRecognizeView isRecognizing")
            mBinding.menuExport.tag = true
            mBinding.layoutNonVip.visibility = View.GONE
            mBinding.layoutVipEmpty.visibility = View.GONE
        } else {
            LOG.e("AudioReviewActivity", "showEmptyRecognizeView isRecognizeEmpty:$isShow")
            if (isShow) {
                mBinding.menuExport.tag = true
                // VIP users see the VIP empty layout; others see the non-VIP one.
                if (profileUserInfo.isVip()) {
                    mBinding.layoutNonVip.visibility = View.GONE
                    mBinding.layoutVipEmpty.visibility = View.VISIBLE
                } else {
                    mBinding.layoutNonVip.visibility = View.VISIBLE
                    mBinding.layoutVipEmpty.visibility = View.GONE
                }
            } else {
                mBinding.titleBar.ivEdit.setImageResource(R.drawable.icon_edit)
                mBinding.layoutRecognizeStatus.visibility = View.GONE
                mBinding.layoutNonVip.visibility = View.GONE
                mBinding.layoutVipEmpty.visibility = View.GONE
                mBinding.menuExport.tag = true
            }
        }
        // The translate result view follows the same empty flag.
        updateTranslateResultView(isShow)
    }

    private fun updateTranslateResultView(isRecognizeEmpty: Boolean) {
        // The translate result stays hidden when there is no result file or the translation is closed
        var event = audioTitle.isEmpty()
        if (!event) {
            event = mFileExtItem.isCloseTs()
        }
        // An empty recognition clears audioTitle, so later calls also keep the translate result
        // hidden until audioTitle is set again.
        if (isRecognizeEmpty) {
            audioTitle = ""
            event = true
        }
        if (event) {
            mBinding.layoutTranslateResult.visibility = View.GONE
            // The shown text is cleared so a stale translation is not kept while the layout is
            // hidden.
            getAudioReviewViewModel().getRecognizeText().value = ""
        } else {
            mBinding.layoutTranslateResult.visibility = View.VISIBLE
            getAudioReviewViewModel().getRecognizeText().value = FileRWExtUtil.readFileText(this.audioTitle)
            mBinding.lottieTranslateStatus.visibility = View.GONE
        }
    }
}
