/*
 * Lists audio files for choosing the inputs of a merge-style operation and keeps an ordered
 * selection capped at maxSelectCount. Tapping a row toggles it in selectedList. An addition is
 * refused when the cap is reached or, with a cap of 5, when the combined audio length would go
 * over a fixed limit. Each tap that is not refused for length records a statistic chosen by the
 * cap, calls selectionChangeListener, refreshes all rows and hands an AudioMergeFileSelectUseCase
 * to transientDataProvider. Selected rows are bound with their 1-based place in the selection.
 */
package com.solnero.androidrecorder.module.file.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.usecase.AudioMergeFileSelectUseCase
import com.solnero.androidrecorder.databinding.ItemFileSearchBinding
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.main.viewholer.FileViewHolderStrategy
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.view.toast.ToastUtils
import dagger.hilt.android.qualifiers.ActivityContext
import java.util.LinkedList
import javax.inject.Inject

class FilesMergeAdapter @Inject constructor(@ActivityContext _context: Context) : RecyclerView.Adapter<FileViewHolderStrategy>() {
    private lateinit var items: ArrayList<FileExtItem>
    private var searchKey: String? = null
    /**
     * Filled by field injection and used only in the row tap handler, so it must be set before any
     * row is tapped.
     */
    @Inject
    lateinit var transientDataProvider: TransientDataProvider
    private val contextLazy = lazy { _context }
    private val context: Context; get() = contextLazy.value

    /**
     * Clears the flag on every listed item and empties the selection, then rebinds all rows; no
     * listener is called.
     */
    fun clearSelection() {
        items.forEach {
            it.setSelected(false)
        }
        selectedList.clear()
        notifyDataSetChanged()
    }

    /**
     * Unlike a row tap, this calls neither selectionChangeListener nor transientDataProvider.
     */
    fun removeSelected(item: FileExtItem) {
        selectedList.remove(item)
        item.setSelected(false)
        notifyDataSetChanged()
    }

    /**
     * The order of insertion is the order shown on the rows: the first item added gets badge 1.
     */
    private var selectedList: LinkedList<FileExtItem> = LinkedList()

    /**
     * Also picks the statistic event and the "too many" toast; only 2, 3 and 5 have branches for
     * these.
     */
    private var maxSelectCount = 5

    private var selectionChangeListener: ((Int) -> Unit)? = null
    fun setSelectionChangeListener(listener: (Int) -> Unit) {
        this.selectionChangeListener = listener
    }


    fun setMaxSelectCount(max:Int){
        maxSelectCount = max
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returns a new list, so changes made by the caller leave the selection alone; maxSelectCount
     * only presizes it.
     */
    fun getSelectedItemsCopy(): List<FileExtItem> {
        return ArrayList<FileExtItem>(maxSelectCount).apply {
            selectedList.forEach{
                add(it)
            }
        }
    }

    /**
     * Returns the live list itself, not a copy.
     */
    fun getSelectedList(): LinkedList<FileExtItem> {
        return selectedList
    }

    private var itemClickListener : ((FileExtItem, Int) -> Unit)? = null
    fun setItemClickListener(listener: (FileExtItem, Int) -> Unit) {
        this.itemClickListener = listener
    }

    private var seekBarListener : ((FileExtItem, Int) -> Unit)? = null
    fun setSeekBarListener(listener: (FileExtItem, Int) -> Unit) {
        seekBarListener = listener
    }

    /**
     * Stores the given list itself, so later taps change the caller's list.
     */
    fun setSelectedList(selectList: LinkedList<FileExtItem>) {
        this.selectedList = selectList
    }

    override fun onBindViewHolder(holder: FileViewHolderStrategy, position: Int) {
        // Guards against binding when the list is empty or the position is past its end.
        if (ListUtils.isEmpty(items)) {
            return
        }
        if (position >= items.size) {
            return
        }
        val item = items[position]
        holder.bind(item, searchKey)
        // Only selected items get the order payload, for example 3 for the third item in
        // selectedList.
        if (selectedList.contains(item)) {
            holder.bindPayload(item, selectedList.indexOf(item) + 1)
        }
        holder.itemFileSearchBinding.btnPlay.setOnClickListener {
            itemClickListener?.invoke(item, position)
        }

        holder.itemFileSearchBinding.seekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar, progress: Int, fromUser: Boolean
                ) {
                    // Only drags by the user are forwarded, not progress set in code.
                    if (fromUser) {
                        seekBarListener?.invoke(item, progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

        holder.itemView.setOnClickListener {
            // Runs before any check, so a tap refused for the count cap or a deselect is still
            // recorded.
            when(maxSelectCount) {
                2 -> trackTask(context, R.string.statistic_stereo_synthises_import)
                3 -> trackTask(context, R.string.statistic_mixing_import)
                5 -> trackTask(context, R.string.statistic_merge_import)
            }
            if (selectedList.indexOf(item) == -1) {
                if (selectedList.size < maxSelectCount) {
                    var totalTimeCount = 0L
                    // Only with a cap of 5 are the lengths already selected summed. For other
                    // caps, only the tapped item's own length is checked. Example: selected
                    // lengths 6000000 and 7000000 plus a tapped 6000000 give 19000000, which is
                    // over 18002000.
                    if (maxSelectCount == 5) {
                        for (fileItem in selectedList) {
                            val fileLength = fileItem.audioLength
                            totalTimeCount += fileLength
                        }
                    }
                    val fileItemLength = item.audioLength
                    totalTimeCount += fileItemLength
                    if (totalTimeCount > 18002000) {
                        ToastUtils.showTextResId(R.string.max_merge_time_hour)
                        // Leaves the whole handler, so no listener call, refresh or use case
                        // follows a refusal for length.
                        return@setOnClickListener
                    }
                    selectedList.add(item)
                    item.setSelected(true)
                } else {
                    // At the cap, only a toast is shown; the listener, refresh and use case still
                    // run below.
                    when(maxSelectCount) {
                        2 -> {
                            ToastUtils.showTextResId(R.string.max_count_is_2)
                        }
                        3 -> {
                            ToastUtils.showTextResId(R.string.max_count_is_3)
                        }
                        5 -> {
                            ToastUtils.showTextResId(R.string.max_count_is_5)
                        }
                    }
                }
            } else {
                // An already selected item is deselected, and removeSelected refreshes the rows
                // itself.
                removeSelected(item)
            }
            // Passes the tapped position, not the selection size.
            selectionChangeListener?.invoke(position)
            notifyDataSetChanged()
            transientDataProvider.putUseCase(AudioMergeFileSelectUseCase(item, false))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolderStrategy {
        // Every row uses one layout and one view type.
        return FileViewHolderStrategy(
            ItemFileSearchBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), 2
        )
    }

    /**
     * The selection is kept here; only the listed items and the highlight text change.
     */
    fun updateSearchResults(searchKey: String?, list: ArrayList<FileExtItem>) {
        this.searchKey = searchKey
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Replaces the items but keeps the previous searchKey for binding.
     */
    fun setItems(list: ArrayList<FileExtItem>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    init {
        // The list is created here, before any call, so the lateinit property is always set.
        items = ArrayList()
    }
}
