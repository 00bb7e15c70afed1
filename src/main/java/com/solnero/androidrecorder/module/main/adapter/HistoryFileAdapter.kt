/*
 * Shows history files in a RecyclerView with one footer row after the file rows. update() replaces
 * the list and rebinds everything. On each bind, bindFileItem draws the row, attaches the float
 * menu and wires the row, play, settings and seek bar listeners. Those listeners route user
 * actions to the FileAdapterCallback or FileClickEventCallback set from outside. The selected
 * item, the shared FileExtItemConverter and both callbacks are adapter-wide state read at bind or
 * click time, so setting a callback only affects rows as they are next bound or clicked.
 */
package com.solnero.androidrecorder.module.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.ItemFileBinding
import com.solnero.androidrecorder.databinding.ItemHistoryFooterBinding
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.setFileDealState
import com.solnero.androidrecorder.function.db.utils.ext.update as updateFileExtItem
import com.solnero.androidrecorder.function.statistics.shence.trackTask
import com.solnero.androidrecorder.module.file.inter.FileAdapterCallback
import com.solnero.androidrecorder.module.main.util.FileExtItemConverter
import com.solnero.androidrecorder.module.main.viewholer.FileViewHolder
import com.solnero.androidrecorder.module.main.viewholer.HistoryViewHolder
import com.solnero.androidrecorder.module.provider.FileAdapterFloatMenuHelper
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.view.toast.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

/**
 * 历史文件列表适配器
 */
class HistoryFileAdapter @Inject constructor(
    @ActivityContext _context: Context,
    private val mFileAdapterFloatMenuHelper: FileAdapterFloatMenuHelper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val tag = "HistoryFileAdapter"

    private val context by lazy { _context }

    /**
     * 文件的数据列表
     */
    private val items: ArrayList<FileExtItem> = arrayListOf()

    /**
     * The row to highlight, or null for none. Every bound holder compares it with its own item.
     */
    private var selectedItem: FileExtItem? = null

    /**
     * 文件列表的事件回调
     */
    private var callback: FileAdapterCallback? = null

    /**
     * A single converter is shared by the status checks here and by every FileViewHolder built in
     * onCreateViewHolder.
     */
    private val converter = FileExtItemConverter()
    
    private var clickEventCallback: FileClickEventCallback? = null

    /**
     * 若正在转写，则按需提示用户稍候，并返回 true
     *
     * @param item [FileExtItem]
     * @param title 提示语的前缀
     * @param needShowToast 是否显示提示
     */
    private fun handleTranslating(item: FileExtItem, title: String, needShowToast: Boolean): Boolean {
        // The click is blocked (true) exactly when converter.isRecordSuccess reports true for the
        // item. In every other case it returns false with no toast.
        val isRecordSuccess = converter.isRecordSuccess(item)
        if (!isRecordSuccess) {
            return false
        }
        if (needShowToast) {
            // Every caller in this adapter passes an empty title, so the toast shows only the
            // translating string.
            val message = title + context.getString(R.string.translating_please_wait)
            ToastUtils.showFilteredText(message)
        }
        return true
    }

    /**
     * The extra slot is the footer. With 0 files the count is 1, so only the footer shows.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int {
        // Only the last position is the footer. With 3 files, itemCount is 4, so position 3 gives
        // BIND_THE_END and positions 0 to 2 give FILE_TYPE.
        return if (position + 1 == itemCount) {
            BIND_THE_END
        } else {
            FILE_TYPE
        }
    }

    fun bindFileItem(holder: FileViewHolder, position: Int) {
        // Skips the footer position and any position past the current list.
        if (position >= items.size) {
            return
        }
        val item = items[position]
        holder.bind(item, "")

        callback?.let {
            // Folders are read from the database on every bind. The last argument tells the menu
            // helper whether there are no folders at all.
            val folderItems = FileExtItemDbUtil.listFolders(null)
            mFileAdapterFloatMenuHelper.showMenu(holder, item, it, folderItems.isNullOrEmpty())
        }

        //设置选中项
        holder.updateSelectedState(this.selectedItem, item)
        // Listeners capture the item and position as of this bind. notifyDataSetChanged in
        // update() and setSelectedItem rebinds rows, which refreshes the captured values.
        holder.itemView.setOnClickListener { view ->
            if (handleTranslating(item, "", true)) {
                // Analytics tracking runs on every path through each listener, including the early
                // returns.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            clickEventCallback?.onItemClick(item, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // 绑定点击事件
        holder.binding.btnPlayer.setOnClickListener { view ->
            if (item.audioLength <= 0) {
                // A length of zero or below blocks playback with an error toast, and the callback
                // is not reached.
                ToastUtils.showTextResId(R.string.error_audio_can_not_play)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            LOG.i(tag, "btnPlayer.click")

            // 更新文件的处理状态
            item.setFileDealState(false).updateFileExtItem()
            
            // This runs only after the deal state has been written back, so the file is already
            // persisted as unprocessed when the play callback fires.
            trackTask(context, R.string.statistic_files_play)

            // 处理 播放、暂停事件
            callback?.onFileItemShare(item, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        holder.binding.ivSet.setOnClickListener { view ->
            if (handleTranslating(item, "", true)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            if (callback != null) {
                // A parsed status of 0 means the file is still converting, so a "try later" toast
                // is shown. Any other status forwards to onFileItemClick. Without a callback, only
                // tracking happens.
                if (converter.parseRecordStatus(item.state) == 0) {
                    ToastUtils.showFilteredText(context.getString(R.string.file_is_on_convert_please_try_later))
                } else {
                    callback?.onFileItemClick(item, position)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        holder.binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user are forwarded. This keeps programmatic progress updates
                // from being echoed back as seek requests.
                if (fromUser) {
                    callback?.onFileProgressChanged(item, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }

        })
    }

    /**
     * 点击item选中
     * Parameters:
     *
     * fileItem [FileExtItem]
     *
     * @param show [Boolean]
     */
    fun setSelectedItem(fileItem: FileExtItem, show: Boolean) {
        // Passing show = false clears the highlight. A full rebind lets both the old and the new
        // row redraw.
        selectedItem = if (show) fileItem else null

        notifyDataSetChanged()
    }

    fun setCallback(callback: FileAdapterCallback?) {
        this.callback = callback
    }

    /**
     * 绑定条目点击事件
     */
    fun setClickEventCallback(fileClickEventCallback: FileClickEventCallback?) {
        this.clickEventCallback = fileClickEventCallback
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FileViewHolder -> {
                bindFileItem(holder, position)
            }
            else -> {
                // The footer is visible only at 30 or more files. For example, 29 files hide it
                // and 30 show it.
                if (items.size >= 30) {
                    (holder as HistoryViewHolder).setFooterVisibility(View.VISIBLE)
                } else {
                    (holder as HistoryViewHolder).setFooterVisibility(View.GONE)
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // The viewType comes from getItemViewType. Any value other than FILE_TYPE gets the footer
        // holder.
        if (viewType == FILE_TYPE) {
            val binding = ItemFileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            holder = FileViewHolder(context, binding, converter)
        } else {
            val binding = ItemHistoryFooterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            holder = HistoryViewHolder(binding)
        }
        return holder
    }

    fun update(list: List<FileExtItem>) {
        this.items.clear()
        // An empty list (as judged by ListUtils.isEmpty) leaves the adapter holding only the
        // footer row.
        if (!ListUtils.isEmpty(list)) {
            this.items.addAll(list)
        }
        notifyDataSetChanged()
    }

    companion object {
        ///类型为历史记录
        const val FILE_TYPE = 1

        ///类型为更多
        const val BIND_THE_END = 0
    }

    /**
     * Receives row taps that pass the translating check, along with the position as of the last
     * bind.
     */
    interface FileClickEventCallback {
        fun onItemClick(fileExtItem: FileExtItem, position: Int)
    }
}
