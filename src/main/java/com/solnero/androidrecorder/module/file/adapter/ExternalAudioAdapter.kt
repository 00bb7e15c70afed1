/*
 * Lists audio files as RecyclerView rows for a file picker whose right-hand action button depends
 * on the select type. setItems or setItemsWithKey fill fileItems, and the keyword too for the
 * latter, then refresh everything. onBindViewHolder turns each FileExtItem's path, length,
 * position and playing flag into text, seek progress and colours. Taps and user seeks go to
 * OnItemClickListener, which must be set through setOnItemClick before any row is touched.
 * setPlaying finds an item by path, changes its playing flag and rebinds every row.
 */
package com.solnero.androidrecorder.module.file.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.util.file.getFormatFilesSize
import com.solnero.androidrecorder.view.SpannableStringUtil

import java.io.File

/**
 * audioFileSelectType is read on every bind and nothing here changes it, so all rows get the same
 * right-button setup.
 */
class ExternalAudioAdapter(private var audioFileSelectType: AudioFileSelectActivity.AudioFileSelectType) : RecyclerView.Adapter<ExternalAudioAdapter.VH>() {

    /**
     * Being lateinit, a click or user seek before setOnItemClick throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: OnItemClickListener
    /**
     * Only setItemsWithKey writes this; setItems leaves the last keyword in place.
     */
    private var keyword: String? = null
    /**
     * The list is this adapter's own, but its elements are the caller's objects, so the flag that
     * setPlaying changes is also seen by anyone else holding those items.
     */
    private val fileItems: ArrayList<FileExtItem> = ArrayList()
    private val logTag = "ExternalAudioAdapter"

    /**
     * An index at or past the end returns null at once. A negative index throws inside the try and
     * is logged with an empty tag, then null is returned.
     */
    private fun getSafeItem(position: Int): FileExtItem? {
        if (position >= fileItems.size) return null
        return try {
            fileItems[position]
        } catch (e: Exception) {
            LOG.e("", "getSafeItem " + e.message)
            null
        }
    }

    /**
     * Returns the first item whose path equals filePath, so when paths repeat only the first one
     * is found. A null filePath matches an item whose path is null.
     */
    private fun findItemByPath(filePath: String?): FileExtItem? {
        // 遍历查找指定 filePath 的元素
        return fileItems.find { it.filePath == filePath }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (position >= fileItems.size) return
        var item: FileExtItem? = getSafeItem(position)
        item?.run {
            val file = File(filePath)
            holder.playButton.text = file.name
            holder.fileTimeView.text = AudioTimeFormatUtil.formatDateMinute(file.lastModified())
            holder.fileTimeView.text = AudioTimeFormatUtil.formatDashedMonthDayMinute(file.lastModified());
            holder.fileSizeView.text = file.getFormatFilesSize()
            holder.audioLengthView.text = AudioTimeFormatUtil.formatDurationMillisClamped(audioLength)

            // The playback position is scaled to a percentage of the length. For example, curPos
            // 30000 with audioLength 120000 gives 25.
            var progress: Float = 100.0F * curPos / audioLength
            holder.seekBar.progress = progress.toInt()
            holder.playTimeView.text = AudioTimeFormatUtil.formatDurationMillisClamped(curPos)
            holder.playDurationView.text = AudioTimeFormatUtil.formatDurationMillisClamped(audioLength)

            // Listeners are attached again on every bind, so a recycled holder reports the item it
            // shows now. The captured position stays correct because every list change here calls
            // notifyDataSetChanged.
            holder.itemView.setOnClickListener { onItemClickListener.onItemClick(position) }
            holder.playButtonIcon.setOnClickListener { onItemClickListener.onPlayClick(this, position) }
            // Setting progress above runs while the listener from the previous bind is still
            // attached, but with fromUser false, so nothing is forwarded for it.
            holder.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    item?.run {
                        if (fromUser) {
                            // progress is passed in seek-bar units, not milliseconds, so the
                            // listener must convert it itself.
                            onItemClickListener.onSeek(this, progress)
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })

            // 在需要改变颜色的地方使用SpannableString
            if (!TextUtils.isEmpty(keyword)) {
                // The two branches differ only in the colour passed to highlightKeyword: one
                // colour when a keyword is set, another otherwise.
                holder.playButton.text = SpannableStringUtil.highlightKeyword(Color.parseColor("#72AEFF"), file.name, keyword)
            } else {
                holder.playButton.text = SpannableStringUtil.highlightKeyword(Color.parseColor("#333333"), file.name, keyword)
            }

            var context = holder.itemView.context;
            // Both branches set the same seven properties (icon, four text colours, background and
            // play-area visibility), so a recycled row never keeps the other state's look.
            if (isPlaying) {
                holder.playButtonIcon.setImageResource(R.drawable.ic_player_playing)
                holder.playButton.setTextColor(ContextCompat.getColor(context, R.color.btn_press_color))
                holder.fileTimeView.setTextColor(ContextCompat.getColor(context, R.color.btn_press_color))
                holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.item_on_play_bg))
                holder.fileSizeView.setTextColor(ContextCompat.getColor(context, R.color.btn_press_color))
                holder.audioLengthView.setTextColor(ContextCompat.getColor(context, R.color.btn_press_color))
                // The seek bar and time area is shown only on playing rows.
                holder.playLayout.setVisibility(View.VISIBLE)
            } else {
                holder.playButtonIcon.setImageResource(R.drawable.ic_player_pause)
                holder.playButton.setTextColor(ContextCompat.getColor(context, R.color.textColorBlack))
                holder.fileTimeView.setTextColor(ContextCompat.getColor(context, R.color.tv_create_time))
                holder.fileSizeView.setTextColor(ContextCompat.getColor(context, R.color.tv_create_time))
                holder.audioLengthView.setTextColor(ContextCompat.getColor(context, R.color.tv_create_time))
                holder.rootLayout.setBackgroundColor(Color.WHITE)
                holder.playLayout.setVisibility(View.GONE)
            }



            // Overseas channels get the run icon instead of the labelled button, and the select
            // type is then ignored.
            if (ChannelDesignUtil.isOverseasChannel()) {
                holder.runButton.setVisibility(View.VISIBLE);
                holder.rightButton.setVisibility(View.GONE);
            } else {
                holder.runButton.setVisibility(View.GONE);
                // Visible is the default here; most branches below set it again after changing the
                // label.
                holder.rightButton.setVisibility(View.VISIBLE);

                when (audioFileSelectType) {
                    AudioFileSelectActivity.AudioFileSelectType.AUDIO_CONVERSION -> {
                        holder.rightButton.text = context.getString(R.string.conversion_format)
                        holder.rightButton.setVisibility(View.VISIBLE)
                    }
                    AudioFileSelectActivity.AudioFileSelectType.AUDIO_SPLIT -> {
                        holder.rightButton.text = context.getString(R.string.btn_to_split)
                        holder.rightButton.setVisibility(View.VISIBLE)
                    }
                    AudioFileSelectActivity.AudioFileSelectType.AUDIO_EDIT -> {
                        holder.rightButton.text = context.getString(R.string.btn_to_cut)
                        holder.rightButton.setVisibility(View.VISIBLE)
                    }
                    AudioFileSelectActivity.AudioFileSelectType.AUDIO_EXTRACT_APM -> {
                        holder.rightButton.text = context.getString(R.string.btn_to_exatract_apm)
                        holder.rightButton.setVisibility(View.VISIBLE)
                    }
                    AudioFileSelectActivity.AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> {
                        holder.rightButton.text = context.getString(R.string.btn_to_exatract_human_voice)
                        holder.rightButton.setVisibility(View.VISIBLE)
                    }
                    AudioFileSelectActivity.AudioFileSelectType.AUDIO_CHANGE_VOICE -> {
                        holder.rightButton.text = context.getString(R.string.btn_to_change_voice)
                        holder.rightButton.setVisibility(View.VISIBLE)
                    }
                    AudioFileSelectActivity.AudioFileSelectType.AUDIO_PLAYBACK -> {
                        holder.rightButton.text = context.getString(R.string.btn_to_playback)
                        holder.rightButton.setVisibility(View.VISIBLE)
                    }
                    AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SURROUND -> {
                        holder.rightButton.text = context.getString(R.string.btn_to_stereo_surround)
                        holder.rightButton.setVisibility(View.VISIBLE)
                    }
                    //STEREO_SEPARATION
                    AudioFileSelectActivity.AudioFileSelectType.AUDIO_STEREO_SEPARATION -> {
                        holder.rightButton.text = context.getString(R.string.btn_to_stereo_separation)
                        holder.rightButton.setVisibility(View.VISIBLE)
                    }
                    // In background mode the button is hidden and shrunk to 1×1 px so it takes
                    // almost no space. Because the select type is fixed, every row gets this same
                    // size.
                    AudioFileSelectActivity.AudioFileSelectType.AUDIO_BACKGROUND -> {
                        holder.rightButton.visibility = View.INVISIBLE
                        val params = holder.rightButton.layoutParams
                        params.height = 1
                        params.width = 1 // 设置最小宽度
                        holder.rightButton.layoutParams = params
                    }
                    else -> {
                    }
                }
            }
        }

    }

    override fun getItemCount(): Int {
        return fileItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_external_audio, parent, false)
        return VH(view)
    }

    /**
     * Child views are looked up once when the holder is created, so each bind reuses these
     * references.
     */
    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val playButton = itemView.findViewById<TextView>(R.id.tx_file_name)
        val fileTimeView = itemView.findViewById<TextView>(R.id.tx_file_time)
        val fileSizeView = itemView.findViewById<TextView>(R.id.tv_file_size)
        val audioLengthView = itemView.findViewById<TextView>(R.id.tv_audio_length)
        val rightButton = itemView.findViewById<TextView>(R.id.btn_right)
        val runButton = itemView.findViewById<ImageView>(R.id.btn_to_run)
        val playButtonIcon = itemView.findViewById<ImageView>(R.id.btn_play)
        val playLayout = itemView.findViewById<ConstraintLayout>(R.id.layout_play)
        val seekBar = itemView.findViewById<SeekBar>(R.id.seek_bar)
        val playTimeView = itemView.findViewById<TextView>(R.id.tv_play_time)
        val playDurationView = itemView.findViewById<TextView>(R.id.tv_play_duration)
        val rootLayout = itemView.findViewById<LinearLayout>(R.id.root)

    }


    /**
     * position is only logged; the item is found by filePath. Other items' flags are left alone,
     * so the caller must clear the previous item with false. With no match, nothing is changed or
     * refreshed. A match rebinds every row, not only the one that changed.
     */
    fun setPlaying(filePath: String?, position: Int, isPlaying: Boolean) {
        LOG.e(logTag, "setPlaying " + filePath + " positiong:" + position + isPlaying)
        var item = findItemByPath(filePath)

        item?.run {
            this.isPlaying = isPlaying
            notifyDataSetChanged()
            LOG.e(logTag, "setPlaying notifyDataSetChanged")
        }

    }

    /**
     * Replaces all items, and an empty list leaves no rows. The keyword from a previous
     * setItemsWithKey stays and still sets the highlight colour.
     */
    fun setItems(newItems: ArrayList<FileExtItem>) {
        fileItems.clear()
        if (!ListUtils.isEmpty(newItems)) {
            fileItems.addAll(newItems)
        }
        notifyDataSetChanged()
    }

    /**
     * Like setItems, but it also replaces the keyword; null or empty selects the non-highlight
     * colour on the next bind.
     */
    fun setItemsWithKey(newItems: ArrayList<FileExtItem>, key: String?) {
        fileItems.clear()
        if (!ListUtils.isEmpty(newItems)) {
            fileItems.addAll(newItems)
        }
        keyword = key;
        notifyDataSetChanged()
    }

    fun setOnItemClick(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    /**
     * onItemClick comes from a row tap, onPlayClick from the play icon, and onSeek only from user
     * drags on the seek bar.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onPlayClick(item: FileExtItem, position: Int)
        fun onSeek(item: FileExtItem, progress: Int)
    }


}
