/*
 * Renders one folder row: bind shows the last-modified date, the name with a child count in
 * parentheses (keyword highlighted when searching) and a red dot for unexpired highlights,
 * clearing and persisting expired ones. updateSelectedState tints only the pressed instance, and
 * bindFloatMenu opens the menu on every long-press, with no tag check.
 */
package com.solnero.androidrecorder.module.main.viewholer

import android.graphics.Color
import android.text.TextUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.ItemFolderBinding
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.file.FileUtils
import com.solnero.androidrecorder.view.SpannableStringUtil
import com.solnero.androidrecorder.view.floatMenu.FloatMenu
import java.io.File

class FolderViewHolder(val binding: ItemFolderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object{
        private const val TAG = "FolderViewHolder"
    }

    fun bindFloatMenu(menu: FloatMenu) {
        itemView.setOnLongClickListener {
            menu.show()
            true
        }
    }

    fun bind(fileItem: FileExtItem, searchWord: String?) {
        val filePath = fileItem.filePath
        // With an empty path nothing in the row is updated.
        if (!TextUtils.isEmpty(filePath)) {
            val file = File(filePath)

            //显示日期
            val timeStr = AudioTimeFormatUtil.formatShortDateMinute(file.lastModified())
            binding.tvCreateTime.text = timeStr

            //文件名称
            val fileName = file.name
            // The count comes from FileExtItemDbUtil keyed by the folder's name, not its full
            // path; e.g. "Meetings" with 3 gives "Meetings(3)".
            val itemName = String.format(
                "%s(%d)",
                fileName,
                FileExtItemDbUtil.listSubFileSize(fileName)
            )
            // The highlight runs over the whole formatted text, count included, using a fixed
            // highlight color.
            if (!searchWord.isNullOrEmpty()) {
                binding.tvFileName.text =
                    SpannableStringUtil.highlightKeyword(
                        Color.parseColor("#72AEFF"),
                        itemName,
                        searchWord
                    )
            } else {
                binding.tvFileName.text = itemName
            }

            //处理高亮问题
            if (fileItem.dbFileInfoBean != null) {
                // Each branch returns, so the final line hiding the dot only runs when there is no
                // db bean or it is not flagged. An expired flag is cleared and saved before the
                // dot is hidden.
                if (fileItem.dbFileInfoBean?.isNeedHighLight == true) {
                    if (!FileUtils.isHighLightExpired(file.lastModified())) {
                        binding.ivRedPoint.isVisible = true
                        LOG.e(TAG, "高亮 $filePath")
                        return
                    }
                    fileItem.setFileHighLightState(false).update()
                    binding.ivRedPoint.isVisible = false
                    return
                }
            }
            binding.ivRedPoint.isVisible = false
        }
    }


    fun updateSelectedState(pressCacheItem: FileExtItem?, fileExtItem: FileExtItem) {
        if (null != pressCacheItem) {
            // Compared by identity (===); every row that is not the pressed instance, and every
            // row when nothing is pressed, has its background cleared.
            if (pressCacheItem === fileExtItem) {
                itemView.setBackgroundResource(R.color.divider_color)
            } else {
                itemView.background = null
            }
        }

        if (null == pressCacheItem) {
            itemView.background = null
        }
    }

}
