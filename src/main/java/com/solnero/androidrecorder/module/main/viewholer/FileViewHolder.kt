/*
 * Renders one audio file row in the main list. bind fills the name (keyword highlighted when
 * searching), date, duration and size, then runs four helpers in turn: a Boolean tag on the row
 * view, playing versus idle styling, the red dot and the seek bar progress. The red-dot check may
 * write to the item and persist it when its highlight has expired. bindFloatMenu reads the tag
 * that bind leaves on the view, and bindFloatMenu and updateSelectedState are called apart from
 * bind.
 */
package com.solnero.androidrecorder.module.main.viewholer

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.ItemFileBinding
import com.solnero.androidrecorder.function.db.utils.ext.setFileHighLightState
import com.solnero.androidrecorder.function.db.utils.ext.update
import com.solnero.androidrecorder.module.file.util.refreshAudioFileInfo
import com.solnero.androidrecorder.module.main.util.FileExtItemConverter
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.file.FileUtils
import com.solnero.androidrecorder.util.file.getFormatFilesSize
import com.solnero.androidrecorder.view.SpannableStringUtil
import com.solnero.androidrecorder.view.floatMenu.FloatMenu
import java.io.File

class FileViewHolder(
    private val context: Context,
    val binding: ItemFileBinding,
    private val converter: FileExtItemConverter
) : RecyclerView.ViewHolder(binding.root) {
    private val fileExtItemConverter by lazy {
        FileExtItemConverter()
    }

    companion object {
        private const val TAG = "FileViewHolder"
    }

    /**
     * 更新播放按钮
     */
    private fun updatePlayState(fileItem: FileExtItem) {
        // Playing rows show the play layout in place of the size and use the pressed color for
        // every text; idle rows hide the play layout, show the size again and restore the default
        // colors.
        if (fileItem.isPlaying) {
            //播放中
            val color1 = ContextCompat.getColor(context, R.color.btn_press_color)
            binding.btnPlayer.setImageResource(R.drawable.ic_player_playing)
            binding.tvFileName.setTextColor(color1)
            binding.layoutPlay.isVisible = true
            binding.tvFileSize.isVisible = false
            binding.tvCreateTime.setTextColor(color1)
            binding.tvFileSize.setTextColor(color1)
            binding.tvDuringTime.setTextColor(color1)
        } else {
            val color2 = ContextCompat.getColor(context, R.color.tv_create_time)
            binding.btnPlayer.setImageResource(R.drawable.ic_player_pause)
            binding.tvFileName.setTextColor(ContextCompat.getColor(context, R.color.textColorBlack))
            binding.layoutPlay.isVisible = false
            binding.tvFileSize.isVisible = true
            binding.tvCreateTime.setTextColor(color2)
            binding.tvFileSize.setTextColor(color2)
            binding.tvDuringTime.setTextColor(color2)
        }
    }

    private fun updateHighLight(fileItem: FileExtItem) {
        val file = File(fileItem.filePath)
        //红点,需要高亮
        if (fileItem.dbFileInfoBean?.isNeedHighLight == true) {
            //高亮未过期才显示红点
            if (!FileUtils.isHighLightExpired(file.lastModified())) {
                binding.ivRedPoint.isVisible = true
                LOG.e(TAG, "高亮 ${fileItem.filePath}")
            } else {
                // An expired highlight is cleared on the item and saved with update(), so later
                // binds see isNeedHighLight false and skip the expiry check.
                fileItem.setFileHighLightState(false)
                fileItem.update()
                binding.ivRedPoint.isVisible = false
            }
        } else {
            binding.ivRedPoint.isVisible = false
        }
    }

    private fun updateStateTag(item: FileExtItem) {
        // With no state the method returns here and the view's tag keeps whatever value it already
        // held.
        val state = item.state ?: return
        val recordStatus = fileExtItemConverter.parseRecordStatus(state)
        // The tag ends up true for any parsed status other than 0 and false for 0; bindFloatMenu
        // reads it on long-press.
        itemView.tag = true
        if (recordStatus == 0) {
            itemView.tag = false
        }
    }

    /**
     * 更新播放进度
     */
    private fun updateProgress(fileExtItem: FileExtItem) {
        // The percentage is computed in floating point and truncated by toInt, e.g. curPos 30000
        // of audioLength 120000 gives 25, and 59999 of 120000 gives 49.
        var progress =
            (fileExtItem.curPos * 100.0f / fileExtItem.audioLength).toInt()
        binding.seekBar.progress = progress
        //当前播放时间判断
        val playTime =
            AudioTimeFormatUtil.formatDurationMillisClamped(
                fileExtItem.curPos.toLong()
            )
        binding.tvPlayTime.text = playTime
    }

    fun bindFloatMenu(menu: FloatMenu) {
        itemView.setOnLongClickListener {
            // Only a tag that is exactly Boolean true shows the menu; a null or non-Boolean tag
            // does not. The listener returns true either way, so the long press is consumed even
            // when no menu appears.
            val hasState = it.tag as? Boolean == true
            if (hasState) {
                menu.show()
            }
            true
        }
    }

    fun bind(fileExtItem: FileExtItem, searchWord: String?) {
        val file = File(fileExtItem.filePath)
        val path = fileExtItem.filePath

        // Runs before any field of the item is read below.
        refreshAudioFileInfo(fileExtItem)

        // Duration is made invisible, keeping its space, and is only made visible again inside the
        // non-empty path branch.
        binding.tvDuringTime.isInvisible = true
        if (!TextUtils.isEmpty(path)) {
            val fileName = file.name
            // With a keyword, SpannableStringUtil styles the name using a fixed highlight color;
            // with a null or empty keyword the plain name is shown.
            if (!TextUtils.isEmpty(searchWord)) {
                binding.tvFileName.text =
                    SpannableStringUtil.highlightKeyword(
                        Color.parseColor("#72AEFF"),
                        fileName,
                        searchWord
                    )
            } else {
                binding.tvFileName.text = fileName
            }

            //显示日期
            val timeStr =
                AudioTimeFormatUtil.formatDashedMonthDayMinute(file.lastModified())
            binding.tvCreateTime.text = timeStr
            //显示时长
            binding.tvDuringTime.text =
                AudioTimeFormatUtil.formatDurationMillisClamped(
                    fileExtItem.audioLength.toLong()
                )
            binding.tvDuringTime.isVisible = true
            //文件大小
            binding.tvFileSize.text = file.getFormatFilesSize()
        }

        //更新状态标志
        updateStateTag(fileExtItem)

        //更新播放状态
        updatePlayState(fileExtItem)

        //更新红点
        updateHighLight(fileExtItem)

        //更新播放进度
        updateProgress(fileExtItem)

    }

    fun updateSelectedState(pressCacheItem: FileExtItem?, fileExtItem: FileExtItem) {
        if (null != pressCacheItem) {
            // Matching is by reference identity (===), not equality, so only the exact pressed
            // instance gets the selecting background.
            if (pressCacheItem === fileExtItem) itemView.setBackgroundResource(R.color.colorFileAdapterSelecting)
        }
    }


}
