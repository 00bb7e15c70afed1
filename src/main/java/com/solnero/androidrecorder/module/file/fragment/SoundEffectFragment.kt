/*
 * Shows the sound effects of one category in a list, lets the user preview each one, and hands the
 * chosen effect back to the calling activity. The category comes in through the arguments Bundle.
 * initView builds the view models and requests that category's effects. The observer filters the
 * result through addUserSoundEffects into soundEffects, then feeds it to the adapter. Adapter
 * clicks go either to the playback view model or to the pick-and-finish path.
 */
package com.solnero.androidrecorder.module.file.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.FragmentSoundEffectBinding
import com.solnero.androidrecorder.function.db.utils.SoundEffectListBeanDbUtil
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.SoundEffectListBean
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.adapter.SoundEffectAdapter
import com.solnero.androidrecorder.module.record.presenter.SoundEffectViewModel
import com.solnero.androidrecorder.network.repository.PlayState
import com.solnero.androidrecorder.network.repository.PlayVoiceViewModel
import com.solnero.androidrecorder.network.repository.SoundEffect
import com.solnero.androidrecorder.network.repository.SoundEffectClassify
import com.solnero.androidrecorder.network.repository.net.SingleModule

class SoundEffectFragment : BaseFragment() {

    private lateinit var binding: FragmentSoundEffectBinding

    private var soundEffectViewModel: SoundEffectViewModel? = null
    private var playVoiceViewModel: PlayVoiceViewModel? = null

    private val soundEffects: ArrayList<SoundEffect> = ArrayList()

    /**
     * Read lazily under the same "key.arg" key that newInstance writes; a missing argument makes
     * requireArguments throw.
     */
    val soundEffectClassify: SoundEffectClassify by lazy {
        requireArguments().getSerializable("key.arg") as SoundEffectClassify
    }

    companion object

    /**
     * The Bundle is filled after it is attached, which works because the fragment holds that same
     * Bundle object.
     */
    fun newInstance(soundEffectClassify: SoundEffectClassify): SoundEffectFragment {
        val args = Bundle()
        val fragment = SoundEffectFragment()
        fragment.arguments = args
        args.putSerializable("key.arg", soundEffectClassify)
        return fragment
    }

    /**
     * Built on first access and needs hostActivity. Its item-click listener calls
     * playVoiceViewModel, so it must not fire before initView has set that field.
     */
    private val adapter: SoundEffectAdapter by lazy {
        val adapter = SoundEffectAdapter(hostActivity!!)
        adapter.itemClickListener = { data, position ->
            playVoiceViewModel!!.playOrPause(data, adapter, position)
        }

        // The state is set to paused before serializing, so both the stored JSON and the returned
        // extra carry the paused state. The record is saved before the activity finishes with
        // result code 11004.
        adapter.playClickListener = {
            val numberInfoBean = SoundEffectListBean()
            it.state = PlayState.STATE_PAUSE
            numberInfoBean.soundEffect = Gson().toJson(it)
            numberInfoBean.saveTime = System.currentTimeMillis()
            numberInfoBean.soundEffectId = it.id
            numberInfoBean.soundEffectUrl = it.url
            SoundEffectListBeanDbUtil.insertOrReplace(numberInfoBean)
            val intent = Intent().apply {
                putExtra("sound_effect", it)
            }
            activity?.setResult(11004, intent)
            activity?.finish()
        }
        adapter
    }

    /**
     * Appends only effects whose name matches no entry of R.array.NoCanUserEffect, keeping their
     * input order. For example, with names [A, B] and array [B], only A is added. It does not
     * clear soundEffects; the caller does that first.
     */
    fun addUserSoundEffects(soundEffectArrayList: ArrayList<SoundEffect>) {
        val noCanUserEffect = getResources().getStringArray(R.array.NoCanUserEffect)
        val size = soundEffectArrayList.size
        for (i in 0 until size) {
            val name = soundEffectArrayList[i].name
            var isCanUser = false
            for (s in noCanUserEffect) {
                if (name == s) {
                    isCanUser = true
                }
            }
            if (!isCanUser) {
                soundEffects.add(soundEffectArrayList[i])
            }
        }

    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()

        val module = SingleModule
        val repository = module.provideUserRepository(
            module.provideNormalService(),
            module.provideLocalService(),
            module.provideText2VoiceService(),
            module.provideOcpcService(),
            module.provideSpeakerService(),
        )

        soundEffectViewModel = SoundEffectViewModel(repository)
        playVoiceViewModel = PlayVoiceViewModel(repository)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(hostActivity!!)
            adapter = this@SoundEffectFragment.adapter
        }

        // The empty layout is shown until the first result arrives.
        binding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE

        // A zero change duration makes per-item updates, such as play-state changes, redraw at
        // once without the change animation.
        binding.recyclerView.itemAnimator!!.changeDuration = 0

        soundEffectViewModel!!.soundEffectLiveData.observe(this) {
            // Cleared first so that each new result replaces the list rather than adding to it.
            soundEffects.clear()
            addUserSoundEffects(it as ArrayList<SoundEffect>)
            adapter.update(soundEffects)
            if (soundEffects.size == 0) {
                // For classifyid "-1000" the empty layout keeps its existing text; any other
                // category shows the load-failed message.
                if ("-1000" != soundEffectClassify.classifyid) {
                    binding.tvRecyclerViewEmpty.text =
                        getString(R.string.loadfailed_yet_start_experience)
                }
                binding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            } else {
                binding.layoutRecyclerViewEmpty.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
        }
        soundEffectViewModel!!.requestSoundEffect(classid = soundEffectClassify.classifyid)

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSoundEffectBinding.inflate(inflater)
        // Stored in the lateinit field; reading binding before this assignment throws.
        this.binding = binding
        return binding.root

    }

    override fun onPause() {
        super.onPause()
        // Stops preview playback when the fragment leaves the foreground; it throws if initView
        // has not created the view model.
        playVoiceViewModel!!.pauseAndClearBlock()
    }

}
