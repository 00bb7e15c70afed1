package com.solnero.androidrecorder.module.record.activity

import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnShareFunctionModelType
import com.solnero.androidrecorder.data.enums.EnSubItemSourceType
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.databinding.ActivityAudioReviewBinding
import com.solnero.androidrecorder.function.app.share.EnShareResult
import com.solnero.androidrecorder.function.app.share.ShareUtil
import com.solnero.androidrecorder.function.app.share.shareSrtSubtitles
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventShare
import com.solnero.androidrecorder.module.gotoVideoShareActivity
import com.solnero.androidrecorder.module.base.inter.AudioTranslateSelectListener
import com.solnero.androidrecorder.module.file.util.refreshAudioFileInfo
import com.solnero.androidrecorder.module.login.util.LoginStatusUIWatcher
import com.solnero.androidrecorder.module.main.statistic.trackAudioDetailShare
import com.solnero.androidrecorder.module.record.dialog.CopyResultSelectDialog
import com.solnero.androidrecorder.module.record.share.AudioShareModel
import com.solnero.androidrecorder.module.record.statistic.buyVipFromSrtShare
import com.solnero.androidrecorder.module.record.statistic.buyVipFromTxtShare
import com.solnero.androidrecorder.module.record.util.config.RecognizeLanguageDataUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.file.getExtensionLowCase
import com.solnero.androidrecorder.view.dialog.GoogleShareSelectDialog
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Audio detail screen. It handles playback, translation status, and the share and export menu for
 * one recorded file.
 */
@AndroidEntryPoint
class AudioReviewActivity : Hilt_AudioReviewActivity(), CompoundButton.OnCheckedChangeListener,
    AudioTranslateSelectListener,
    CopyResultSelectDialog.CopyResultSelectDialogCallback,
    VoiceLineWaveView.OnTouchScrollListener,
    GoogleShareSelectDialog.GoogleShareSelectDialogCallback, LoginStatusUIWatcher.LoginStatusUIWatcherCallback {

    private val languageDataUtil = RecognizeLanguageDataUtil(this)

    private var audioPath: String? = null

    private var audioTitle: String? = null
    private var sourceType: String? = null
    private var audioTitle2: String? = null

    private var recognizeResult: String? = null

    private var subtitles: ArrayList<Subtitle>? = null

    private var isTranslating = false

    private var isEditable = false

    private var srtFilePath: String? = null

    @Inject
    lateinit var audioShareModel: AudioShareModel

    private val contentTextWatcher: TextWatcher

    private lateinit var mBinding: ActivityAudioReviewBinding

    /**
     * The two-argument overload runs inside lifecycleScope, so it is cancelled if the activity is
     * destroyed before it finishes.
     */
    private fun onSharePublicLink(fileItem: FileExtItem) {
        trackHdEventButtonClick(this, R.string.statistic_file_detail_page,
            R.string.statistic_share, R.string.statistic_audio_link)
        lifecycleScope.launch {
            onSharePublicLink(this@AudioReviewActivity, fileItem)
        }
    }

    /**
     * VIP with text shares with code 2. VIP without text dismisses the menu and triggers the
     * delete layout's click handler. Non-VIP can share only short clips with text. Every other
     * case goes to callReportShare with the chosen menu type.
     */
    private fun onExportWordFile(enShareMenuType : EnShareMenuType,item: FileExtItem) {
        trackAudioDetailShare(this,R.string.statistic_export_word)
        trackHdEventButtonClick(this, R.string.statistic_file_detail_page,
            R.string.statistic_share, R.string.statistic_export_word)
        lifecycleScope.launch {
            // Runs before the text check and the length check below, so both read after the item
            // has been refreshed.
            refreshAudioFileInfo(item)
            val isNotEmpty = getRecognizeText().isNotEmpty()
            if (profileUserInfo.isVip()) {
                if (isNotEmpty) {
                    dismissDialogSafely(getShareSelectDefaultDialog())
                    callShareFileItem(item, 2)
                } else {
                    dismissDialogSafely(getShareSelectDefaultDialog())
                    mBinding.deleteLayout.callOnClick()
                }
            } else {
                if (isNotEmpty) {
                    val totalAudioSeconds = item.audioLength
                    // Free users may export only clips up to 60 seconds, inclusive: 60 passes and
                    // 61 does not. Longer clips, or clips with no recognized text, go to the paid
                    // path instead.
                    if (totalAudioSeconds <= TimeUnit.MINUTES.toSeconds(1)) {
                        dismissDialogSafely(getShareSelectDefaultDialog())
                        callShareFileItem(item , 2)
                    } else {
                        callReportShare(enShareMenuType,item.fileType )
                    }
                } else {
                    callReportShare(enShareMenuType,item.fileType )
                }
            }
        }
    }

    /**
     * Same branching as the word export, with different actions. Sharing uses code 7, a VIP with
     * empty text is sent to retry recognition, and the non-VIP fallback opens the purchase flow
     * for the file id.
     */
    private fun onExportTxtFile(item: FileExtItem) {
        trackAudioDetailShare(this,R.string.statistic_export_txt)
        trackHdEventButtonClick(this, R.string.statistic_file_detail_page,
            R.string.statistic_share, R.string.statistic_export_txt)
        lifecycleScope.launch {
            refreshAudioFileInfo(item)
            val isNotEmpty = getRecognizeText().isNotEmpty()
            if (profileUserInfo.isVip()) {
                if (isNotEmpty) {
                    dismissDialogSafely(getShareSelectDefaultDialog())
                    callShareFileItem(item , 7)
                } else {
                    dismissDialogSafely(getShareSelectDefaultDialog())
                    onRetryClick()
                }
            } else {
                if (isNotEmpty) {
                    val totalAudioSeconds = item.audioLength
                    if (totalAudioSeconds <= TimeUnit.MINUTES.toSeconds(1)) {
                        dismissDialogSafely(getShareSelectDefaultDialog())
                        callShareFileItem(item ,  7)
                    } else {
                        buyVipFromTxtShare(this@AudioReviewActivity,getFileId(), EnSubItemSourceType.AUDIO_DETAIL)
                    }
                } else {
                    buyVipFromTxtShare(this@AudioReviewActivity,getFileId(), EnSubItemSourceType.AUDIO_DETAIL)
                }
            }
        }
    }

    private fun onShareExportFile(item: FileExtItem) {
        trackHdEventButtonClick(this, R.string.statistic_file_detail_page,
            R.string.statistic_share, R.string.statistic_file_share)
        ShareUtil.shareFile(this, getString(R.string.export_to), item.filePath)
    }

    private fun onShareSrtSubtitle(fileItem: FileExtItem) {
        trackHdEventButtonClick(this, R.string.statistic_file_detail_page,
            R.string.statistic_share, R.string.statistic_import_subtitle)
        if (profileUserInfo.isVip()) {
            val text = readRecognizeText()
            // Shared by both failure cases: empty recognized text, and a share that reports
            // EnShareResult.Fail. Either way the menu is dismissed and recognition is retried.
            fun onFail() {
                dismissDialogSafely(getShareSelectDefaultDialog())
                onRetryClick()
            }

            if (text.isEmpty()) {
                onFail()
            } else {
                // subtitles may still be null at this point; it is passed through unchanged.
                val enShareResult = shareSrtSubtitles(fileItem,this@AudioReviewActivity, subtitles)
                if (enShareResult == EnShareResult.Fail) {
                    onFail()
                }
            }
        } else {
            // Non-VIP users never reach the text check; they go straight to the purchase flow.
            buyVipFromSrtShare(this, sourceType, EnSubItemSourceType.AUDIO_DETAIL)
        }
    }

    private fun startPlayer() {
        LOG.e("AudioReviewActivity", "onStartPlayer ")
        getPlayerModel().updateDuration()
        // Checking the play button is done inside lifecycleScope, so it does not run once the
        // activity is destroyed.
        lifecycleScope.launch {
            mBinding.cbPlayer.isChecked = true
        }
    }

    private fun onShareToFriends(mode: EnAudioShareMode,item: FileExtItem) {
        trackHdEventShare(this, R.string.statistic_file_detail_page, R.string.statistic_friends,
            File(item.filePath).getExtensionLowCase())
        audioShareModel.shareAudio(item,mode ,EnShareFunctionModelType.FRIENDS )
    }

    private fun onCreateNewVideo(item: FileExtItem) {
        trackAudioDetailShare(this,R.string.statistic_create_video_share)
        trackHdEventButtonClick(this, R.string.statistic_file_detail_page,
            R.string.statistic_share, R.string.statistic_create_video_share)
        gotoVideoShareActivity(this,item )
    }

    private fun onShareToSystemApp(mode: EnAudioShareMode, item: FileExtItem) {
        trackAudioDetailShare(this,R.string.statistic_share_to_more)
        audioShareModel.shareAudio(item,mode,EnShareFunctionModelType.SYSTEM )
    }

    private fun onShareToWechat(mode: EnAudioShareMode,item: FileExtItem) {
        trackHdEventShare(this, R.string.statistic_file_detail_page, R.string.statistic_wechat,
            File(item.filePath).getExtensionLowCase())
        audioShareModel.shareAudio(item,mode,EnShareFunctionModelType.WECHAT )
    }

    private fun onShareToQq(mode: EnAudioShareMode,item: FileExtItem) {
        trackHdEventShare(this, R.string.statistic_file_detail_page, R.string.statistic_qq,
            File(item.filePath).getExtensionLowCase())
        audioShareModel.shareAudio(item,mode,EnShareFunctionModelType.QQ )
    }

    private fun onTranslateFail(errorMessage: String) {
        LOG.e("AudioReviewActivity", "onTranslateFail")
        // Cleared here so a failed translation does not leave the screen in the translating state.
        isTranslating = false
        mBinding.layoutTranslateStatus.visibility = View.VISIBLE
        mBinding.lottieTranslateStatus.p()
        // The animation view is hidden while the status layout stays visible to show the failure.
        mBinding.lottieTranslateStatus.visibility = View.GONE
        // The message is handed to the view model rather than set on a view directly.
        getAudioReviewViewModel().translateFailMessage.value = errorMessage
    }
}
