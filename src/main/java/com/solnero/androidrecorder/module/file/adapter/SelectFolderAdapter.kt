/*
 * Lists files and folders in a RecyclerView so the user can pick a destination folder. setItems
 * replaces the backing list, and getItemViewType sorts each entry into a folder row or a file row
 * by isDbFolder. onCreateViewHolder and onBindViewHolder use that type to inflate and fill the
 * matching binding. Only folder rows react to taps, which pass their item to the
 * MoveToSelectAdapterCallback. File rows read their name, modification time, size and duration
 * from the file on disk, and the duration is cached in the item itself.
 */
package com.solnero.androidrecorder.module.file.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.ItemMoveToSelectFileBinding
import com.solnero.androidrecorder.databinding.ItemMoveToSelectFolderBinding
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.util.file.getDurationMs
import com.solnero.androidrecorder.util.file.getFormatFilesSize
import java.io.File

class SelectFolderAdapter(
    private val context: Context,
    private val callback: MoveToSelectAdapterCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter keeps its own list, so adding to or removing from the caller's list does not
     * change what is shown until setItems is called again.
     */
    private val items = ArrayList<FileExtItem>()
    /**
     * These are the view-type codes; onCreateViewHolder inflates any type other than fileViewType
     * as a folder row.
     */
    private val folderViewType = 1
    private var fileViewType = 0

    interface MoveToSelectAdapterCallback {

        fun onFolderSelected(item: FileExtItem)
    }

    /**
     * A null or empty list leaves the adapter empty. No diff is computed, so every row is redrawn
     * through notifyDataSetChanged.
     */
    fun setItems(list : List<FileExtItem>?) {
        items.clear()
        if(!ListUtils.isEmpty(list)) {
            items.addAll(list!!)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // A position past the end reports the folder type instead of throwing.
        if (position >= items.size) return folderViewType
        val item = items[position]
        return if (item.isDbFolder) folderViewType
        else fileViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemType = getItemViewType(position)
        if (itemType == folderViewType) {
            // The casts hold because RecyclerView created this holder in onCreateViewHolder from
            // the same view type.
            bindFolderHolder(holder as FolderVh, position)
        } else if (itemType == fileViewType) {
            bindFileHolder(holder as FileVh, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == fileViewType) {
            return FileVh(
                ItemMoveToSelectFileBinding.inflate(LayoutInflater.from(context), parent, false)
            )
        } else {
            return FolderVh(
                ItemMoveToSelectFolderBinding.inflate(LayoutInflater.from(context), parent, false)
            )
        }
    }

    class FileVh: RecyclerView.ViewHolder {

        val binding: ItemMoveToSelectFileBinding

        constructor(binding: ItemMoveToSelectFileBinding) : super(binding.root) {
            this.binding = binding
        }
    }

    class FolderVh: RecyclerView.ViewHolder {

        val binding: ItemMoveToSelectFolderBinding

        constructor(binding: ItemMoveToSelectFolderBinding) : super(binding.root) {
            this.binding = binding
        }
    }

    private fun bindFileHolder(holder: FileVh, position: Int) {
        val item = items[position]
        val filePath = item.filePath
        val audioFile = File(filePath)
        holder.binding.tvFileName.text = audioFile.name
        val createTime = audioFile.lastModified()
        val time = AudioTimeFormatUtil.formatDateMinute(createTime)
        holder.binding.tvCreateTime.text = time
        if(audioFile.exists()) {
            // A negative audioLength marks the duration as not read yet. The duration is read from
            // the file once and stored in the item, so rebinding the row does not read the file
            // again.
            if(item.audioLength < 0) {
                item.audioLength = audioFile.getDurationMs()
            }
            holder.binding.tvDuringTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(item.audioLength)
            holder.binding.tvDuringTime.visibility = View.VISIBLE
        } else {
            // A missing file gets length 0 and its duration view is hidden, so a recycled row does
            // not keep a duration from an earlier item.
            item.audioLength = 0
            holder.binding.tvDuringTime.text = ""
            holder.binding.tvDuringTime.visibility = View.GONE
        }
        val size = audioFile.getFormatFilesSize()
        holder.binding.tvFileSize.text = size
    }

    private fun bindFolderHolder(holder: FolderVh, position: Int) {
        val item = items[position]
        val filePath = item.filePath
        val audioFile = File(filePath)
        val createTime = audioFile.lastModified()
        val time = AudioTimeFormatUtil.formatDateMinute(createTime)
        holder.binding.tvCreateTime.text = time
        holder.binding.tvFileName.text = audioFile.name
        // The listener captures the item rather than the position, so a tap reports the entry this
        // row was bound to.
        holder.binding.root.setOnClickListener {
            callback.onFolderSelected(item)
        }
    }
}
