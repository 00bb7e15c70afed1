/*
 * Runs a two-sided voice translation screen. A presenter sends volume samples, recognized text and
 * connection status through three subjects, and this view model turns them into observable fields
 * for the UI. When a status of STOP gets through, the buffered text becomes a new list item: the
 * item is saved, sent for quick text translation, turned into speech chunks, merged into one wav
 * file and played. Both speaking flags block menus, language changes and playback while a side is
 * recording. A 3-second timer checks a usage-time limit and can stop recording and start a new
 * round. subscribeRecognize subscribes only if onCreate has already created the presenter;
 * otherwise it returns without subscribing.
 */
package com.solnero.androidrecorder.module.record.activity.translate

import android.Manifest
import android.content.Context
import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileApp
import com.solnero.androidrecorder.configs.profiles.ProfileCountry
import com.solnero.androidrecorder.configs.profiles.ProfileFree
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.configs.profiles.country.EnProfileCountry
import com.solnero.androidrecorder.configs.profiles.country.ProfileCountryConfig
import com.solnero.androidrecorder.data.enums.EnAliMicrosoftResultType
import com.solnero.androidrecorder.data.enums.EnAliMicrosoftStatus
import com.solnero.androidrecorder.data.enums.EnTranslateMenu
import com.solnero.androidrecorder.data.items.LanguageBean
import com.solnero.androidrecorder.data.ui.TranslateMenuItem
import com.solnero.androidrecorder.data.usecase.TranslateDialogUseCase
import com.solnero.androidrecorder.data.usecase.TranslateLastChangeDialogUseCase
import com.solnero.androidrecorder.data.usecase.TranslateToBuyUseCase
import com.solnero.androidrecorder.exception.ApiException
import com.solnero.androidrecorder.function.db.utils.ShotVoiceBeanDbUtil
import com.solnero.androidrecorder.function.music.exoplayer.HdExoPlayer
import com.solnero.androidrecorder.function.music.exoplayer.callback.HdMediaPlayerAListener
import com.solnero.androidrecorder.function.record.VoiceTranslatePresenter
import com.solnero.androidrecorder.function.record.hd.TtsTranslator
import com.solnero.androidrecorder.function.statistics.shence.MainFunctionReporter
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel
import com.solnero.androidrecorder.module.record.adapter.TranslateAdapter
import com.solnero.androidrecorder.module.record.dialog.VoiceTranslateDialogCallback
import com.solnero.androidrecorder.module.record.statistic.trackTranslateLanguageEvent
import com.solnero.androidrecorder.network.beans.FastTextTranslateBean
import com.solnero.androidrecorder.network.config.PublicBeanManager
import com.solnero.androidrecorder.network.repostitory.translation.TranslateRepository
import com.solnero.androidrecorder.provider.ResourceProvider
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
import com.solnero.androidrecorder.provider.eventbus.events.DialogEvent
import com.solnero.androidrecorder.provider.eventbus.events.FinishActivityEvent
import com.solnero.androidrecorder.provider.eventbus.events.PermissionEvent
import com.solnero.androidrecorder.provider.eventbus.events.ToastEvent
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.file.isNonEmptyFile
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import com.solnero.androidrecorder.view.dialog.country.LanguageCountryTypeConverter
import com.solnero.sensors.bean.HdTaskResult
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.log10
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Built by Hilt with injected collaborators. It keeps the list items, the recording flags and one
 * timer subscription, and all of these live as long as this view model.
 */
class TranslateViewModel @ViewModelInject constructor(
    @ApplicationContext context: Context,
    private val transientData: TransientDataProvider,
    private val eventBus: ViewEventBusProvider,
    private val resourceProvider: ResourceProvider,
    private val translateRepository: TranslateRepository,
    private val audioPlayer: HdExoPlayer,
    private val ttsTranslator: TtsTranslator,
    private val transformHelper: TransformHelper
) : BaseViewModel() {

    //最大字符限制，达到最大限制后，停止识别
    private val maxTextLength = 100

    //当最长时间内未触发识别成功后，就停止录音
    private var delayMillis: Long = 3 * 1000

    /**
     * Posted true when the timer finds the time limit expired, and false when recording is stopped
     * by hand; observers decide what each value does.
     */
    val stopSignal = MutableLiveData<Boolean>(false)

    //左侧文字，一般为一种语言
    val leftText = ObservableField<String>()

    //右侧文字，一般为一种语言
    val rightText = ObservableField<String>()

    //语言播报框文字
    val recordLanguageText = ObservableField<String>()

    //预览框文字
    val previewText = ObservableField<String>()

    //左侧语言对象
    val leftLanguage = ObservableField<LanguageBean>()

    //右侧语言对象
    val rightLanguage = ObservableField<LanguageBean>()

    //左侧是否可说话
    val leftSpeaking = ObservableBoolean()

    //右侧是否可说话
    val rightSpeaking = ObservableBoolean()

    //识别是否已开始
    val recognitionStarted = ObservableBoolean()

    //录音是否已开始
    val recordingActive = ObservableBoolean()

    //显示空状态
    val listEmpty = ObservableBoolean()

    //音量
    val volumeLevel = ObservableInt()

    //当前选中的item
    val selectedPosition = ObservableField<Int>()

    //适配器
    val adapter = TranslateAdapter()

    //是否可以开始录音
    private var canStartRecording = true

    //菜单item
    val menuLiveData = MutableLiveData<TranslateMenuItem>()

    //展开信息
    val itemLiveData = MutableLiveData<TranslateItemViewModel>()

    /**
     * Holds the latest recognized text, normally cut to maxTextLength, and becomes the source text
     * of the next item when a STOP status arrives. It is cleared when a new recording starts and
     * after merged speech is ready.
     */
    private var pendingText = ""
    /**
     * Mirrors the adapter's data. It is filled from the database in onCreate, grows in
     * requestFastTranslate and shrinks in deleteItem; selectedPosition is always derived from its
     * size minus one.
     */
    private val items = mutableListOf<TranslateItemViewModel>()
    /**
     * Supplies the left and right languages, hot-language bookkeeping and swapping. Every read of
     * the current pair goes through this object.
     */
    private val profile = ProfileCountry(ProfileCountryConfig(EnProfileCountry.VoiceTranslateConfig))

    //当前语言
    private var currentLanguage = profile.getLeftLanguage()

    //语音翻译
    private var presenter: VoiceTranslatePresenter? = null

    //item
    private var currentItem: TranslateItemViewModel? = null

    //语言类型转换
    private val languageConverter = LanguageCountryTypeConverter()

    //是否因为超过时间而进行截断
    private var truncated = false

    //最近一次打开的是否为左侧语言选择框
    private var leftIsChecked = true

    //是否由于达到加入次数的边界值，提示用户最后一次用完后，不再提示
    private var lastChangeDialogShown = false

    /**
     * Holds the recording timer, which is created in toggleRecording only when this is null or
     * already disposed.
     */
    private var timerSubscription: Disposable? = null

    /**
     * Lets outside code allow or block the start branch of toggleRecording.
     */
    fun updateCanStartRecording(enabled: Boolean) {
        canStartRecording = enabled
    }

    /**
     * Connects the three presenter subjects to UI state. Each disposable goes to addDisposable, so
     * its subscription is tied to the base view model's cleanup.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeRecognize() {
        LOG.e(TAG, "subscribeRecognize")
        // If no presenter exists yet, nothing is subscribed and later results are never seen.
        val presenter = presenter ?: return
        //音量强弱
        addDisposable(presenter.volumeSubject
            .subscribe { volume ->
                updateVolumeLevel(volume.ret, volume.bytes)
            })
        //用于纠正识别的结果
        addDisposable(presenter.resultSubject
            .subscribe { result ->
                LOG.e(
                    TAG,
                    "publish识别结果 " + result.type + "  " + result.result + " " + result.enTranslateServer + " "
                )
                // Results that arrive while the presenter is not recording are dropped, so late
                // text after a stop cannot overwrite pendingText.
                if (!presenter.isRecording) {
                    LOG.e(
                        TAG,
                        " 拦截 publish识别结果 " + result.type + "  " + result.result + " " + result.enTranslateServer + " "
                    )
                    return@subscribe
                }
                when (result.type) {
                    // Partial and final strings take the same path, so either one can hit the
                    // length cap and trigger truncation.
                    EnAliMicrosoftResultType.A_STRING_CHANGING -> {
                        updateRecognizedText(result.result)
                    }
                    EnAliMicrosoftResultType.A_STRING_END -> {
                        updateRecognizedText(result.result)

                    }
                    // The record-end result is stored as given, without going through the length
                    // cap in updateRecognizedText.
                    EnAliMicrosoftResultType.A_RECORD_END -> {
                        pendingText = result.result
                        previewText.set(result.result)
                    }
                    else -> {
                    }
                }
            })
        //用于给用户一个正在识别中的提示
        addDisposable(
            presenter.statusSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { status ->
                    LOG.e(
                        TAG,
                        "publish识别状态 " + status.status + " " + status.enTranslateServer + " "
                    )
                    // A STOP is ignored when the last stored status was already STOP, so the
                    // free-use count and the new-item logic below run once per stop.
                    if (status.status == EnAliMicrosoftStatus.STOP &&
                        presenter.status?.status == EnAliMicrosoftStatus.STOP
                    ) {
                        LOG.e(TAG, "publish识别状态  过滤重复的 ")
                        return@subscribe
                    }
                    // The status is stored before the switch so the duplicate-STOP check above
                    // compares against it next time.
                    presenter.status = status
                    when (status.status) {
                        EnAliMicrosoftStatus.CONNECTING -> {
                            recordLanguageText.set(resourceProvider.getString(R.string.service_requesting))
                        }
                        EnAliMicrosoftStatus.START -> {
                            // Uses currentLanguage, which toggleRecording set, to choose which
                            // speaking flag to raise.
                            markSpeakingSide()
                            recordLanguageText.set("")
                            recognitionStarted.set(true)
                            // With this false, the next tap on either side goes to the stop branch
                            // of toggleRecording.
                            canStartRecording = false
                        }
                        EnAliMicrosoftStatus.RUNNING -> {
                            recordLanguageText.set(
                                languageConverter.getSpeakPrompt(
                                    currentLanguage.enLanguageCode
                                )
                            )
                        }
                        EnAliMicrosoftStatus.DISCONNECTING -> {
                            recordLanguageText.set(resourceProvider.getString(R.string.service_disconnecting))
                        }
                        EnAliMicrosoftStatus.STOP -> {
                            // Each STOP that passes the filter counts one use against the free
                            // quota.
                            ProfileFree.getInstance().recordVoiceTranslation()
                            recordLanguageText.set("")
                            previewText.set("")
                            // The flags are reset first, but pendingText is kept so
                            // requestFastTranslate can still build an item from it.
                            resetSpeakingState()
                            requestFastTranslate()
                            // After a cap-based or timer-based truncation, a new round starts at
                            // once on the side last chosen in a language dialog.
                            if (truncated) {
                                truncated = false
                                if (leftIsChecked) {
                                    startLeftVoiceInput()
                                } else {
                                    startRightVoiceInput()
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
        )
    }

    //更新识别文字，超过最大长度时截断并停止识别
    private fun updateRecognizedText(str: String) {
        // Example: a 130-character string keeps characters 0–99 as pendingText and preview. The
        // stop call is made only if a side is speaking, but truncated is set either way so the
        // STOP handler starts a new round.
        if (str.length >= maxTextLength) {
            pendingText = str.substring(0, maxTextLength)
            previewText.set(str.substring(0, maxTextLength))
            if (rightSpeaking.get() || leftSpeaking.get()) {
                MainFunctionReporter.getInstance()
                    .onStop("主功能_语音翻译", HdTaskResult.Success)
                presenter?.stopTranslate(appContext)
            }
            truncated = true
        } else {
            pendingText = str
            previewText.set(str)
        }
    }

    /**
     * Turns raw audio bytes into a decibel-like level for the UI.
     */
    private fun updateVolumeLevel(stopId: Int, bytes: ByteArray?) {
        var sum = 0
        if (bytes != null) {
            for (b1 in bytes) {
                sum += b1 * b1
            }
        }
        // Example: bytes [10, -10] with stopId 2 give sum 200, 200 / 2 = 100, log10 = 2, times 10
        // = 20, so volumeLevel becomes 20.
        val x = 10 * log10(sum / stopId.toDouble())
        volumeLevel.set(x.toInt())
    }

    /**
     * 用于设置语言
     */
    val languageSelectCallback: (leftIsChecked: Int, dialogLang: LanguageBean) -> Unit
        get() = { mleftIsChecked: Int, lang: LanguageBean ->
            profile.addHotLanguage(lang)
            profile.setLanguageBean(mleftIsChecked, lang)
            refreshLanguageLabels()
        }

    /**
     * 用于交换语言
     */
    fun swapLanguages() {
        // Menus are closed even when the swap is rejected because a side is speaking.
        adapter.closeAllMenu()
        if (rejectIfBusy()) return
        // The profile swaps the pair, and the labels are then read back from the profile.
        profile.exchangeLanguages()
        refreshLanguageLabels()
    }

    /**
     * 显示对应菜单
     */
    fun showItemMenu(
        menu: EnTranslateMenu,
        b: TranslateItemViewModel
    ) {
        // Posts the chosen menu action together with its item for the view to act on.
        menuLiveData.value = TranslateMenuItem(menu, b)
    }

    /**
     * 展开收起
     */
    fun toggleItemExpanded(
        b: TranslateItemViewModel
    ) {
        // Expanding is blocked while recording.
        if (rejectIfBusy()) return
        trackHdEventButtonClick(
            R.string.statistic_voice_translate,
            R.string.statistic_translate_activity_aname,
            R.string.statistic_more
        )
        // Flips the item's isTranslating flag, posts the item to itemLiveData, clears isActive and
        // redraws the whole adapter.
        b.isTranslating = !b.isTranslating
        LOG.e(TAG, "onLeftItemMenuBtnClick closed" + b.wavFileName)
        itemLiveData.value = b
        b.isActive = false
        adapter.notifyDataSetChanged()
    }

    /**
     * 点击翻译，保存到数据库
     */
    fun translateItemText(b: TranslateItemViewModel) {
        // The tracking event is sent before the text check, so an item with null source text is
        // still counted but not translated.
        appContext.trackTranslateLanguageEvent(
            b.sourceLanguage,
            b.targetLanguage,
            R.string.statistic_translate
        )
        val text: String = b.sourceText.get() ?: return
        // Success stores the text and goes on to speech synthesis. Failure sends a failure event
        // and marks the item for retry.
        addDisposable(
            translateRepository.quickTranslate(
                text,
                b.targetLanguage
            )
                .subscribe(
                    { bean -> handleTranslateSuccess(bean, b) },
                    { throwable ->
                        appContext.trackTranslateLanguageEvent(
                            b.sourceLanguage,
                            b.targetLanguage,
                            R.string.statistic_translate_fail
                        )
                        handleTranslateError(throwable, b)
                    }
                )
        )
    }

    /**
     * 合成语音
     */
    private fun requestTextToVoice(b: TranslateItemViewModel) {
        // Collects one file path for each synthesized chunk emitted by translateText.
        val listPath = ArrayList<String>()
        // On error the item shows the audio retry text and gets state -10, which retryItem uses to
        // call this method again.
        addDisposable(ttsTranslator.translateText(b.translatedText.get() as String, b.textToVoiceCode)
            .subscribe(
                {
                    listPath.add(it)
                },
                {
                    b.statusText.set(resourceProvider.getString(R.string.translate_audio_retry))
                    b.state.set(-10)
                },
                {
                    // Paths are sorted by string order before merging, so chunk order follows the
                    // file names.
                    if (listPath.size > 1) {
                        listPath.sortBy { it }
                    }
                    addTranslatedItems(listPath, b)
                }
            ))
    }

    /**
     * 合并语音片段后播放
     */
    private fun addTranslatedItems(
        listPath: List<String>,
        c: TranslateItemViewModel
    ) {
        // The merged wav path is derived from wavFileName, the same way playItem derives it later.
        val b = ttsTranslator.getWavCachePath(c.wavFileName.toString())
        addDisposable(ttsTranslator.createPcmMergeObservable(listPath, b)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { success ->
                if (success) {
                    // Preview and pending text are cleared only when the merge reports success.
                    pendingText = ""
                    previewText.set("")
                    //合成完毕后播放
                    playRecordedFile(b, c)
                }
            })
    }

    /**
     * 录音时提示用户稍候
     */
    private fun rejectIfBusy(): Boolean {
        // Either side speaking counts as busy; the user gets a wait toast and the caller gets
        // true.
        if (rightSpeaking.get() || leftSpeaking.get()) {
            eventBus.postToast(ToastEvent(this).setMessageResId(R.string.translating_please_wait))
            return true
        }
        return false
    }

    /**
     * 改变 标记为当前说话人
     */
    private fun markSpeakingSide() {
        // Compares currentLanguage with the profile's pair; if it matches neither, no flag is
        // raised.
        if (currentLanguage == profile.getLeftLanguage()) {
            leftSpeaking.set(true)
        } else if (currentLanguage == profile.getRightLanguage()) {
            rightSpeaking.set(true)
        }
    }

    /**
     * 重置说话状态
     */
    private fun resetSpeakingState() {
        // Returns to the idle state and allows a new recording, so the next tap goes to the start
        // branch.
        leftSpeaking.set(false)
        rightSpeaking.set(false)
        recognitionStarted.set(false)
        recordingActive.set(false)
        canStartRecording = true
    }

    /**
     * 检测点击后的反应
     */
    private fun toggleRecording(button: ObservableBoolean) {
        //剩余一次，提醒使用，一次而已不能激励解锁高档功能
        //vip不提示
        if (!rightSpeaking.get() && !leftSpeaking.get() && !ProfileUserInfo.getInstance().isVip &&
            ProfileFree.getInstance().remainingTranslateCount == 1L && !lastChangeDialogShown
        ) {
            // The last-free-use dialog appears at most once per view model instance, and this tap
            // is used up without starting a recording.
            transientData.putUseCase(TranslateLastChangeDialogUseCase())
            lastChangeDialogShown = true
            return
        }
        //免费用户检测
        if (!ProfileUserInfo.getInstance().isVip && !ProfileFree.getInstance().canTranslate()) {
            // Non-VIP users who can no longer translate are sent to the purchase flow, and
            // recording does not start.
            transientData.putUseCase(TranslateToBuyUseCase())
            return
        }
        // Set before choosing a branch, so it is also true on a stop tap until resetSpeakingState
        // clears it at STOP.
        recordingActive.set(true)
        // Starts only when no side is speaking and starting is allowed; otherwise this tap stops
        // the current recognition.
        if (!rightSpeaking.get() && !leftSpeaking.get() && canStartRecording) {
            if (presenter?.isRecording == false || canStartRecording) {
                // Any playback is stopped before recognition starts.
                if (audioPlayer.isPlaying) {
                    audioPlayer.stop(true)
                }
                recordLanguageText.set(languageConverter.getSpeakPrompt(currentLanguage.enLanguageCode))
                pendingText = ""
                // Identity comparison with the flag object tells which side was tapped and chooses
                // that side's language.
                val lang: LanguageBean = if (button === leftSpeaking) {
                    profile.getLeftLanguage()
                } else {
                    profile.getRightLanguage()
                }
                // currentLanguage later decides the speaking flag and the direction of the new
                // item.
                currentLanguage = lang
                presenter?.startTranslate(lang)
                //已超出时间限制时立即检测
                if (ProfileApp.getInstance().isTimeExpired(0)) {
                    delayMillis = 0
                }
                // At most one timer runs at a time. It is disposed on manual stop and in
                // onDestroy, and its ticks arrive every 3000 ms and are handled on the main
                // thread.
                if (timerSubscription == null || timerSubscription?.isDisposed == true) {
                    // On each tick where isTimeExpired(delayMillis) holds, stop is signalled. If
                    // delayMillis was not yet 0 and a side is speaking, truncated is set and the
                    // input of the side chosen by leftIsChecked is called; for the speaking side
                    // this reaches the stop branch, and the STOP handler starts the next round.
                    // delayMillis then becomes 0, so later expiries do not restart.
                    timerSubscription =
                        Observable.interval(3000L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                //检测继续录音是否超时
                                if (ProfileApp.getInstance().isTimeExpired(delayMillis)) {
                                    //还没有触发达到时间上限
                                    if (!ProfileApp.getInstance().isTriggerLimitTime) {
                                        trackHdEventButtonClick(
                                            R.string.statistic_voice_translate,
                                            R.string.statistic_trigger_limit
                                        )
                                        ProfileApp.getInstance().isTriggerLimitTime = true
                                    }
                                    //停止录音
                                    stopSignal.postValue(true)
                                    //启动下一轮，开启下次的录音
                                    if (delayMillis != 0L && (rightSpeaking.get() || leftSpeaking.get())) {
                                        recordLanguageText.set(resourceProvider.getString(R.string.vta_voice_recognizing))
                                        truncated = true
                                        if (leftIsChecked) {
                                            startLeftVoiceInput()
                                        } else {
                                            startRightVoiceInput()
                                        }
                                    }
                                    delayMillis = 0
                                }
                            }
                }
            }
        } else {
            // While the status text shows disconnecting, a busy side gets the wait toast and the
            // stop is skipped.
            if (recordLanguageText.get() == resourceProvider.getString(R.string.service_disconnecting)) {
                if (rejectIfBusy()) {
                    return
                }
            }
            MainFunctionReporter.getInstance()
                .onStop("主功能_语音翻译", HdTaskResult.Success)
            // Stops recognition, signals a manual stop and ends the timer, so the next start
            // creates a new one.
            presenter?.stopTranslate(appContext)
            stopSignal.postValue(false)
            timerSubscription?.dispose()
        }
    }

    /**
     * 展开语言选择对话框
     */
    fun showLeftLanguageDialog() {
        adapter.closeAllMenu()
        if (rejectIfBusy()) {
            return
        }
        // Records the side for the restarts in the STOP handler and the timer.
        leftIsChecked = true
        // The dialog use case gets 1 for the left picker and 2 for the right.
        transientData.putUseCase(TranslateDialogUseCase(1))
    }

    /**
     * 展开语言选择对话框
     */
    fun showRightLanguageDialog() {
        adapter.closeAllMenu()
        if (rejectIfBusy()) {
            return
        }
        leftIsChecked = false
        transientData.putUseCase(TranslateDialogUseCase(2))
        // Only the right picker refreshes the labels before the choice is made.
        refreshLanguageLabels()
    }

    /**
     * 传入adapter
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // A new presenter is created here, and subscribeRecognize depends on it.
        presenter = VoiceTranslatePresenter()
        adapter.setViewModel(this)
        refreshLanguageLabels()
        // Saved items are read and converted on the IO dispatcher, then handed to the adapter on
        // Main.
        viewModelScope.launch(Dispatchers.IO) {
            val listShotVoiceBean = ShotVoiceBeanDbUtil.list()
            listShotVoiceBean.forEach {
                items.add(
                    transformHelper.createItemViewModel(it)
                )
            }
            withContext(Dispatchers.Main) {
                adapter.setData(items)
                // An empty database gives position -1 and sets listEmpty to true.
                selectedPosition.set(items.size - 1)
                updateEmptyState()
            }
        }
        // Each callback only updates the playing flag of currentItem, which playItem and
        // playRecordedFile set; with no item set, callbacks do nothing.
        audioPlayer.setCallback(object : HdMediaPlayerAListener {
            override fun onHdMediaPlayerAStart() {
                currentItem?.playing?.set(true)
            }

            override fun onHdMediaPlayerAPause() {
                currentItem?.playing?.set(false)
            }

            override fun onHdMediaPlayerACompletion() {
                currentItem?.playing?.set(false)
            }

            override fun onHdMediaPlayerAError(errorInfo: String?) {
                currentItem?.playing?.set(false)
            }

            override fun onHdMediaPlayerLoadChanged(isLoading: Boolean) {

            }
        })

    }

    /**
     * Leaving is handled by events from exitOrConfirm, so false is always returned.
     */
    override fun onBackPressed(): Boolean {
        exitOrConfirm()
        return false
    }

    /**
     * 退出
     */
    fun exitOrConfirm() {
        // Leaves at once only when idle; during recording or while starting is blocked, a
        // confirmation dialog is shown.
        if (canStartRecording && presenter?.isRecording != true) {
            stopVoiceTranslation()
            finishActivity()
            return
        }
        showExitConfirmDialog()
    }

    /**
     * 结束识别
     */
    private fun stopVoiceTranslation() {
        // With presenter null afterwards, every later presenter?. call does nothing.
        presenter?.stopTranslate(appContext)
        presenter = null
        audioPlayer.stop(true)
    }

    //是否在关闭页面中
    private var finishing = false

    /**
     * 结束页面
     */
    private fun finishActivity() {
        // finishing suppresses the "didn't hear" toast and stops new playback from starting.
        finishing = true
        eventBus.postFinishActivity(FinishActivityEvent(this))
    }

    /**
     * 显示退出对话框
     */
    private fun showExitConfirmDialog() {

        // Only the right (OK) button stops translation and closes the screen; the left button only
        // dismisses.
        val event = DialogEvent(this)
            .setContent(resourceProvider.getString(R.string.voice_translate_exit_content))
            .setLeftButtonStrId(R.string.cancel)
            .setRightButtonText(resourceProvider.getString(R.string.ok))
            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                override fun onRightClick() {
                    stopVoiceTranslation()
                    finishActivity()
                }

                override fun onLeftClick() {
                }
            })
        eventBus.postDialog(event)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Ends the timer so its ticks stop touching fields after the screen is destroyed.
        timerSubscription?.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Playback stops whenever the screen is paused.
        if (audioPlayer.isPlaying) {
            audioPlayer.stop(true)
        }
    }

    /**
     * 翻译成功
     */
    private fun handleTranslateSuccess(
        response: FastTextTranslateBean,
        itemViewModel: TranslateItemViewModel
    ) {
        // The trimmed result is shown and the item gets state 1, with retry hidden.
        itemViewModel.translatedText.set(response.txtcontent.trim())
        itemViewModel.state.set(1)
        itemViewModel.retryVisible.set(false)
        itemViewModel.loading.set(true)
        itemViewModel.selected.set(false)
        adapter.updateItem(itemViewModel)
        selectedPosition.set(items.size - 1)
        // Clears currentItem, so player callbacks stop updating this item until playback sets it
        // again.
        currentItem = null
        // The database record gets the same trimmed text and status "1" on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            val voiceBean = itemViewModel.voiceBean
            if (voiceBean != null) {
                voiceBean.afterTranslateString = response.txtcontent.trim()
                voiceBean.status = "1"
                ShotVoiceBeanDbUtil.update(voiceBean)
            }
        }
        // Synthesis starts right away, without waiting for the database write.
        requestTextToVoice(itemViewModel)
    }

    /**
     * 翻译失败
     */
    private fun handleTranslateError(
        throwable: Throwable,
        itemViewModel: TranslateItemViewModel
    ) {
        // ApiException code 13015 shows a fixed translation-failed message; other API errors show
        // their own message, and any other error shows the network error.
        if (throwable is ApiException) {
            if (throwable.errorCode == 13015) {
                eventBus.postToast(ToastEvent(this).setMessageResId(R.string.translate_fail))
            } else {
                eventBus.postToast(ToastEvent(this).setMessage(throwable.msg))
            }
        } else {
            eventBus.postToast(ToastEvent(this).setMessageResId(R.string.network_error))
        }
        itemViewModel.statusText.set(resourceProvider.getString(R.string.translate_retry1))
        // State -1 marks a translation failure, which retryItem recognizes.
        itemViewModel.state.set(-1)
        itemViewModel.loading.set(false)
        itemViewModel.selected.set(false)
        itemViewModel.retryVisible.set(true)
        itemViewModel.translatedText.set("")
        currentItem = null
        adapter.updateItem(itemViewModel)
        selectedPosition.set(items.size - 1)
        viewModelScope.launch(Dispatchers.IO) {
            val voiceBean = itemViewModel.voiceBean
            if (voiceBean != null) {
                voiceBean.afterTranslateString = ""
                // The stored record mirrors the failure with empty text and status "-1".
                voiceBean.status = (-1).toString()
                ShotVoiceBeanDbUtil.update(voiceBean)
            }
        }
    }

    /**
     * 重试，重试翻译或重试合成
     */
    fun retryItem(b: TranslateItemViewModel) {
        if (rejectIfBusy()) {
            return
        }
        // Only states -1 and -10 do anything here; an item in any other state is left as it is.
        if (b.state.get() == -1) {
            //翻译失败重试
            appContext.trackTranslateLanguageEvent(
                b.sourceLanguage,
                b.targetLanguage,
                R.string.statistic_translate_fail_retry
            )
            translateItemText(b)
        } else if (b.state.get() == -10) {
            //合成失败重试
            appContext.trackTranslateLanguageEvent(
                b.sourceLanguage,
                b.targetLanguage,
                R.string.statistic_to_voice_fail_retry
            )
            requestTextToVoice(b)
        }
    }

    /**
     * 更新空状态
     */
    private fun updateEmptyState() {
        listEmpty.set(items.isEmpty())
    }

    /**
     * 识别结束后，有文字则新建条目并翻译，否则提示用户重说
     */
    private fun requestFastTranslate() {
        // Whitespace-only text counts as empty and leads to the say-again toast unless the screen
        // is closing.
        if (!TextUtils.isEmpty(pendingText.trim())) {
            // The item is created and saved on the calling thread; the list update and translation
            // request then run on Main.
            val itemViewModel = createTranslateItem()
            viewModelScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    items.add(itemViewModel)
                    adapter.setData(items)
                    selectedPosition.set(items.size - 1)
                    updateEmptyState()
                    translateItemText(itemViewModel)
                }
            }
        } else if (!finishing) {
            eventBus.postToast(ToastEvent(this).setMessageResId(R.string.do_not_hear_please_say_again))
        }
    }

    /**
     * Builds the item in the direction of whoever spoke: the constructor gets 1 when
     * currentLanguage equals the left language and 2 otherwise, and source, target and speech
     * codes follow that direction.
     */
    private fun createTranslateItem(): TranslateItemViewModel {
        val leftBean = profile.getLeftLanguage()
        val rightBean = profile.getRightLanguage()
        var vm: TranslateItemViewModel
        if (currentLanguage == profile.getLeftLanguage()) {
            vm = TranslateItemViewModel(
                1,
                resourceProvider
            )
            vm.sourceLanguage = leftBean.fanyiCode
            vm.targetLanguage = rightBean.fanyiCode
            vm.textToVoiceCode = rightBean.ttsCode

        } else {
            vm = TranslateItemViewModel(
                2,
                resourceProvider
            )
            vm.sourceLanguage = rightBean.fanyiCode
            vm.targetLanguage = leftBean.fanyiCode
            vm.textToVoiceCode = leftBean.ttsCode
        }
        vm.sourceText.set(pendingText)
        vm.selected.set(true)
        // The file name comes from server time in seconds and the current millisecond remainder,
        // and it names the merged wav file later.
        vm.wavFileName = PublicBeanManager.getInstance().serverTimeSeconds +
                (System.currentTimeMillis() % 1000)

        // The record is saved before the item is returned, so later updates have a voiceBean to
        // write.
        vm.saveBean()
        return vm
    }

    /**
     * 播放
     */
    fun playItem(b: TranslateItemViewModel) {
        // A tap while anything is playing only stops playback, even if another item was tapped.
        if (rejectIfBusy()) return
        val s = ttsTranslator.getWavCachePath(b.wavFileName.toString())
        if (audioPlayer.isPlaying) {
            audioPlayer.stop(true)
        } else {
            currentItem = b
            audioPlayer.url = s
            audioPlayer.start()
        }
    }

    /**
     * 弹出翻译选择回调
     */
    val dialogCallback: VoiceTranslateDialogCallback
        get() {
            // Each read of the property makes a new callback object.
            return object : VoiceTranslateDialogCallback {
                override fun onConfirm() {
                    trackTask(appContext, R.string.statistic_voice_translate_dialog_open_vip)
                    audioPlayer.stop(true)
                    transientData.putUseCase(TranslateToBuyUseCase())
                }

                override fun onCancel() {
                    trackTask(
                        appContext,
                        R.string.statistic_voice_translate_dialog_cancel
                    )
                }
            }
        }

    /**
     * 播放合成后的语音
     */
    private fun playRecordedFile(filePath: String, itemViewModel: TranslateItemViewModel) {
        // Synthesized speech is not played while a side is recording, and a missing or empty file
        // is skipped.
        if (rightSpeaking.get() || leftSpeaking.get()) {
            return
        }
        val file = File(filePath)
        if (!file.isNonEmptyFile()) {
            return
        }
        if (audioPlayer.isPlaying) {
            audioPlayer.stop(true)
        }
        // currentItem is set even when closing, but playback starts only if the screen is not
        // finishing.
        currentItem = itemViewModel
        if (!finishing) {
            audioPlayer.url = filePath
            audioPlayer.start()
        }
    }

    /**
     * 更新数据库
     */
    fun saveItem(b: TranslateItemViewModel) {
        // The database update runs on the caller's thread and only when the item has a voiceBean.
        adapter.updateItem(b)
        b.voiceBean?.let {
            ShotVoiceBeanDbUtil.update(it)
        }
    }

    /**
     * 删除记录
     */
    fun deleteItem(b: TranslateItemViewModel) {
        // The item is removed from both the list and the adapter before its record is deleted.
        items.remove(b)
        adapter.deleteItem(b)
        b.voiceBean?.let {
            ShotVoiceBeanDbUtil.delete(it)
        }
        updateEmptyState()
    }

    /**
     * 左侧点击
     */
    fun startLeftVoiceInput() {
        adapter.closeAllMenu()
        // Only the opposite side speaking blocks this tap; a tap on the speaking side reaches
        // toggleRecording and stops it.
        if (rightSpeaking.get()) {
            eventBus.postToast(ToastEvent(this).setMessageResId(R.string.translating_please_wait))
            return
        }
        val permissionEvent = PermissionEvent(this)
        permissionEvent.permissions =
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        // Recording toggles only after the permission event's callback runs.
        permissionEvent.callback = {
            toggleRecording(leftSpeaking)
        }
        eventBus.postPermission(permissionEvent)
    }


    /**
     * 右侧点击
     */
    fun startRightVoiceInput() {
        adapter.closeAllMenu()
        if (leftSpeaking.get()) {
            eventBus.postToast(ToastEvent(this).setMessageResId(R.string.translating_please_wait))
            return
        }
        val permissionEvent = PermissionEvent(this)
        permissionEvent.permissions =
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        permissionEvent.callback = {
            toggleRecording(rightSpeaking)
        }
        eventBus.postPermission(permissionEvent)
    }

    //刷新左右侧的语言名
    private fun refreshLanguageLabels() {
        // Names come from the profile using the app context, and the language objects are
        // published with them.
        val leftLang: LanguageBean = profile.getLeftLanguage()
        val rightLang: LanguageBean = profile.getRightLanguage()
        leftText.set(profile.getLanguageName(appContext, leftLang))
        rightText.set(profile.getLanguageName(appContext, rightLang))
        leftLanguage.set(leftLang)
        rightLanguage.set(rightLang)
    }

    companion object {
        private const val TAG = "TranslateViewModel"
    }

    /**
     * Gives methods the injected application context through a lazy holder.
     */
    private val appContext: Context
        get() = contextLazy.value

    private val contextLazy = lazy {
        context
    }
}
