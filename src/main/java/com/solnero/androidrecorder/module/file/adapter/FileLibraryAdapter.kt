/*
 * Shows a list of audio files as rows with name, modification time, size and length, plus a player
 * section (play button, seek bar, position and length) that is visible only for items whose
 * isPlaying flag is true. Each row also gets a right-side action button whose label is chosen from
 * the select type given at construction. Data comes in through update or updateWithKeyword, which
 * replace the whole backing list and redraw every row. setItemPlaying flips one item's flag and
 * redraws all rows. Row taps, play taps and user seeks go to mOnItemClickListener, which must be
 * set through setOnItemClick before the user touches any row.
 */
package com.solnero.androidrecorder.module.file.adapter

import android.content.Context
import android.graphics.Color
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
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.solnero.androidrecorder.module.file.util.refreshAudioFileInfo
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.util.file.getFormatFilesSize
import com.solnero.androidrecorder.view.SpannableStringUtil

import java.io.File

/**
 * 导入音频
 */
class FileLibraryAdapter(
    private val mContext: Context,
    private var mAudioFileSelectType: AudioFileSelectActivity.AudioFileSelectType,
) : RecyclerView.Adapter<FileLibraryAdapter.VH>() {

    /**
     * Read only inside click and seek callbacks, so a missing listener fails at the first user
     * action, not at bind time, because the property is lateinit and unset access throws.
     */
    lateinit var mOnItemClickListener: OnItemClickListener

    /**
     * Owned by the adapter and refilled by copying references, so later structural changes to the
     * caller's list do not show here, but setPlaying still changes the caller's item objects.
     */
    private val items = ArrayList<FileExtItem>()
    /**
     * Set only by updateWithKeyword; update leaves whatever keyword was there before, so an
     * earlier search highlight stays in effect.
     */
    private var keyword: String? = null

    /**
     * Looks up every child view once per inflated row, so binding a recycled holder only assigns
     * values.
     */
    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fileNameView: TextView
        val fileSizeView: TextView
        val fileTimeView: TextView
        val rootLayout: LinearLayout

        val audioLengthView: TextView

        val playDurationView: TextView
        val playTimeView: TextView
        val seekBar: SeekBar

        val playLayout: ConstraintLayout
        val playButton: ImageView

        val runButton: ImageView
        val rightButton: TextView
        init {
            fileNameView = itemView.findViewById<TextView>(R.id.tx_file_name);
            fileSizeView = itemView.findViewById<TextView>(R.id.tv_file_size);
            fileTimeView = itemView.findViewById<TextView>(R.id.tx_file_time);
            rightButton = itemView.findViewById<TextView>(R.id.btn_right);

            rootLayout = itemView.findViewById<LinearLayout>(R.id.root);
            playLayout = itemView.findViewById<ConstraintLayout>(R.id.layout_play);
            playButton = itemView.findViewById<ImageView>(R.id.btn_play);
            runButton = itemView.findViewById<ImageView>(R.id.btn_to_run);

            audioLengthView = itemView.findViewById<TextView>(R.id.tv_audio_length);
            playDurationView = itemView.findViewById<TextView>(R.id.tv_play_duration);
            playTimeView = itemView.findViewById<TextView>(R.id.tv_play_time);
            seekBar = itemView.findViewById<SeekBar>(R.id.seek_bar);
        }
    }

    /**
     * An index past the end returns null through the size check, and a negative index throws
     * inside items[position] and is caught, so callers always get null instead of an exception.
     */
    private fun getItem(position: Int): FileExtItem? {
        if (position >= items.size) return null
        return try {
            items[position]
        } catch (e: Exception) {
            null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view =
                LayoutInflater.from(mContext).inflate(R.layout.item_external_audio, parent, false)
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (position >= items.size) return

        val item = getItem(position) ?: return;
        val f = File(item.filePath)
        // Runs on every bind and before audioLength and curPos are read below, so anything it
        // updates on the item is what this row shows.
        refreshAudioFileInfo(item)
        holder.fileNameView.text = f.name;
        holder.fileTimeView.text = AudioTimeFormatUtil.formatDashedMonthDayMinute(f.lastModified());
        holder.fileSizeView.text = f.getFormatFilesSize();
        holder.audioLengthView.text = AudioTimeFormatUtil.formatDurationMillisClamped(item.audioLength);
        // Percentage of the track already played, e.g. curPos 30000 and audioLength 120000 give
        // 25.0, which becomes seek bar progress 25.
        val progress = item.curPos * 100f / item.audioLength;
        holder.seekBar.progress = progress.toInt();
        holder.playTimeView.text = AudioTimeFormatUtil.formatDurationMillisClamped(item.curPos);
        holder.playDurationView.text = AudioTimeFormatUtil.formatDurationMillisClamped(item.audioLength);
        // Both branches set every icon, colour, background and visibility, because a recycled
        // holder would otherwise keep the look of the row it showed before.
        if (item.isPlaying) {
            holder.playButton.setImageResource(R.drawable.ic_player_playing);
            holder.fileNameView.setTextColor(ContextCompat.getColor(mContext, R.color.btn_press_color))
            holder.fileSizeView.setTextColor(ContextCompat.getColor(mContext, R.color.btn_press_color))
            holder.fileTimeView.setTextColor(ContextCompat.getColor(mContext, R.color.btn_press_color))
            holder.audioLengthView.setTextColor(ContextCompat.getColor(mContext, R.color.btn_press_color))
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.item_on_play_bg))
            holder.playLayout.visibility = View.VISIBLE;
        } else {
            holder.playButton.setImageResource(R.drawable.ic_player_pause);
            holder.fileNameView.setTextColor(ContextCompat.getColor(mContext, R.color.textColorBlack))
            holder.fileSizeView.setTextColor(ContextCompat.getColor(mContext, R.color.tv_create_time))
            holder.fileTimeView.setTextColor(ContextCompat.getColor(mContext, R.color.tv_create_time))
            holder.audioLengthView.setTextColor(ContextCompat.getColor(mContext, R.color.tv_create_time))
            holder.rootLayout.setBackgroundColor(Color.WHITE)
            holder.playLayout.visibility = View.GONE;       //隐藏
        }

        // Replaces the plain name set above, and both branches go through highlightKeyword; only
        // the colour passed changes with whether a keyword is present.
        if (!keyword.isNullOrEmpty()) holder.fileNameView.text = SpannableStringUtil.highlightKeyword(
            Color.parseColor("#72AEFF"),
            f.name,
            keyword
        )
        else holder.fileNameView.text =
            SpannableStringUtil.highlightKeyword(Color.parseColor("#333333"), f.name, keyword)

        // Passes the position captured at bind time, not the item; every list change here calls
        // notifyDataSetChanged, which rebinds rows and refreshes the value.
        holder.itemView.setOnClickListener{
            mOnItemClickListener.onItemClick(position)
        }
        // 点击播放
        holder.playButton.setOnClickListener{
            mOnItemClickListener.onPlayClick(item, position)
        }

        // 监听seek_bar进度
        holder.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Setting progress during bind also fires this callback with fromUser false, so the
            // check keeps binding from echoing a seek back to the listener; the value sent is seek
            // bar progress, not milliseconds.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // 用户手动拖动了进度条
                    mOnItemClickListener.onSeekProgress(item, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })
        // On the overseas channel only runButton is shown, and the select-type label below is
        // skipped entirely.
        val isOverseasChannel = ChannelDesignUtil.isOverseasChannel()
        if (isOverseasChannel) {//海外版，播放按钮
            holder.runButton.visibility = View.VISIBLE;
            holder.rightButton.visibility = View.GONE;
        } else {
            holder.runButton.visibility = View.GONE;
            holder.rightButton.visibility = View.VISIBLE;

            // mAudioFileSelectType is never reassigned in this class, so every row of one adapter
            // takes the same branch.
            when(mAudioFileSelectType){
                AudioFileSelectType.AUDIO_CONVERSION -> {
                    holder.rightButton.text  = mContext.getString(R.string.conversion_format)
                    holder.rightButton.visibility = View.VISIBLE;
                }

                AudioFileSelectType.AUDIO_SPLIT -> {
                    holder.rightButton.text  = mContext.getString(R.string.btn_to_split)
                    holder.rightButton.visibility = View.VISIBLE;
                }

                AudioFileSelectType.AUDIO_EDIT -> {
                    holder.rightButton.text  = mContext.getString(R.string.btn_to_cut)
                    holder.rightButton.visibility = View.VISIBLE;
                }

                AudioFileSelectType.AUDIO_EXTRACT_APM -> {
                    holder.rightButton.text  = mContext.getString(R.string.btn_to_exatract_apm)
                    holder.rightButton.visibility = View.VISIBLE;
                }

                AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> {
                    holder.rightButton.text  = mContext.getString(R.string.btn_to_exatract_human_voice)
                    holder.rightButton.visibility = View.VISIBLE;
                }
                AudioFileSelectType.AUDIO_CHANGE_VOICE->{
                    holder.rightButton.text  = mContext.getString(R.string.btn_to_change_voice)
                    holder.rightButton.visibility = View.VISIBLE;
                }

                AudioFileSelectType.AUDIO_PLAYBACK->{
                    holder.rightButton.text = mContext.getString(R.string.btn_to_playback)
                    holder.rightButton.visibility = View.VISIBLE
                }

                AudioFileSelectType.AUDIO_STEREO_SURROUND->{
                    holder.rightButton.text = mContext.getString(R.string.btn_to_stereo_surround)
                    holder.rightButton.visibility = View.VISIBLE
                }

                AudioFileSelectType.AUDIO_STEREO_SEPARATION->{
                    holder.rightButton.text = mContext.getString(R.string.btn_to_stereo_separation)
                    holder.rightButton.visibility = View.VISIBLE
                }

                // Hides the button and shrinks its layout params to 1 by 1; these params stay on
                // the view.
                AudioFileSelectType.AUDIO_BACKGROUND -> {
                    holder.rightButton.visibility =  View.INVISIBLE
                    val layoutParams = holder.rightButton.layoutParams
                    layoutParams.width = 1
                    layoutParams.height = 1
                    holder.rightButton.layoutParams = layoutParams
                }

                else -> {}
            }
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Changes only the given item and does not clear any other playing item, so that is left to
     * the caller; an out-of-range position does nothing and does not redraw.
     */
    fun setItemPlaying(position: Int, isPlaying: Boolean) {
        getItem(position)?.let {
            it.setPlaying(isPlaying)
            notifyDataSetChanged()
        }
    }

    /**
     * The keyword is stored after notifyDataSetChanged, but rebinding happens on the next layout
     * pass, so the new keyword is already set when rows are drawn. A null or empty list leaves the
     * adapter empty.
     */
    fun updateWithKeyword(
        list: List<FileExtItem>?,
        key: String?,
    ) {
        items.clear()
        if (!list.isNullOrEmpty()) {
            items.addAll(list)
        }
        notifyDataSetChanged()
        keyword = key
    }

    fun setOnItemClick(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    /**
     * Same list replacement as updateWithKeyword, but the keyword is left as it was.
     */
    fun update(list: List<FileExtItem>?) {
        items.clear()
        if (!list.isNullOrEmpty()) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * onSeekProgress gets the seek bar's progress value, so any change to milliseconds happens in
     * the implementation.
     */
    interface OnItemClickListener {
        fun onPlayClick(fileExtItem: FileExtItem, position: Int)

        fun onSeekProgress(fileItem: FileExtItem, progress: Int)

        fun onItemClick(position: Int)
    }
}
