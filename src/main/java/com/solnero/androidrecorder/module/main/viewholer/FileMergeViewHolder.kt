/*
 * Binds file rows in merge mode, with a selection checkbox and a number shown only on selected
 * rows.
 */
package com.solnero.androidrecorder.module.main.viewholer

import android.view.View
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.ItemFileSearchBinding

class FileMergeViewHolder(itemFileSearchBinding: ItemFileSearchBinding) :
    AbsFileViewHolder(itemFileSearchBinding) {

    override fun resetOptionalViews() {
        binding.tvContent.visibility = View.GONE
    }

    /**
     * Only visibility is set here; the number text itself arrives through bindPayload.
     */
    override fun bindItem(fileExtItem: FileExtItem) {
        binding.tvSelectNum.visibility = View.INVISIBLE
        binding.ivCheckbox.isSelected = fileExtItem.isSelected
        if (fileExtItem.isSelected) {
            binding.tvSelectNum.visibility = View.VISIBLE
        } else {
            binding.tvSelectNum.visibility = View.INVISIBLE
        }
        updatePlayState(fileExtItem)
        bindFileInfo(fileExtItem)
    }

    /**
     * A positive Int payload is written to tvSelectNum for selected items. Zero or below, or an
     * unselected item, leaves the row unchanged, and hideSortView keeps the number hidden.
     */
    override fun <T> bindPayload(fileExtItem: FileExtItem, any: T) {
        if (any is Int) {
            if (any <= 0) return
            if (fileExtItem.isSelected) {
                binding.tvSelectNum.text = any.toString()
                if (fileExtItem.hideSortView) {
                    binding.tvSelectNum.visibility = View.INVISIBLE
                } else {
                    binding.tvSelectNum.visibility = View.VISIBLE
                }
            }
        }
    }

}
