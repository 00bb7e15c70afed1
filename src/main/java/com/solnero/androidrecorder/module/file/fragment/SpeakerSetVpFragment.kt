/*
 * Shows speaker voice entries in a vertical list through SpeakerSetAdapter and acts as that
 * adapter's callback. Tapping an entry writes its codes, names and mp3 into the VoiceSetItem from
 * ProfileTextToVoiceConfig and marks it as set. It then stores the item back and, if the host
 * activity is alive, finishes that activity with RESULT_OK and the speaker name under
 * "key.result". Play toggles leave as event 1003 carrying the bean, and event 1002 makes the
 * adapter redraw. The event bus is registered in onActivityCreated and released in onDestroy.
 */
package com.solnero.androidrecorder.module.file.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileTextToVoiceConfig
import com.solnero.androidrecorder.data.items.VoiceSetItem
import com.solnero.androidrecorder.databinding.FragmentSpeakerSetVpBinding
import com.solnero.androidrecorder.function.msg.eventbus.SolneRoEvent
import com.solnero.androidrecorder.module.base.fragment.BaseFragment
import com.solnero.androidrecorder.module.file.adapter.SpeakerSetAdapter
import com.solnero.androidrecorder.network.beans.speaker.AuchorVoiceBean
import com.solnero.androidrecorder.util.ext.isActivityAlive

class SpeakerSetVpFragment : BaseFragment(), SpeakerSetAdapter.SpeakerSetAdapterCallback {
    private lateinit var binding: FragmentSpeakerSetVpBinding
    /**
     * Nullable because it is built lazily: setupRecyclerView and showSpeakerList each create it
     * only when null, so a list passed to showSpeakerList before the view is set up is kept and
     * later attached.
     */
    private var adapter: SpeakerSetAdapter? = null

    override fun onPlayToggle(bean: AuchorVoiceBean.DataBean.ListBean, position: Int) {
        // Playback is not handled here; the bean and its class are sent as event 1003 for
        // whichever subscriber handles it.
        postEvent(SolneRoEvent(1003, bean, AuchorVoiceBean.DataBean.ListBean::class.java))
    }

    override fun onItemClick(bean: AuchorVoiceBean.DataBean.ListBean, position: Int) {
        val config = ProfileTextToVoiceConfig.getInstance()
        val itemData: VoiceSetItem = config.getVoiceSetItem()

        // The item from the config is changed in place and then handed back to setVoiceSetItem, so
        // the saved choice holds this speaker's code, name and sample URL.
        itemData.speakerId = bean.codes
        itemData.speakername = bean.names
        itemData.mp3_url = bean.mp3
        itemData.isSetSpeaker = true

        ProfileTextToVoiceConfig.getInstance().setVoiceSetItem(itemData)

        val activity: Activity? = activity
        // The choice is saved either way, but a result is only delivered and the screen closed
        // when the fragment is still attached to a live activity.
        if (activity != null && isActivityAlive(activity)) {
            val intent = Intent()
            intent.putExtra(
                "key.result", itemData.speakername
            )
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        if (adapter == null) {
            // Throws if hostActivity is null, so this must run while the fragment is attached.
            adapter = SpeakerSetAdapter(hostActivity!!, this@SpeakerSetVpFragment)
        }
        recyclerView.layoutManager = LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        val divider = DividerItemDecoration(hostActivity, DividerItemDecoration.VERTICAL)
        divider.let {
            // If the drawable cannot be loaded, the divider keeps its default look.
            val drawable = ContextCompat.getDrawable(hostActivity!!, R.drawable.divider_file_manager)
            if (drawable != null) {
                it.setDrawable(drawable)
            }
        }
        recyclerView.addItemDecoration(divider)
        recyclerView.adapter = adapter
    }

    override fun initView() {
        super.initView()
        setupRecyclerView(binding.recyclerView)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        registerEventBus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSpeakerSetVpBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    override fun onEventReceived(event: SolneRoEvent<*>) {
        super.onEventReceived(event)
        event.let {
            val eventCode = it.getEventCode()
            when (eventCode) {
                1002 -> {
                    // Redraws every row from the adapter's current data; other event codes are
                    // ignored here.
                    adapter?.notifyDataSetChanged()
                }
                else -> {}
            }
        }
    }

    /**
     * Clears isPlaying on every bean first, so no row shows as playing after a refresh; if the
     * adapter was never created, the list is not shown.
     */
    fun updateSpeakerList(list: List<AuchorVoiceBean.DataBean.ListBean>) {
        val count = list.size
        for (i in 0 until count) {
            val bean = list[i]
            bean.isPlaying = false
        }
        adapter?.update(list)
    }

    companion object

    /**
     * Unlike updateSpeakerList, this creates the adapter when needed using the given context and
     * keeps each bean's isPlaying as it is.
     */
    fun showSpeakerList(context: Context, list: List<AuchorVoiceBean.DataBean.ListBean>) {
        if (adapter == null) {
            adapter = SpeakerSetAdapter(context, this@SpeakerSetVpFragment)
        }
        adapter?.let {
            it.update(list)
        }
    }
}
