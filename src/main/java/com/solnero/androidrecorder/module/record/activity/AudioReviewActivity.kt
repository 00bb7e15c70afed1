package com.solnero.androidrecorder.module.record.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.animation.Animation
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileAppKt
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.enums.EnSubItemSourceType
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.FileExtra
import com.solnero.androidrecorder.databinding.ActivityAudioReviewBinding
import com.solnero.androidrecorder.function.text.font.DefaultFontSizeSpSetter
import com.solnero.androidrecorder.module.base.inter.AudioTranslateSelectListener
import com.solnero.androidrecorder.module.login.util.LoginStatusUIWatcher
import com.solnero.androidrecorder.module.main.dialog.SelectRecognizeLanguageDialog
import com.solnero.androidrecorder.module.main.util.AutoSplitModel
import com.solnero.androidrecorder.module.record.dialog.AudioSpeedSetDialog
import com.solnero.androidrecorder.module.record.dialog.CopyResultSelectDialog
import com.solnero.androidrecorder.module.record.dialog.ExportResultSelectDialog
import com.solnero.androidrecorder.module.record.dialog.RecognizeLanguageSelectGoogleDialog
import com.solnero.androidrecorder.module.record.dialog.TranslateToLanguageDialog
import com.solnero.androidrecorder.module.record.presenter.AudioContentShareModel
import com.solnero.androidrecorder.module.record.presenter.AudioDetailHighLighter
import com.solnero.androidrecorder.module.record.presenter.AudioToSrtQueen
import com.solnero.androidrecorder.module.record.presenter.SoundEffectViewModel
import com.solnero.androidrecorder.module.record.share.AudioPrivateShare
import com.solnero.androidrecorder.module.record.share.AudioPublicShare
import com.solnero.androidrecorder.module.record.share.AudioShareModel
import com.solnero.androidrecorder.module.record.statistic.buyVipFromToTextClick
import com.solnero.androidrecorder.module.record.util.TimeSeekUtil
import com.solnero.androidrecorder.module.record.util.config.RecognizeLanguageDataUtil
import com.solnero.androidrecorder.network.request.login.LoginModel
import com.solnero.androidrecorder.network.request.share.H5Sharer
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.dialog.AudioRecognizeDialog
import com.solnero.androidrecorder.view.dialog.FrameFlagDialog
import com.solnero.androidrecorder.view.dialog.GoogleShareSelectDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.PlayerSetDialog
import com.solnero.androidrecorder.view.dialog.share.ShareSelectDefaultDialog
import com.solnero.androidrecorder.view.dialog.share.ShareToAppSelectDialog
import com.solnero.androidrecorder.view.progressbar.ProgressDialogB
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AudioReviewActivity : Hilt_AudioReviewActivity(), CompoundButton.OnCheckedChangeListener, AudioTranslateSelectListener,
    CopyResultSelectDialog.CopyResultSelectDialogCallback,
    VoiceLineWaveView.OnTouchScrollListener,
    GoogleShareSelectDialog.GoogleShareSelectDialogCallback,
    LoginStatusUIWatcher.LoginStatusUIWatcherCallback {

    companion object

    @Inject
    lateinit var h5Sharer: H5Sharer
    private val soundEffectViewModel: SoundEffectViewModel by viewModels()
    private var openFrom = "ADD_FILE"
    private var audioFile = File("")
    private var audioFilePath = ""
    private var fileId = ""
    private var recognizeLanguage = EnRecognizeLanguage.ZH
    private var subtitleList = ArrayList<Subtitle>()
    private var recognizeResult = ""
    private var translateResult = ""
    /**
     * Dialogs are built on first use, not at construction, because they need this activity as
     * their context; each one is then reused for the activity's lifetime.
     */
    private val mShareToAppSelectDialog by lazy {
        ShareToAppSelectDialog(this@AudioReviewActivity)
    }
    private val mShareSelectDefaultDialog by lazy {
        ShareSelectDefaultDialog(this@AudioReviewActivity)
    }
    private val mGoogleShareSelectDialog by lazy {
        GoogleShareSelectDialog(this@AudioReviewActivity)
    }
    private val mCopyResultSelectDialog by lazy {
        CopyResultSelectDialog(this@AudioReviewActivity)
    }
    private val mTranslateToLanguageDialog by lazy {
        TranslateToLanguageDialog(this@AudioReviewActivity)
    }
    private val mUploadFailDialog by lazy {
        OkCancelDialog(this@AudioReviewActivity)
    }
    private var audioName: String? = null
    private var audioTitle: String? = null
    private var isEdited = false
    private var fileExtItem: FileExtItem? = null
    private var editedFileExtItem: FileExtItem? = null
    private var argItem: AudioReviewArgItem? = null
    private var isRecognizing = false
    private var isSeeking = false
    @Inject
    lateinit var audioShareModel: AudioShareModel

    @Inject
    lateinit var audioToSrtQueen: AudioToSrtQueen

    private val audioPrivateShare by lazy {
        AudioPrivateShare()
    }

    private lateinit var mBinding: ActivityAudioReviewBinding
    private var audioJob: Job? = null

    @Inject
    lateinit var audioContentShareModel: AudioContentShareModel

    @Inject
    lateinit var progressDialog: ProgressDialogB

    private var speedSetDialog: AudioSpeedSetDialog? = null
    private var playbackSpeed = 0f
    private var seekProgress = 0
    private var isPlaying = false
    private val playerModel by lazy {
        PlayerModel()
    }

    private var animation: Animation? = null
    private var fadeOutAnimation: Animation? = null
    private val highLighter = AudioDetailHighLighter()
    private val timeSeekUtil = TimeSeekUtil()
    private var isFirstLoad = true
    private val mRecognizeLanguageSelectGoogleDialog by lazy {
        RecognizeLanguageSelectGoogleDialog(this@AudioReviewActivity)
    }
    private val mOkCancelDialog by lazy {
        OkCancelDialog(this@AudioReviewActivity)
    }
    private val mAudioRecognizeDialog by lazy {
        AudioRecognizeDialog(this@AudioReviewActivity)
    }
    private val mCancelRecognizeDialog by lazy {
        OkCancelDialog(this@AudioReviewActivity)
    }
    private val mOkCancelReEdit by lazy {
        OkCancelDialog(this@AudioReviewActivity)
    }
    private val playerSetDialog by lazy {
        PlayerSetDialog(this@AudioReviewActivity)
    }
    private val frameFlagDialog by lazy {
        FrameFlagDialog()
    }
    private val audioPublicShare by lazy {
        AudioPublicShare()
    }
    private val selectRecognizeLanguageDialog by lazy {
        SelectRecognizeLanguageDialog(this@AudioReviewActivity)
    }
    private val languageDataUtil = RecognizeLanguageDataUtil()

    /**
     * These ViewModels are scoped to this activity, so they outlive configuration changes, and
     * each is created on first access.
     */
    private val audioReviewViewModel by viewModels<AudioReviewViewModel>()
    private val audioReviewDialogsViewModel by viewModels<AudioReviewDialogsViewModel>()
    private val autoSplitModel by viewModels<AutoSplitModel>()
    private val loginModel by viewModels<LoginModel>()


    /**
     * This is set when the object is constructed, which is before onCreate.
     */
    private var startTimeMillis: Long = System.currentTimeMillis();


    private val profileApp = ProfileAppKt.instance

    private val mExportResultSelectDialog by lazy {
        ExportResultSelectDialog(this@AudioReviewActivity)
    }
    private val fontSizeSpSetter by lazy {
        DefaultFontSizeSpSetter(this@AudioReviewActivity)
    }
    /**
     * A HashSet keeps each FileExtra once, as judged by its equals and hashCode.
     */
    private val fileExtraSet = HashSet<FileExtra>()

    // Marks the content as edited whenever the text changes
    private val textWatcher: TextWatcher = object : TextWatcher {
        // This also fires for programmatic setText while the watcher is attached, so filling the
        // view in code marks the content as edited unless the watcher is removed first.
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            LOG.i("AudioReviewActivity", "onTextChanged")
            isEdited = true
            refreshUi()
        }

        override fun afterTextChanged(charSequence: Editable) {
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }
    }


    /**
     * The seek bar is set from playerModel after rewinding, so the bar shows the player's actual
     * position.
     */
    private fun resetSeekBarProgress() {
        playerModel.rewind()
        mBinding.seekBar.progress = (playerModel.getProgress())
    }

    private fun updateCurrentTime() {
        LOG.i("AudioReviewActivity", "mCurTime:" )

        // Progress is read back after fastForward so the seek bar matches the new position.
        playerModel.fastForward()
        mBinding.seekBar.progress = (playerModel.getProgress())
    }


    private fun showUploadFailDialog(errorString: String) {
        // lifecycleScope runs on the main thread and is cancelled when the activity is destroyed,
        // so a caller on any thread can reach the dialog and a destroyed activity never shows it.
        lifecycleScope.launch {
            // The one lazily built dialog is reused, so its callback is set again on every call,
            // before it is shown.
            mUploadFailDialog.setCallback(object :
                OkCancelDialog.OkCancelDialogCallback {
                override fun onRightClick() {
                    // Non-VIP users go to the purchase flow tagged with this file and the
                    // file-library source; VIP users retry the edit state instead.
                    if (!profileUserInfo.isVip()) {
                        buyVipFromToTextClick(
                            this@AudioReviewActivity,
                            fileId,
                            EnSubItemSourceType.FILE_LIBRARY
                        )
                    } else {
                        callRefreshEditState()
                    }
                }

                override fun onLeftClick() {
                }

            })

            // The label uses the same VIP check as onRightClick, so the button text matches what
            // the click will do.
            if (!profileUserInfo.isVip()) {
                mUploadFailDialog.setRightBtnText(getString(R.string.re_login))
            } else {
                mUploadFailDialog.setRightBtnText(getString(R.string.re_exchange))
            }
            mUploadFailDialog.setContent(errorString).showDialogSafely()

            // After a failure the title-bar button shows the edit icon again.
            mBinding.titleBar.mTvRecognizeCallAgain.setImageResource(
                R.drawable.icon_edit
            )
        }
    }
}
