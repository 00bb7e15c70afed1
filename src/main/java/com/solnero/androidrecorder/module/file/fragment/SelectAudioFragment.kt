/*
 * Shows a list of background voices for the id passed in the arguments, read from the
 * activity-scoped BackGroundVoiceViewModel. Tapping a row plays or pauses that voice through the
 * shared PlayVoiceViewModel. Confirming a voice writes it as the enabled background music into
 * ProfileTextToVoiceConfig, saves it to the local background list, then closes the host activity
 * with result 11002. Playback is paused whenever the fragment pauses.
 */
package com.solnero.androidrecorder.module.file.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileTextToVoiceConfig
import com.solnero.androidrecorder.data.items.BackgroundSetItem
import com.solnero.androidrecorder.databinding.FragmentSelectBgAudioBinding
import com.solnero.androidrecorder.function.db.utils.BackgroundListBeanDbUtil
import com.solnero.androidrecorder.function.db.voiceToTextSetDb.BackgroundListBean
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.adapter.SelectBgAudioAdapter
import com.solnero.androidrecorder.module.record.presenter.BackGroundVoiceViewModel
import com.solnero.androidrecorder.network.repository.BackGroundVoice
import com.solnero.androidrecorder.network.repository.PlayState
import com.solnero.androidrecorder.network.repository.PlayVoiceViewModel

class SelectAudioFragment : BaseFragment() {

    private lateinit var binding: FragmentSelectBgAudioBinding
    private val playVoiceViewModel: PlayVoiceViewModel by activityViewModels()
    private val backGroundVoiceViewModel: BackGroundVoiceViewModel by activityViewModels()
    private var voiceList:ArrayList<BackGroundVoice> = ArrayList()
    /**
     * A missing argument yields an empty string, which getVoicesById then receives as the id.
     */
    private val argIdLazy: Lazy<String> = lazy{
        arguments?.getString("key.arg") ?: ""
    }

    private val adapterLazy: Lazy<SelectBgAudioAdapter> = lazy {
        // hostActivity is force-unwrapped, so the adapter may only be created while the fragment
        // is attached; its first use is in initView.
        SelectBgAudioAdapter(hostActivity!!).apply {
            onItemClick = { item, position ->
                playVoiceViewModel.playOrPause(item, this, position)
            }

            // Copies the current background settings and overrides only the music fields. A voice
            // whose id equals its url is marked local, so a url-keyed entry such as id "a.mp3"
            // with url "a.mp3" counts as local music.
            onPlayClick = { backGroundVoiceRet ->

                // 添加后台选中
                val backgroundSetItem = ProfileTextToVoiceConfig.getInstance().backgroundSetItem
                val newBackgroundSetItem = BackgroundSetItem(backgroundSetItem)
                newBackgroundSetItem.backgroundMusicExtPath = backGroundVoiceRet.url
                newBackgroundSetItem.backgroundMusicName = backGroundVoiceRet.name
                newBackgroundSetItem.enableBackgroundMusic = true
                newBackgroundSetItem.enableAddExtBackgroundMusic = true
                newBackgroundSetItem.isNewBackgroundMusic = true
                newBackgroundSetItem.isLocalBackgroundMusic = backGroundVoiceRet.id == backGroundVoiceRet.url
                ProfileTextToVoiceConfig.getInstance().backgroundSetItem = newBackgroundSetItem

                val backgroundListBean = BackgroundListBean()
                val backgroundVoice = backGroundVoiceRet

                backgroundVoice.state = PlayState.STATE_PAUSE
                backgroundListBean.background = Gson().toJson(backgroundVoice)
                backgroundListBean.backgroundId = (backgroundVoice.id)
                backgroundListBean.backgroundUrl = (backgroundVoice.url)
                backgroundListBean.saveTime = (System.currentTimeMillis())
                BackgroundListBeanDbUtil.insertOrReplace(backgroundListBean)

                activity?.setResult(11002)
                activity?.finish()
            }
        }
    }

    private val argId: String by argIdLazy
    private val adapter: SelectBgAudioAdapter by adapterLazy

    /**
     * The bundle is attached before the id is put into it, which still works because arguments
     * holds that same Bundle object.
     */
    fun newInstance(id: String): SelectAudioFragment =
        SelectAudioFragment().apply {
            val bundle = Bundle()
            arguments = bundle
            bundle.putString("key.arg", id)
        }

    override fun initView() {
        super.initView()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // The cast needs getVoicesById to return an ArrayList instance, otherwise it throws.
        voiceList =
            backGroundVoiceViewModel.getVoicesById(argId) as ArrayList<BackGroundVoice>

        // 如果内容为空
        if (voiceList.size == 0){
            // For id "-1000" the empty view keeps its layout text; any other id shows the
            // load-failed message.
            if ("-1000" != argId){
                binding.tvRecyclerViewEmpty.text = getString(R.string.loadfailed_yet_start_experience)
            }

            binding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.layoutRecyclerViewEmpty.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }

        // A zero change duration makes item change animations run without delay when rows redraw.
        binding.recyclerView.itemAnimator!!.changeDuration = 0
        adapter.update(
            voiceList
        )
    }

    override fun initData() {
        super.initData()

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and is first assigned here, so any view access must come after this
        // call.
        binding = FragmentSelectBgAudioBinding.inflate(inflater)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Stops any running preview once the screen leaves the foreground.
        playVoiceViewModel.pauseAndClearBlock()
    }

    companion object
}
