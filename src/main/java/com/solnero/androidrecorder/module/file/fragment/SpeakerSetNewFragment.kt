/*
 * Shows the speakers of one classify, lets the user audition or pick one, and sends the picked
 * speaker's name back to the host activity. initView creates the list, the adapter and a view
 * model, observes the voice list and then requests it, switching between the empty layout and the
 * list. Audition requests go out as event 1003, and player completion or error posts event 1002,
 * which this fragment receives to redraw the list. onSelect rejects an English-only speaker when
 * the edit text contains Chinese; otherwise it writes the choice to the text-to-voice config,
 * saves it to the database and finishes the activity with RESULT_OK.
 */
package com.solnero.androidrecorder.module.file.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileTextToVoiceConfig
import com.solnero.androidrecorder.databinding.FragmentSelectBgAudioBinding
import com.solnero.androidrecorder.function.db.utils.SpeakerListBeanDbUtil
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.SpeakerListBean
import com.solnero.androidrecorder.function.msg.eventbus.SolneRoEvent
import com.solnero.androidrecorder.function.music.exoplayer.HdExoPlayer
import com.solnero.androidrecorder.function.music.exoplayer.callback.HdMediaPlayerAListener
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.activity.SpeakerSetNewActivity
import com.solnero.androidrecorder.module.file.adapter.SpeakerSetNewAdapter
import com.solnero.androidrecorder.module.record.util.ChineseUtils
import com.solnero.androidrecorder.network.repository.PlayVoiceViewModel
import com.solnero.androidrecorder.network.repository.SpeakerClassify
import com.solnero.androidrecorder.network.repository.SpeakerNewBean
import com.solnero.androidrecorder.network.repository.net.SingleModule
import com.solnero.androidrecorder.util.ext.isActivityAlive
import com.solnero.androidrecorder.util.ext.showDialogSafely
import com.solnero.androidrecorder.view.dialog.DefaultTipDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

/**
 * Acts as the adapter's callback for audition and selection and as the listener of its own player.
 */
class SpeakerSetNewFragment : BaseFragment(), SpeakerSetNewAdapter.SpeakerSetAdapterCallback,
    HdMediaPlayerAListener {
    private lateinit var binding: FragmentSelectBgAudioBinding
    private var adapter: SpeakerSetNewAdapter? = null
    private var viewModel: SpeakerSetNewActivity.SpeakerNewViewModel? = null
    private val playVoiceViewModel: PlayVoiceViewModel by activityViewModels()
    /**
     * Built with this fragment as listener, so the onHdMediaPlayer callbacks below come from it.
     */
    private val player = HdExoPlayer(this)
    /**
     * The bean whose isPlaying flag is cleared when playback completes or fails.
     */
    private var currentBean: SpeakerNewBean? = null
    /**
     * Kept in step with the observed list; each emission clears it before refilling it, so there
     * are never duplicates.
     */
    private val beanList = ArrayList<SpeakerNewBean>()

    /**
     * requireArguments throws when no arguments were set, so the fragment has to be created
     * through newInstance.
     */
    val speakerClassify: SpeakerClassify by lazy {
        requireArguments().getSerializable(ARG) as SpeakerClassify
    }

    /**
     * A missing string fails the cast to String and throws; it is only read in onSelect to check
     * for Chinese characters.
     */
    val editText: String by lazy {
        requireArguments().getString(KEY_EDIT_TEXT) as String
    }

    @Inject
    lateinit var defaultTipDialog: DefaultTipDialog

    companion object {
        const val ARG = "key.arg"
        private const val KEY_EDIT_TEXT = "key.edit.text"
    }

    /**
     * Puts both values into the arguments Bundle read by the lazy properties above.
     */
    fun newInstance(speakerClassify: SpeakerClassify, editText: String) =
        SpeakerSetNewFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG, speakerClassify)
                putString(KEY_EDIT_TEXT, editText)
            }
        }

    override fun onEventReceived(event: SolneRoEvent<*>) {
        super.onEventReceived(event)
        // Event 1002 means a bean's playing state changed, so the whole list is redrawn.
        if (event.getEventCode() == 1002) {
            adapter?.notifyDataSetChanged()
        }
        // Each received event is removed from the sticky store whatever its code, so it is not
        // delivered again on re-registration.
        EventBus.getDefault().removeStickyEvent(event)
    }


    override fun onAudition(bean: SpeakerNewBean, position: Int) {
        postEvent(
            SolneRoEvent(
                1003,
                bean,
                SpeakerNewBean::class.java
            )
        )
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        // Assigned here so showTipsDialog has a dialog to show when onSelect rejects a speaker.
        defaultTipDialog = DefaultTipDialog(requireContext())
        val httpRepository = SingleModule.provideUserRepository(
            SingleModule.provideNormalService(),
            SingleModule.provideLocalService(),
            SingleModule.provideText2VoiceService(),
            SingleModule.provideOcpcService(),
            SingleModule.provideSpeakerService()
        )
        // The empty layout stays visible until the first list arrives.
        binding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        viewModel = SpeakerSetNewActivity.SpeakerNewViewModel(
            httpRepository
        )
        binding.recyclerView.layoutManager =
            LinearLayoutManager(hostActivity!!)
        adapter = SpeakerSetNewAdapter(
            hostActivity!!,
            this
        )
        binding.recyclerView.adapter = adapter
        // A zero change duration makes notifyDataSetChanged redraw changed rows without the change
        // animation.
        binding.recyclerView.itemAnimator!!.changeDuration = 0
        // Bound to the fragment's lifecycle, so updates stop once it is destroyed.
        viewModel!!.voiceListLiveData.observe(
            this,
            Observer<List<SpeakerNewBean>> { beans ->
                beanList.clear()
                beanList.addAll(beans)
                adapter?.update(beanList)
                if (beans.size == 0) {
                    // For any classify other than "-1000", an empty result replaces the empty text
                    // with the load-failed message; for "-1000" the layout's own text is kept.
                    if ("-1000" != speakerClassify.classifyid) {
                        binding.tvRecyclerViewEmpty.text =
                            getString(R.string.loadfailed_yet_start_experience)
                    }
                    binding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.layoutRecyclerViewEmpty.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            })
        // Called after the observer is registered, so the result reaches it.
        viewModel!!.requestVoiceList(speakerClassify.classifyid)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Paired with unregisterEventBus in onDestroy.
        registerEventBus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectBgAudioBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    override fun onHdMediaPlayerACompletion() {
        // 取消刷新
        handler.removeCallbacks(progressRunnable)
        // Clears the flag and posts 1002, which onEventReceived turns into a list redraw.
        if (null != currentBean) {
            currentBean!!.isPlaying = false
            postEvent(SolneRoEvent<Any>(1002))
        }
    }

    override fun onHdMediaPlayerAError(error: String) {
        // 取消刷新
        handler.removeCallbacks(progressRunnable)
        // Same reset as on completion, so a failed play does not leave the row marked as playing.
        if (null != currentBean) {
            currentBean!!.isPlaying = false
            postEvent(SolneRoEvent<Any>(1002))
        }
    }

    override fun onHdMediaPlayerLoadChanged(isLoading: Boolean) {
    }

    override fun onHdMediaPlayerAPause() {
    }

    /**
     * 播放开始
     */
    override fun onHdMediaPlayerAStart() {
        // 延迟刷新
        handler.postDelayed(progressRunnable, 0)
    }

    override fun onSelect(bean: SpeakerNewBean, position: Int) {
        // True only when the tag list is exactly ["en"]; ["en","zh"] or an empty list gives false.
        val lastEnglish = bean.languagetag.size == 1 && bean.languagetag[0] == "en"
        // Chinese text with an English-only speaker stops here: the tip dialog is shown and
        // nothing is saved.
        if (ChineseUtils.containsChinese(editText) && lastEnglish) {
            showTipsDialog(
                "该主播仅支持纯英文播报",
                "更换主播"
            )
            return
        }
        // 选择
        val voiceSetItem = ProfileTextToVoiceConfig.getInstance().voiceSetItem
        voiceSetItem.speakerId = bean.id.toString()
        voiceSetItem.speakername = bean.voicename
        voiceSetItem.mp3_url = bean.listen
        voiceSetItem.isSetSpeaker = true
        voiceSetItem.isEnglishSpeaker = lastEnglish
        voiceSetItem.isNewSpeaker = true

        // Writes the changed item back to the shared config.
        ProfileTextToVoiceConfig.getInstance().voiceSetItem = voiceSetItem

        val speakerListBean = SpeakerListBean()
        speakerListBean.saveTime = System.currentTimeMillis()
        // Cleared before serialising so the stored JSON never records the speaker as playing.
        bean.isPlaying = false
        speakerListBean.newSpeaker = Gson().toJson(bean)
        speakerListBean.newSpeakerId = bean.id.toString()
        // Saves the selection with its save time, keyed by the new speaker id.
        SpeakerListBeanDbUtil.insertOrReplace(speakerListBean)

        val activity = getActivity()
        // setResult and finish run only while the activity is still alive.
        if (null != activity && com.solnero.androidrecorder.util.ext.isActivityAlive(activity)) {
            val intent = Intent()
            // The caller reads the speaker's name from "key.result".
            intent.putExtra("key.result", voiceSetItem.speakername)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    private val progressRunnable: Runnable = NewRunnable()
    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment.
     */
    private val handler = Handler()

    private inner class NewRunnable : Runnable {
        override fun run() {
            // Reschedules itself every 300 ms until completion or error removes it.
            handler.postDelayed(progressRunnable, 300L)
        }
    }

    private fun showTipsDialog(tips: String, btnOkStr: String): Unit {
        // Launched on Main in the fragment's lifecycleScope, so it is cancelled once the
        // fragment's lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            showDialogSafely(
                defaultTipDialog
                    .setTitleText(tips)
                    .setButtonText(btnOkStr)
            )
        }
    }
}
