package com.solnero.androidrecorder.module.record.activity

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.enums.EnResultStatus
import com.solnero.androidrecorder.data.enums.EnSubItemSourceType
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.RecognizeResultCase
import com.solnero.androidrecorder.databinding.ActivityAudioReviewBinding
import com.solnero.androidrecorder.exception.ApiExceptionUtil
import com.solnero.androidrecorder.function.app.share.CopyUtil
import com.solnero.androidrecorder.function.app.window.WindowUtil
import com.solnero.androidrecorder.function.db.utils.ext.closeTs
import com.solnero.androidrecorder.function.db.utils.ext.queryNewest
import com.solnero.androidrecorder.function.db.utils.ext.setTranslateLanguage
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.function.text.font.DefaultFontSizeSpSetter
import com.solnero.androidrecorder.module.base.activity.showToast
import com.solnero.androidrecorder.module.base.inter.AudioTranslateSelectListener
import com.solnero.androidrecorder.module.gotoMainActivityFileFragment
import com.solnero.androidrecorder.module.login.util.LoginStatusUIWatcher
import com.solnero.androidrecorder.module.main.dialog.SelectRecognizeLanguageDialog
import com.solnero.androidrecorder.module.main.statistic.trackAudioReviewFileOperate
import com.solnero.androidrecorder.module.main.util.AutoSplitBean
import com.solnero.androidrecorder.module.main.util.AutoSplitModel
import com.solnero.androidrecorder.module.record.dialog.CopyResultSelectDialog
import com.solnero.androidrecorder.module.record.dialog.ExportResultSelectDialog
import com.solnero.androidrecorder.module.record.dialog.RecognizeLanguageSelectGoogleDialog
import com.solnero.androidrecorder.module.record.dialog.TranslateToLanguageDialog
import com.solnero.androidrecorder.module.record.presenter.AudioContentShareModel
import com.solnero.androidrecorder.module.record.presenter.SoundEffectViewModel
import com.solnero.androidrecorder.module.record.share.AudioPrivateShare
import com.solnero.androidrecorder.module.record.share.AudioPublicShare
import com.solnero.androidrecorder.module.record.statistic.buyVipFromTranslateClick
import com.solnero.androidrecorder.network.beans.translate.TaskStatusUpdateBean
import com.solnero.androidrecorder.network.request.login.LoginModel
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.view.dialog.AudioRecognizeDialog
import com.solnero.androidrecorder.view.dialog.GoogleShareSelectDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.PlayerSetDialog
import com.solnero.androidrecorder.view.dialog.share.ShareSelectDefaultDialog
import com.solnero.androidrecorder.view.dialog.share.ShareToAppSelectDialog
import com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagDialog
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@AndroidEntryPoint
class AudioReviewActivity : Hilt_AudioReviewActivity(),
    CompoundButton.OnCheckedChangeListener,
    AudioTranslateSelectListener,
    CopyResultSelectDialog.CopyResultSelectDialogCallback,
    VoiceLineWaveView.OnTouchScrollListener,
    GoogleShareSelectDialog.GoogleShareSelectDialogCallback,
    LoginStatusUIWatcher.LoginStatusUIWatcherCallback {
    private var isTranslating = false
    private var isImportAudio = false

    private lateinit var mFileExtItem: FileExtItem

    private lateinit var mBinding: ActivityAudioReviewBinding

    @Inject
    lateinit var audioContentShareModel: AudioContentShareModel

    private val soundEffectViewModel: SoundEffectViewModel by viewModels()
    private val playerModel: PlayerModel by viewModels()

    private var sourceType: String? = null
    private var AUDIO_FROM: String? = null

    // 录音的语音识别后的语言
    private var recognizeLanguage: EnRecognizeLanguage? = null
    private var recognizeResult: String = ""

    /**
     * Each dialog is built on first use only, and at most once per activity instance.
     */
    private val shareToAppSelectDialog: ShareToAppSelectDialog by lazy { ShareToAppSelectDialog(this) }
    private val shareSelectDefaultDialog: ShareSelectDefaultDialog by lazy { ShareSelectDefaultDialog(this) }
    private val googleShareSelectDialog: GoogleShareSelectDialog by lazy { GoogleShareSelectDialog(this) }
    private val copyResultSelectDialog: CopyResultSelectDialog by lazy { CopyResultSelectDialog(this) }
    private val translateToLanguageDialog: TranslateToLanguageDialog by lazy { TranslateToLanguageDialog(this) }
    private val okCancelDialogOne: OkCancelDialog by lazy { OkCancelDialog(this) }
    private val recognizeLanguageGoogleDialog: RecognizeLanguageSelectGoogleDialog by lazy { RecognizeLanguageSelectGoogleDialog(this) }
    private val okCancelDialogTwo: OkCancelDialog by lazy { OkCancelDialog(this) }
    private val audioRecognizeDialog: AudioRecognizeDialog by lazy { AudioRecognizeDialog(this) }
    private val okCancelDialogThree: OkCancelDialog by lazy { OkCancelDialog(this) }
    private val okCancelDialogFour: OkCancelDialog by lazy { OkCancelDialog(this) }
    private val playerSetDialog: PlayerSetDialog by lazy { PlayerSetDialog(this) }
    private val frameFlagDialog: FrameFlagDialog by lazy { FrameFlagDialog(this) }
    private val audioPublicShare: AudioPublicShare by lazy { AudioPublicShare(this) }
    private val audioPrivateShare: AudioPrivateShare by lazy { AudioPrivateShare(this) }
    private val selectRecognizeLanguageDialog: SelectRecognizeLanguageDialog by lazy { SelectRecognizeLanguageDialog(this) }
    private val audioReviewViewModel: AudioReviewViewModel by viewModels()
    private val audioReviewDialogsViewModel: AudioReviewDialogsViewModel by viewModels()
    private val autoSplitModel: AutoSplitModel by viewModels()
    private val loginModel: LoginModel by viewModels()
    private val exportResultSelectDialog: ExportResultSelectDialog by lazy { ExportResultSelectDialog(this) }
    private val defaultFontSizeSpSetter: DefaultFontSizeSpSetter by lazy { DefaultFontSizeSpSetter(this) }

    @SensorsDataInstrumented
    override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        LOG.e("AudioReviewActivity", "onCheckedChanged $checked")
        trackAudioReviewFileOperate(this, R.string.statistic_play)
        // The import-play event is counted for imported audio, but not when the source is
        // VIDEO_TO_TEXT.
        if (isImportAudio && sourceType != "VIDEO_TO_TEXT") {
            trackTask(this, R.string.statistic_import_audio_play_btn)
        }
        // Checked means playing, so the button shows the pause icon. Unchecked shows the start
        // icon.
        if (checked) {
            mBinding.ivPlayer.setImageResource(R.drawable.ico_zanting)
            trackTask(this, R.string.statistic_detail_play)
            startPlayer()
        } else {
            mBinding.ivPlayer.setImageResource(R.drawable.ico_kaishi)
            trackTask(this, R.string.statistic_detail_pause)
            pausePlayer()
        }
        // The click is reported to Sensors Data after the handling, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtil.initWindow(window)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_audio_review)
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        mBinding.lifecycleOwner = this
        mBinding.setViewModel(audioReviewViewModel)
        mBinding.setPlayerModel(playerModel)
    }

    override fun onDestroy() {
        loginModel.unsubscribe()
        // Dialogs are dismissed before super.onDestroy so none keep a window attached to a
        // destroyed activity. The player is released in the same teardown.
        dismissAllDialogs()
        playerModel.release()
        LOG.e("GotoActivityUtil", "onDestroy")
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Unchecking the toggle resets the icon and pauses playback through onCheckedChanged, when
        // this activity is its listener. That way audio stops once the screen leaves the
        // foreground.
        mBinding.cbPlayer.isChecked = false
    }

    override fun onResume() {
        super.onResume()
        updateVipLabel()
    }

    override fun onCopyAllResult() {
        LOG.e("AudioReviewActivity", "onCopyAllResult")
        trackHdEventButtonClick(this, R.string.statistic_file_detail, R.string.statistic_empty, R.string.statistic_copy_all)
        // The text is read from the editor, so any user edits are copied. The cached result is
        // refreshed as a side effect.
        recognizeResult = mBinding.editRecognizeResult.text.toString()
        CopyUtil.copyText(this, recognizeResult + audioReviewViewModel.copyTail())
        showToast(this, getString(R.string.record_copy_to_clipboard))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeAutoSplit() {
        LOG.e("AudioReviewActivity", "subscribeAutoSplit  ")
        // Every emitted bean triggers navigation to the main file list, using the bean's target.
        autoSplitModel.liveGotoBean.observe(this, Observer<AutoSplitBean> { bean ->
            LOG.e("AudioReviewActivity", "mAutoSplitModel liveGotoBean $bean")
            gotoMainActivityFileFragment(this@AudioReviewActivity, bean.target)
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeLoginData() {
        logEvent("subscribeLoginData ")
        loginModel.subscribe()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeRecognizeResult() {
        logEvent("subscribeRecognizeResult ")
        this.addDisposable(
            transientDataProvider
                .use(RecognizeResultCase::class.java)
                .subscribeOn((Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (item, result, status, throwable, file) ->
                    LOG.e("AudioReviewActivity", "subscribeRecognizeResult ${item.filePath}")
                    // RecognizeResultCase events come from one shared provider for every file, so
                    // anything for a different file is dropped. mFileExtItem must be assigned
                    // before the first event arrives, since reading an unset lateinit throws.
                    if (item.id != mFileExtItem.id) {
                        return@subscribe
                    }
                    val mAppException = ApiExceptionUtil.instance.toAppException(throwable)
                    val message = mAppException.message
                    if (result == EnResultStatus.SUCCESS) {
                        // Recognition changes the stored record, so the cached item is re-read
                        // before use. On SUCCESS the emitted file must be non-null; `!!` throws
                        // otherwise.
                        mFileExtItem = mFileExtItem.queryNewest()
                        handleUploadComplete(item, file!!)
                    } else if (result == EnResultStatus.FAIL) {
                        mFileExtItem = mFileExtItem.queryNewest()
                        showError(message)
                    } else if (result == EnResultStatus.CHANGE) {
                        // CHANGE must carry a status. Result values other than SUCCESS, FAIL and
                        // CHANGE are ignored.
                        handleRecognizeStatus(status!!)
                    }
                }
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeUpdateStateAction() {
        logEvent("subscribeUpdateStateAction ")
        // There is no observeOn here, so onTaskStatusUpdate runs on whatever thread the provider
        // emits on.
        this.addDisposable(
            transientDataProvider
                .use(TaskStatusUpdateBean::class.java)
                .subscribe { taskStatusUpdateBean: TaskStatusUpdateBean ->
                    val bean = taskStatusUpdateBean.bean
                    // Updates for other files are skipped, as with recognition results.
                    if (bean.id != mFileExtItem.id) {
                        return@subscribe
                    }
                    onTaskStatusUpdate(taskStatusUpdateBean)
                }
        )
    }

    override fun onLanguageSelected(language: EnRecognizeLanguage) {
        LOG.e("AudioReviewActivity", "onAudioTranslateSelect sourceLan:${recognizeLanguage} aimLan:${language}")
        if (profileUserInfo.isVip()) {
            if (language == EnRecognizeLanguage.EN) {
                trackHdEventButtonClick(this@AudioReviewActivity, R.string.statistic_file_detail, R.string.statistic_translate_to_english)
            } else if (language == EnRecognizeLanguage.ZH) {
                trackHdEventButtonClick(this@AudioReviewActivity, R.string.statistic_file_detail, R.string.statistic_translate_to_chinese)
            }
            // Translation only starts while the recognize-status layout is hidden, and only when
            // there is recognized text.
            if (View.GONE == mBinding.layoutRecognizeStatus.visibility) {
                if (recognizeResult.isEmpty()) {
                    showToast(this@AudioReviewActivity, getString(R.string.record_recognize_tip))
                } else {
                    // The flag stops a repeated selection from queuing a second translation. The
                    // call returns without doing anything while it is set.
                    if (isTranslating) {
                        return
                    } else {
                        isTranslating = true
                    }
                    openTranslatePanel()
                    // The newest record is loaded before it is changed, so the write does not
                    // overwrite fields saved elsewhere with a stale copy.
                    mFileExtItem = mFileExtItem.queryNewest()
                    update(
                        mFileExtItem
                            .setTranslateLanguage(language)
                            .closeTs(false)
                    )
                    // The broadcast carries the text and the item as just updated, with the new
                    // target language.
                    LocalBroadCastUtil.sendTranslateTaskAddBroadCast(recognizeResult, mFileExtItem)
                }
            }
        } else {
            // Non-VIP users get the purchase flow instead, with the chosen language recorded for
            // the source screen.
            buyVipFromTranslateClick(this, language, mFileExtItem.fileType, EnSubItemSourceType.AUDIO_DETAIL)
        }
    }

    // Does nothing; kept as a hook for trace messages.
    private fun logEvent(message: String) {}

    companion object
}
