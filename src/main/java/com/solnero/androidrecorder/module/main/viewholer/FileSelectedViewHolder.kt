/*
 * Binds one row of the merge-file dialog list: bind sets the row number and file name and hides
 * the number when the item asks, while updateNumber rewrites only the number so a position change
 * shows without rebinding the name.
 */
package com.solnero.androidrecorder.module.main.viewholer

import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.ItemDialogMergeFileBinding
import com.solnero.androidrecorder.util.ext.setVisible
import java.io.File

class FileSelectedViewHolder(val binding: ItemDialogMergeFileBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(fileExtItem: FileExtItem, position: Int){
        val file = File(fileExtItem.filePath)

        // The position is shown exactly as passed, with no offset added, and the text is set even
        // when the number view is hidden below.
        binding.numberTv.text = position.toString()
        binding.contentTv.text = file.name
        //不显示序号
        binding.numberTv.setVisible(!fileExtItem.hideSortView)
    }

    fun updateNumber(position: Int){
        binding.numberTv.text = position.toString()
    }

}
