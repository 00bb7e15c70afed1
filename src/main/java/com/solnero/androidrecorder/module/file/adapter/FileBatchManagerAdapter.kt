/*
 * Shows a mixed list of folder rows and audio file rows for batch management, each row carrying
 * its own selection flag. setItems fills one backing list with folders first and files after, and
 * getItemViewType chooses a folder or file layout from isDbFolder. Tapping a row flips isSelected
 * on the item itself, redraws only that row's icon, then works out the select-all state again and
 * reports it through the callback. The adapter never plays audio: it draws isPlaying and curPos
 * from each item and passes play taps and seek drags to the callback.
 */
package com.solnero.androidrecorder.module.file.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.ItemBatchManagerFileBinding
import com.solnero.androidrecorder.databinding.ItemBatchManagerFolderBinding
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.module.file.util.refreshAudioFileInfo
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.util.file.getFormatFilesSize

import java.io.File

/**
 * The callback is told when the select-all state changes, when the user drags a file's seek bar,
 * and when a file's play button is tapped.
 */
class FileBatchManagerAdapter(private val callback: FileBatchManagerAdapterCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Selection and playback state live on the items, not in the adapter, so anyone holding the
     * same FileExtItem objects sees the same flags.
     */
    private val items: ArrayList<FileExtItem> = arrayListOf()
    /**
     * onCreateViewHolder builds a folder holder for any view type other than this one.
     */
    private val fileViewType = 0
    private val folderViewType = 1

    /**
     * Holds the result of the most recent isAllSelected call.
     */
    private var allSelected = false

    /**
     * Returns the live backing list rather than a snapshot, so it reflects later setItems and
     * removeItems calls.
     */
    val list: List<FileExtItem>
        get() = items

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // A position past the end falls back to the file type instead of throwing.
        if (position >= items.size) {
            return fileViewType
        }
        val item = items[position]
        return if (item.isDbFolder) {
            folderViewType
        } else {
            fileViewType
        }
    }

    fun getSelectedCount(): Int {
        return items.count { it.isSelected }
    }

    fun getSelectedItems(): List<FileExtItem> {
        return items.filter { it.isSelected }
    }

    // An empty list never counts as all selected
    fun isAllSelected(): Boolean {
        // all{} returns true on an empty list, which is why the non-empty check is needed. With 3
        // items and 2 selected the result is false.
        allSelected = items.all { it.isSelected }.and(!ListUtils.isEmpty(items))
        return allSelected
    }

    fun hasSelectedFolder(): Boolean {
        return items.any { it.isSelected && it.isDbFolder }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        if (position >= items.size) {
            return
        }
        // The casts hold because onCreateViewHolder built this holder from the same view type that
        // getItemViewType returns here.
        when (getItemViewType(position)) {
            folderViewType -> {
                bindFolderViewHolder(holder as FolderVH, position)
            }

            fileViewType -> {
                bindFileViewHolder(holder as FileVH, position)
            }
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            fileViewType -> {
                val inflate =
                    ItemBatchManagerFileBinding.inflate(LayoutInflater.from(parent.context),
                        parent, false)
                return FileVH(inflate)
            }

            else -> {
                val inflate =
                    ItemBatchManagerFolderBinding.inflate(LayoutInflater.from(parent.context),
                        parent, false)
                return FolderVH(inflate)
            }
        }
    }


    /**
     * Unlike a row tap, this does not call onSelectAllChanged, so the caller must update its own
     * select-all state.
     */
    fun selectAll() {
        items.forEach { folder ->
            folder.isSelected = true
        }
        notifyDataSetChanged()
    }

    fun deselectAll() {
        items.forEach { folder ->
            folder.isSelected = false
        }
        notifyDataSetChanged()
    }

    /**
     * A null list is skipped, so setItems(null, files) shows only the files. Folders always come
     * before files.
     */
    fun setItems(folderList: List<FileExtItem>?, fileList: List<FileExtItem>?) {
        items.clear()
        folderList?.let { items.addAll(it) }
        fileList?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    class FolderVH(itemBinding: ItemBatchManagerFolderBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding = itemBinding
    }

    class FileVH(itemBinding: ItemBatchManagerFileBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding = itemBinding
    }

    // 批量管理模式绑定文件夹列表Item
    private fun bindFolderViewHolder(holder: FolderVH, position: Int) {
        val fileItem = items[position]
        val folder = File(fileItem.filePath)
        holder.binding.tvCreateTime.text =
            AudioTimeFormatUtil.formatShortDateMinute(folder.lastModified())
        // The title is the folder name followed by a count looked up by that name, for example
        // "Work(3)".
        holder.binding.tvFileName.text = String.format("%s(%d)", folder.name,
            FileExtItemDbUtil.listSubFileSize(folder.name))
        if (fileItem.isSelected) {
            holder.binding.ivSelect.setImageResource(R.drawable.ico_file_selected)
        } else {
            holder.binding.ivSelect.setImageResource(R.drawable.ico_file_unselected)
        }

        // The listener is set again on every bind, so a recycled holder toggles the item now bound
        // to it.
        holder.binding.root.setOnClickListener {
            toggleFolderSelection(holder, fileItem)
        }
    }

    // 批量管理模式绑定文件列表Item
    private fun bindFileViewHolder(holder: FileVH, position: Int) {
        val fileItem = items[position]
        val f = File(fileItem.filePath)
        // This runs before audioLength and curPos are read below, so the row uses the item's
        // refreshed values.
        refreshAudioFileInfo(fileItem)
        // 文件名称
        holder.binding.tvFileName.text = f.name
        if (fileItem.isSelected) {
            holder.binding.ivSelect.setImageResource(R.drawable.ico_file_selected)
        } else {
            holder.binding.ivSelect.setImageResource(R.drawable.ico_file_unselected)
        }

        holder.binding.tvCreateTime.text =
            AudioTimeFormatUtil.formatDashedMonthDayMinute(f.lastModified())
        holder.binding.tvDuringTime.text =
            AudioTimeFormatUtil.formatDurationMillisClamped(fileItem.audioLength)
        holder.binding.tvDuringTime.visibility = View.VISIBLE

        holder.binding.tvFileSize.text = f.getFormatFilesSize()

        // Float math stops integer division from truncating the result. For example, curPos 15000
        // and audioLength 60000 give 25.
        val progress = fileItem.curPos * 100f / fileItem.audioLength
        holder.binding.seekBar.progress = progress.toInt()
        holder.binding.tvPlayTime.text =
            AudioTimeFormatUtil.formatDurationMillisClamped(fileItem.curPos)
        holder.binding.tvPlayDuration.text =
            AudioTimeFormatUtil.formatDurationMillisClamped(fileItem.audioLength)

        // Both branches set every colour, the play panel's visibility and the background, because
        // holders are reused and a row that was playing would otherwise keep its styling.
        if (fileItem.isPlaying) {
            holder.binding.btnPlayer.setImageResource(R.drawable.ic_player_playing)

            holder.binding.tvFileName.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.btn_press_color
                )
            )

            holder.binding.tvCreateTime.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.btn_press_color
                )
            )

            holder.binding.tvFileSize.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.btn_press_color
                )
            )

            holder.binding.tvDuringTime.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.btn_press_color
                )
            )

            holder.binding.layoutPlay.visibility = View.VISIBLE

            holder.binding.rootLayout.setBackgroundColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.item_on_play_bg
                )
            )

        } else {
            holder.binding.btnPlayer.setImageResource(R.drawable.ic_player_pause)

            holder.binding.tvFileName.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.textColorBlack
                )
            )

            holder.binding.tvCreateTime.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.tv_create_time
                )
            )

            holder.binding.tvFileSize.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.tv_create_time
                )
            )

            holder.binding.tvDuringTime.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.tv_create_time
                )
            )
            holder.binding.layoutPlay.visibility = View.GONE

            holder.binding.rootLayout.setBackgroundColor(
                Color.WHITE
            )
        }

        // The fromUser check filters out the programmatic progress set above, so only a real drag
        // reaches onSeekChanged. The progress passed on is the bar's own value.
        holder.binding.seekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                if (fromUser) {
                    callback.onSeekChanged(fileItem, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        holder.binding.btnPlayer.setOnClickListener {
            // The position is the one captured at bind time, not looked up again when the tap
            // happens.
            callback.onPlayClick(fileItem, position)
        }

        holder.binding.root.setOnClickListener {
            toggleFileSelection(holder, fileItem)
        }
    }

    /**
     * Only this row's icon is redrawn, with no notify call, and every item is then checked again
     * to report the select-all state.
     */
    private fun toggleFileSelection(holder: FileVH, fileItem: FileExtItem) {
        fileItem.isSelected = !fileItem.isSelected
        if (fileItem.isSelected) {
            holder.binding.ivSelect.setImageResource(R.drawable.ico_file_selected)
        } else {
            holder.binding.ivSelect.setImageResource(R.drawable.ico_file_unselected)
        }
        val isAll = isAllSelected()
        callback.onSelectAllChanged(isAll)
    }

    /**
     * Same as for files: the item's flag is flipped, the icon is redrawn, and the select-all state
     * is checked again and reported.
     */
    private fun toggleFolderSelection(holder: FolderVH, fileItem: FileExtItem) {
        fileItem.isSelected = !fileItem.isSelected
        if (fileItem.isSelected) {
            holder.binding.ivSelect.setImageResource(R.drawable.ico_file_selected)
        } else {
            holder.binding.ivSelect.setImageResource(R.drawable.ico_file_unselected)
        }
        val isAll = isAllSelected()
        callback.onSelectAllChanged(isAll)
    }

    fun removeItems(list: List<FileExtItem>) {
        // Matching uses FileExtItem equality, and every matching entry is removed. The whole list
        // is then redrawn.
        items.removeAll(list)
        notifyDataSetChanged()
    }

    /**
     * Implemented by the host screen, which owns playback and the select-all control.
     */
    interface FileBatchManagerAdapterCallback {
        fun onSelectAllChanged(isSelectAll: Boolean)

        fun onSeekChanged(fileItem: FileExtItem, progress: Int)

        fun onPlayClick(item: FileExtItem, position: Int)
    }
}
