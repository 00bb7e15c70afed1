/*
 * Lists the tracks chosen for stereo synthesis as RecyclerView rows. Each row has the track name,
 * its waveform, a left-or-right channel badge, a two-handle range view with time labels, a play
 * button and a volume seek bar. Edits made in a row are written into its FileExtItem and then
 * passed to OnItemClickListener, which setOnItemClick must set before any row event arrives.
 * updateItems keeps the rows in step with the caller's list, and rows offer no delete control.
 */
package com.solnero.androidrecorder.module.file.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.FileExtItem
import com.solnero.androidrecorder.databinding.ItemAudioStereoSynthesisBinding
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.util.ClickUtils
import com.solnero.androidrecorder.util.IdDisplayUtil
import com.solnero.androidrecorder.util.ext.setVisible
import com.solnero.androidrecorder.view.audio.scopeview.ScopeViewListener
import java.io.File

class AudioStereoSynthesisAdapter : RecyclerView.Adapter<AudioStereoSynthesisAdapter.VH>() {

    /**
     * Row events for the owner; onProgressDrag carries whether a drag is in progress and whether
     * it is the left handle.
     */
    interface OnItemClickListener {
        fun onVolumeChanged(item: FileExtItem)
        fun onPlayClick(item: FileExtItem)
        fun onProgressDrag(item: FileExtItem, isDraging: Boolean, isDragLeft: Boolean)
    }

    /**
     * Unset until setOnItemClick runs; a row event before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mOnItemClickListener: OnItemClickListener

    private val items = ArrayList<FileExtItem>()
    /**
     * Exposes the live backing list read-only, so callers see every insert and removal.
     */
    val data: List<FileExtItem>
        get() = items

    /** 安全获取列表项 */
    private fun getItemSafely(position: Int): FileExtItem? {
        // Returns null past the end; a negative index throws inside the try and also yields null.
        if (position >= items.size) return null
        return try {
            items[position]
        } catch (_: Exception) {
            null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemAudioStereoSynthesisBinding.inflate(inflater, parent, false)
        return VH(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        // 验证索引
        if (position >= items.size) return
        val item = getItemSafely(position) ?: return
        holder.binding.apply {
            val file = File(item.filePath)
            tvAudioName.text = file.nameWithoutExtension
            tvStartTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(0)
            tvEndTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(item.audioLength)
            // Clear the listener left from a previous binding so that restoring this item's volume
            // is not written into the old item or reported.
            seekBar.setOnSeekBarChangeListener(null)
            seekBar.progress = item.volume
            tvVolumeValue.text = "${item.volume}%"

            // Waveform data replaces the loading views only once the list is non-empty.
            if (!item.waveList.isNullOrEmpty()) {
                lavLoading.visibility = View.GONE
                viewWaveLoading.visibility = View.GONE
                waveView.setWaveData(item.waveList, item.maxV)
            }

            // The channel badge's icon and text come from isLeftChannel, and false shows the right
            // channel.
            if (item.isLeftChannel) {
                ivLeftOrRight.setImageResource(R.drawable.ic_stereo_synthesis_left)
                tvLeftOrRight.text = IdDisplayUtil.getString(R.string.audio_left_channel)
            } else {
                ivLeftOrRight.setImageResource(R.drawable.ic_stereo_synthesis_right)
                tvLeftOrRight.text = IdDisplayUtil.getString(R.string.audio_right_channel)
            }

            // Registered before the bounds are assigned below, so reported changes update this
            // item. Labels scale the fraction by audioLength: 0.5 of 6000 gives 3000.
            scopeView.setListener(object : ScopeViewListener {
                override fun onProgressRightChanged(progress: Float) {
                    item.rightProgress = progress
                    // If the right bound drops below the play position, the play position is
                    // clamped to it, e.g. from 0.8 down to 0.6.
                    if (item.playProgress > progress) {
                        item.playProgress = progress
                        scopeView.playProgress = item.playProgress
                    }
                    tvEndTime.text = AudioTimeFormatUtil.formatDurationMillisClamped((progress * item.audioLength).toLong())
                }

                override fun onProgressLeftChanged(progress: Float) {
                    item.leftProgress = progress
                    // A new left bound also resets the play position to that bound.
                    item.playProgress = progress
                    scopeView.playProgress = item.playProgress
                    tvStartTime.text = AudioTimeFormatUtil.formatDurationMillisClamped((progress * item.audioLength).toLong())
                }

                override fun onDragStateChanged(isDrag: Boolean, isDragLeft: Boolean) {
                    mOnItemClickListener.onProgressDrag(item, isDrag, isDragLeft)
                }
            })
            // Sets the smallest allowed handle gap to 100 / audioLength, which is 0.02 for a
            // length of 5000.
            scopeView.setMinProgressDiff(100F / item.audioLength)
            // An unchanged bound means the start label, reset to zero above, is rewritten from the
            // item here; a changed bound is handed to the view instead.
            if (scopeView.progressLeftUnSelect != item.leftProgress) {
                scopeView.progressLeftUnSelect = item.leftProgress
            } else {
                tvStartTime.text = AudioTimeFormatUtil.formatDurationMillisClamped((item.leftProgress * item.audioLength).toLong())
            }
            // The same rule applies to the end label, which was reset to the full length above.
            if (scopeView.progressRightUnSelect != item.rightProgress) {
                scopeView.progressRightUnSelect = item.rightProgress
            } else {
                tvEndTime.text = AudioTimeFormatUtil.formatDurationMillisClamped((item.rightProgress * item.audioLength).toLong())
            }
            ivPlay.setOnClickListener {
                // A quick repeat tap, or a right bound at or before the left one, makes the click
                // do nothing.
                if (ClickUtils.isFastDoubleClick() || (item.rightProgress - item.leftProgress) <= 0f) return@setOnClickListener
                mOnItemClickListener.onPlayClick(item)
            }
            // The button's selected state reflects the item's playing flag.
            ivPlay.isSelected = item.isMixingPlaying
            scopeView.playProgress = item.playProgress

            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // The seek bar value is stored on the item unchanged as its volume and shown
                    // with a percent sign.
                    item.volume = progress
                    tvVolumeValue.text = "$progress%"
                    mOnItemClickListener.onVolumeChanged(item)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })

            // 当 只有一个的时候把分割线隐藏
            if (itemCount <= 1) line.setVisible(false) else {
                // Shown by default, then hidden on the last row so no divider trails the list.
                line.setVisible(true)
                if (position == itemCount - 1) line.setVisible(false)
            }
        }
    }


    /**
     * Appends entries of list that are not yet present, in list order, then drops entries missing
     * from list, reading each index before removal. With items [A, B, C] and list [C, D], D is
     * inserted at 3, then A is removed at 0 and B at 0, leaving [C, D].
     */
    fun updateItems(list: ArrayList<FileExtItem>) {
        for (item in list) {
            if (!this.items.contains(item)) {
                this.items.add(item)
                notifyItemInserted(this.items.indexOf(item))
            }
        }
        val iterator = this.items.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (!list.contains(item)) {
                val index = this.items.indexOf(item)
                iterator.remove()
                notifyItemRemoved(index)
            }
        }
    }

    fun setOnItemClick(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    class VH(val binding: ItemAudioStereoSynthesisBinding) : RecyclerView.ViewHolder(binding.root)
}
