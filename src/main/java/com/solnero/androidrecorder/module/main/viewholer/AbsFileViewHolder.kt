/*
 * Base view holder for rows of the file search layout. It shares one binding with its subclasses
 * and offers helpers that subclasses combine in bindItem. updatePlayState switches the row's
 * colours, background and play panel between playing and idle. bindFileInfo fills name, date and
 * size from the file on disk, and duration and position from the item. highlightSearchKey then
 * re-colours the search key in the title and content. Subclasses decide which optional views show
 * and how partial payload updates are applied.
 */
package com.solnero.androidrecorder.module.main.viewholer

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.ItemFileSearchBinding
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.util.file.getFormatFilesSize
import com.solnero.androidrecorder.view.SpannableStringUtil
import java.io.File

abstract class AbsFileViewHolder(itemFileSearchBinding: ItemFileSearchBinding) :
    RecyclerView.ViewHolder(itemFileSearchBinding.root) {

    val binding: ItemFileSearchBinding = itemFileSearchBinding

    /**
     * Both branches set every view they touch, so a recycled holder does not keep the colours or
     * panel of its previous item.
     */
    protected fun updatePlayState(fileExtItem: FileExtItem) {
        if (fileExtItem.isPlaying) {
            binding.btnPlay.setImageResource(R.drawable.ic_player_playing)
            binding.tvTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.btn_press_color))
            binding.tvContent.setTextColor(ContextCompat.getColor(itemView.context, R.color.btn_press_color))
            binding.tvTimeCreate.setTextColor(ContextCompat.getColor(itemView.context, R.color.btn_press_color))
            binding.tvSize.setTextColor(ContextCompat.getColor(itemView.context, R.color.btn_press_color))
            binding.tvFileDuration.setTextColor(ContextCompat.getColor(itemView.context, R.color.btn_press_color))
            binding.layoutPlay.visibility = View.VISIBLE
            binding.containerLayout.setBackgroundColor(
                    ContextCompat.getColor(itemView.context, R.color.item_on_play_bg)
            )
        } else {
            binding.btnPlay.setImageResource(R.drawable.ic_player_pause)
            binding.tvTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorBlack))
            binding.tvContent.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorLightGray))
            binding.tvTimeCreate.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorLightGray))
            binding.tvSize.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorLightGray))
            binding.tvFileDuration.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorLightGray))
            binding.layoutPlay.visibility = View.GONE
            binding.containerLayout.setBackgroundColor(Color.WHITE)
        }
    }

    protected fun bindFileInfo(fileExtItem: FileExtItem) {
        // Name, modification time and size come from the file on disk rather than from the item. A
        // missing file gives a lastModified of 0.
        val srcFile = File(fileExtItem.filePath)
        binding.tvTitle.text = srcFile.name
        binding.tvTimeCreate.text = AudioTimeFormatUtil.formatDashedMonthDayMinute(srcFile.lastModified())
        binding.tvSize.text = srcFile.getFormatFilesSize()
        binding.tvFileDuration.text = AudioTimeFormatUtil.formatDurationMillisClamped(fileExtItem.audioLength)
        binding.tvPlayDuration.text = AudioTimeFormatUtil.formatDurationMillisClamped(fileExtItem.audioLength)
        // Percent played: a curPos of 30000 with an audioLength of 120000 gives 25. With an
        // audioLength of 0, the float division gives Infinity or NaN, which toInt turns into
        // Int.MAX_VALUE or 0.
        val progress = fileExtItem.curPos * 100f / fileExtItem.audioLength
        binding.seekBar.progress = progress.toInt()
        binding.tvPlayTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(fileExtItem.curPos)
    }

    /**
     * A null key leaves the texts unchanged. The title is rebuilt from the file name, while the
     * content is highlighted from its current text, so this must run after the content text has
     * been set.
     */
    fun highlightSearchKey(fileExtItem: FileExtItem, mSearchKey: String?) {
        mSearchKey ?: return
        val srcFile = File(fileExtItem.filePath)
        binding.tvTitle.text = SpannableStringUtil.highlightKeyword(
            Color.parseColor("#72AEFF"),
            srcFile.name,
            mSearchKey
        )
        binding.tvContent.text = SpannableStringUtil.highlightKeyword(
            Color.parseColor("#72AEFF"),
            binding.tvContent.text.toString(),
            mSearchKey
        )
    }

    /**
     * Hides or shows the views a subclass does not use, independent of the bound item.
     */
    abstract fun resetOptionalViews()

    abstract fun bindItem(fileExtItem: FileExtItem)

    /**
     * Applies a partial update; each subclass acts only on the payload type it expects and ignores
     * the rest.
     */
    abstract fun <T> bindPayload(fileExtItem: FileExtItem, any: T)
}
