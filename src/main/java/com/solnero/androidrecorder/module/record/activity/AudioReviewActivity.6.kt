package com.solnero.androidrecorder.module.record.activity

import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.enums.EnSubItemSourceType
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.databinding.ActivityAudioReviewBinding
import com.solnero.androidrecorder.function.app.share.EnShareFileType
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.base.inter.AudioTranslateSelectListener
import com.solnero.androidrecorder.module.login.util.LoginStatusUIWatcher
import com.solnero.androidrecorder.module.main.statistic.buySourcePageOf
import com.solnero.androidrecorder.module.main.statistic.openBuyPageForShare
import com.solnero.androidrecorder.module.record.dialog.CopyResultSelectDialog
import com.solnero.androidrecorder.module.record.presenter.AudioContentShareModel
import com.solnero.androidrecorder.module.record.presenter.AudioToSrtQueen
import com.solnero.androidrecorder.network.utils.NetStatusUtil
import com.solnero.androidrecorder.util.DensityUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.file.getExtensionLowCase
import com.solnero.androidrecorder.util.file.isFileSizeAllowUpload
import com.solnero.androidrecorder.util.text.TextUtil
import com.solnero.androidrecorder.view.dialog.GoogleShareSelectDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class AudioReviewActivity : BaseHandleUrlActivity(), CompoundButton.OnCheckedChangeListener,
    AudioTranslateSelectListener, CopyResultSelectDialog.CopyResultSelectDialogCallback,
    VoiceLineWaveView.OnTouchScrollListener, GoogleShareSelectDialog.GoogleShareSelectDialogCallback,
    LoginStatusUIWatcher.LoginStatusUIWatcherCallback {

    @Inject
    lateinit var audioToSrtRequest: AudioToSrtQueen

    @Inject
    lateinit var audioContentShareModel: AudioContentShareModel

    private lateinit var mBinding: ActivityAudioReviewBinding
    private lateinit var mFileExtItem: FileExtItem
    private lateinit var mAudioReviewArgItem: AudioReviewArgItem
    private var audioTitle: String? = null
    private var audioFile: File = File("")
    private var audioPath: String = ""
    private var fromType: String? = null
    private var needAutoRecognize: Boolean = false
    private var recognizeLanguage: EnRecognizeLanguage? = null
    private var recognizeResult: String? = null
    private var scrollSecond: Float = 0f
    private var seekProgress: Int = 0   //记录拖动进度

    private fun requestShare(item: FileExtItem, @EnShareFileType shareType: Int) {
        val recognizeString = mBinding.editRecognizeResult.text.toString()
        val translateString = audioReviewViewModel.translateText
        // Without a translation the share goes out directly with select type 0. With one, the user
        // first picks what to export, and that choice is passed as the select type.
        if (translateString.isEmpty()) {
            audioContentShareModel.share(
                this, item, shareType, 0, recognizeString, translateString,
                R.string.statistic_file_detail_page
            )
        } else {
            // 有翻译结果时先让用户选择导出内容
            exportResultSelectDialog.dismissDialogSafely()
            exportResultSelectDialog.safeShow { selectType: Int ->
                audioContentShareModel.share(
                    this, item, shareType, selectType, recognizeString, translateString,
                    R.string.statistic_file_detail_page
                )
            }
        }
    }

    private fun onShareMenuSelected(type: EnShareMenuType, mEnTranslateType: String) {
        playerModel.pause()
        val sourceType = EnSubItemSourceType.AUDIO_DETAIL
        openBuyPageForShare(this, type, mEnTranslateType, sourceType, buySourcePageOf(mFileExtItem.fileType))
    }

    private fun startRecognize() {
        // Size is checked before any network check, so an oversized file never gets queued. The
        // dialog's confirm button leads to cutting the audio instead.
        if (!isFileSizeAllowUpload(File(audioPath))) {
            okCancelDialogTwo
                .setContent(getString(R.string.recognize_limit_size_dialog_content))
                .setLeftBtnText(getString(R.string.cancel))
                .setRightBtnText(getString(R.string.btn_to_cut))
                .show(object : OkCancelDialog.OkCancelDialogCallback {
                    override fun onOk() {
                        toCutAudio()
                    }

                    override fun onCancel() {}
                })
            return
        }
        // In wifi-only mode with no wifi connection, nothing is queued and no toast is shown. Only
        // the other path reports a network error.
        if (profileApp.isWifiOnly()) {
            if (NetStatusUtil.isWifiConnected(this)) {
                // The empty view is hidden and the progress dialog shown before queueing the
                // request.
                showEmptyRecognizeView(false)
                showOnRecognizeDialog(mFileExtItem)
                audioToSrtRequest.enqueue(mFileExtItem, recognizeLanguage)
            }
        } else if (NetStatusUtil.isAppNetworkAvailable()) {
            showEmptyRecognizeView(false)
            showOnRecognizeDialog(mFileExtItem)
            audioToSrtRequest.enqueue(mFileExtItem, recognizeLanguage)
        } else {
            ToastUtils.showToast(getString(R.string.network_error))
        }
    }

    private fun updateRecognizeStatus() {
        LOG.i("AudioReviewActivity", "mFileExtItem当前状态：${mFileExtItem.state}")
        // The state is compared as a string, so only the exact text "0" counts as in progress.
        // While in progress, editing is shown as disabled, the text is cleared and the export menu
        // tag is set to false.
        if (0.toString() == mFileExtItem.state) {
            // 识别中
            showEmptyRecognizeView(false)
            mBinding.titleBar.editIv.setImageResource(R.drawable.icon_edit_disable)
            mBinding.editRecognizeResult.setText("")
            mBinding.menuExport.tag = false
            mBinding.layoutRecognizeStatus.visibility = View.VISIBLE
        } else if (TextUtil.isEmpty(recognizeResult)) {
            showEmptyRecognizeView(true)
            mBinding.editRecognizeResult.setText("")
            // Auto recognition applies only to files that came from ADD_FILE or VIDEO_TO_TEXT with
            // the flag set. It also needs a logged-in user.
            val isAutoRecognize = (fromType == "ADD_FILE" || fromType == "VIDEO_TO_TEXT") && needAutoRecognize
            val needRecognize = mAudioReviewArgItem.isNeedTranslate || isAutoRecognize
            if (profileUserInfo.isLogin() && needRecognize) {
                handleToTextClick()
            }
        } else {
            showEmptyRecognizeView(false)
            refreshRecognizeState()
        }
        // The character count is refreshed on every branch, including after the text is cleared.
        countTextLength()
    }

    private fun updateProgress(curSecond: Float) {   //更新拖动后的进度
        playerModel.seekTo(curSecond)
        // The seek bar shows the position as the percent returned by the player, not in seconds.
        val progress = playerModel.toPercent(curSecond)
        mBinding.seekBar.progress = progress
    }

    private fun checkAudioName(): Boolean {
        val name = mBinding.titleBar.titleBarText.text.toString()
        var hasError = false
        // An unchanged name returns false without touching the title, the same value as a rejected
        // name.
        if (audioFile.exists() && name == audioFile.nameWithoutExtension) {
            return false
        }
        // An empty name does not return here. It still goes through the duplicate check below.
        if (name.isEmpty()) {
            hasError = true
        }

        // Duplicates are looked up only in the music directory, with the current file's lowercase
        // extension.
        if (FileExtItemDbUtil.isFileDbExist(
                FileConfigManager.getMusicDir() + File.separator + name + "." + audioFile.getExtensionLowCase()
            )
        ) {
            ToastUtils.showFilteredText(getString(R.string.file_name_exist))
            hasError = true
        }

        // A rejected name puts back the last accepted title. An accepted one becomes both the
        // title and the hint.
        if (hasError) {
            mBinding.titleBar.titleBarText.setText(audioTitle)
        } else {
            audioTitle = mBinding.titleBar.titleBarText.text.toString()
            mBinding.titleBar.titleBarText.hint = audioTitle
        }
        return !hasError
    }

    private fun toggleFullScreen() {
        // The branch follows the current flag, and this method never changes it. False restores
        // the normal layout with menus and an 8dp bottom padding.
        if (!audioReviewViewModel.isFullScreen) {
            trackTask(R.string.statistic_detail_full_screen_cancel)
            mBinding.fadeRelayout.setBackgroundColor(Color.parseColor("#F6F9FD"))
            mBinding.layoutMenus.visibility = View.VISIBLE
            mBinding.dividerLayoutMenus.visibility = View.VISIBLE
            mBinding.layoutBottomView.visibility = View.VISIBLE
            mBinding.checkPlayFullScreen.visibility = View.GONE
            mBinding.effectLayout.setBackgroundColor(Color.TRANSPARENT)
            mBinding.bottomLine.visibility = View.GONE
            mBinding.topLine.visibility = View.GONE
            mBinding.bottomLayout.setBackgroundResource(R.color.activityBackgroundB)
            mBinding.effectLayout.setPadding(
                DensityUtil.dp2px(12f),
                DensityUtil.dp2px(8f),
                DensityUtil.dp2px(12f),
                DensityUtil.dp2px(8f)
            )
        } else {
            trackTask(R.string.statistic_detail_full_screen)
            mBinding.fadeRelayout.setBackgroundColor(Color.WHITE)
            mBinding.layoutMenus.visibility = View.GONE
            mBinding.dividerLayoutMenus.visibility = View.GONE
            mBinding.layoutBottomView.visibility = View.GONE
            mBinding.checkPlayFullScreen.visibility = View.VISIBLE
            mBinding.effectLayout.setBackgroundColor(Color.WHITE)
            mBinding.bottomLine.visibility = View.VISIBLE
            mBinding.topLine.visibility = View.VISIBLE
            mBinding.bottomLayout.setBackgroundResource(R.color.white)
            // Full screen uses a 42dp bottom padding instead of 8dp.
            mBinding.effectLayout.setPadding(
                DensityUtil.dp2px(12f),
                DensityUtil.dp2px(8f),
                DensityUtil.dp2px(12f),
                DensityUtil.dp2px(42f)
            )
        }
    }

    private fun isConverting(): Boolean {
        //判断转码状态
        if (mBinding.layoutRecognizeStatus.visibility == View.VISIBLE) {
            ToastUtils.showFilteredText(getString(R.string.file_is_on_convert_please_try_later))
            return true
        }
        return false
    }
}
