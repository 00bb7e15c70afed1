/*
 * Shows the tools screen and turns each tool tap into an analytics event plus a guarded launch of
 * that tool. Taps arrive as ToolsFragmentClick use cases from the TransientDataProvider stream,
 * and observeToolClicks maps each enum value to one open method. Each open method tracks a click
 * tagged with abTestGroup, then hands an action to runIfAllowed. runIfAllowed runs that action
 * with the host MainActivity only if the activity is alive, the network is up and the tap is not a
 * fast double click. Many actions also wrap the tool launch in a storage-permission request.
 * abTestGroup is set only in onResume, so anything tracked before the first resume carries an
 * empty group.
 */
package com.solnero.androidrecorder.module.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.EnAbTestType
import com.solnero.androidrecorder.configs.profiles.ProfileH5Pay
import com.solnero.androidrecorder.configs.profiles.ProfileUserInfo
import com.solnero.androidrecorder.data.enums.EnBuySourcePage
import com.solnero.androidrecorder.data.enums.EnToolsFragmentClick
import com.solnero.androidrecorder.data.usecase.ToolsFragmentClick
import com.solnero.androidrecorder.databinding.FragmentToolsBinding
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.function.msg.broadcast.LocalBroadCastUtil
import com.solnero.androidrecorder.function.statistics.shence.trackEventView
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.gotoImportAudioActivity
import com.solnero.androidrecorder.module.gotoPayWithTitleOnly
import com.solnero.androidrecorder.module.gotoRecordAndTranslatingActivity
import com.solnero.androidrecorder.module.main.activity.MainActivity
import com.solnero.androidrecorder.module.main.activity.MainViewModel
import com.solnero.androidrecorder.network.utils.NetStatusUtil
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.ClickUtils
import com.solnero.androidrecorder.util.ext.isActivityAlive
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ToolsFragment : Hilt_ToolsFragment() {

    /**
     * Source of the ToolsFragmentClick stream that observeToolClicks subscribes to and dispatches
     * from.
     */
    @Inject
    lateinit var transientDataProvider: TransientDataProvider

    /**
     * Read at click time by the buy button and by postMemberStatus, so both use the VIP status
     * current at that moment rather than one cached at creation.
     */
    @Inject
    lateinit var profileUserInfo: ProfileUserInfo

    /**
     * A single injected dialog instance that is reused for every no-network tip; showTipsDialog
     * sets its title again before each show.
     */
    @Inject
    lateinit var defaultTipDialog: DefaultTipDialog

    /** The tool actions' permission check (the base's model, reachable from them). */
    internal val permissionModel: PermissionCheckModel
        get() = permissionCheckModel

    /**
     * Assigned in onCreateView; onActivityCreated and applyLayoutVariant depend on it, so reading
     * it before the view is created throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentToolsBinding

    /**
     * Scoped to the host activity, so this fragment and its host share the same MainViewModel
     * instance; postMemberStatus writes paidFlag into it.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Also activity-scoped, so the same ToolsFragmentViewModel outlives a recreated fragment view;
     * onActivityCreated binds it into the layout.
     */
    private val toolsViewModel: ToolsFragmentViewModel by activityViewModels()

    /**
     * The first access must happen while the fragment is attached, or requireActivity throws
     * IllegalStateException; after that, lazy keeps returning the same activity.
     */
    private val fragmentActivity: FragmentActivity by lazy {
        requireActivity()
    }

    //ab test组
    private var abTestGroup: String = ""

    companion object {

        /**
         * Always attaches an empty arguments Bundle; the fragment reads nothing from it.
         */
        @JvmStatic
        fun newInstance() = ToolsFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Resolves both string resources through getString and forwards hdAnName unchanged; for
     * example, openAudioCut in group "A" sends the text of statistic_tool, "A" and the text of
     * statistic_title_audio_cut.
     */
    private fun trackHdButtonClick(@StringRes title: Int, hdAnName: String, @StringRes hdName: Int) {

        trackHdEventButtonClick(
            getString(title), hdAnName, getString(hdName)
        )
    }

    /**
     * Every tap is tracked, but the pay page opens only for non-VIP users, so a VIP tap is
     * recorded and then does nothing else.
     */
    private fun bindBuyButton() {
        binding.vipIv.setOnClickListener {
            trackTask(fragmentActivity, R.string.statistic_tools_buy_btn)
            if (!profileUserInfo.isVip) {
                gotoPayWithTitleOnly(
                    fragmentActivity,
                    getString(R.string.statistic_tools_buy_btn),
                    EnBuySourcePage.RECORD_AND_TRANSLATING
                )
            }
        }
    }

    private fun openAudioChangeVoice() {
        trackHdButtonClick(
            R.string.statistic_tool,
            abTestGroup,
            R.string.statistic_title_audio_change_voice
        )
        // Callback classes built with this get the fragment itself, so they can use its members
        // such as permissionModel; object actions like OnRecordAction get only the MainActivity
        // passed by runIfAllowed.
        runIfAllowed(ToolsFragmentAudioChangeVoiceCallback(this))
    }

    private fun openAudioConversion() {
        trackHdButtonClick(
            R.string.statistic_tool,
            abTestGroup,
            R.string.statistic_title_audio_convert
        )
        runIfAllowed(ToolsFragmentAudioConversionCallback(this))
    }

    private fun openAudioCut() {
        trackHdButtonClick(R.string.statistic_tool, abTestGroup, R.string.statistic_title_audio_cut)
        runIfAllowed(ToolsFragmentAudioCutCallback(this))
    }

    private fun openAudioExtractApm() {
        trackHdButtonClick(
            R.string.statistic_tool,
            abTestGroup,
            R.string.statistic_title_audio_extract_apm
        )
        runIfAllowed(ToolsFragmentAudioExtractApmCallback(this))
    }

    private fun openAudioExtractHumanVoice() {
        trackHdButtonClick(
            R.string.statistic_tool,
            abTestGroup,
            R.string.statistic_title_audio_extract_human_voice
        )
        runIfAllowed(ToolsFragmentAudioExtractHumanVoiceCallback(this))
    }

    private fun openAudioMerge() {
        trackHdButtonClick(
            R.string.statistic_tool,
            abTestGroup,
            R.string.statistic_audio_merge
        )
        // The permission request sits inside the runIfAllowed lambda, so no permission prompt
        // appears when offline, on a rejected double tap or with a dead activity.
        runIfAllowed { mainActivity ->
            permissionCheckModel.requestStoragePermissions(
                mainActivity,
                ToolsFragmentAudioMergeAction(mainActivity)
            )
        }
    }

    private fun openAudioMixing() {
        trackHdButtonClick(
            R.string.statistic_tool,
            abTestGroup,
            R.string.statistic_title_audio_mixing
        )
        runIfAllowed { mainActivity ->
            permissionCheckModel.requestStoragePermissions(
                mainActivity,
                ToolsFragmentAudioMixingAction(mainActivity)
            )
        }
    }

    private fun openAudioPlayback() {
        trackHdButtonClick(
            R.string.statistic_tool,
            abTestGroup,
            R.string.statistic_title_audio_playback
        )
        runIfAllowed(OnAudioPlaybackAction(this))
    }

    private fun openAudioSplit() {
        trackHdButtonClick(
            R.string.statistic_tool,
            abTestGroup,
            R.string.statistic_title_audio_split
        )
        runIfAllowed(OnAudioSplitAction(this))
    }

    private fun openAudioStereoSeparation() {
        trackHdButtonClick(
            R.string.statistic_tool,
            abTestGroup,
            R.string.statistic_title_audio_stereo_separation
        )
        runIfAllowed(OnAudioStereoSeparationAction(this))
    }

    private fun openAudioStereoSurround() {
        trackHdButtonClick(
            R.string.statistic_tool,
            abTestGroup,
            R.string.statistic_title_audio_stereo_surround
        )
        runIfAllowed(OnAudioStereoSurroundAction(this))
    }

    private fun openAudioStereoSynthesis() {
        trackHdButtonClick(
            R.string.statistic_tool,
            abTestGroup,
            R.string.statistic_title_audio_stereo_synthesis
        )
        runIfAllowed { mainActivity ->
            permissionCheckModel.requestStoragePermissions(
                mainActivity,
                OnAudioStereoSynthesisAction(mainActivity)
            )
        }
    }

    /**
     * Skips runIfAllowed, so importing checks only that the activity is alive: there is no network
     * check and no double-click throttle before the storage-permission request.
     */
    private fun importExternalAudio() {
        trackHdButtonClick(
            R.string.statistic_tool,
            abTestGroup,
            R.string.statistic_import_external
        )
        // Without this check the permission request and the import launch could run against a
        // finishing or destroyed activity.
        if (fragmentActivity.isActivityAlive()) {
            permissionCheckModel.requestStoragePermissions(
                activity = fragmentActivity,
                consumer = {
                    trackTask(fragmentActivity, R.string.statistic_main_import_audio)
                    gotoImportAudioActivity(fragmentActivity, null, R.string.statistic_import_external)
                }
            )
        }
    }

    /**
     * Also skips runIfAllowed, so it works offline and is not throttled, and it is tracked twice:
     * once as a task and once as an HD button click.
     */
    private fun recordAndTranslating() {
        trackTask(fragmentActivity, R.string.statistic_tools_record_and_translating)
        trackHdButtonClick(R.string.statistic_tool, abTestGroup, R.string.statistic_record_and_translating)
        if (fragmentActivity.isActivityAlive()) {
            // Both token-refresh broadcasts are sent before the activity is started, and only when
            // the activity is alive.
            LocalBroadCastUtil.requestRefreshAliToken()
            LocalBroadCastUtil.requestRefreshTxToken()
            gotoRecordAndTranslatingActivity(fragmentActivity)
        }
    }

    private fun openSimultaneousInterpretation() {
        trackHdButtonClick(
            R.string.statistic_tool,
            abTestGroup,
            R.string.statistic_simultaneous_interpretation
        )
        // Passed as an object rather than a lambda, so this action reaches nothing but the
        // MainActivity argument.
        runIfAllowed(
            OnClickSimultaneousInterpretationAction
        )
    }

    private fun openImageToAudio() {
        trackHdButtonClick(
            R.string.statistic_tool,
            abTestGroup,
            R.string.statistic_image_to_audio
        )
        runIfAllowed { mainActivity ->
            permissionCheckModel.requestStoragePermissions(
                mainActivity,
                ImageToAudioAction(mainActivity)
            )
        }
    }

    private fun openImageToText() {
        trackHdButtonClick(R.string.statistic_tool, abTestGroup, R.string.statistic_image_to_text)
        runIfAllowed { mainActivity ->
            permissionCheckModel.requestStoragePermissions(
                mainActivity,
                ImageToTextAction(mainActivity)
            )
        }
    }

    private fun openRecorder() {
        trackHdButtonClick(R.string.statistic_tool, abTestGroup, R.string.statistic_recorder)
        // Unlike the lambda-based tools, object actions such as this one get no storage-permission
        // wrapper here.
        runIfAllowed(OnRecordAction)
    }

    private fun openRecorderPrompt() {
        trackHdButtonClick(
            R.string.statistic_tool,
            abTestGroup,
            R.string.statistic_recorder_prompt
        )
        runIfAllowed(OnRecorderPromptAction)
    }

    private fun openTextToVoice() {
        trackHdButtonClick(R.string.statistic_tool, abTestGroup, R.string.statistic_text_to_voice)
        runIfAllowed(OnTextToVoiceAction)
    }

    private fun openVoiceTranslate() {
        trackHdButtonClick(R.string.statistic_tool, abTestGroup, R.string.statistic_voice_translate)
        runIfAllowed(OnTranslateAction)
    }

    private fun openVideoToText() {
        trackHdButtonClick(R.string.statistic_tool, abTestGroup, R.string.statistic_video_to_text)
        runIfAllowed { mainActivity ->
            permissionCheckModel.requestStoragePermissions(
                mainActivity,
                VideoToTextAction(mainActivity)
            )
        }
    }

    private fun openVoiceChangerRecorder() {
        trackHdButtonClick(R.string.statistic_tool, abTestGroup, R.string.statistic_voice_changer)
        runIfAllowed(OnVoiceChangerRecorderAction)
    }

    /**
     * Maps abTestType A to "A" and every other value to "B". In both groups layout A is shown and
     * layout B is hidden, so the group affects only the tracking calls. Because onResume calls
     * this, the group and the view event are refreshed on every resume.
     */
    private fun applyLayoutVariant() {
        abTestGroup = if (ProfileH5Pay.instance.abTestType == EnAbTestType.A) {
            "A"
        } else {
            "B"
        }
        val layoutA = binding.layoutA
        layoutA.visibility = View.VISIBLE

        val layoutB = binding.layoutB
        layoutB.visibility = View.GONE

        // Records a view of the tools screen with the current group each time the fragment
        // resumes; the last argument is always an empty string.
        trackEventView(context, getString(R.string.statistic_tool_fragment), abTestGroup, "")
    }

    private fun showTipsDialog(tips: String) {
        // lifecycleScope follows the fragment's lifecycle, not the view's, so a pending show is
        // cancelled only when the fragment itself is destroyed; Dispatchers.Main keeps the dialog
        // call on the UI thread.
        lifecycleScope.launch(Dispatchers.Main) {
            defaultTipDialog.setTitleText(tips).showDialogSafely()
        }
    }

    private fun openVideoToAudio() {
        trackHdButtonClick(
            R.string.statistic_tool,
            abTestGroup,
            R.string.statistic_video_to_speech
        )
        runIfAllowed { mainActivity ->
            permissionCheckModel.requestStoragePermissions(
                mainActivity,
                VideoToAudioAction(mainActivity)
            )
        }
    }

    /**
     * Each enum value calls exactly one open method, and values without a branch fall into else
     * and are ignored, so a new tool needs its own branch here.
     */
    private fun observeToolClicks() {
        val disposable = transientDataProvider.useCaseObservable(ToolsFragmentClick::class.java)
            .subscribe { clickUseCase ->
                when (clickUseCase.click) {
                    EnToolsFragmentClick.Recorder -> openRecorder()
                    EnToolsFragmentClick.RecorderPrompt -> openRecorderPrompt()
                    EnToolsFragmentClick.TextToVoice -> openTextToVoice()
                    EnToolsFragmentClick.VoiceTranslate -> openVoiceTranslate()
                    EnToolsFragmentClick.VideoToAudio -> openVideoToAudio()
                    EnToolsFragmentClick.VideoToText -> openVideoToText()
                    EnToolsFragmentClick.ImgToText -> openImageToText()
                    EnToolsFragmentClick.ImgToAudio -> openImageToAudio()

                    EnToolsFragmentClick.AudioConversion -> openAudioConversion()
                    EnToolsFragmentClick.AudioMerge -> openAudioMerge()
                    EnToolsFragmentClick.AudioSplit -> openAudioSplit()
                    EnToolsFragmentClick.AudioCut -> openAudioCut()
                    EnToolsFragmentClick.AudioMixing -> openAudioMixing()
                    EnToolsFragmentClick.AudioExtractApm -> openAudioExtractApm()
                    EnToolsFragmentClick.AudioExtractHumanVoice -> openAudioExtractHumanVoice()
                    EnToolsFragmentClick.AudioChangeVoice -> openAudioChangeVoice()
                    EnToolsFragmentClick.AudioPlayBack -> openAudioPlayback()
                    EnToolsFragmentClick.AudioStereoSurround -> openAudioStereoSurround()
                    EnToolsFragmentClick.AudioStereoSeparation -> openAudioStereoSeparation()
                    EnToolsFragmentClick.AudioStereoSynthesis -> openAudioStereoSynthesis()
                    EnToolsFragmentClick.VoiceChangerRecorder -> openVoiceChangerRecorder()
                    EnToolsFragmentClick.SimultaneousInterpretation -> openSimultaneousInterpretation()
                    EnToolsFragmentClick.ImportExternalAudio -> importExternalAudio()
                    EnToolsFragmentClick.RecordAndTranslating -> recordAndTranslating()
                    else -> {}
                }
            }
        // The disposable goes to addDisposable instead of a local variable, which keeps the
        // subscription alive after this method returns.
        addDisposable(disposable)
    }

    /**
     * 具备点击条件时，才执行传入的方法
     */
    private fun runIfAllowed(callback: (mainActivity: MainActivity) -> Unit) {
        //如果activity不再活跃，那么直接返回
        if (!fragmentActivity.isActivityAlive()) {
            // Returning first when the activity is not alive keeps the network dialog and the cast
            // below from acting on a finishing host.
            return
        }

        //检测网络
        if (!NetStatusUtil.isAppNetworkAvailable()) {
            // When offline, the caller has already tracked the click, so taps made offline still
            // show up in analytics even though the action never runs.
            showTipsDialog(getString(R.string.toast_please_use_in_net))
            return
        }

        //执行callback
        if (!ClickUtils.isFastDoubleClick(1000)) {
            // The cast requires the host to be a MainActivity; any other host throws
            // ClassCastException here. The callback runs only when
            // isFastDoubleClick(1000) returns false, and only after the alive and network
            // checks above have passed.
            callback(fragmentActivity as MainActivity)
        }
    }

    /**
     * postValue can be called from any thread, and observers receive the value later on the main
     * thread, so paidFlag may not update right away.
     */
    fun postMemberStatus() {
        mainViewModel.paidFlag.postValue(profileUserInfo.isVip)
    }

    /**
     * The view-model emitter is set before the binding gets its view models. The buy button,
     * member status and click subscription are set up only after the channel-based visibility is
     * applied.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        toolsViewModel.setViewCallbackEmitter(viewCallbackEmitter)
        binding.setToolsViewModel(toolsViewModel)
        binding.setMainViewModel(mainViewModel)

        //根据渠道隐藏或显示部分按钮
        if (ChannelDesignUtil.isOverseasChannel()) {
            binding.btnBuy.visibility = View.GONE
            binding.layoutHotRecommend.itemTextToVoice.visibility = View.GONE
            binding.layoutHotRecommend.itemVideoToText.visibility = View.GONE
            binding.layoutHotRecommend.groupGoogle.visibility = View.GONE
        } else {
            binding.btnBuy.visibility = View.VISIBLE
            binding.layoutHotRecommend.itemTextToVoice.visibility = View.VISIBLE
            binding.layoutHotRecommend.itemVideoToText.visibility = View.VISIBLE
            binding.layoutHotRecommend.groupGoogle.visibility = View.VISIBLE
        }

        bindBuyButton()
        postMemberStatus()
        observeToolClicks()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_tools,
            container,
            false
        )
        // Using viewLifecycleOwner stops LiveData bindings when the view is destroyed, even if the
        // fragment instance lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not once, so abTestGroup picks up any change to ProfileH5Pay's
        // test type while the fragment was paused.
        applyLayoutVariant()
    }


}
