/*
 * Hosts the voice-translation screen: it binds the translation layout to TranslateViewModel and
 * turns that view model's events into dialogs, toasts, navigation and analytics. Event-bus streams
 * filtered by the TranslateViewModel class, plus use-case streams from transientDataProvider, are
 * collected into one CompositeDisposable and routed to the show/goTo handlers. Methods annotated
 * for ON_CREATE register the dialog callback and the menu, item and touch observers. Menu events
 * run full screen, copy, edit or delete. An edit goes to StringEditActivity, and its result is
 * written back into the item, saved and translated again. Methods annotated for ON_DESTROY dismiss
 * the dialogs and delete PCM recordings.
 */
package com.solnero.androidrecorder.module.record.activity.translate

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.R.string.statistic_copy
import com.solnero.androidrecorder.R.string.statistic_delete
import com.solnero.androidrecorder.R.string.statistic_edit
import com.solnero.androidrecorder.R.string.statistic_full_screen
import com.solnero.androidrecorder.R.string.statistic_more
import com.solnero.androidrecorder.R.string.statistic_translate_activity_aname
import com.solnero.androidrecorder.R.string.statistic_voice_translate
import com.solnero.androidrecorder.R.string.statistic_voice_translate_vip
import com.solnero.androidrecorder.configs.profiles.ProfileCountry
import com.solnero.androidrecorder.configs.profiles.country.EnProfileCountry
import com.solnero.androidrecorder.configs.profiles.country.ProfileCountryConfig
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.enums.EnTranslateMenu
import com.solnero.androidrecorder.data.usecase.TranslateDialogUseCase
import com.solnero.androidrecorder.data.usecase.TranslateLastChangeDialogUseCase
import com.solnero.androidrecorder.data.usecase.TranslateToBuyUseCase
import com.solnero.androidrecorder.databinding.ActivityTranslateBinding
import com.solnero.androidrecorder.function.app.share.CopyUtil
import com.solnero.androidrecorder.function.app.touch3d.trackShortCutIntent
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.gotoPayWithTitle
import com.solnero.androidrecorder.module.base.activity.showToast
import com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel
import com.solnero.androidrecorder.module.record.activity.edit.StringEditActivity
import com.solnero.androidrecorder.module.record.dialog.VoiceTranslateDialog
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.dismissDialogFragmentSafely
import com.solnero.androidrecorder.util.ext.dismissDialogSafely
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.util.file.PcmFileUtils
import com.solnero.androidrecorder.view.dialog.FullScreenDisplayDialog
import com.solnero.androidrecorder.view.dialog.country.LanguageCountrySelectDialog
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint
class TranslateActivity : Hilt_TranslateActivity() {


    /**
     * Scoped to this activity, so the same view model, and its adapter and LiveData, is shared by
     * every handler below.
     */
    private val viewModel: TranslateViewModel by viewModels()

    /**
     * Injected by Hilt and read only when the subscriptions are built in
     * createCompositeDisposable.
     */
    @Inject
    lateinit var eventBus: ViewEventBusProvider

    private lateinit var binding: ActivityTranslateBinding

    /**
     * Built on first access from the VoiceTranslateConfig country profile, listing every language
     * that profile offers.
     */
    private val languageSelectDialog: LanguageCountrySelectDialog by lazy {
        val config = EnProfileCountry.VoiceTranslateConfig
        val profile: ProfileCountry = ProfileCountry(ProfileCountryConfig(config))
        LanguageCountrySelectDialog(this, profile, profile.getAllLanguages())
    }

    /**
     * One dialog instance is reused for every show, so the callback added in onDialogInit stays
     * attached across shows.
     */
    private val voiceTranslateDialog: VoiceTranslateDialog by lazy {
        VoiceTranslateDialog(this)
    }


    /**
     * 全屏显示的dialogFragment
     */
    private val fullScreenDisplayDialog: FullScreenDisplayDialog by lazy {
        // A single fragment instance is reused, so every call to showFullScreenDisplay
        // reconfigures the same dialog.
        FullScreenDisplayDialog()
    }

    /**
     * 展示全屏显示的dialogFragment
     */
    private fun showFullScreenDisplay(type: Int, text: String) {
        // The setters are chained before show, so the text and the display type are set before the
        // fragment is attached under the fixed tag.
        fullScreenDisplayDialog
            .setDisplayText(text)
            .setDisplayType(type)
            .show(supportFragmentManager, "fullScreenDisplay")
    }

    override fun createCompositeDisposable(): CompositeDisposable {

        // Each bus subscription is keyed by TranslateViewModel::class.java, so only events emitted
        // for that view model reach these handlers.
        return CompositeDisposable().apply {
            add(
                eventBus.observeFinishActivity(TranslateViewModel::class.java)
                    .subscribe {
                        finishActivity(it)
                    }
            )
            add(
                eventBus.observeToast(TranslateViewModel::class.java)
                    .subscribe {
                        onToastEvent(it)
                    }

            )
            add(
                eventBus.observeDialog(TranslateViewModel::class.java)
                    .subscribe {
                        onDialogEvent(it)
                    }
            )
            add(
                eventBus.observePermission(TranslateViewModel::class.java)
                    .subscribe {
                        onPermissionEvent(it)
                    }
            )

            // Each use-case type has its own stream and maps to exactly one UI action: language
            // picker, purchase page or voice-translate dialog.
            add(
                transientDataProvider.useCaseObservable(TranslateDialogUseCase::class.java)
                    .subscribe {
                        showSelectDialog(it)
                    }
            )

            add(
                transientDataProvider.useCaseObservable(TranslateToBuyUseCase::class.java)
                    .subscribe {
                        goToBuyActivity(it)
                    }
            )
            add(
                transientDataProvider.useCaseObservable(TranslateLastChangeDialogUseCase::class.java).subscribe {
                    showLastChangeDialog(it)
                }
            )
        }
    }


    private fun goToBuyActivity(useCase: TranslateToBuyUseCase) {
        // Records the VIP statistic before opening the pay page, with VOICE_TRANSLATE as the
        // purchase source.
        trackTask(statistic_voice_translate_vip)
        gotoPayWithTitle(this, statistic_voice_translate_vip, EnBuySourcePage.VOICE_TRANSLATE)
    }

    /**
     * 显示语音翻译的dialog
     */
    private fun showLastChangeDialog(useCase: TranslateLastChangeDialogUseCase) {
        // The use case carries nothing read here; its arrival alone triggers the dialog.
        voiceTranslateDialog.showDialogSafely()
    }


    private fun showSelectDialog(useCase: TranslateDialogUseCase) {
        // This guard stops a second emission from reopening the picker while it is already
        // visible. Otherwise it shows the requested language set with the view model's callback.
        if (!languageSelectDialog.isShowing) {
            languageSelectDialog.safeShow(useCase.enTranslateSet, viewModel.languageSelectCallback)
        }
    }

    private fun showEditDialog(item: TranslateItemViewModel, sourceString: String) {
        // The source text is edited on another screen, and the lambda handles its returned result.
        startActivityForResultWithCallback(
            StringEditActivity.createIntent(
                this@TranslateActivity,
                sourceString,
            )
        ) { result ->
            LOG.i(TAG, "onResult  ${result.resultCode}")
            // A cancelled edit, a missing "key.result" extra or an empty string all leave the item
            // untouched.
            if (result.resultCode == RESULT_OK) {
                val stringExtra = result.data?.getStringExtra("key.result")
                LOG.i(TAG, "onChange ${stringExtra}")
                if (!stringExtra.isNullOrEmpty()) {
                    // The order matters: the observable field refreshes the row, the bean keeps
                    // the new source, saveItem persists it, and translateItemText re-translates
                    // from the edited text.
                    item.sourceText.set(stringExtra)
                    item.voiceBean?.translateSource = stringExtra
                    viewModel.saveItem(item)
                    viewModel.translateItemText(item)
                }
            }
        }
    }


    /**
     * 在activity被销毁的时候自动删除PCM文件
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearPCM() {
        // Deletes the PCM recording files when the destroy event fires.
        PcmFileUtils.deletePcmRecordFiles()
    }

    /**
     * 方法描述：初始化注册对话框显示事件
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onDialogInit() {
        // Lets the view model react to actions inside the voice-translate dialog.
        voiceTranslateDialog.addCallback(viewModel.dialogCallback)
    }

    /**
     * 方法描述：退出activity时，需要关闭一些显示在dialog
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDialogRelease() {
        // All three dialogs are dismissed on destroy so none stays attached to a finished
        // activity.
        languageSelectDialog.dismissDialogSafely()
        voiceTranslateDialog.dismissDialogSafely()
        fullScreenDisplayDialog.dismissDialogFragmentSafely()
    }

    /**
     * 方法描述：注册菜单点击事件
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onSubscribeMenuClick() {
        viewModel.menuLiveData.observe(this) {
            // Every menu action first collapses any open item menu, whichever entry was chosen.
            viewModel.adapter.closeAllMenu()
            when (it.menu) {
                EnTranslateMenu.MENU_FULL_SCREEN -> {
                    LOG.e(TAG, "MENU_FULL_SCREEN ")
                    //打点
                    trackHdEventButtonClick(
                        this,
                        statistic_voice_translate,
                        statistic_translate_activity_aname,
                        statistic_full_screen
                    )
                    // Full screen needs both the translated text and the bean's recordTypeValue as
                    // the display type. If either is null, nothing is shown.
                    val translateText = it.item.translatedText.get()
                    val recordBean = it.item.voiceBean

                    if (translateText != null && recordBean != null) {
                        //展示全屏显示
                        showFullScreenDisplay(recordBean.recordTypeValue, translateText)
                    }
                }
                EnTranslateMenu.MENU_COPY -> {
                    LOG.e(TAG, "MENU_COPY ")
                    trackHdEventButtonClick(
                        this,
                        statistic_voice_translate,
                        statistic_translate_activity_aname,
                        statistic_copy
                    )
                    // Copy takes the translated text, not the source text. The toast appears only
                    // when something was copied.
                    val sourceString = it.item.translatedText.get()
                    if (sourceString != null) {
                        CopyUtil.copyText(this, sourceString)
                        val copyString = getString(R.string.copy_translate_string)
                        showToast(copyString)
                    }
                }
                EnTranslateMenu.MENU_EDIT -> {
                    LOG.e(TAG, "MENU_EDIT ")
                    trackHdEventButtonClick(
                        this,
                        statistic_voice_translate,
                        statistic_translate_activity_aname,
                        statistic_edit
                    )
                    // Edit starts from the source text, because the edited value replaces the
                    // source and is translated again.
                    val sourceString = it.item.sourceText.get()
                    if (sourceString != null) {
                        showEditDialog(it.item, sourceString)

                    }
                }
                EnTranslateMenu.MENU_DELETE -> {
                    LOG.e(TAG, "MENU_DELETE ")
                    // Delete is tracked and performed only for items that have a voiceBean.
                    val recordBean = it.item.voiceBean
                    if (recordBean != null) {
                        trackHdEventButtonClick(
                            this,
                            statistic_voice_translate,
                            statistic_translate_activity_aname,
                            statistic_delete
                        )
                        viewModel.deleteItem(it.item)
                    }
                }
                else -> {
                }
            }
        }
        // Clicking an item's more control closes every other row's menu but leaves the clicked one
        // alone.
        viewModel.itemLiveData.observe(this) {
            trackHdEventButtonClick(
                this,
                statistic_voice_translate,
                statistic_translate_activity_aname,
                statistic_more
            )
            LOG.e(TAG, "liveItemClick ${it.wavFileName}")
            viewModel.adapter.closeOtherMenus(it)
        }
        // A finger lifted anywhere on the list collapses all open menus.
        binding.recyclerView.setOnTouchListener { v, event ->
            if (v is RecyclerView) {
                if (event?.action == MotionEvent.ACTION_UP) {
                    LOG.e(TAG, "setOnTouchListener  折叠")
                    viewModel.adapter.closeAllMenu()
                }
            }

            // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls and
            // dispatches clicks normally.
            false
        }
    }


    /**
     * Swipe-back is disabled for this screen.
     */
    override fun isSwipeBackEnabled(): Boolean {
        return false
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LOG.e(TAG, "onCreate ")
        // Records a statistic when the activity was started from a shortcut intent.
        trackShortCutIntent(intent, R.string.statistic_shortcut_string_3)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_translate)

        // The emitter is handed to the view model before the binding receives it, so view
        // callbacks fired from binding have a target.
        viewModel.setViewCallbackEmitter(boundViewCallbackEmitter)
        binding.viewModel = viewModel
        // A true signal toggles the low-voice tip, and false always hides it. For example, true,
        // true, false gives visible, gone, gone.
        viewModel.stopSignal.observe(this) {
            if (it) {
                val layoutLowVoiceTip = binding.layoutLowVoiceTip
                if (layoutLowVoiceTip.visibility == View.GONE) {
                    layoutLowVoiceTip.visibility = View.VISIBLE
                } else {
                    layoutLowVoiceTip.visibility = View.GONE
                }
            } else {
                binding.layoutLowVoiceTip.visibility = View.GONE
            }
        }


    }

    companion object {
        /**
         * Log tag used by every LOG call in this activity.
         */
        const val TAG = "TranslateActivity"
    }
}
