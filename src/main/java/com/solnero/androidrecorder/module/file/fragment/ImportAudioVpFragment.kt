/*
 * Shows scanned audio files in a vertical list for one page of an import screen and turns the
 * adapter's callbacks into actions. A row click is checked for a readable, non-empty file of at
 * least one second before it is posted as an event. Selection toggles are posted as a separate
 * event, and seek callbacks drive the host activity's player. Incoming events either redraw the
 * whole list or replace one item. The binding is set in onCreateView, the list is wired up in
 * onActivityCreated, and the event bus is unregistered in onDestroy.
 */
package com.solnero.androidrecorder.module.file.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.FragmentImportAudioBinding
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.function.file.scan.bean.ScanFileBean
import com.solnero.androidrecorder.function.msg.eventbus.SolneRoEvent
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.file.activity.GoogleImportAudioActivity
import com.solnero.androidrecorder.module.file.activity.ImportAudioActivity
import com.solnero.androidrecorder.module.file.adapter.ImportAudioAdapter
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.util.ext.isActivityAlive
import com.solnero.androidrecorder.util.file.getDurationMs
import com.solnero.androidrecorder.view.toast.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * 导入音频 viewPage 的 item fragment
 */
@AndroidEntryPoint
class ImportAudioVpFragment : Hilt_ImportAudioVpFragment(), ImportAudioAdapter.ImportAudioAdapterCallback {


    companion object {

    }

    /**
     * Set in onCreateView and never cleared, so showSearchResult called before the view exists
     * only updates the adapter.
     */
    private var binding: FragmentImportAudioBinding? = null

    /**
     * Built with the fragment, so getFileList and resetItems work on the same list even before the
     * view is created.
     */
    private var adapter: ImportAudioAdapter = ImportAudioAdapter()

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    fun getFileList(): ArrayList<ScanFileBean> {
        return adapter.items
    }

    /**
     * Clears the selection and scanTime of every item in place and redraws all rows; no item is
     * removed.
     */
    fun resetItems() {
        val size = adapter.items.size
        for (i in 0 until size) {
            adapter.items[i].isSelected = false
            adapter.items[i].scanTime = 0L
        }
        adapter.notifyDataSetChanged()
    }

    override fun onSeekProgress(
        bean: ScanFileBean,
        position: Int,
        progress: Int
    ) {
        activity?.let {
            if (!isActivityAlive(it)) {
                return
            }

            // progress is read as a percentage, so a duration of 60000 with progress 25 gives
            // 15000.
            val current = bean.duration * progress / 100
            // The host is cast according to the channel, so it must be GoogleImportAudioActivity
            // on overseas channels and ImportAudioActivity on all others, or the cast throws.
            if (ChannelDesignUtil.isOverseasChannel()) {
                (it as GoogleImportAudioActivity).seekPlayer(current)
            } else {
                (it as ImportAudioActivity).seekPlayer(current)
            }
            trackTask(it, R.string.statistic_import_audio_seek)
        }
    }

    /**
     * show 搜索结果
     *
     * @param list       结果
     * @param searchWord 搜索词
     */
    fun showSearchResult(
        list: List<ScanFileBean>,
        searchWord: String?
    ) {
        adapter.updateList(list, searchWord)
        binding?.apply {

            // The empty-state layout is shown only when the new list has no items.
            if (ListUtils.isEmpty(list)) {
                layoutRecyclerViewEmpty.visibility = View.VISIBLE
            } else {
                layoutRecyclerViewEmpty.visibility = View.GONE
            }
        }
    }


    override fun onSelectionToggled(
        bean: ScanFileBean,
        position: Int
    ) {
        activity?.let {
            trackTask(it, R.string.statistic_import_audio_play_btn)
        }
        // The bean is not changed here; it is handed on as event 1100 for another listener to act
        // on.
        postEvent(
            SolneRoEvent(1100, bean, ScanFileBean::class.java)
        )
    }

    override fun onEventReceived(event: SolneRoEvent<*>) {
        super.onEventReceived(event)

        // 1101 redraws every row, 1102 replaces the row for the bean the event carries, and any
        // other code is ignored.
        when (event.eventCode) {
            1101 -> {
                adapter.notifyDataSetChanged()
            }

            1102 -> {
                adapter.updateItem(event.data as ScanFileBean)
            }

            else -> {}
        }
    }

    override fun onItemClick(bean: ScanFileBean, position: Int) {

        val file = File(bean.path)
        val duration = file.getDurationMs()
        // A negative duration means the length could not be read; both that case and a zero-byte
        // file show the import-failure toast.
        if (duration < 0 || file.length() == 0L) {
            ToastUtils.showTextResId(R.string.error_audio_import_fail)
            return
        }
        // A clip of 800 ms passes the check above but is rejected here as too short.
        if (duration < 1000) {
            ToastUtils.showTextResId(R.string.error_audio_too_shot_import_fail)
            return
        }
        // Only files that pass both checks are posted as event 1104.
        postEvent(
            SolneRoEvent(1104, bean, ScanFileBean::class.java)
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onCreateView has already set the binding, so the recycler view gets its layout manager
        // and adapter here.
        binding?.apply {
            setupRecyclerView(recyclerView)
        }
        adapter.setOnItemClickListener(this)
        // Paired with the unregister call in onDestroy.
        registerEventBus()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentImportAudioBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }
}
