/*
 * Shows file search results as rows followed by one load-more footer that always sits last, at
 * index items.size. The caller replaces results with updateSearchResults or extends them with
 * appendItems, and drives the footer through setLoadState. Each listener is stored in a nullable
 * field and called from click and seek handlers attached at bind time, so an unset listener is
 * simply skipped. Even with no results, itemCount is one, because the footer row is still shown.
 */
package com.solnero.androidrecorder.module.file.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.data.enums.LoadStates
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.data.items.SearchFileItem
import com.solnero.androidrecorder.databinding.ItemFileSearchBinding
import com.solnero.androidrecorder.databinding.ItemLoadmoreBinding
import com.solnero.androidrecorder.module.main.viewholer.FileViewHolderStrategy
import com.solnero.androidrecorder.module.main.viewholer.LoadMoreViewHolder

/**
 * 文件搜索结果列表
 */
class FileSearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var searchName: String? = null
    private var loadState = 0

    /**
     * Only the last position gets view type 0, the footer; every other position gets type 1, a
     * file row. With 3 results itemCount is 4, so position 3 yields 0 and positions 0 to 2 yield
     * 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position + 1) {
            itemCount -> 0
            else -> 1
        }
    }

    override fun getItemCount(): Int {
        // The extra slot is the footer row.
        return items.size + 1
    }

    /**
     * 获取加载页面的状态
     */
    fun getLoadState(): Int {
        // Holds whatever setLoadState or appendItems last stored.
        return loadState
    }

    /**
     * 刷新搜索结果
     */
    fun updateSearchResults(searchName: String, list: List<SearchFileItem>) {
        // The stored text is passed to every row's bind call until the next search.
        this.searchName = searchName
        // Existing results are dropped first, so this replaces the list instead of extending it.
        items.removeAll(items)
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 设置加载更多监听
     */
    fun setLoadMoreListener(listener: () -> Unit) {
        this.loadMoreListener = listener
    }

    /**
     * 设置加载完成的所有item
     */
    fun appendItems(list: List<SearchFileItem>) {
        // Unlike updateSearchResults, this keeps earlier results and sets loadState to 2; the full
        // refresh rebinds the footer with that value.
        items.addAll(list)
        loadState = 2
        notifyDataSetChanged()
    }

    /**
     * 更改加载页面的状态
     */
    fun setLoadState(@LoadStates loadState: Int) {
        this.loadState = loadState
        // The footer is at index items.size, so only that row is rebound to show the new state.
        this.notifyItemChanged(items.size)
    }

    /**
     * 设置单个item的点击事件
     */
    fun setItemSelectListener(listener: (FileExtItem) -> Unit) {
        itemSelectListener = listener
    }

    /**
     * 设置播放按钮的点击事件
     */
    fun setItemClickListener(listener: (FileExtItem, Int) -> Unit) {
        itemClickListener = listener
    }

    /**
     * 设置进度条的监听事件
     */
    fun setProgressListener(listener: (FileExtItem, Int) -> Unit) {
        progressListener = listener
    }

    private var progressListener : ((FileExtItem, Int)->Unit)? = null
    private var itemClickListener : ((FileExtItem, Int)->Unit)? = null
    /**
     * Holds the results only; the footer has no entry here.
     */
    private val items = ArrayList<SearchFileItem>()
    private var loadMoreListener : (()->Unit)? = null
    private var itemSelectListener : ((FileExtItem)->Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is FileViewHolderStrategy -> {
                // The row's payload and its main bind both read the same result entry.
                holder.bindPayload(
                    items[position].fileExtItem,
                    items[position].subtitleString)
                holder.bind(items[position].fileExtItem, searchName)
                // The click handler reads items at the position captured during this bind.
                holder.itemFileSearchBinding.btnPlay.setOnClickListener {
                    itemClickListener?.invoke(items[position].fileExtItem, position)
                }
                holder.itemView.setOnClickListener {
                    itemSelectListener?.invoke(items[position].fileExtItem)
                }
                // Only non-folder rows forward seek changes; folder rows hide the play layout
                // instead.
                if (!items[position].fileExtItem.isDbFolder()) {
                    holder.itemFileSearchBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                            // Only drags by the user reach progressListener, so progress set in
                            // code does not.
                            if (fromUser) {
                                progressListener?.invoke(items[position].fileExtItem, progress)
                            }
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar) { }

                        override fun onStopTrackingTouch(seekBar: SeekBar) { }

                    })
                } else {
                    holder.itemFileSearchBinding.layoutPlay.visibility = View.GONE
                }
            }
            is LoadMoreViewHolder -> {
                // Tapping anywhere on the footer calls loadMoreListener, whatever the current
                // state.
                holder.updateLoadState(loadState)
                holder.itemView.setOnClickListener {
                    loadMoreListener?.invoke()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            // Type 0 comes from getItemViewType for the last position only.
            0 -> {
                val binding = ItemLoadmoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                LoadMoreViewHolder(binding)
            }
            else -> {
                val binding = ItemFileSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return FileViewHolderStrategy(binding, 1)
            }
        }
    }

}
