package com.solnero.androidrecorder.module.record.activity

import android.view.View
import android.view.animation.Animation
import android.widget.CompoundButton
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnSubItemSourceType
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.ActivityAudioReviewBinding
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.function.app.softinput.SoftKeyboardUtil
import com.solnero.androidrecorder.function.db.utils.ext.closeTs
import com.solnero.androidrecorder.function.db.utils.ext.isAllowRecognize
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.file.FileConfigManager
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.gotoAudioEditorActivity
import com.solnero.androidrecorder.module.gotoRecordAndTranslatingActivity
import com.solnero.androidrecorder.module.base.inter.AudioTranslateSelectListener
import com.solnero.androidrecorder.module.login.util.LoginStatusUIWatcher
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.main.statistic.trackAudioDetailShare
import com.solnero.androidrecorder.module.main.statistic.trackAudioReviewFileOperate
import com.solnero.androidrecorder.module.main.statistic.openBuyPageForTranslate
import com.solnero.androidrecorder.module.main.statistic.buySourcePageOf
import com.solnero.androidrecorder.module.record.dialog.CopyResultSelectDialog
import com.solnero.androidrecorder.module.record.presenter.AudioDetailHighLighter
import com.solnero.androidrecorder.module.record.presenter.AudioToSrtQueen
import com.solnero.androidrecorder.module.record.share.AudioShareModel
import com.solnero.androidrecorder.module.record.statistic.buyVipFromPrivateShare
import com.solnero.androidrecorder.module.record.statistic.buyVipFromToTextClick
import com.solnero.androidrecorder.module.record.statistic.trackConvertClick
import com.solnero.androidrecorder.module.record.statistic.trackToTextClick
import com.solnero.androidrecorder.module.record.util.showImportLimitDialog
import com.solnero.androidrecorder.util.ClickUtils
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.view.edittext.EditTextUtil
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView
import com.solnero.androidrecorder.view.dialog.GoogleShareSelectDialog

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Job

@AndroidEntryPoint
class AudioReviewActivity : Hilt_AudioReviewActivity(),
    CompoundButton.OnCheckedChangeListener,
    AudioTranslateSelectListener,
    CopyResultSelectDialog.CopyResultSelectDialogCallback,
    VoiceLineWaveView.OnTouchScrollListener,
    GoogleShareSelectDialog.GoogleShareSelectDialogCallback,
    LoginStatusUIWatcher.LoginStatusUIWatcherCallback {

    private var resultText: String? = null
    private var animation: Animation? = null
    private var isEdited = false
    private lateinit var mFileExtItem: FileExtItem
    private lateinit var mAudioReviewArgItem: AudioReviewArgItem
    private var resultFlag = false

    @Inject
    lateinit var audioShareModel: AudioShareModel

    @Inject
    lateinit var audioToSrtQueen: AudioToSrtQueen

    private lateinit var mBinding: ActivityAudioReviewBinding
    private var currentJob: Job? = null
    private var sourceType: String? = null
    private var audioFile: File? = null
    private var audioFilePath: String? = null
    private var extraResultText: String? = null
    private var recognizeResult = ""
    private val highLighter = AudioDetailHighLighter()
    private var statusFlag = false

    private fun subscribeAudioShareModel() {
        audioShareModel.publicShareLiveData().observe(this) { bean ->
            audioPublicShare.share(this, audioShareModel.getShareFunctionType(), bean)
        }
        // Private sharing is gated on VIP status each time the live data emits. Non-VIP users get
        // the purchase flow for this file instead.
        audioShareModel.privateShareLiveData().observe(this) { bean ->
            if (profileUserInfo.isVip()) {
                privateShare.share(this, audioShareModel.getShareFunctionType(), bean)
            } else {
                buyVipFromPrivateShare(this, getFileId(), EnSubItemSourceType.AUDIO_DETAIL)
            }
        }
        audioShareModel.errorLiveData.observe(this) { }

        audioShareModel.progressLiveData.observe(this) {
            progressDialogB.setData(it)
        }
    }

    private fun onCloseTranslateClick() {
        closeTranslatePanel()
    }

    private fun exitToHome() {
        trackConvertClick(this, R.string.statistic_to_transliteration)
        // Both tokens are refreshed before opening the record-and-translate screen. finish() then
        // removes this screen from the back stack.
        LocalBroadCastUtil.requestRefreshAliToken()
        LocalBroadCastUtil.requestRefreshTxToken()
        gotoRecordAndTranslatingActivity(this)
        finish()
    }

    private fun onFullScreenClick() {
        // Full screen is entered at most once per toggle and only when there is recognized text to
        // show.
        if (!audioReviewViewModel.isFullScreen() && !recognizeResult.isNullOrEmpty()) {
            audioReviewViewModel.setFullScreen(true)
            LOG.i("AudioReviewActivity", "onClickFullScreenBtn")
            toggleFullScreen()
        }
    }

    private fun handleCopyClick(v: View) {
        mBinding.apply {
            if (isConverting()) {
                return
            }
            // The tag must hold a Boolean for this cast. Only a true tag lets the copy go on.
            if (!(v.tag as Boolean)) {
                return
            }
            if (ClickUtils.isFastDoubleClick()) {
                return
            }
            trackHdEventButtonClick(
                this@AudioReviewActivity,
                R.string.statistic_file_detail,
                R.string.statistic_copy
            )
            // Copy acts only while the recognize-status layout is hidden. It pauses playback first
            // by unchecking the player toggle.
            if (View.GONE == layoutRecognizeStatus.visibility) {
                cbPlayer.isChecked = false
                if (profileUserInfo.isVip()) {
                    // With no recognized text there is nothing to choose between, so the result is
                    // copied directly. Otherwise the dialog lets the user pick what to copy.
                    if (audioReviewViewModel.getRecognizeTextValue().isEmpty()) {
                        onCopyRecognizeResult(false)
                    } else {
                        copyResultSelectDialog.show(this@AudioReviewActivity)
                    }
                } else {
                    //非vip另行判断
                    openBuyPageForTranslate(
                        this@AudioReviewActivity,
                        R.string.statistic_copy,
                        mFileExtItem.fileType,
                        EnSubItemSourceType.AUDIO_DETAIL,
                        buySourcePageOf(mFileExtItem.fileType)
                    )
                }
            }
        }
    }

    private fun onClickMenuCutBtn() {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        mBinding.cbPlayer.isChecked = false
        // The editor opens only from the callback given to checkPermissions, after the
        // file-library directories have been created.
        permissionCheckModel.checkPermissions(this, {
            FileConfigManager.createDirectories(this)
            gotoAudioEditorActivity(
                this,
                audioFilePath,
                R.string.statistic_file_library
            )
        }, PermissionCheckModel.fileLibraryPermissions)
    }


    private fun handleShareClick(v: View) {
        mBinding.apply {
            if (isConverting()) {
                return
            }
            // Comparing string forms means a null or non-Boolean tag just stops here without a
            // cast, and only a tag whose text is "true" passes.
            if (v.tag.toString() != true.toString()) {
                return
            }
            if (ClickUtils.isFastDoubleClick()) {
                return
            }
            trackAudioDetailShare(this@AudioReviewActivity, R.string.statistic_share)
            trackHdEventButtonClick(
                this@AudioReviewActivity,
                R.string.statistic_file_detail_page,
                R.string.statistic_share, R.string.statistic_share
            )
            if (View.GONE == layoutRecognizeStatus.visibility) {
                cbPlayer.isChecked = false
            }
            showShareSelectDialog(mFileExtItem)
        }
    }


    private fun handleTranslateClick(v: View) {
        if (isConverting()) {
            return
        }
        if (!(v.tag as Boolean)) {
            return
        }
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        trackHdEventButtonClick(
            this,
            R.string.statistic_file_detail,
            R.string.statistic_translate
        )
        translateToLanguageDialog.setShowVip(!profileUserInfo.isVip())
        translateToLanguageDialog.show(this)
    }


    private fun handleBackClick() {
        // Rename and keyboard hiding only run when the title field takes focus, and renaming also
        // needs the title to pass validation. The back press always follows.
        if (mBinding.titleBar.titleEditText.requestFocus()) {
            if (validateTitle()) {
                renameFile()
            }
            SoftKeyboardUtil.hideSoftKeyboardInBackground(this, mBinding.titleBar.titleEditView)
        }
        onBackPressed()
    }

    private fun closeTranslatePanel() {
        LOG.e("AudioReviewActivity", "closeTranslate")
        mBinding.apply {
            // The close animation starts before the panel is set to GONE, and the recognized text
            // is cleared afterwards.
            layoutTranslateResult.startAnimation(animation)
            layoutTranslateResult.visibility = View.GONE
            audioReviewViewModel.recognizeText.value = ""
            finishTranslateStatus()
            // Stores the closed state on the file item, so the cleared translation is persisted
            // and not only hidden on screen.
            update(closeTs(mFileExtItem, true))
        }
    }


    private fun onClickToTextBtn() {
        trackAudioReviewFileOperate(this, R.string.statistic_to_text)
        trackToTextClick(this, isEdited, sourceType)
        // Non-VIP users are sent to the purchase page and never reach the limit check or the
        // language dialogs.
        if (!profileUserInfo.isVip()) {
            buyVipFromToTextClick(this, sourceType, EnSubItemSourceType.FILE_LIBRARY)
            return
        }
        // Files over the recognize limit get the import-limit dialog. Its action starts
        // auto-splitting the file, and recognition is not started here.
        if (!isAllowRecognize(mFileExtItem)) {
            showImportLimitDialog(this) {
                autoSplitModel.startAutoSplit(File(fileItem.filePath), fileItem.folderName)
            }
            return
        }

        // Overseas channels use the Google language dialog with the file item; other channels use
        // the default selector.
        if (ChannelDesignUtil.isOverseasChannel()) {
            //弹出语言选择弹窗
            showRecognizeLanguageSelectGoogleDialog(mFileExtItem)

        } else {
            showRecognizeLanguageSelectDialog()
        }
    }

    private fun dismissDialogs() {
        dismissDialogSafely(audioRecognizeDialog)
        dismissDialogSafely(okCancelDialogThree)
    }

    private fun handleCancelTranslate() {
        trackConvertClick(this, R.string.statistic_cancel_transliteration)
        mBinding.btnRecordAndTranslating.tag = false
        mBinding.btnRecordAndTranslating.visibility = View.GONE
        // The result counts as empty when trimming every character up to ' ' leaves nothing. For
        // example, "  \n" marks it empty, while " a " does not.
        audioReviewViewModel.setEmpty(mBinding.editRecognizeResult.text.toString().trim { it <= ' ' }.isEmpty())
    }


    private fun enterEditMode() {
        if (isConverting()) {
            return
        }
        // The field is made focusable and writable before focus is requested, and the keyboard is
        // shown only after that.
        EditTextUtil.setCursorFocusable(mBinding.titleBar.titleEditText, true)
        mBinding.titleBar.btnEdit.visibility = View.GONE
        EditTextUtil.setReadOnly(mBinding.titleBar.titleEditText, false)
        mBinding.titleBar.titleEditText.requestFocus()
        SoftKeyboardUtil.showSoftKeyboardInBackground(this, mBinding.titleBar.titleEditText)
    }


}
