/*
 * Binds search-result rows. Folder entries get a folder icon and a reduced view, and String
 * payloads replace the content line.
 */
package com.solnero.androidrecorder.module.main.viewholer

import android.view.View
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.ItemFileSearchBinding

class FileSearchViewHolder(
    itemFileSearchBinding: ItemFileSearchBinding
) : AbsFileViewHolder(itemFileSearchBinding) {

    override fun resetOptionalViews() {
        binding.ivCheckbox.visibility = View.GONE
        binding.tvSelectNum.visibility = View.GONE
    }

    /**
     * updatePlayState sets the btnPlay image, so the folder icon must be applied after it. File
     * rows turn the views visible again because holders are reused for both kinds.
     */
    override fun bindItem(fileExtItem: FileExtItem) {
        if (fileExtItem.isDbFolder) {
            updatePlayState(fileExtItem)
            binding.btnPlay.setImageResource(R.drawable.ic_fmf_folder)

            binding.tvContent.visibility = View.GONE
            binding.tvFileDuration.visibility = View.INVISIBLE
            binding.tvSize.visibility = View.INVISIBLE
        } else {
            binding.tvContent.visibility = View.VISIBLE
            binding.tvFileDuration.visibility = View.VISIBLE
            binding.tvSize.visibility = View.VISIBLE
            updatePlayState(fileExtItem)
        }
        bindFileInfo(fileExtItem)
    }

    /**
     * Only a String payload is applied, and it becomes the content text; any other payload type is
     * ignored.
     */
    override fun <T> bindPayload(fileExtItem: FileExtItem, any: T) {
        if (any is String) {
            binding.tvContent.text = any
        }
    }

}
