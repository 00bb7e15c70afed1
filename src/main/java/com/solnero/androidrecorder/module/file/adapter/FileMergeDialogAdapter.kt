/*
 * Shows the files chosen for merging as a numbered list, with each row's delete icon reporting its
 * item to the listener. The row is not removed by the tap itself; removal happens only through
 * removeItem. setSelectedList takes the caller's LinkedList by reference, so getSelectedItems and
 * removeItem act on that same list object.
 */
package com.solnero.androidrecorder.module.file.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.ItemDialogMergeFileBinding
import com.solnero.androidrecorder.module.main.viewholer.FileSelectedViewHolder

import java.util.LinkedList

/**
 * 录音文件选择合并 Adapter
 */
class FileMergeDialogAdapter : RecyclerView.Adapter<FileSelectedViewHolder>() {

    private var selectedList = LinkedList<FileExtItem>()

    private var listener: ((fileExtItem: FileExtItem) -> Unit)? = null

    fun removeItem(fileExtItem: FileExtItem) {
        selectedList.remove(fileExtItem)
        notifyDataSetChanged()
    }

    fun setListener(listener: (fileExtItem: FileExtItem) -> Unit) {
        this.listener = listener
    }

    fun setSelectedList(selectedData: LinkedList<FileExtItem>){
        this.selectedList = selectedData
        notifyDataSetChanged()
    }

    fun getSelectedItems(): LinkedList<FileExtItem> {
        return selectedList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileSelectedViewHolder {
        val binding =
                ItemDialogMergeFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FileSelectedViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FileSelectedViewHolder, position: Int) {
        // Numbers rows from 1, so position 0 shows as 1.
        holder.bind(selectedList[position],position + 1)
        holder.binding.deleteIv.setOnClickListener {
            // Reads the list when the icon is tapped, using the position from the last bind.
            listener?.invoke(selectedList[position])
        }
    }

    override fun getItemCount(): Int = selectedList.size

}
