package com.solnero.androidrecorder.module.record.activity

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileAppKt
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.EnShareMenuType
import com.solnero.androidrecorder.databinding.ActivityAudioReviewBinding
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.function.app.share.CopyUtil
import com.solnero.androidrecorder.function.db.utils.ext.getFileSource
import com.solnero.androidrecorder.function.db.utils.ext.getRecognizeLanguage
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.activity.showToast
import com.solnero.androidrecorder.module.base.inter.AudioTranslateSelectListener
import com.solnero.androidrecorder.module.login.util.LoginStatusUIWatcher
import com.solnero.androidrecorder.module.main.fragment.PermissionCheckModel
import com.solnero.androidrecorder.module.record.dialog.CopyResultSelectDialog
import com.solnero.androidrecorder.module.record.util.TimeSeekUtil
import com.solnero.androidrecorder.network.beans.login.UserinfoBean
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.consts.TimeConst
import com.solnero.androidrecorder.util.ext.isNullOrEmptyText
import com.solnero.androidrecorder.view.dialog.GoogleShareSelectDialog
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AudioReviewActivity :
    BaseVBActivity<ActivityAudioReviewBinding>(),
    CompoundButton.OnCheckedChangeListener,
    AudioTranslateSelectListener,
    CopyResultSelectDialog.CopyResultSelectDialogCallback,
    VoiceLineWaveView.OnTouchScrollListener,
    GoogleShareSelectDialog.GoogleShareSelectDialogCallback,
    LoginStatusUIWatcher.LoginStatusUIWatcherCallback {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ActivityAudioReviewBinding

    private val viewModel: AudioReviewViewModel by viewModels()

    private val dialogsViewModel: AudioReviewDialogsViewModel by viewModels()

    private val soundEffectViewModel: SoundEffectViewModel by viewModels()

    private val playerModel: PlayerModel by viewModels()

    private var audioJob : Job? = null

    private val sourceType: String? = null

    private var audioFile : File? = null
    private var audioFilePath : String ?=null

    private var subtitles: ArrayList<Subtitle>? = null

    private var recognizeResult: String? = null

    private var timeSeekUtil: TimeSeekUtil? = null

    private var fadeOutAnimation: Animation? = null

    private var translateInAnimation: Animation? = null

    private var highlightEnabled = false

    /**
     * initAudio reads this, so it must be assigned before that ON_CREATE handler runs.
     */
    private lateinit var profileApp: ProfileAppKt

    override fun onShareClickCallBack(type: EnShareMenuType, item: FileExtItem) {
        // The menu action is passed as the callback of the permission check, so it runs from there
        // rather than directly here. Menu types not listed do nothing.
        getPermissionCheckModel().checkPermissions(this, {
            when (type) {
                EnShareMenuType.EXPORT_FILE -> invokeExportFile(item)

                EnShareMenuType.RECOGNIZE_FILE -> onRecognizeFileItem(item)

                EnShareMenuType.SHARE_AUDIO -> shareByMenuType(type, item)

                EnShareMenuType.SHARE_PDF -> sharePdfWithType(type, item)

                EnShareMenuType.SHARE_FILE -> shareSingle(item)

                else -> {}
            }
        }, PermissionCheckModel.requiredPermissions())
    }

    private fun copyResultToClipboard(isDialog: Boolean) {
        LOG.e("AudioReviewActivity", "onCopyRecognizeResult")
        // Only copies started from the dialog are tracked.
        if (isDialog) {
            trackHdEventButtonClick(this, R.string.statistic_file_detail, R.string.statistic_empty, R.string.statistic_copy_recognize_text)
        }
        // The text is re-read from the editor on every copy, so user edits are included. When
        // isNullOrEmptyText reports it, a tip is shown and nothing is copied.
        recognizeResult = mBinding.editRecognizeResult.text.toString()
        if (recognizeResult.isNullOrEmptyText()) {
            showToast(this, getString(R.string.record_recognize_tip))
            return
        }
        CopyUtil.copyText(this, recognizeResult)
        showToast(this, getString(R.string.record_copy_to_clipboard))
    }

    override fun onCopyRecognizeResult(isDialog: Boolean) {
        copyResultToClipboard(isDialog)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAnimations() {
        // Work launched in lifecycleScope is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            logEvent( "initAnimations ")
            mBinding.saveAnimView.initAnimation()
            fadeOutAnimation = AnimationUtils.loadAnimation(
                this@AudioReviewActivity,
                R.anim.anim_translate_stop)
            translateInAnimation = AnimationUtils.loadAnimation(
                this@AudioReviewActivity,
                R.anim.anim_translate_start)
            // The record-and-translate button is shown only for file source 1. Otherwise it keeps
            // its layout visibility.
            if (getFileSource(fileItem) == 1) {
                mBinding.btnRecordAndTranslating.visibility = View.VISIBLE
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAudio() {
        val iniSpeed = profileApp.playerSpeed
        // The saved player speed is stored before prepare so playback starts at that speed.
        viewModel.getStatusCode().set(iniSpeed)
        logEvent("setPlayResource 0 ")

        audioJob = playerModel.prepare(lifecycleScope,audioFilePath,iniSpeed)

        audioJob = lifecycleScope.launch { initAudioTask() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListeners() {
        lifecycleScope.launch {
            initClickListenersTask()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun initData() {
        viewModel.attachUiHandler(getUiHandler())
        dialogsViewModel.attachUiHandler(getUiHandler())

        viewModel.observeChanges(this)

        registerViewModel(soundEffectViewModel)
        observeData(soundEffectViewModel.getSoundEffects()) {
            playbackPosition
        }
        // The intent must carry a FileExtItem under this key, or the cast throws. Sound effects
        // are not loaded for RECORD_AND_TRANSLATING files.
        if ((intent.getSerializableExtra("FileExtItem数据结构体") as FileExtItem).fileType != "RECORD_AND_TRANSLATING") {
            soundEffectViewModel.loadSoundEffects()
        }

        playerModel.positionLiveData.observe(this,
            Observer<Any> { value: Any ->
                val positionSeconds = (value as Number).toFloat()
                // Scrolling happens on every position update, but highlighting only while
                // recognizing.
                callScrollToRecognizeStart()
                if (recognizing) {
                    highLighter.updateTime(
                        mBinding.editRecognizeResult,
                        mBinding.scrollViewRecognize,
                        TimeConst.toMillis(positionSeconds), false
                    )
                }
            })

        viewModel.selectedIndex.observe(
            this
        ) { value: Any ->
            val positionSeconds = (value as Number).toInt()
            // An index above zero counts as having a result. Zero or below clears the copy and
            // translate tags and marks the view empty.
            if (positionSeconds > 0) {
                // Translation is offered for every recognized language except WWEY.
                mBinding.menuTranslate.tag = getRecognizeLanguage(fileItem) != EnRecognizeLanguage.WWEY
                mBinding.menuCopy.tag = true

                viewModel.setEmpty(false)
            } else {
                mBinding.menuTranslate.tag = false
                mBinding.menuCopy.tag = false
                mBinding.tvRecordTextCount.isVisible = false

                viewModel.setEmpty(true)

                // The empty state is only switched on while the recognize status layout is hidden,
                // so it never covers that status.
                if (mBinding.layoutRecognizeStatus.visibility != View.VISIBLE) {
                    onRecognizeEmptyChanged(true)
                }
            }
        }


        observeShareModels()

        observeUserInfo { _: UserinfoBean? ->
            viewModel.vip.value = profileUserInfo.isVip()
            // A change in VIP status re-evaluates the empty state from the text currently in the
            // editor.
            onRecognizeEmptyChanged(mBinding.editRecognizeResult.text.isNullOrEmpty())
        }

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
            val size = fontSizeSetter.getFontSizeSp()
            mBinding.editRecognizeResult.textSize = size
            mBinding.tvTranslateResult.textSize = size

        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initMenus() {
        lifecycleScope.launch {
            logEvent( "initMenus ")
            invokeRefreshUi()
            // This runs after invokeRefreshUi, so hiding the translate menu is the last change
            // made to it here.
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
            // The activity itself handles check changes through onCheckedChanged.
            mBinding.selectCheckBox.setOnCheckedChangeListener(this@AudioReviewActivity)
        }
    }
}
