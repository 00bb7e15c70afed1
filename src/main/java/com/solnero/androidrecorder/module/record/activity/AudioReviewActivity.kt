/*
 * Runs the detail screen for one audio file: it plays the file with a seek bar, shows its
 * transcript in an editable field, and can start or cancel recognition, show a translation and
 * rename or delete the file. A transcript loads either as an SRT file parsed into subtitles, whose
 * joined text is shown and highlighted in step with playback, or as the plain text of a result
 * file. The ON_CREATE-annotated methods set up views, players and subscriptions, and recognition
 * and task-status events arrive through transientDataProvider and LiveData observers that filter
 * by the current item. They share srtFilePath, translateFilePath, recognizeResult, subtitles,
 * isRecognizing and mFileExtItem. Share, copy, export and translate actions check VIP status,
 * audio length and whether recognition is in progress before they act. mBinding, mFileExtItem and
 * mAudioReviewArgItem are lateinit, so every path that reads them needs them assigned first.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.provider.TransientDataProvider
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
import android.view.View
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
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.main.statistic.trackAudioDetailShare
import com.solnero.androidrecorder.module.main.statistic.trackAudioReviewFileOperate
import com.solnero.androidrecorder.module.main.statistic.openBuyPageForTranslate
import com.solnero.androidrecorder.module.main.statistic.buySourcePageOf
import com.solnero.androidrecorder.module.record.statistic.trackConvertClick
import com.solnero.androidrecorder.module.record.statistic.trackToTextClick
import com.solnero.androidrecorder.module.record.util.showImportLimitDialog
import com.solnero.androidrecorder.util.ClickUtils
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.view.edittext.EditTextUtil
import com.solnero.androidrecorder.data.items.EnAudioShareMode
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.data.usecase.login.OneKeyOperateUseCase
import com.solnero.androidrecorder.function.app.share.RecognizeFileContentSharer
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.file.util.refreshAudioFileInfo
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.statistic.audioShareTitleRes
import com.solnero.androidrecorder.module.main.statistic.shareMenuShortTitleRes
import com.solnero.androidrecorder.module.record.statistic.buyVipFromPrivacyLinkShare
import com.solnero.androidrecorder.module.record.statistic.buyVipFromTxtShare
import com.solnero.androidrecorder.network.beans.translate.TaskStatusUpdateBean
import com.solnero.androidrecorder.network.request.login.ali.EnAliAuthType
import com.solnero.androidrecorder.util.ext.isNetworkAvailable
import com.solnero.androidrecorder.util.file.FileRWExtUtil
import com.solnero.androidrecorder.view.toast.ToastUtils
import java.util.concurrent.TimeUnit
import com.solnero.androidrecorder.data.enums.EnShareFunctionModelType
import com.solnero.androidrecorder.function.app.share.EnShareResult
import com.solnero.androidrecorder.function.app.share.ShareUtil
import com.solnero.androidrecorder.function.app.share.shareSrtSubtitles
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventShare
import com.solnero.androidrecorder.module.gotoVideoShareActivity
import com.solnero.androidrecorder.module.record.statistic.buyVipFromSrtShare
import com.solnero.androidrecorder.util.file.getExtensionLowCase
import com.solnero.androidrecorder.data.usecase.EditDetailUseCase
import com.solnero.androidrecorder.data.usecase.RecognizeEditUseCase
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.module.gotoProofEditActivity
import com.solnero.androidrecorder.module.gotoTextToVoiceActivity
import com.solnero.androidrecorder.util.ext.deleteSpaceChar
import com.solnero.androidrecorder.util.ext.getTrimText
import com.solnero.androidrecorder.util.file.FileUtils
import com.solnero.androidrecorder.view.scrollview.scrollToStart
import android.graphics.Color
import com.solnero.androidrecorder.function.app.share.EnShareFileType
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.main.statistic.openBuyPageForShare
import com.solnero.androidrecorder.network.utils.NetStatusUtil
import com.solnero.androidrecorder.util.DensityUtil
import com.solnero.androidrecorder.util.file.isFileSizeAllowUpload
import com.solnero.androidrecorder.util.text.TextUtil
import androidx.lifecycle.ViewModelProvider
import com.hd.subtitle.srt.util.SRTParser
import com.solnero.androidrecorder.function.db.utils.ext.isCloseTs
import com.solnero.androidrecorder.function.db.utils.ext.isRecognizing
import com.solnero.androidrecorder.function.file.joinSubtitleText
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.solnero.androidrecorder.configs.profiles.ProfileTextConfig
import com.solnero.androidrecorder.data.enums.EnVoiceToSrtStatus
import com.solnero.androidrecorder.data.usecase.FlagTimeSeekUseCase
import com.solnero.androidrecorder.data.usecase.RefreshTagUseCase
import com.solnero.androidrecorder.data.usecase.TranslateUseCase
import com.solnero.androidrecorder.function.app.share.CopyUtil
import com.solnero.androidrecorder.function.db.utils.ext.queryNewest
import com.solnero.androidrecorder.function.db.utils.ext.setAddSegment
import com.solnero.androidrecorder.function.db.utils.ext.setFileDealState
import com.solnero.androidrecorder.function.db.utils.ext.setRecognizeLanguage
import com.solnero.androidrecorder.module.base.activity.showToast
import com.solnero.androidrecorder.module.record.statistic.trackAudioDetailLanguageSelect
import com.solnero.androidrecorder.module.record.statistic.trackRecognizeLanguageDialogSelect
import com.solnero.androidrecorder.util.ext.isActivityAlive
import com.solnero.androidrecorder.util.ext.nullToEmpty
import com.solnero.androidrecorder.util.file.ARFileTypeUtil
import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import com.solnero.androidrecorder.function.db.utils.ext.getFileSource
import com.solnero.androidrecorder.function.db.utils.ext.getRecognizeLanguage
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import com.solnero.androidrecorder.util.consts.TimeConst
import com.solnero.androidrecorder.util.ext.isNullOrEmptyText
import android.app.Activity
import android.content.Intent
import com.hd.subtitle.srt.util.SRTUtils
import com.solnero.androidrecorder.data.usecase.EditDetailResultCase
import com.solnero.androidrecorder.function.app.softinput.SoftKeyBoardListener
import com.solnero.androidrecorder.function.file.replaceList
import com.solnero.androidrecorder.util.PatternUtils
import com.solnero.androidrecorder.util.file.isNonEmptyFile
import kotlinx.coroutines.delay
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.solnero.androidrecorder.data.enums.EnResultStatus
import com.solnero.androidrecorder.data.usecase.RecognizeResultCase
import com.solnero.androidrecorder.exception.ApiExceptionUtil
import com.solnero.androidrecorder.view.titlebar.TitleBarUtil
import com.airbnb.lottie.LottieDrawable
import com.solnero.androidrecorder.function.db.utils.ext.setTranslateLanguage
import com.solnero.androidrecorder.module.gotoMainActivityFileFragment
import com.solnero.androidrecorder.module.main.util.AutoSplitBean
import com.solnero.androidrecorder.module.record.statistic.buyVipFromTranslateClick
import com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Audio detail screen. It handles playback, translation status, and the share and export menu for
 * one recorded file.
 */
// 音频预览页/音频详情页
@AndroidEntryPoint
class AudioReviewActivity : Hilt_AudioReviewActivity(), CompoundButton.OnCheckedChangeListener, AudioTranslateSelectListener,
    CopyResultSelectDialog.CopyResultSelectDialogCallback,
    VoiceLineWaveView.OnTouchScrollListener,
    GoogleShareSelectDialog.GoogleShareSelectDialogCallback,
    LoginStatusUIWatcher.LoginStatusUIWatcherCallback {

    companion object {
        private const val TAG = "AudioReviewActivity"
    }

    @Inject
    lateinit var h5Sharer: H5Sharer
    private val soundEffectViewModel: SoundEffectViewModel by viewModels()
    private var openFrom = "ADD_FILE"
    // 保存音频文件的对象
    internal var audioFile = File("")
    // 正在识别的音频文件的路径
    // 保存音频文件的路径
    /**
     * 音频文件路径
     */
    internal var audioFilePath = ""
    // 文件类型 (the type reported on the buy page and in statistics)
    internal var fileType = ""
    /**
     * Only read by onClickToTextBtn, which passes it to trackToTextClick with the file type.
     */
    internal var isFirstEnter = false
    // 录音的语音识别后的语言
    internal var recognizeLanguage = EnRecognizeLanguage.ZH
    private var subtitleList = ArrayList<Subtitle>()
    /**
     * The transcript as last loaded or copied: the joined subtitle text in SRT mode, or the result
     * file's text otherwise. getTranscriptText returns it, onLanguageSelected sends it for
     * translation, and both copy methods overwrite it with the editor's current text first.
     */
    private var recognizeResult = ""
    private var translateResult = ""
    /**
     * Each lazy dialog is built on first access. The shareToAppSelectDialog declared further down
     * is a separate instance of the same class, so closing one never closes the other.
     */
    internal val mShareToAppSelectDialog by lazy {
        ShareToAppSelectDialog(this@AudioReviewActivity)
    }
    internal val mShareSelectDefaultDialog by lazy {
        ShareSelectDefaultDialog(this@AudioReviewActivity)
    }
    internal val mGoogleShareSelectDialog by lazy {
        GoogleShareSelectDialog(this@AudioReviewActivity)
    }
    private val mCopyResultSelectDialog by lazy {
        CopyResultSelectDialog(this@AudioReviewActivity)
    }
    private val mTranslateToLanguageDialog by lazy {
        TranslateToLanguageDialog(this@AudioReviewActivity)
    }
    /**
     * Used only by showUploadFailDialog. Its callback and right button text are set again on every
     * show.
     */
    private val mUploadFailDialog by lazy {
        OkCancelDialog(this@AudioReviewActivity)
    }
    private var audioName: String? = null
    // 重命名使用的标题
    private var audioTitle: String? = null
    /**
     * Set to true by textWatcher on every editor change. loadRecognizeResult detaches the watcher
     * around its own setText calls, so loading a transcript does not raise this flag.
     */
    private var isEdited = false
    private var editedFileExtItem: FileExtItem? = null
    private var argItem: AudioReviewArgItem? = null
    /**
     * True when srtFilePath is a subtitle file (set in onAudioToSrtSuccess, and forced true after
     * a proof-edit result). It selects SRT parsing in loadRecognizeResult, turns on playback
     * highlighting, and isEditable reads it to choose between proof editing and the re-edit
     * dialog.
     */
    internal var isRecognizing = false
    private var isSeeking = false
    @Inject
    lateinit var audioShareModel: AudioShareModel

    @Inject
    lateinit var audioToSrtQueen: AudioToSrtQueen

    /**
     * Built on first use by AudioReviewActivityPrivateShareInit. The link-bean observer in
     * subscribeAudioShareModel uses it only for VIP users.
     */
    private val audioPrivateShare by lazy(AudioReviewActivityPrivateShareInit)

    /**
     * Assigned in onCreate from the data-binding layout. Every view access in this class goes
     * through it, so none of them may run before onCreate.
     */
    internal lateinit var mBinding: ActivityAudioReviewBinding
    internal var audioJob: Job? = null

    @Inject
    lateinit var audioContentShareModel: AudioContentShareModel

    @Inject
    lateinit var progressDialog: ProgressDialogB

    private var speedSetDialog: AudioSpeedSetDialog? = null
    private var playbackSpeed = 0f
    private var seekProgress = 0 //记录拖动进度
    private var isPlaying = false
    /**
     * 播放器
     */
    internal val playerModel by lazy(PlayerModelInitializer)

    private var animation: Animation? = null
    private var fadeOutAnimation: Animation? = null
    /**
     * This instance is the one that loadRecognizeResult and onActivityResult feed subtitles to,
     * the position observer moves in time, and onProofEditClick reads currentSubtitle from. The
     * highlighter field further down is a second, separate instance.
     */
    private val highLighter = AudioDetailHighLighter()
    internal val timeSeekUtil = TimeSeekUtil()
    private var isFirstLoad = true
    private val mRecognizeLanguageSelectGoogleDialog by lazy {
        RecognizeLanguageSelectGoogleDialog(this@AudioReviewActivity)
    }
    private val mOkCancelDialog by lazy {
        OkCancelDialog(this@AudioReviewActivity)
    }
    internal val mAudioRecognizeDialog by lazy {
        AudioRecognizeDialog(this@AudioReviewActivity)
    }
    private val mCancelRecognizeDialog by lazy {
        OkCancelDialog(this@AudioReviewActivity)
    }
    private val mOkCancelReEdit by lazy {
        OkCancelDialog(this@AudioReviewActivity)
    }
    internal val playerSetDialog by lazy {
        PlayerSetDialog(this@AudioReviewActivity)
    }
    /**
     * Built by AudioReviewActivityFrameFlagDialogInit and shown as a fragment dialog through the
     * support fragment manager.
     */
    private val frameFlagDialog by lazy(AudioReviewActivityFrameFlagDialogInit)
    private val audioPublicShare by lazy(AudioReviewActivityPublicShareInit)
    private val selectRecognizeLanguageDialog by lazy {
        SelectRecognizeLanguageDialog(this@AudioReviewActivity)
    }
    /**
     * Stores the language picked in showRecognizeLanguageSelectDialog.
     */
    private val languageDataUtil = RecognizeLanguageDataUtil()

    /**
     * viewModels() with the same class and the default key returns one shared instance per
     * activity, so audioReviewViewModel and the viewModel field below refer to the same object.
     * The same holds for the two AudioReviewDialogsViewModel fields.
     */
    private val audioReviewViewModel by viewModels<AudioReviewViewModel>()
    private val audioReviewDialogsViewModel by viewModels<AudioReviewDialogsViewModel>()
    /**
     * onClickToTextBtn asks it to split an audio file that is too long to recognize, and
     * subscribeAutoSplit navigates to the split result.
     */
    private val autoSplitModel by viewModels<AutoSplitModel>()
    /**
     * Receives every onActivityResult call that is not a proof-edit result, and is released in
     * onDestroy.
     */
    private val loginModel by viewModels<LoginModel>()


    private var startTimeMillis: Long = System.currentTimeMillis();


    /**
     * initAudio reads the stored player speed from this profile.
     */
    private val profileAppKt = ProfileAppKt.instance

    private val mExportResultSelectDialog by lazy {
        ExportResultSelectDialog(this@AudioReviewActivity)
    }
    private val fontSizeSpSetter by lazy {
        DefaultFontSizeSpSetter(this@AudioReviewActivity)
    }
    /**
     * Starts with the marks stored on the item (added in initFileData) and is handed to
     * RecognizeEditUseCase when the transcript is re-edited.
     */
    private val fileExtraSet = HashSet<FileExtra>()

    // Marks the content as edited whenever the text changes
    private val textWatcher: TextWatcher = object : TextWatcher {
        // Each keystroke runs refreshRecognizeState, which scans the whole text again with every
        // mark pattern, so the cost of one change grows with the transcript's length.
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            LOG.i("AudioReviewActivity", "onTextChanged")
            isEdited = true
            refreshRecognizeState()
        }

        override fun afterTextChanged(charSequence: Editable) {
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }
    }
    private var resultText: String? = null
    /**
     * Reading either lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    // 文件的扩展信息
    internal lateinit var mFileExtItem: FileExtItem
    internal lateinit var mAudioReviewArgItem: AudioReviewArgItem
    private var resultFlag = false
    private var currentJob: Job? = null
    private var extraResultText: String? = null
    private var statusFlag = false
    private var mFileName: String? = null
    private var mPlaySpeed: Float = 1.0f
    private var mPlayPosition: Int = 0
    // 翻译结果
    internal var translateFilePath: String = ""
    // 识别结果
    // 保存SRT文件的路径
    internal var srtFilePath: String = ""
    // 识别结果按段落换行
    internal var isAutoWarp = false
    private var translateLoading = false
    /** Player progress as a fraction of the duration, and the seek bar position it gives. */
    internal var playbackFraction = 0f
    internal var seekBarProgress = 0
    /**
     * Filled by countTextLength with the pause, duration, sound-effect and phone marks found in
     * the editor. Entries are only added here and never removed, so a mark deleted from the text
     * stays in the set.
     */
    private val extraSet: HashSet<FileExtra> = HashSet()
    private var audioPath: String? = null
    // 保存识别的SRT数据
    /**
     * 字幕列表
     */
    private var subtitles: ArrayList<Subtitle> = ArrayList()
    /**
     * Guards onLanguageSelected against a second request while one runs. finishTranslateStatus and
     * onTranslateFail clear it.
     */
    private var isTranslating = false
    // Proofreading edits the timed subtitles, so it is open while the transcript is an SRT
    private val isEditable get() = isRecognizing
    /**
     * Set by initFileData. renameFile writes the new path and time into it, then makes it the
     * current mFileExtItem.
     */
    internal lateinit var mRenameCache: FileExtItem
    /**
     * 定位高亮
     */
    private val highlighter: AudioDetailHighLighter = AudioDetailHighLighter()
    private var highlightEnabled = false
    /**
     * Together with needAutoRecognize, decides in updateRecognizeStatus whether an empty
     * transcript starts recognition on its own.
     */
    private var fromType: String? = null
    private var needAutoRecognize: Boolean = false
    private var scrollSecond: Float = 0f
    private var isStarted: Boolean = false
    private var isFinished: Boolean = false
    internal val viewModel: AudioReviewViewModel by viewModels()
    private val dialogsViewModel: AudioReviewDialogsViewModel by viewModels()
    private var translateInAnimation: Animation? = null
    private val googleShareSelectDialog: GoogleShareSelectDialog by lazy { GoogleShareSelectDialog(this) }
    private val translateToLanguageDialog: TranslateToLanguageDialog by lazy { TranslateToLanguageDialog(this) }
    /**
     * Cleared when a recognition succeeds. While it is true, play toggles on anything but
     * VIDEO_TO_TEXT files send an extra import tracking event.
     */
    private var isImportAudio = false
    private var AUDIO_FROM: String? = null
    private val shareToAppSelectDialog: ShareToAppSelectDialog by lazy { ShareToAppSelectDialog(this) }
    private val shareSelectDefaultDialog: ShareSelectDefaultDialog by lazy { ShareSelectDefaultDialog(this) }
    private val copyResultSelectDialog: CopyResultSelectDialog by lazy { CopyResultSelectDialog(this) }
    private val okCancelDialogOne: OkCancelDialog by lazy { OkCancelDialog(this) }
    private val recognizeLanguageGoogleDialog: RecognizeLanguageSelectGoogleDialog by lazy { RecognizeLanguageSelectGoogleDialog(this) }
    /**
     * Shared by the proof-edit hint in onProofEditClick and the size-limit prompt in
     * startRecognize. Each use sets its own content and callback, so the last show decides what
     * the buttons do.
     */
    private val okCancelDialogTwo: OkCancelDialog by lazy { OkCancelDialog(this) }
    private val audioRecognizeDialog: AudioRecognizeDialog by lazy { AudioRecognizeDialog(this) }
    private val okCancelDialogThree: OkCancelDialog by lazy { OkCancelDialog(this) }
    private val okCancelDialogFour: OkCancelDialog by lazy { OkCancelDialog(this) }
    private val exportResultSelectDialog: ExportResultSelectDialog by lazy { ExportResultSelectDialog(this) }
    private val defaultFontSizeSpSetter: DefaultFontSizeSpSetter by lazy { DefaultFontSizeSpSetter(this) }


    /**
     * The player rewinds first, then the bar copies the player's progress, so the bar shows where
     * the player really landed.
     */
    internal fun resetSeekBarProgress() {
        playerModel.rewind()
        mBinding.seekBar.progress = (playerModel.getProgress())
    }

    /**
     * Same order as resetSeekBarProgress: the player moves forward first, then the bar is set from
     * playerModel.getProgress().
     */
    internal fun updateCurrentTime() {
        LOG.i("AudioReviewActivity", "mCurTime:" )

        playerModel.fastForward()
        mBinding.seekBar.progress = (playerModel.getProgress())
    }


    /**
     * Runs inside lifecycleScope.launch, so the recognition failure and task-status paths can call
     * it. The right button label and action both depend on VIP status: non-VIP users get the
     * re-login text and the purchase flow, VIP users get the re-exchange text and a new
     * startRecognize. VIP status is read once for the label and again at click time.
     */
    private fun showUploadFailDialog(errorString: String) {
        lifecycleScope.launch {
            mUploadFailDialog.setCallback(object :
                OkCancelDialog.OkCancelDialogCallback {
                override fun onRightClick() {
                    if (!profileUserInfo.isVip()) {
                        buyVipFromToTextClick(
                            fileType,
                            EnSubItemSourceType.FILE_LIBRARY
                        )
                    } else {
                        startRecognize()
                    }
                }

                override fun onLeftClick() {
                }

            })

            if (!profileUserInfo.isVip()) {
                mUploadFailDialog.setRightBtnText(getString(R.string.re_login))
            } else {
                mUploadFailDialog.setRightBtnText(getString(R.string.re_exchange))
            }
            mUploadFailDialog.setContent(errorString).showDialogSafely()

            // Recognition has stopped, so the title edit icon goes back to its enabled image.
            mBinding.titleBar.btnEdit.setImageResource(
                R.drawable.icon_edit
            )
        }
    }

    /**
     * Connects the results of audioShareModel.shareAudio to the screen. These observers live as
     * long as the activity. An image URL always starts a public share. A link bean starts a
     * private share for VIP users and the purchase page otherwise. Progress values go straight to
     * progressDialog.
     */
    private fun subscribeAudioShareModel() {
        audioShareModel.imgUrlLiveData().observe(this) { bean ->
            audioPublicShare.share(this, audioShareModel.shareFunctionType(), bean)
        }
        audioShareModel.linkBeanLiveData().observe(this) { bean ->
            if (profileUserInfo.isVip()) {
                audioPrivateShare.share(this, audioShareModel.shareFunctionType(), bean)
            } else {
                buyVipFromPrivacyLinkShare(fileType, EnSubItemSourceType.AUDIO_DETAIL)
            }
        }
        // Share failures are shown as a toast.
        audioShareModel.shareResultLiveData().observe(this, AudioReviewActivitySubscribeAudioShareModelObserver())

        audioShareModel.progressLiveData().observe(this) {
            progressDialog.setData(it)
        }
    }

    internal fun onCloseTranslateClick() {
        closeTranslatePanel()
    }

    /**
     * Token refreshes are requested before the recording-and-translating screen opens. finish()
     * then takes this page off the back stack.
     */
    internal fun exitToHome() {
        trackConvertClick(R.string.statistic_to_transliteration)
        LocalBroadCastUtil.requestRefreshAliToken()
        LocalBroadCastUtil.requestRefreshTxToken()
        gotoRecordAndTranslatingActivity(this)
        finish()
    }

    /**
     * Only enters full screen, and only when there is a transcript. Leaving full screen goes
     * through onBackPressed. The flag is set before toggleFullScreen, which reads it, so the
     * full-screen layout branch runs.
     */
    internal fun onFullScreenClick() {
        if (!audioReviewViewModel.isFullScreen() && !recognizeResult.isNullOrEmpty()) {
            audioReviewViewModel.setFullScreen(true)
            LOG.i("AudioReviewActivity", "onClickFullScreenBtn")
            toggleFullScreen()
        }
    }

    /**
     * The guards run in order: a recognition in progress (with its toast), a menu tag that is not
     * true, then a fast double click. The tag is set by the liveContentSelect observer, and the as
     * Boolean cast throws if the tag is null or not a Boolean.
     */
    internal fun handleCopyClick(v: View) {
        mBinding.apply {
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
                this@AudioReviewActivity,
                R.string.statistic_file_detail,
                R.string.statistic_copy
            )
            // Acts only when the recognition status layout is hidden, and pauses playback by
            // unchecking the play box. A VIP user with no translated text copies the transcript at
            // once. With a translation present, CopyResultSelectDialog lets the user choose, and
            // the choice comes back through onCopyRecognizeResult, onCopyTranslateResult or
            // onCopyAllResult.
            if (View.GONE == layoutRecognizeStatus.visibility) {
                cbPlayer.isChecked = false
                if (profileUserInfo.isVip()) {
                    if (audioReviewViewModel.getRecognizeText().isEmpty()) {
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

    /**
     * The storage directories are created inside the permission lambda, before the audio editor
     * opens on audioFilePath.
     */
    internal fun onClickMenuCutBtn() {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        mBinding.cbPlayer.isChecked = false
        permissionCheckModel.checkPermissions(this, {
            FileConfigManager.createDirectories(this)
            gotoAudioEditorActivity(
                this,
                audioFilePath,
                R.string.statistic_file_library
            )
        }, PermissionCheckModel.getStoragePermissions())
    }

    /**
     * Same guards as handleCopyClick, except that the tag is accepted when its string form is
     * "true". Playback is paused only when no recognition is showing. The share dialog opens in
     * either case.
     */
    internal fun handleShareClick(v: View) {
        mBinding.apply {
            if (isConverting()) {
                return
            }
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

    /**
     * The dialog learns whether to show VIP marks. The chosen language comes back through
     * onLanguageSelected.
     */
    internal fun handleTranslateClick(v: View) {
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

    /**
     * requestFocus returning true means the title could hold focus. A changed, valid title is then
     * renamed before the keyboard hides and the page goes back.
     */
    internal fun handleBackClick() {
        if (mBinding.titleBar.titleBarText.requestFocus()) {
            if (checkAudioName()) {
                renameFile()
            }
            SoftKeyboardUtil.hideSoftKeyboardInBackground(this, mBinding.titleBar.titleBarText)
        }
        onBackPressed()
    }

    /**
     * closeTs(true) is written to the database, so updateTranslateResultView keeps the translation
     * hidden on later refreshes until onLanguageSelected reopens it with closeTs(false).
     */
    private fun closeTranslatePanel() {
        LOG.e("AudioReviewActivity", "closeTranslate")
        mBinding.apply {
            layoutTranslateResult.startAnimation(animation)
            layoutTranslateResult.visibility = View.GONE
            audioReviewViewModel.liveRecognize.value = ""
            finishTranslateStatus()
            mFileExtItem.closeTs(true).update()
        }
    }

    /**
     * Checks run in order: VIP (otherwise the purchase page), then whether the item may be
     * recognized (otherwise an import-limit dialog that can auto-split the file by folder), then a
     * language picker chosen by channel. Both pickers call startRecognize after a language is
     * picked.
     */
    internal fun onClickToTextBtn() {
        trackAudioReviewFileOperate(this, R.string.statistic_to_text)
        trackToTextClick(isFirstEnter, fileType)
        if (!profileUserInfo.isVip()) {
            buyVipFromToTextClick(fileType, EnSubItemSourceType.FILE_LIBRARY)
            return
        }
        if (!mFileExtItem.isAllowRecognize()) {
            showImportLimitDialog(this) {
                autoSplitModel.autoSplitAudio(File(mFileExtItem.filePath), mFileExtItem.folderName)
            }
            return
        }

        if (ChannelDesignUtil.isOverseasChannel()) {
            //弹出语言选择弹窗
            showRecognizeLanguageSelectGoogleDialog(mFileExtItem)

        } else {
            showRecognizeLanguageSelectDialog()
        }
    }

    /**
     * Closes the recognition progress dialog and okCancelDialogThree. The recognition cancel,
     * success and failure paths call it.
     */
    private fun dismissDialogs() {
        mAudioRecognizeDialog.dismissDialogSafely()
        okCancelDialogThree.dismissDialogSafely()
    }

    /**
     * trim { it <= ' ' } strips spaces and control characters at both ends, so a transcript of
     * only blank lines counts as empty.
     */
    internal fun handleCancelTranslate() {
        trackConvertClick(R.string.statistic_cancel_transliteration)
        mBinding.btnRecordAndTranslating.tag = false
        mBinding.btnRecordAndTranslating.visibility = View.GONE
        audioReviewViewModel.setEmpty(mBinding.editRecognizeResult.text.toString().trim { it <= ' ' }.isEmpty())
    }

    /**
     * Requesting focus fires the title's focus listener, which moves the cursor to the end. The
     * rename happens later, when focus leaves the title.
     */
    internal fun enterEditMode() {
        if (isConverting()) {
            return
        }
        EditTextUtil.setCursorFocusable(mBinding.titleBar.titleBarText, true)
        mBinding.titleBar.btnEdit.visibility = View.GONE
        EditTextUtil.setReadOnly(mBinding.titleBar.titleBarText, false)
        mBinding.titleBar.titleBarText.requestFocus()
        SoftKeyboardUtil.showSoftKeyboardInBackground(this, mBinding.titleBar.titleBarText)
    }

    internal fun showFrameFlagDialog() {
        frameFlagDialog
            .show(supportFragmentManager, "frameFlagDialog")
    }

    /**
     * Changing the checked state fires onCheckedChanged, which starts or pauses playback, so this
     * is the play/pause toggle.
     */
    internal fun toggleCheckbox() {
        mBinding.cbPlayer.isChecked = !mBinding.cbPlayer.isChecked
    }

    /**
     * VIP users share text that is not empty and start the to-text flow when it is empty. For
     * non-VIP users, an empty text also goes to purchase. The menu dispatchers send TXT export to
     * onExportTxtFile instead. refreshAudioFileInfo runs on the item before its audioLength is
     * read.
     */
    private fun shareAsTxt(item: FileExtItem) {
        // 统计 导出 TXT 事件
        trackAudioDetailShare(this, R.string.statistic_export_txt)
        // 神策统计：导出 TXT 按钮
        trackHdEventButtonClick(
            this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share, R.string.statistic_export_txt
        )
        refreshAudioFileInfo(item)
        val text = readRecognizeText()
        val userInfo = profileUserInfo
        // 如果用户是 VIP
        if (userInfo.isVip) {
            // 如果识别文本内容不为空
            if (text.isNotEmpty()) {
                RecognizeFileContentSharer().shareAsTxtFile(
                    this@AudioReviewActivity,
                    text, getString(R.string.share_recognize_content), item
                )
            } else {
                onClickToTextBtn()
            }
        } else {
            if (text.isNotEmpty()) {
                // Non-VIP users may export free only when audioLength (in milliseconds) is at most
                // one minute. A longer one goes to the purchase flow even if text already exists.
                if (item.audioLength <= TimeUnit.MINUTES.toMillis(1)) {
                    RecognizeFileContentSharer().shareAsTxtFile(
                        this@AudioReviewActivity,
                        text, getString(R.string.share_recognize_content), item
                    )
                } else {
                    buyVipFromTxtShare(
                        fileType,
                        EnSubItemSourceType.AUDIO_DETAIL
                    )
                }
            } else {
                buyVipFromTxtShare(
                    fileType,
                    EnSubItemSourceType.AUDIO_DETAIL
                )
            }
        }
    }

    // 暂停播放器
    private fun onPausePlayer() {
        LOG.e(TAG, "onPausePlayer")
        playerModel
            .pause()
        // The player is paused right away. afterPlayerPaused runs later in a coroutine.
        lifecycleScope.launch {
            afterPlayerPaused()
        }
    }

    // 处理识别任务的状态更新
    private fun handleTaskStatusUpdate(bean: TaskStatusUpdateBean) {
        // 如果是音频文件的识别
        if (audioFilePath == bean.bean.filePath) {
            // 1 识别完成，21 识别结果为空
            // 如果是语音识别的任务
            if ("shibie" == bean.type) {
                //识别结果
                mBinding.layoutRecognizeStatus.visibility = View.GONE
                mBinding.menuExport.tag = true
                mBinding.titleBar.btnEdit.setImageResource(R.drawable.icon_edit)
                // Only state "1" with a non-empty result loads a transcript, and bean.result
                // becomes srtFilePath. isRecognizing is not changed here, so the value from
                // earlier decides whether the file is parsed as SRT or read as text. State "21"
                // shows the empty view, and any other state shows the failure dialog with
                // bean.result as its message.
                if ("1" == bean.state) {
                    srtFilePath = bean.result
                    if (srtFilePath.isNotEmpty()) {
                        loadRecognizeResult(false)
                    }
                } else if ("21" == bean.state) {
                    showEmptyRecognizeView(true)
                } else {
                    showUploadFailDialog(bean.result)
                }

            } else {
                // 语音翻译的任务
                //翻译结果
                LOG.e(TAG, "翻译结果 $bean.state")
                // For state "11", openTranslatePanel clears the text and starts the animation,
                // finishTranslateStatus stops it, and the file text is published last so nothing
                // clears it afterwards. State "10" is ignored. Any other state writes status 9 for
                // audioFilePath.
                if ("11" == bean.state) {
                    translateFilePath = bean.result
                    if (translateFilePath.isNotEmpty()) {
                        openTranslatePanel()
                        finishTranslateStatus()
                        // translateFilePath is a file path here. The published text is that
                        // file's content, not the path itself.
                        audioReviewViewModel.liveRecognize.value =
                            FileRWExtUtil.readFileText(translateFilePath)
                    }
                } else if ("10" != bean.state) {
                    FileExtItemDbUtil.updateItemStatus(audioFilePath, 9)
                }
            }
        }
    }

    // 关闭所有的对话框
    private fun dismissAllDialogs() {
        mAudioRecognizeDialog.dismissDialogSafely()
        okCancelDialogThree.dismissDialogSafely()
        okCancelDialogFour.dismissDialogSafely()
        mRecognizeLanguageSelectGoogleDialog.dismissDialogSafely()
        translateToLanguageDialog.dismissDialogSafely()
        okCancelDialogOne.dismissDialogSafely()
        copyResultSelectDialog.dismissDialogSafely()
        mShareSelectDefaultDialog.dismissDialogSafely()
        mGoogleShareSelectDialog.dismissDialogSafely()
        speedSetDialog.dismissDialogSafely()
    }

    /**
     * Every menu action runs inside the lambda passed to checkPermissions with the storage
     * permissions. Menu types without a branch do nothing.
     */
    internal fun onSelectShareMenu(fileItem: FileExtItem, menuType: EnShareMenuType) {
        permissionCheckModel
            .checkPermissions(this@AudioReviewActivity, {
                LOG.e("GotoActivityUtil", "onSelectShareMenu: $menuType")
                when (menuType) {
                    EnShareMenuType.ShareAudioFile -> {
                        onShareExportFile(fileItem)
                    }
                    // 生成视频分享
                    EnShareMenuType.ShareVideo -> {
                        onCreateNewVideo(fileItem)
                    }
                    // 导出Word
                    EnShareMenuType.ShareWord -> {
                        onExportWordFile(menuType, fileItem)
                    }
                    // 导出PDF
                    EnShareMenuType.SharePdf -> {
                        onSharePDF(menuType, fileItem)
                    }
                    // 导出TXT
                    EnShareMenuType.ShareRecognizeText -> {
                        onExportTxtFile(fileItem)
                    }
                    // 导出 SRT 字幕文件
                    EnShareMenuType.ShareSrt -> {
                        onShareSrtSubtitle(fileItem)
                    }
                    // 分享公开链接
                    EnShareMenuType.ShareLink -> {
                        onSharePublicLink(fileItem)
                    }
                    // 分享生成的私密链接
                    EnShareMenuType.SharePrivateLink -> {
                        onSharePrivateLink(fileItem)
                    }
                    else -> {

                    }
                }
            }, PermissionCheckModel.getStoragePermissions())
    }

    // 以指定的分享方式分享到选中的应用
    internal fun onSelectShareToApp(fileItem: FileExtItem, mode: EnAudioShareMode, menuType: EnShareMenuType) {
        // 神策统计：分享按钮
        trackHdEventButtonClick(
            this,
            R.string.statistic_file_detail_page,
            R.string.statistic_share,
            shareMenuShortTitleRes(menuType),
            audioShareTitleRes(mode)
        )
        permissionCheckModel
            .checkPermissions(this, {
                when(menuType) {
                    EnShareMenuType.ShareFriends -> {
                        onShareToFriends(mode, fileItem)
                    }
                    // 分享到微信
                    EnShareMenuType.ShareWeChat -> {
                        onShareToWechat(mode, fileItem)
                    }
                    // 分享到 QQ
                    EnShareMenuType.ShareQQ -> {
                        onShareToQq(mode, fileItem)
                    }
                    // 使用系统分享
                    EnShareMenuType.ShareMore -> {
                        onShareToSystemApp(mode, fileItem)
                    }
                    else -> {

                    }
                }
            }, PermissionCheckModel.getStoragePermissions())
    }

    /**
     * Runs in a coroutine. VIP users with text get share type 6, and with no text the
     * layoutVipEmpty click runs. mShareSelectDefaultDialog is closed before either of these.
     */
    private fun onSharePDF(enShareMenuType: EnShareMenuType, item: FileExtItem) {
        // 统计 导出 PDF 事件
        trackAudioDetailShare(this@AudioReviewActivity, R.string.statistic_export_pdf)
        // 神策统计：导出（分享）PDF文档 按钮
        trackHdEventButtonClick(
            this@AudioReviewActivity,
            R.string.statistic_file_detail_page,
            R.string.statistic_share, R.string.statistic_export_pdf
        )
        lifecycleScope.launch {
            refreshAudioFileInfo(item)
            val srt = readRecognizeText()
            val userInfo = profileUserInfo
            // 如果用户是 VIP
            if (userInfo.isVip) {
                // 如果识别文本内容不为空
                if (srt.isNotEmpty()) {
                    mShareSelectDefaultDialog.dismissDialogSafely()
                    requestShare(item, 6)
                } else {
                    mShareSelectDefaultDialog.dismissDialogSafely()
                    // This runs whatever click listener layoutVipEmpty has. callOnClick does nothing
                    // if no listener is set.
                    mBinding.layoutVipEmpty.callOnClick()
                }
            } else {
                //如果已经识别成文字
                if (srt.isNotEmpty()) {
                    // The same one-minute limit as the TXT export applies here. Non-VIP items longer than
                    // that, or with no text yet, are reported through callReportShare and no PDF
                    // is made.
                    if (item.audioLength <= TimeUnit.MINUTES.toMillis(1)) {
                        mShareSelectDefaultDialog.dismissDialogSafely()
                        requestShare(item, 6)
                    } else {
                        callReportShare(enShareMenuType, item.fileType)
                    }
                } else {
                    callReportShare(enShareMenuType, item.fileType)
                }
            }
        }
    }

    // 分享生成的私密链接
    private fun onSharePrivateLink(item: FileExtItem) {
        // 统计 分享生成的私密链接 事件
        trackAudioDetailShare(this@AudioReviewActivity, R.string.statistic_share_private_link)
        // 神策统计：分享生成的私密链接 按钮
        trackHdEventButtonClick(
            this@AudioReviewActivity,
            R.string.statistic_file_detail_page,
            R.string.statistic_share, R.string.statistic_share_private_link
        )
        // The network check comes before the VIP test, so offline users see only the toast.
        if (!isNetworkAvailable()) {
            ToastUtils.showFilteredText(getString(R.string.toast_net_not_con_share_link_fail))
            return
        }
        // 如果用户是 VIP
        val userInfo = profileUserInfo
        // The dialog opens in PRIVATE_SHARE mode. Its callback reads the login state again at
        // click time. A logged-in user shares through onSelectShareToApp and both dialogs close.
        // Otherwise a OneKeyOperateUseCase naming MainActivity is stored in TransientDataProvider
        // and the dialogs stay open.
        if (userInfo.isVip) {
            mShareToAppSelectDialog
                .show(
                    EnAudioShareMode.PRIVATE_SHARE,
                    callback = { type: EnAudioShareMode, menu: EnShareMenuType ->
                        val userInfo = profileUserInfo
                        // 如果登录了，就分享
                        if (userInfo.isLogin) {
                            onSelectShareToApp(item, type, menu)
                            // 关闭弹窗
                            mShareToAppSelectDialog.dismissDialogSafely()
                            mShareSelectDefaultDialog.dismissDialogSafely()
                        } else {
                            // 存储临时的数据
                            TransientDataProvider.getInstance()
                                .putUseCase(OneKeyOperateUseCase(
                                    EnAliAuthType.OneKeyLogin,
                                    MainActivity::class.java.simpleName
                                ))
                        }
                    })
        } else {
            buyVipFromPrivacyLinkShare(fileType, EnSubItemSourceType.AUDIO_DETAIL)
        }
    }

    private fun onSharePublicLink(fileItem: FileExtItem) {
        trackHdEventButtonClick(this, R.string.statistic_file_detail_page,
            R.string.statistic_share, R.string.statistic_audio_link)
        lifecycleScope.launch {
            showPublicLinkShareDialog(fileItem)
        }
    }

    /**
     * Follows the same rules as onSharePDF with share type 2. totalAudioSeconds holds audioLength
     * and is compared with one minute in milliseconds, for example 45000 ≤ 60000 shares and 90000
     * goes to callReportShare.
     */
    private fun onExportWordFile(enShareMenuType : EnShareMenuType,item: FileExtItem) {
        trackAudioDetailShare(this,R.string.statistic_export_word)
        trackHdEventButtonClick(this, R.string.statistic_file_detail_page,
            R.string.statistic_share, R.string.statistic_export_word)
        lifecycleScope.launch {
            refreshAudioFileInfo(item)
            val isNotEmpty = readRecognizeText().isNotEmpty()
            if (profileUserInfo.isVip()) {
                if (isNotEmpty) {
                    mShareSelectDefaultDialog.dismissDialogSafely()
                    requestShare(item, 2)
                } else {
                    mShareSelectDefaultDialog.dismissDialogSafely()
                    mBinding.layoutVipEmpty.callOnClick()
                }
            } else {
                if (isNotEmpty) {
                    val totalAudioSeconds = item.audioLength
                    if (totalAudioSeconds <= TimeUnit.MINUTES.toMillis(1)) {
                        mShareSelectDefaultDialog.dismissDialogSafely()
                        requestShare(item , 2)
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
     * VIP users share text with type 7 and are sent to onClickToTextBtn when the text is empty.
     * Non-VIP users over the one-minute limit, or without text, go to buyVipFromTxtShare rather
     * than callReportShare.
     */
    private fun onExportTxtFile(item: FileExtItem) {
        trackAudioDetailShare(this,R.string.statistic_export_txt)
        trackHdEventButtonClick(this, R.string.statistic_file_detail_page,
            R.string.statistic_share, R.string.statistic_export_txt)
        lifecycleScope.launch {
            refreshAudioFileInfo(item)
            val isNotEmpty = readRecognizeText().isNotEmpty()
            if (profileUserInfo.isVip()) {
                if (isNotEmpty) {
                    mShareSelectDefaultDialog.dismissDialogSafely()
                    requestShare(item , 7)
                } else {
                    mShareSelectDefaultDialog.dismissDialogSafely()
                    onClickToTextBtn()
                }
            } else {
                if (isNotEmpty) {
                    val totalAudioSeconds = item.audioLength
                    if (totalAudioSeconds <= TimeUnit.MINUTES.toMillis(1)) {
                        mShareSelectDefaultDialog.dismissDialogSafely()
                        requestShare(item ,  7)
                    } else {
                        buyVipFromTxtShare(fileType, EnSubItemSourceType.AUDIO_DETAIL)
                    }
                } else {
                    buyVipFromTxtShare(fileType, EnSubItemSourceType.AUDIO_DETAIL)
                }
            }
        }
    }

    /**
     * Shares the audio file itself under the export title, with no VIP or transcript check.
     */
    private fun onShareExportFile(item: FileExtItem) {
        trackHdEventButtonClick(this, R.string.statistic_file_detail_page,
            R.string.statistic_share, R.string.statistic_file_share)
        ShareUtil.shareFile(this, getString(R.string.export_to), item.filePath)
    }

    /**
     * VIP only. The check uses the editor text, but the exported subtitles come from the subtitles
     * list, so edits typed into the editor are not in the SRT. An empty text or EnShareResult.Fail
     * both close the share dialog and start the to-text flow.
     */
    private fun onShareSrtSubtitle(fileItem: FileExtItem) {
        trackHdEventButtonClick(this, R.string.statistic_file_detail_page,
            R.string.statistic_share, R.string.statistic_import_subtitle)
        if (profileUserInfo.isVip()) {
            val text = readRecognizeText()
            fun onFail() {
                mShareSelectDefaultDialog.dismissDialogSafely()
                onClickToTextBtn()
            }

            if (text.isEmpty()) {
                onFail()
            } else {
                val enShareResult = fileItem.shareSrtSubtitles(this@AudioReviewActivity, subtitles)
                if (enShareResult == EnShareResult.Fail) {
                    onFail()
                }
            }
        } else {
            buyVipFromSrtShare(fileType, EnSubItemSourceType.AUDIO_DETAIL)
        }
    }

    /**
     * A CompoundButton calls its listener only when the checked state changes. When
     * onCheckedChanged(true) calls this method, setting the box to true again does not call back a
     * second time.
     */
    internal fun startPlayer() {
        LOG.e("AudioReviewActivity", "onStartPlayer ")
        playerModel.updateDuration()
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

    /**
     * The status layout stays visible with the animation hidden, so the failure message published
     * to translateFailMessage is shown there. Clearing isTranslating lets the user request a new
     * translation.
     */
    private fun onTranslateFail(errorMessage: String) {
        LOG.e("AudioReviewActivity", "onTranslateFail")
        isTranslating = false
        mBinding.layoutTranslateStatus.visibility = View.VISIBLE
        mBinding.lottieTranslateStatus.pauseAnimation()
        mBinding.lottieTranslateStatus.visibility = View.GONE
        audioReviewViewModel.translateFailMessage.value = errorMessage
    }

    /**
     * 开始翻译
     */
    private fun onTranslateStart() {
        // isTranslating is set by the caller, onLanguageSelected, before the panel opens.
        LOG.e("AudioReviewActivity", "onTranslateStart")
        // 显示翻译状态
        mBinding.layoutTranslateStatus.visibility = View.VISIBLE
        mBinding.lottieTranslateStatus.visibility = View.VISIBLE
        mBinding.lottieTranslateStatus.playAnimation()
        audioReviewViewModel.liveTranslate.value = getString(R.string.record_auto_zh_en_translate)

    }

    /**
     * 翻译结束
     */
    private fun finishTranslateStatus() {
        // Hides the status row and stops the animation but keeps the result panel, which
        // closeTranslatePanel or updateTranslateResultView hide.
        LOG.e("AudioReviewActivity", "onTranslateSuccess")
        isTranslating = false
        mBinding.layoutTranslateStatus.visibility = View.GONE
        mBinding.lottieTranslateStatus.pauseAnimation()
        audioReviewViewModel.liveTranslate.value = ""


    }

    /**
     * 打开翻译结果
     */
    private fun openTranslatePanel() {
        LOG.e("AudioReviewActivity", "openTranslatePanel")
        // 显示翻译结果区域，打开动画
        if (mBinding.layoutTranslateResult.visibility != View.VISIBLE) {
            // The fade runs only when the panel becomes visible, so repeated calls do not replay
            // it. fadeOutAnimation stays null until initAnimations has run.
            mBinding.layoutTranslateResult.startAnimation(fadeOutAnimation)
            mBinding.layoutTranslateResult.visibility = View.VISIBLE
        }
        // 清理历史数据显示
        audioReviewViewModel.liveRecognize.value = ""
        // 显示翻译状态
        onTranslateStart()
    }

    /**
     * 校对编辑点击事件
     */
    internal fun onProofEditClick() {
        // 统计点击校对编辑事件
        trackHdEventButtonClick(this,
            R.string.statistic_file_detail,
            R.string.statistic_title_proof_edit,
            R.string.statistic_title_proof_edit)

        // The proof editor is centered on the highlighted subtitle's start, else the first
        // subtitle's start, else 0. For example, with nothing highlighted and a first subtitle at
        // 1500, centralTime is 1500.
        val currentSubtitle = highLighter.currentSubtitle
        val centralTime = currentSubtitle?.startTime ?: if (subtitles.isNullOrEmpty()) {
            0L
        } else {
            subtitles[0].startTime
        }

        // In SRT mode the subtitles are stored as EditDetailUseCase and the proof editor opens.
        // onActivityResult later takes an EditDetailResultCase back. In plain-text mode a dialog
        // offers re-editing instead, and this passes the transcript and both mark sets to the
        // text-to-voice page only when the transcript is not empty.
        if (isEditable) {
            mBinding.cbPlayer.isChecked = false
            TransientDataProvider.getInstance().putUseCase(
                EditDetailUseCase(audioFilePath, subtitles, centralTime))
            gotoProofEditActivity(this, audioFilePath, srtFilePath, subtitles, centralTime)
        } else {
            val parent = this
            lifecycleScope.launch {
                val dialog = okCancelDialogTwo
                dialog.setContent(getString(R.string.to_re_edit_hint))
                      .setLeftBtnText(getString(R.string.known))
                      .setRightBtnText(getString(R.string.re_edit))
                      .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                          override fun onRightClick() {
                              if (getTranscriptText().isNotEmpty()) {
                                  mBinding.cbPlayer.isChecked = false
                                  TransientDataProvider.getInstance().putUseCase(RecognizeEditUseCase(
                                      getTranscriptText(),
                                      fileExtraSet,
                                      extraSet))
                                  gotoTextToVoiceActivity(parent, 0)
                              }
                          }

                          override fun onLeftClick() {
                          }
                      })
                      .showDialogSafely()
            }


        }

    }

    /**
     * 重命名文件
     */
    private fun renameFile() {
        // The share-tag data is cleared before the rename is tried, so it is gone even when the
        // rename fails.
        trackAudioReviewFileOperate(this, R.string.statistic_rename)
        FileExtItemDbUtil.clearItemDataByShareTag(mRenameCache.fileTag)
        val dirName = audioFile.parentFile!!.absolutePath

        // The new name keeps the directory and lower-cases the extension. For example, dir/a.MP3
        // with title "b" becomes dir/b.mp3. parentFile!! throws if the file has no parent
        // directory.
        val newPath = dirName + File.separator + audioTitle + "." + audioFile.getExtensionLowCase()
        // On success the record, the current item, the path, the File object and the player source
        // all move to the new path, in that order, before the broadcasts. On failure the title
        // goes back to the existing file name.
        if (FileUtils.renameFile(audioFilePath, newPath)) {
            // 重命名成功后更新路径与创建时间
            mRenameCache.setFilePath(newPath)
            mRenameCache.setCreateTime(System.currentTimeMillis())
                    .setFileHighLightState(false).update()
            mFileExtItem = mRenameCache
            // 保存音频文件的路径
            audioFilePath = newPath

            // 重新初始化文件对象
            audioFile = File(audioFilePath)

            // 设置播放选项信息
            playerModel.setAudioPath(audioFilePath)

            // 发送刷新数据广播
            LocalBroadCastUtil.sendUpdateHistoryFilesBroadCast()

            // 发送更新首页目录广播
            LocalBroadCastUtil.sendMoveToOtherFolderBroadCast()
        } else {
            audioTitle = audioFile.nameWithoutExtension
            mBinding.titleBar.titleBarText.setText(audioTitle)
        }
    }

    /**
     * 更新VIP标签显示
     */
    private fun updateVipLabel() {
        // menuCopy.tag is compared with != false, so a null tag still shows the label to non-VIP
        // users. Only an explicit false tag hides it.
        if (!profileUserInfo.isVip() && mBinding.menuCopy.tag != false) {
            mBinding.menuCopy.setVipLabelVisibility(View.VISIBLE)
        } else {
            mBinding.menuCopy.setVipLabelVisibility(View.GONE)
        }
    }

    /**
     * 统计识别文字长度
     *
     * @return 文字长度
     */
    private fun countTextLength(): Int {
        val text = mBinding.editRecognizeResult.text
        val textShow = text.toString()
        // The count starts from the text length after deleteSpaceChar, and each mark's full length
        // is then taken off. Marks hold no spaces, so the subtraction matches what was counted.
        var textLen = textShow.deleteSpaceChar().length

        // 提取停顿标记
        val pauseMark = Regex("""\[=[a-z]{1,5}[1-5]\]""").findAll(textShow)
        pauseMark.forEach { m ->
            val pm = m.value
            textLen -= pm.length
            val ch = if (m.range.first > 0) textShow[m.range.first - 1].toString() else ""
            extraSet.add(FileExtra(pm, ch, ""))
        }

        // 提取时长标记
        val durationMark = Regex("""\[([0-4]\.[5]|[1-5])[s]\]""").findAll(textShow)
        durationMark.forEach { m ->
            val dm = m.value
            textLen -= dm.length
            extraSet.add(FileExtra(dm))
        }

        // 提取音效
        val effectList = soundEffectViewModel.mLiveAllSoundEffect.value
        // Every known effect name is looked for as "[name]" and stored with its URL. The list is
        // empty until the sound effects load, which is why the observer in initData counts again.
        if (!effectList.isNullOrEmpty()) {
            effectList.forEach { e ->
                val effMatch = Regex("""\[${e.name}\]""").findAll(textShow)
                effMatch.forEach { _ ->
                    val pm = "[${e.name}]"
                    textLen -= pm.length
                    extraSet.add(FileExtra(pm, "", e.url))
                }
            }
        }

        // 提取电话号码
        var hasDot = false
        // Markers are "[=tel]", "[=value]" and "[=number]". The scan goes backwards from just
        // before the marker, collecting digits and at most one dot. A hyphen is kept and ends the
        // scan, and any other character ends it. For example, "x 1.2.3[=value]" collects "3.2" and
        // stores the reversed "2.3".
        val phoneNumber = Regex("""\[=(tel|value|number)\]""").findAll(textShow)
        val digitRegex = Regex("""\d""")
        val phoneDotRegex = Regex("""\.""")
        val phoneLineRegex = Regex("""-""")
        phoneNumber.forEach { m ->
            val pn = m.value
            textLen -= pn.length
            var pValue: String = ""
            hasDot = false
            // 从标记前一位向前收集数字
            for (i in m.range.first - 1 downTo 0) {
                val t = textShow[i]
                if (digitRegex.matches(t.toString())) {
                    pValue += t
                } else if (!hasDot && phoneDotRegex.matches(t.toString())) {
                    pValue += "."
                    hasDot = true
                } else if (phoneLineRegex.matches(t.toString())) {
                    pValue += "-"
                    break
                } else {
                    break
                }
            }
            extraSet.add(FileExtra(pn, pValue.reversed().toString()))
        }

        // 更新文字长度
        audioReviewViewModel.liveContentSelect.value = textLen
        return textLen
    }

    /**
     * 计算刷新数据
     */
    private fun refreshRecognizeState() {
        // 统计文字长度及标记
        countTextLength()
        // 更新VIP标签状态
        updateVipLabel()
    }

    /**
     * 获取文本框内容
     * @return 识别转换的内容
     */
    private fun readRecognizeText(): String {
        // Export and share decisions read the editor's current text, so unsaved edits count.
        return mBinding.editRecognizeResult.getTrimText()
    }

    /**
     * 进度为0且可编辑时，滚动到顶部
     */
    private fun scrollToRecognizeStart() {
        // Together the two tests come down to a progress of exactly 0. Only in SRT mode does the
        // transcript scroll back to its start.
        if (mBinding.seekBar.progress.toFloat() < 100 && mBinding.seekBar.progress.toFloat() == 0F) {
            if (isEditable) {
            mBinding.scrollViewRecognize.scrollToStart()
            }
        }

    }

    /**
     * The editor text is the recognized part and the view model's text is the translation. With no
     * translation, selectType 0 shares at once. Otherwise ExportResultSelectDialog supplies the
     * selectType, and any earlier copy of that dialog is dismissed first.
     */
    private fun requestShare(item: FileExtItem, @EnShareFileType shareType: Int) {
        val recognizeString = mBinding.editRecognizeResult.text.toString()
        // The translated text, as copied by onCopyTranslateResult.
        val translateString = audioReviewViewModel.getRecognizeText()
        if (translateString.isEmpty()) {
            audioContentShareModel.shareText(
                this, item, shareType, 0, recognizeString, translateString,
                R.string.statistic_file_detail_page
            )
        } else {
            // 有翻译结果时先让用户选择导出内容
            exportResultSelectDialog.dismissDialogSafely()
            exportResultSelectDialog.safeShow { selectType: Int ->
                audioContentShareModel.shareText(
                    this, item, shareType, selectType, recognizeString, translateString,
                    R.string.statistic_file_detail_page
                )
            }
        }
    }

    /**
     * Pauses playback before the buy page opens. The second parameter carries the item's file type
     * into openBuyPageForShare.
     */
    private fun callReportShare(type: EnShareMenuType, mEnTranslateType: String) {
        playerModel.pause()
        val sourceType = EnSubItemSourceType.AUDIO_DETAIL
        openBuyPageForShare(this, type, mEnTranslateType, sourceType, buySourcePageOf(mFileExtItem.fileType))
    }

    private fun startRecognize() {
        // Files too large to upload stop here, with a prompt that can open the cutter.
        if (!File(audioFilePath).isFileSizeAllowUpload()) {
            okCancelDialogTwo
                .setContent(getString(R.string.recognize_limit_size_dialog_content))
                .setLeftBtnText(getString(R.string.cancel))
                .setRightBtnText(getString(R.string.btn_to_cut))
                .show(object : OkCancelDialog.OkCancelDialogCallback {
                    override fun onRightClick() {
                        onClickMenuCutBtn()
                    }

                    override fun onLeftClick() {}
                })
            return
        }
        // With the Wi-Fi-only setting on and no Wi-Fi, nothing happens and no message is shown.
        // Otherwise any app network is enough. The result comes back through the
        // RecognizeResultCase subscription.
        if (profileApp.isWifiEnable) {
            if (NetStatusUtil.isWifiConnected(this)) {
                showEmptyRecognizeView(false)
                showOnRecognizeDialog(mFileExtItem)
                audioToSrtQueen.startTask(mFileExtItem, recognizeLanguage)
            }
        } else if (NetStatusUtil.isAppNetworkAvailable()) {
            showEmptyRecognizeView(false)
            showOnRecognizeDialog(mFileExtItem)
            audioToSrtQueen.startTask(mFileExtItem, recognizeLanguage)
        } else {
            ToastUtils.showFilteredText(getString(R.string.network_error))
        }
    }

    private fun updateRecognizeStatus() {
        LOG.i("AudioReviewActivity", "mFileExtItem当前状态：${mFileExtItem.state}")
        // State "0" is handled as a recognition in progress: the editor is cleared, export is
        // disabled and the status layout is shown.
        if (0.toString() == mFileExtItem.state) {
            // 识别中
            showEmptyRecognizeView(false)
            mBinding.titleBar.btnEdit.setImageResource(R.drawable.icon_edit_disable)
            mBinding.editRecognizeResult.setText("")
            mBinding.menuExport.tag = false
            mBinding.layoutRecognizeStatus.visibility = View.VISIBLE
        } else if (TextUtil.isEmpty(recognizeResult)) {
            showEmptyRecognizeView(true)
            mBinding.editRecognizeResult.setText("")
            // An empty transcript starts recognition for a logged-in user when the argument asks
            // for translation, or when the page came from ADD_FILE or VIDEO_TO_TEXT with
            // needAutoRecognize set. onClickToTextBtn still applies the VIP and limit checks.
            val isAutoRecognize = (fromType == "ADD_FILE" || fromType == "VIDEO_TO_TEXT") && needAutoRecognize
            val needRecognize = mAudioReviewArgItem.isNeedTranslate || isAutoRecognize
            if (profileUserInfo.isLogin() && needRecognize) {
                onClickToTextBtn()
            }
        } else {
            showEmptyRecognizeView(false)
            refreshRecognizeState()
        }
        // The count runs on every path, so the menus match the editor even after the branches
        // cleared it.
        countTextLength()
    }

    /**
     * Seeks first, then sets the bar from the player's own percent conversion. onActivityResult
     * uses it with the proof editor's returned time.
     */
    private fun updateProgress(curSecond: Float) {   //更新拖动后的进度
        playerModel.seekTo(curSecond)
        val progress = playerModel.toPercent(curSecond)
        mBinding.seekBar.progress = progress
    }

    private fun checkAudioName(): Boolean {
        val name = mBinding.titleBar.titleBarText.text.toString()
        var hasError = false
        // An existing file whose name is unchanged returns false and changes nothing, so no rename
        // runs.
        if (audioFile.exists() && name == audioFile.nameWithoutExtension) {
            return false
        }
        if (name.isEmpty()) {
            hasError = true
        }

        // Duplicates are looked up by the music directory path, while renameFile builds its path
        // from the file's own parent directory.
        if (FileExtItemDbUtil.isFileDbExist(
                FileConfigManager.getMusicDir() + File.separator + name + "." + audioFile.getExtensionLowCase()
            )
        ) {
            ToastUtils.showFilteredText(getString(R.string.file_name_exist))
            hasError = true
        }

        // On failure the field goes back to the last valid title. On success audioTitle takes the
        // new text, and renameFile builds the new path from it.
        if (hasError) {
            mBinding.titleBar.titleBarText.setText(audioTitle)
        } else {
            audioTitle = mBinding.titleBar.titleBarText.text.toString()
            mBinding.titleBar.titleBarText.hint = audioTitle
        }
        return !hasError
    }

    /**
     * The caller sets the flag before calling. When it is off, menus, bottom view and gray
     * background return with 8dp bottom padding. When it is on, they are hidden and the play bar
     * gets a white background with 42dp bottom padding.
     */
    internal fun toggleFullScreen() {
        if (!audioReviewViewModel.isFullScreen()) {
            trackTask(R.string.statistic_detail_full_screen_cancel)
            mBinding.layoutContent.setBackgroundColor(Color.parseColor("#F6F9FD"))
            mBinding.layoutMenus.visibility = View.VISIBLE
            mBinding.dividerLayoutMenus.visibility = View.VISIBLE
            mBinding.layoutBottomView.visibility = View.VISIBLE
            mBinding.checkPlayFullScreen.visibility = View.GONE
            mBinding.layoutPlayProgress.setBackgroundColor(Color.TRANSPARENT)
            mBinding.bottomLine.visibility = View.GONE
            mBinding.topLine.visibility = View.GONE
            mBinding.layoutRoot.setBackgroundResource(R.color.activityBackgroundB)
            mBinding.layoutPlayProgress.setPadding(
                DensityUtil.dp2px(12f),
                DensityUtil.dp2px(8f),
                DensityUtil.dp2px(12f),
                DensityUtil.dp2px(8f)
            )
        } else {
            trackTask(R.string.statistic_detail_full_screen)
            mBinding.layoutContent.setBackgroundColor(Color.WHITE)
            mBinding.layoutMenus.visibility = View.GONE
            mBinding.dividerLayoutMenus.visibility = View.GONE
            mBinding.layoutBottomView.visibility = View.GONE
            mBinding.checkPlayFullScreen.visibility = View.VISIBLE
            mBinding.layoutPlayProgress.setBackgroundColor(Color.WHITE)
            mBinding.bottomLine.visibility = View.VISIBLE
            mBinding.topLine.visibility = View.VISIBLE
            mBinding.layoutRoot.setBackgroundResource(R.color.white)
            mBinding.layoutPlayProgress.setPadding(
                DensityUtil.dp2px(12f),
                DensityUtil.dp2px(8f),
                DensityUtil.dp2px(12f),
                DensityUtil.dp2px(42f)
            )
        }
    }

    /**
     * Also shows a toast, so the click handlers that return early on true need no message of their
     * own.
     */
    private fun isConverting(): Boolean {
        //判断转码状态
        if (mBinding.layoutRecognizeStatus.visibility == View.VISIBLE) {
            ToastUtils.showFilteredText(getString(R.string.file_is_on_convert_please_try_later))
            return true
        }
        return false
    }

    /**
     * Confirming cancels the queued task for fileItem, closes the progress dialogs, turns export
     * back on and shows the empty view. Both buttons track the same cancel event.
     */
    internal fun showCancelRecognizeDialog(fileItem: FileExtItem) {
        lifecycleScope.launch {
            val dialog = mOkCancelDialog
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
                        trackHdEventButtonClick(this@AudioReviewActivity, R.string.statistic_file_detail,
                            R.string.statistic_stop_translate_dialog_3,
                            R.string.statistic_cancel,
                        )
                    }

                    override fun onRightClick() {
                        LOG.e(
                            "AudioReviewActivity",
                            "onCancelRecognize ",
                        )
                        trackHdEventButtonClick(this@AudioReviewActivity, R.string.statistic_file_detail,
                            R.string.statistic_stop_translate_dialog_3,
                            R.string.statistic_cancel,
                        )
                        audioToSrtQueen.cancelTask(fileItem)
                        dismissDialogs()
                        mBinding.menuExport.tag = true
                        mBinding.layoutRecognizeStatus.visibility = View.GONE
                        mBinding.titleBar.btnEdit
                            .setImageResource(R.drawable.icon_edit)
                        showEmptyRecognizeView(true)
                    }
                },
            )
            dialog.showDialogSafely()
        }
    }

    private fun loadRecognizeResult(fromStorage: Boolean) {
        LOG.i("AudioReviewActivity", "loadRecognizeResult")
        lifecycleScope.launch {
            // SRT mode parses srtFilePath with the auto-wrap setting, builds the transcript from
            // the subtitles and refreshes the highlighter. Plain mode reads the file text as the
            // transcript. Both detach textWatcher around setText, and both end with
            // refreshRecognizeState.
            if (isRecognizing) {
                // With segments added, translateLoading is raised before the subtitles are parsed
                // from srtFilePath.
                if (isAutoWarp) {
                    translateLoading = true
                }
                setSubtitleList(
                    SRTParser.parseFile(srtFilePath, isAutoWarp),
                )
                setRecognizeResult(
                    subtitles.joinSubtitleText(),
                )
                if (isRecognizing) {
                    highLighter.updateList(
                        mBinding.editRecognizeResult,
                        subtitles,
                    )
                }
                audioReviewViewModel.setEmpty(
                    mBinding.editRecognizeResult.text.toString().trim { it <= ' ' }.isEmpty(),
                )
                mBinding.editRecognizeResult
                    .removeTextChangedListener(textWatcher)
                mBinding.editRecognizeResult
                    .setText(getTranscriptText())
                mBinding.editRecognizeResult
                    .addTextChangedListener(textWatcher)
                // Only the load done at startup runs updateRecognizeStatus. Loads after a success
                // or task update leave the status to their callers.
                if (fromStorage) {
                    updateRecognizeStatus()
                }
            } else {
                setRecognizeResult(
                    FileRWExtUtil.readFileText(srtFilePath),
                )
                mBinding.editRecognizeResult
                    .removeTextChangedListener(textWatcher)
                mBinding.editRecognizeResult
                    .setText(getTranscriptText())
                mBinding.editRecognizeResult
                    .addTextChangedListener(textWatcher)
                audioReviewViewModel.setEmpty(
                    mBinding.editRecognizeResult.text.toString().trim { it <= ' ' }.isEmpty(),
                )
            }
            refreshRecognizeState()
        }
    }

    private fun setSubtitleList(list: ArrayList<Subtitle>) {
        subtitles = list
    }

    private fun setRecognizeResult(text: String) {
        recognizeResult = text
    }

    private fun getTranscriptText(): String = recognizeResult

    /**
     * While the item is marked as recognizing, both placeholders are hidden whatever isShow says.
     * Otherwise isShow picks the VIP or non-VIP placeholder, and false also hides the status
     * layout. Every call ends in updateTranslateResultView.
     */
    internal fun showEmptyRecognizeView(isShow: Boolean) {
        if (mFileExtItem.isRecognizing()) {
            LOG.e("AudioReviewActivity", "showEmptyRecognizeView isRecognizing")
            mBinding.menuExport.tag = true
            mBinding.layoutNonVip.visibility = View.GONE
            mBinding.layoutVipEmpty.visibility = View.GONE
        } else {
            LOG.e("AudioReviewActivity", "showEmptyRecognizeView isRecognizeEmpty:$isShow")
            if (isShow) {
                mBinding.menuExport.tag = true
                if (profileUserInfo.isVip()) {
                    mBinding.layoutNonVip.visibility = View.GONE
                    mBinding.layoutVipEmpty.visibility = View.VISIBLE
                } else {
                    mBinding.layoutNonVip.visibility = View.VISIBLE
                    mBinding.layoutVipEmpty.visibility = View.GONE
                }
            } else {
                mBinding.titleBar.btnEdit.setImageResource(R.drawable.icon_edit)
                mBinding.layoutRecognizeStatus.visibility = View.GONE
                mBinding.layoutNonVip.visibility = View.GONE
                mBinding.layoutVipEmpty.visibility = View.GONE
                mBinding.menuExport.tag = true
            }
        }
        updateTranslateResultView(isShow)
    }

    private fun updateTranslateResultView(isRecognizeEmpty: Boolean) {
        // The translate result stays hidden when there is no result file or the translation is closed
        var event = translateFilePath.isEmpty()
        if (!event) {
            event = mFileExtItem.isCloseTs()
        }
        // An empty recognition clears translateFilePath, so later calls also keep the translate
        // result hidden until translateFilePath is set again.
        if (isRecognizeEmpty) {
            translateFilePath = ""
            event = true
        }
        if (event) {
            mBinding.layoutTranslateResult.visibility = View.GONE
            audioReviewViewModel.liveRecognize.value = ""
        } else {
            // A visible translation shows the file's text, and the status animation is hidden.
            mBinding.layoutTranslateResult.visibility = View.VISIBLE
            audioReviewViewModel.liveRecognize.value = FileRWExtUtil.readFileText(translateFilePath)
            mBinding.lottieTranslateStatus.visibility = View.GONE
        }
    }

    /**
     * The empty placeholder appears only when no earlier transcript exists, so a failed retry
     * keeps the old text on screen.
     */
    private fun onAudioToSrtFail(errorString : String){
        LOG.e(TAG, "onAudioToSrtPresenterFail ")
        showUploadFailDialog(errorString)
        if (recognizeResult.isEmpty()) {
            showEmptyRecognizeView(true)
        }
        mBinding.layoutRecognizeStatus.visibility = View.GONE
        dismissDialogs()
        ToastUtils.showResultText(false , getString(R.string.convert_failed))
    }

    private fun onAudioToSrtState(enVoiceToSrtStatus: EnVoiceToSrtStatus) {
        LOG.e(TAG, "onAudioToSrtPresenterState ")
        val dialog = mAudioRecognizeDialog
        // The progress dialog text changes only while it is showing: UPLOAD_FILE_START shows the
        // uploading message, and any other status the converting message. The history broadcast is
        // sent every time.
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
        // Confirming stores the language in the field, the saved selection and the item record,
        // then starts recognition. Cancel and dismiss only track or do nothing.
        selectRecognizeLanguageDialog.showPicker({ language, bean ->
            trackHdEventButtonClick(this, R.string.statistic_file_detail,
                R.string.statistic_select_language,
                R.string.statistic_sure
            )
            trackHdEventButtonClick(
                R.string.statistic_file_transfer,
                R.string.statistic_files_recognize_language,
                R.string.statistic_sure
            )
            recognizeLanguage = bean.language
            languageDataUtil.saveSelectedLanguage(bean)
            mFileExtItem.setRecognizeLanguage(bean.language).update()
            trackAudioDetailLanguageSelect(language, bean.language)
            startRecognize()
        }, {
            trackHdEventButtonClick(this, R.string.statistic_file_detail,
                R.string.statistic_select_language,
                R.string.statistic_cancel
            )
            trackHdEventButtonClick(
                R.string.statistic_file_transfer,
                R.string.statistic_files_recognize_language,
                R.string.statistic_cancel
            )
        }, LanguageDialogDismissNoOp)
    }

    // 字幕转换成功后刷新页面状态
    private fun onAudioToSrtSuccess(item: FileExtItem, srtFile: File) {
        LOG.e(TAG, "onUploadReqComplete ")
        lifecycleScope.launch {
            // isRecognizing comes from the result file's type, so a non-subtitle result loads as
            // plain text. loadRecognizeResult(false) skips updateRecognizeStatus, and
            // showEmptyRecognizeView(false) clears the placeholders.
            srtFilePath = srtFile.absolutePath
            isRecognizing = ARFileTypeUtil.isSubtitleFile(srtFilePath.nullToEmpty())
            isAutoWarp = ProfileTextConfig.isAutoWarpEnable(this@AudioReviewActivity)
            item.setAddSegment(true)
            translateLoading = true
            isImportAudio = false
            // The converted SRT is what the editor shows.
            loadRecognizeResult(false)
            showEmptyRecognizeView(false)
            dismissDialogs()
            // The success toast is shown only while the activity is alive; the page state above is
            // refreshed regardless.
            if (isActivityAlive()) {
                ToastUtils.showResultText(true , getString(R.string.convert_success))
            }
        }
    }

    private fun showRecognizeLanguageSelectGoogleDialog(item: FileExtItem) {
        LOG.e(TAG, "showRecognizeLanguageSelectGoogleDialog ")
        if (isActivityAlive()) {
            mRecognizeLanguageSelectGoogleDialog.dismissDialogSafely()
            // Earlier observers are removed, and the value replayed on registration is skipped.
            mRecognizeLanguageSelectGoogleDialog.mLiveRecognizeLanguage.removeObservers(this)
            var isArmed = false
            // Each later value stores the language on the item and starts recognition.
            // removeObservers keeps earlier openings from starting it a second time.
            mRecognizeLanguageSelectGoogleDialog.mLiveRecognizeLanguage.observe(this, Observer {
                if (!isArmed) return@Observer
                LOG.e(TAG, "showRecognizeLanguageSelectGoogleDialog $it")
                recognizeLanguage = it
                item.setRecognizeLanguage(it).update()
                trackRecognizeLanguageDialogSelect( it)
                startRecognize()
            })
            isArmed = true
            mRecognizeLanguageSelectGoogleDialog.showDialogSafely()
        }
    }

    private fun exitAndSaveState() {
        playerModel.pause()
        mBinding.cbPlayer.isChecked = false
        dismissAllDialogs()
        // State "0" broadcasts a "shibie" status update and marks the newest record as dealt with.
        // State "10" leaves the record alone. Any other state marks it not dealt with. The
        // file-list broadcast and finish() always follow.
        if (0.toString() == mFileExtItem.state) {
            LocalBroadCastUtil.sendTaskStatusUpdate(transientDataProvider, mFileExtItem, "shibie", mFileExtItem.state!!, "")
            mFileExtItem.queryNewest().setFileDealState(true).update()
        } else if (10.toString() != mFileExtItem.state) {
            mFileExtItem.queryNewest().setFileDealState(false).update()
        }
        LocalBroadCastUtil.sendUpdateFileListBroadCast()
        finish()
    }

    override fun onCopyTranslateResult() {
        LOG.e(TAG, "onCopyTranslateResult")
        trackHdEventButtonClick(
            R.string.statistic_file_detail,
            R.string.statistic_empty,
            R.string.statistic_copy_translate_text

        )
        // getRecognizeText returns the translated text here, and an empty value shows a toast
        // instead of copying.
        if (audioReviewViewModel.getRecognizeText().isEmpty()) {
            showToast(getString(R.string.error_no_translate_text))
            return
        }
        CopyUtil.copyText(
            this,
            audioReviewViewModel.getRecognizeText()
        )
        showToast(getString(R.string.record_copy_to_clipboard))
    }

    override fun onScroll(touchProgress: Float) {
        // touchProgress is a fraction of the duration, and values above 1 are ignored. When
        // paused, the bar is set at once, for example 0.37 gives 37. When playing, the position
        // updates move the bar. The player is always sent the percent (37).
        if (touchProgress > 1) {
            return
        }
        if (!playerModel.isPlaying()) {
            mBinding.seekBar.progress = (100 * touchProgress).toInt()
            scrollToRecognizeStart()
        }
        playerModel.seekToPercent(touchProgress * 100)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun createObservable() {
        logEvent("createObservable ")
        // Each subscription is handed to addDisposable. Translate failures show their message. A
        // time seek moves the player and starts it. A tag refresh only sends tracking.
        addDisposable(
            transientDataProvider.useCaseObservable(TranslateUseCase::class.java).subscribe(
                { translateFailUseCase ->
                    onTranslateFail(translateFailUseCase.message)
                }
            ))
        addDisposable(
            transientDataProvider.useCaseObservable(FlagTimeSeekUseCase::class.java).subscribe(
                { timeSeekUseCase ->
                    "tag seek time: ${timeSeekUseCase.time}}"
                    playerModel.seekTo(timeSeekUseCase.time)
                    startPlayer()
                }
            ))
        addDisposable(
            transientDataProvider.useCaseObservable(RefreshTagUseCase::class.java).subscribe(
                { tagUseCase ->
                    trackHdEventButtonClick(this, R.string.statistic_tag_manage,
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
        // Only ACTION_DOWN is checked, and only while the title has focus: a touch outside the
        // title bar hides the keyboard. The event is always passed on to super.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focusView: View? = currentFocus
            if (mBinding.titleBar.titleBarText.isFocused && focusView != null) {
                if (EditTextUtil.isTouchOutside(
                        mBinding.titleBar.titleBarLayout,
                        ev
                    )
                ) {
                    SoftKeyboardUtil.hideSoftKeyboard(this)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Callback from the share-type dialog. It covers audio file, text, Word, PDF and video. Other
     * menu types are ignored after the permission check.
     */
    override fun onShareTypeChosen(type: EnShareMenuType, item: FileExtItem) {
        permissionCheckModel.checkPermissions(this, {
            when (type) {
                EnShareMenuType.ShareAudioFile -> onShareExportFile(item)

                EnShareMenuType.ShareRecognizeText -> onExportTxtFile(item)

                EnShareMenuType.ShareWord -> onExportWordFile(type, item)

                EnShareMenuType.SharePdf -> onSharePDF(type, item)

                EnShareMenuType.ShareVideo -> onCreateNewVideo(item)

                else -> {}
            }
        }, PermissionCheckModel.getStoragePermissions())
    }

    private fun copyResultToClipboard(isDialog: Boolean) {
        LOG.e("AudioReviewActivity", "onCopyRecognizeResult")
        if (isDialog) {
            trackHdEventButtonClick(this, R.string.statistic_file_detail, R.string.statistic_empty, R.string.statistic_copy_recognize_text)
        }
        // The editor text replaces recognizeResult before the check, so the copy and later reads
        // of getTranscriptText include unsaved edits.
        recognizeResult = mBinding.editRecognizeResult.text.toString()
        if (recognizeResult.isNullOrEmptyText()) {
            showToast(getString(R.string.record_recognize_tip))
            return
        }
        CopyUtil.copyText(this, recognizeResult)
        showToast(getString(R.string.record_copy_to_clipboard))
    }

    override fun onCopyRecognizeResult(isDialog: Boolean) {
        copyResultToClipboard(isDialog)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAnimations() {
        lifecycleScope.launch {
            logEvent( "initAnimations ")
            // The status animation loops until finishTranslateStatus or onTranslateFail pauses it.
            mBinding.lottieTranslateStatus.repeatCount = LottieDrawable.INFINITE
            fadeOutAnimation = AnimationUtils.loadAnimation(
                this@AudioReviewActivity,
                R.anim.anim_translate_stop)
            translateInAnimation = AnimationUtils.loadAnimation(
                this@AudioReviewActivity,
                R.anim.anim_translate_start)
            // The record-and-translate button appears only when getFileSource() returns 1.
            if (mFileExtItem.getFileSource() == 1) {
                mBinding.btnRecordAndTranslating.visibility = View.VISIBLE
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudio() {
        // The stored speed is applied to the player and also published to the view model.
        val iniSpeed = profileAppKt.playerSpeed
        viewModel.observableTranslationStatusCode.set(iniSpeed)
        logEvent("setPlayResource 0 ")

        // audioJob first holds the job returned by prepare, then the playback-setup coroutine
        // launched next, so only that later job is kept.
        audioJob = playerModel.prepare(lifecycleScope,audioFilePath,iniSpeed)

        audioJob = lifecycleScope.launch { initAudioPlayback(this@AudioReviewActivity) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListeners() {
        lifecycleScope.launch {
            InitClickListenersAction(this@AudioReviewActivity).run()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun initData() {
        // Both view models get the same view callback emitter.
        viewModel.setViewCallbackEmitter(boundViewCallbackEmitter)
        dialogsViewModel.setViewCallbackEmitter(boundViewCallbackEmitter)

        viewModel.observeChange(this)

        observeViewModel(soundEffectViewModel)
        // Loaded sound effects are marks in the text, so the count is taken again.
        observeLiveData(soundEffectViewModel.getSoundEffects()) {
            countTextLength()
        }
        // The intent extra is cast without a null check, so a missing FileExtItem extra throws.
        // Sound effects are loaded for every file type except RECORD_AND_TRANSLATING.
        if ((intent.getSerializableExtra("FileExtItem数据结构体") as FileExtItem).fileType != "RECORD_AND_TRANSLATING") {
            soundEffectViewModel.loadSoundEffects()
        }

        // Positions arrive in seconds. In SRT mode they are turned into milliseconds for the
        // highlighter, which marks and scrolls the current subtitle.
        playerModel.positionLiveData.observe(this,
            Observer<Any> { value: Any ->
                val positionSeconds = (value as Number).toFloat()
                scrollToRecognizeStart()
                if (isRecognizing) {
                    highLighter.updateTime(
                        mBinding.editRecognizeResult,
                        mBinding.scrollViewRecognize,
                        TimeConst.toMillis(positionSeconds), false
                    )
                }
            })

        // A positive text count enables copy, and enables translate unless the item's language is
        // WWEY. A zero count disables both, hides the counter and shows the empty view, unless a
        // recognition is in progress.
        viewModel.liveContentSelect.observe(
            this
        ) { value: Any ->
            val positionSeconds = (value as Number).toInt()
            if (positionSeconds > 0) {
                mBinding.menuTranslate.tag = mFileExtItem.getRecognizeLanguage() != EnRecognizeLanguage.WWEY
                mBinding.menuCopy.tag = true

                viewModel.setEmpty(false)
            } else {
                mBinding.menuTranslate.tag = false
                mBinding.menuCopy.tag = false
                mBinding.tvRecordTextCount.isVisible = false

                viewModel.setEmpty(true)

                if (mBinding.layoutRecognizeStatus.visibility != View.VISIBLE) {
                    showEmptyRecognizeView(true)
                }
            }
        }


        subscribeAudioShareModel()

        // A login or VIP change is handled by LoginStatusChangeHandler.
        subscribeUserInfo(LoginStatusChangeHandler(this))

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initDialogs() {
        lifecycleScope.launch {
            dialogsViewModel.showNetworkTip(this@AudioReviewActivity)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initFontSizeSetView() {
        lifecycleScope.launch {
            logEvent( "initFontSizeSetView ")
            // One font size applies to both the transcript and the translation.
            val size = fontSizeSpSetter.getFontSize()
            mBinding.editRecognizeResult.textSize = size
            mBinding.tvTranslateResult.textSize = size

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initMenus() {
        lifecycleScope.launch {
            logEvent( "initMenus ")
            // Sets the first count and VIP label. The overseas channel never shows the translate
            // menu.
            refreshRecognizeState()
            if (ChannelDesignUtil.isOverseasChannel()) {
                mBinding.menuTranslate.isVisible = false
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initPlayer() {
        logEvent("initPlayer ")

        lifecycleScope.launch {
            initPlayerTask()
        }

        logEvent("initPlayer end")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initPlayerView() {
        lifecycleScope.launch {
            // The listener is attached here, so checkbox changes made before this point do not
            // reach onCheckedChanged.
            mBinding.cbPlayer.setOnCheckedChangeListener(this@AudioReviewActivity)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initRecognizeView() {
        logEvent("initRecognizeView ")
        lifecycleScope.launch {
            EditTextUtil.disableLongClick(mBinding.editRecognizeResult)
            // The watcher is attached before any load. loadRecognizeResult detaches it only around
            // its own setText calls.
            mBinding.editRecognizeResult.addTextChangedListener(textWatcher)
            mBinding.scrollViewRecognize.isVerticalScrollBarEnabled = true
            // A stored recognize result is loaded, which refreshes the status. Otherwise the
            // recognize result and editor are cleared and the status is refreshed.
            if (srtFilePath.isNotEmpty()) {
                loadRecognizeResult(true)
            } else {
                setRecognizeResult("")
                mBinding.editRecognizeResult.setText("")
                updateRecognizeStatus()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        logEvent("initTitleBar ")
        lifecycleScope.launch {
            // The title starts from the file name only when the file is not empty, and audioTitle
            // stays null otherwise.
            if (audioFile.isNonEmptyFile()) {
                audioTitle = audioFile.nameWithoutExtension
                mBinding.titleBar.titleBarText.setText(audioTitle)
                mBinding.titleBar.titleBarText.hint = audioTitle
            }
            EditTextUtil.setReadOnly(mBinding.titleBar.titleBarText, true)
            mBinding.titleBar.btnEdit.visibility = View.VISIBLE
            mBinding.titleBar.btnEdit.setImageResource(R.drawable.icon_edit)
            mBinding.titleBar.titleBarText.isFocusable = true
            audioName = mBinding.titleBar.titleBarText.text.toString()
            EditTextUtil.setCursorFocusable(mBinding.titleBar.titleBarText, false)

            mBinding.titleBar.titleBarText.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int,
                ) {
                }

                override fun afterTextChanged(editable: Editable) {
                    // Leading and trailing spaces are removed by setting the trimmed text, which
                    // calls afterTextChanged again with the trimmed value. For example, " rec 1 "
                    // becomes "rec 1". Text with illegal file characters shows a toast and leaves
                    // audioName unchanged.
                    val curValue = editable.toString()
                    //移除两边的空格
                    val curLength = curValue.length
                    val curValueLength = mBinding.titleBar.titleBarText.text.toString().trim { it <= ' ' }.length
                    var trimValue = curValue
                    if (curLength > curValueLength) {
                        trimValue = mBinding.titleBar.titleBarText.text.toString().trim { it <= ' ' }
                        //重新设置editText的值
                        mBinding.titleBar.titleBarText.setText(trimValue)
                    }
                    if (trimValue.isNotEmpty() && PatternUtils.containsIllegalFileChars(trimValue)) {
                        ToastUtils.showTextResource(R.string.file_name_cannot_contains_special_char)
                    } else {
                        audioName = mBinding.titleBar.titleBarText.text.toString()
                    }
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int,
                ) {
                }
            })
            mBinding.titleBar.titleBarText.onFocusChangeListener =
                object : View.OnFocusChangeListener {
                    override fun onFocusChange(view: View?, hasFocus: Boolean) {
                        // Gaining focus puts the cursor at the end. Losing focus brings back the
                        // edit button.
                        if (hasFocus) {
                            mBinding.titleBar.titleBarText.setSelection(
                                mBinding.titleBar.titleBarText.text.toString().length
                            )
                        } else {
                            mBinding.titleBar.btnEdit.visibility = View.VISIBLE

                            // The file is renamed only when the edited title passes validation. The
                            // field returns to read-only either way.
                            if (checkAudioName()) {
                                renameFile()
                            }

                            EditTextUtil.setReadOnly(mBinding.titleBar.titleBarText, true)
                        }
                    }
                }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTranslateView() {
        logEvent("initTranslateView ")
        lifecycleScope.launch {
            mBinding.scrollViewTranslate.isVerticalScrollBarEnabled = true
            // Shows any stored translation text at startup. updateTranslateResultView decides
            // later whether the panel is visible.
            audioReviewViewModel.liveRecognize.value =
                FileRWExtUtil.readFileText(translateFilePath)
        }
    }

    /**
     * 监听软键盘改变
     **/
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun listenerSoftKeyBoardChange() {
        logEvent("listenerSoftKeyBoardChange ")
        // The bars hide while the keyboard is shown. When it hides, the menus and bottom view come
        // back only outside full screen, and the play bar always comes back.
        SoftKeyBoardListener.register(this, object :
            SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun onKeyboardShown(height: Int) {
                mBinding.layoutBottomView.isVisible = false
                mBinding.layoutPlayProgress.isVisible = false
                mBinding.layoutMenus.isVisible = false
            }

            override fun onKeyboardHidden(height: Int) {
                EditTextUtil.setCursorFocusable(mBinding.titleBar.titleBarText, false)
                if (!audioReviewViewModel.isFullScreen()) {
                    mBinding.layoutBottomView.isVisible = true
                    mBinding.layoutMenus.isVisible = true
                }
                mBinding.layoutPlayProgress.isVisible = true
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadIntentData() {
        logEvent("loadIntentData ")
        lifecycleScope.launch {
            // Inside launch, this is the coroutine scope, so the loadIntentData overload that
            // takes a scope receives it.
            loadIntentData(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun observeWave() {
        logEvent("observeWave ")

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with request code 10116 and data is handled here. The returned
        // subtitles are removed from the provider so they are used once, copied into subtitles and
        // written to srtFilePath.
        if (resultCode == Activity.RESULT_OK && requestCode == 10116 && null != data) {
            val cur_time = data.getDoubleExtra("Cur_Time", 0.0)
            if (transientDataProvider.hasUseCase(EditDetailResultCase::class.java)) {
                val entity = transientDataProvider.removeUseCase(EditDetailResultCase::class.java)
                if (entity != null) {
                    subtitles.replaceList(entity.subtitles)
                    SRTUtils.writeSrt(subtitles, 1, File(srtFilePath))
                }
            }
            // The transcript and highlighter are rebuilt from the subtitles and SRT mode is set.
            // An empty result shows the empty view and leaves full screen. The seek to Cur_Time
            // runs 200 ms later in a coroutine. Every other result goes to loginModel.
            recognizeResult = subtitles.joinSubtitleText()
            highLighter.updateList(mBinding.editRecognizeResult, subtitles)
            isRecognizing = true
            refreshRecognizeState()
            if (recognizeResult.isEmpty()) {
                showEmptyRecognizeView(true)
                audioReviewViewModel.setFullScreen(false)
                toggleFullScreen()
            }
            LOG.e("AudioReviewActivity", "onActivityResult:" + cur_time + "_:" + recognizeResult)
            lifecycleScope.launch {
                delay(200)
                updateProgress(cur_time.toFloat())
            }
            return
        }
        loginModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The first back press leaves full screen. The next one goes back and saves the item state
        // through exitAndSaveState.
        if (audioReviewViewModel.isFullScreen()) {
            audioReviewViewModel.setFullScreen(false)
            toggleFullScreen()
        } else {
            super.onBackPressed()
            exitAndSaveState()
        }
    }

    @SensorsDataInstrumented
    override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        LOG.e("AudioReviewActivity", "onCheckedChanged $checked")
        trackAudioReviewFileOperate(this, R.string.statistic_play)
        // Imported audio, except VIDEO_TO_TEXT files, sends an extra tracking event on each
        // toggle.
        if (isImportAudio && fileType != "VIDEO_TO_TEXT") {
            trackTask(this, R.string.statistic_import_audio_play_btn)
        }
        // The icon shows the action the next tap will take. Checked starts the player and
        // unchecked pauses it.
        if (checked) {
            mBinding.ivPlayer.setImageResource(R.drawable.ico_zanting)
            trackTask(this, R.string.statistic_detail_play)
            startPlayer()
        } else {
            mBinding.ivPlayer.setImageResource(R.drawable.ico_kaishi)
            trackTask(this, R.string.statistic_detail_pause)
            onPausePlayer()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TitleBarUtil.initWindow(window)
        // The binding is created after super.onCreate. Setting lifecycleOwner lets the bound
        // LiveData refresh the views. Binding playerModel creates it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_audio_review)
        mBinding.lifecycleOwner = this
        mBinding.setAudioReviewViewModel(audioReviewViewModel)
        mBinding.setPlayerModel(playerModel)
    }

    override fun onDestroy() {
        // Login resources, dialogs and the player are released before super.onDestroy.
        loginModel.release()
        dismissAllDialogs()
        playerModel.stop()
        LOG.e("GotoActivityUtil", "onDestroy")
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Unchecking the play box pauses playback through onCheckedChanged whenever the page
        // leaves the foreground.
        mBinding.cbPlayer.isChecked = false
    }

    override fun onResume() {
        super.onResume()
        // VIP status is read again each time the page returns, so the copy label follows it.
        updateVipLabel()
    }

    override fun onCopyAllResult() {
        LOG.e("AudioReviewActivity", "onCopyAllResult")
        trackHdEventButtonClick(this, R.string.statistic_file_detail, R.string.statistic_empty, R.string.statistic_copy_all)
        // The editor text and the translation are joined with no separator. For example, "abc" and
        // "xyz" copy as "abcxyz".
        recognizeResult = mBinding.editRecognizeResult.text.toString()
        CopyUtil.copyText(this, recognizeResult + audioReviewViewModel.getRecognizeText())
        showToast(getString(R.string.record_copy_to_clipboard))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeAutoSplit() {
        LOG.e("AudioReviewActivity", "subscribeAutoSplit  ")
        // Each split result opens the main file list at the split's destination path.
        autoSplitModel.currentBeanLiveData.observe(this, Observer<AutoSplitBean> { bean ->
            LOG.e("AudioReviewActivity", "mAutoSplitModel liveGotoBean $bean")
            gotoMainActivityFileFragment(this@AudioReviewActivity, bean.destPath)
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeLoginData() {
        logEvent("subscribeLoginData ")
        loginModel.subscribeOnActivityCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeRecognizeResult() {
        logEvent("subscribeRecognizeResult ")
        // Work is subscribed on the IO scheduler and handled on the main thread. Events for other
        // items are ignored. Success and failure first reload the item from the database. A
        // success must carry its file and a CHANGE its status, or the !! throws.
        this.addDisposable(
            transientDataProvider
                .useCaseObservable(RecognizeResultCase::class.java)
                .subscribeOn((Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (item, result, status, throwable, file) ->
                    LOG.e("AudioReviewActivity", "subscribeRecognizeResult ${item.filePath}")
                    if (item.id != mFileExtItem.id) {
                        return@subscribe
                    }
                    // The throwable is converted for every event, but only failures use the
                    // message.
                    val mAppException = ApiExceptionUtil.toAppException(throwable)
                    val message = mAppException.message
                    if (result == EnResultStatus.SUCCESS) {
                        mFileExtItem = mFileExtItem.queryNewest()
                        onAudioToSrtSuccess(item, file!!)
                    } else if (result == EnResultStatus.FAIL) {
                        mFileExtItem = mFileExtItem.queryNewest()
                        onAudioToSrtFail(message)
                    } else if (result == EnResultStatus.CHANGE) {
                        onAudioToSrtState(status!!)
                    }
                }
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeUpdateStateAction() {
        logEvent("subscribeUpdateStateAction ")
        // No scheduler is set, so the handler runs on whichever thread emits the update.
        this.addDisposable(
            transientDataProvider
                .useCaseObservable(TaskStatusUpdateBean::class.java)
                .subscribe { taskStatusUpdateBean: TaskStatusUpdateBean ->
                    val bean = taskStatusUpdateBean.bean
                    if (bean.id != mFileExtItem.id) {
                        return@subscribe
                    }
                    handleTaskStatusUpdate(taskStatusUpdateBean)
                }
        )
    }

    override fun onLanguageSelected(language: EnRecognizeLanguage) {
        LOG.e("AudioReviewActivity", "onAudioTranslateSelect sourceLan:${recognizeLanguage} aimLan:${language}")
        // Non-VIP users go to the purchase page. For VIP users nothing happens while recognition
        // is in progress, an empty transcript shows a toast, and a running translation blocks a
        // second one.
        if (profileUserInfo.isVip()) {
            if (language == EnRecognizeLanguage.EN) {
                trackHdEventButtonClick(this@AudioReviewActivity, R.string.statistic_file_detail, R.string.statistic_translate_to_english)
            } else if (language == EnRecognizeLanguage.ZH) {
                trackHdEventButtonClick(this@AudioReviewActivity, R.string.statistic_file_detail, R.string.statistic_translate_to_chinese)
            }
            if (View.GONE == mBinding.layoutRecognizeStatus.visibility) {
                if (recognizeResult.isEmpty()) {
                    showToast(getString(R.string.record_recognize_tip))
                } else {
                    if (isTranslating) {
                        return
                    } else {
                        isTranslating = true
                    }
                    openTranslatePanel()
                    // The newest record gets the target language and is reopened with
                    // closeTs(false) before the broadcast sends the transcript off for
                    // translation.
                    mFileExtItem = mFileExtItem.queryNewest()
                    mFileExtItem
                        .setTranslateLanguage(language)
                        .closeTs(false)
                        .update()
                    LocalBroadCastUtil.sendTranslateTaskAddBroadCast(recognizeResult, mFileExtItem)
                }
            }
        } else {
            buyVipFromTranslateClick(language, mFileExtItem.fileType, EnSubItemSourceType.AUDIO_DETAIL)
        }
    }

    // Does nothing; kept as a hook for trace messages.
    internal fun logEvent(message: String) {}

    /** The item read from the intent is the one a rename works on, with its stored text marks. */
    internal fun initFileData(item: FileExtItem) {
        mRenameCache = item
        // Stored marks are added to the set and never replace it.
        item.fileExtraSet?.let { fileExtraSet.addAll(it) }
    }

    internal fun updateSeekFraction(fraction: Float) {
        playbackFraction = fraction
    }

    internal fun updatePercentText(percent: Int) {
        seekBarProgress = percent
    }

    /**
     * Same guard as handleShareClick for a running recognition, but no tag or double-click check.
     */
    internal fun onMoreClick(v: View) {
        if (isConverting()) {
            return
        }
        showShareSelectDialog(mFileExtItem)
    }

    internal fun onPreviewClick(v: View) {
        onFullScreenClick()
    }

    /**
     * Opens the share dialog with no recognition or double-click check.
     */
    internal fun onShareClick(v: View? = null) {
        showShareSelectDialog(mFileExtItem)
    }

    /** Saving keeps an edited title as the file's new name. */
    internal fun onSaveClick() {
        // Uses the same validation as losing focus on the title, so an unchanged or invalid name
        // does not rename.
        if (checkAudioName()) {
            renameFile()
        }
    }

    /** Deletes the reviewed file and its record, then leaves the page. */
    internal fun onDeleteClick() {
        // The player stops before the file is removed. The database record goes first, then the
        // file, then the broadcast, and the page closes. No confirmation is asked for here.
        playerModel.stop()
        FileExtItemDbUtil.delete(mFileExtItem)
        FileUtils.deleteFile(audioFilePath)
        ToastUtils.showFilteredText(getString(R.string.toast_delete_success))
        LocalBroadCastUtil.sendDeleteItemBroadCast()
        finish()
    }
}
