/*
 * Shows scanned audio files as rows, each with the file name, last-modified time and size. The
 * name is highlighted when a search word is set. The selected row also gets a seek bar and
 * elapsed/total times. updateList replaces all rows and the search word, and updateItem redraws
 * one matching entry. Row clicks, play toggles and seek drags are passed out through
 * ImportAudioAdapterCallback. APE files are refused with a toast for both play and seek.
 */
package com.solnero.androidrecorder.module.file.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ItemImportAudioBinding
import com.solnero.androidrecorder.function.file.scan.bean.ScanFileBean
import com.solnero.androidrecorder.module.record.util.time.AudioTimeFormatUtil
import com.solnero.androidrecorder.util.ClickUtils
import com.solnero.androidrecorder.util.data.ListUtils
import com.solnero.androidrecorder.util.file.getFormatFilesSize
import com.solnero.androidrecorder.util.file.isApe
import com.solnero.androidrecorder.view.SpannableStringUtil
import com.solnero.androidrecorder.view.toast.ToastUtils

import java.io.File

class ImportAudioAdapter : RecyclerView.Adapter<ImportAudioAdapter.VH>() {
    /**
     * Written only by updateList, so a new search word takes effect for every row bound after that
     * call.
     */
    private var searchWord: String? = null
    val items = ArrayList<ScanFileBean>()
    /**
     * The click lambdas read this property when a click happens, not when the row is bound, so a
     * callback set later still reaches rows already on screen.
     */
    var callback: ImportAudioAdapterCallback? = null
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemImportAudioBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding, parent.context)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (position >= items.size) return
        val item = items[position]
        val file = File(item.path)
        val fileName = file.name
        val binding = holder.binding
        // TextUtils.isEmpty is true for both null and "", so either value shows the plain name.
        if (!TextUtils.isEmpty(searchWord)) {
            binding.tvName.text =
                SpannableStringUtil.highlightKeyword(Color.parseColor("#72AEFF"), fileName, searchWord)
        } else {
            binding.tvName.text = fileName
        }

        // isSelected alone decides whether the row shows the expanded player layout or the plain
        // one.
        if (item.isSelected) {
            binding.btnPlayer.setImageResource(R.drawable.ic_player_playing)
            binding.layoutPlay.visibility = View.VISIBLE
            binding.tvName.setTextColor(ContextCompat.getColor(holder.context, R.color.btn_press_color))
            binding.containerLayout.setBackgroundColor(ContextCompat.getColor(holder.context, R.color.item_on_play_bg))
            // Elapsed time as a percentage of duration, e.g. scanTime 30000 and duration 120000
            // give 25.0, which is shown as 25.
            val progress = item.scanTime * 100F / item.duration
            binding.seekBar.progress = progress.toInt()
            // The listener is set again on every selected bind, so a recycled holder drops the
            // closure of the row it showed before.
            binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Changes set in code, such as the assignment above, come with fromUser false
                    // and are ignored here.
                    if (!fromUser) return
                    if (file.isApe()) {
                        ToastUtils.showNonBlankText(holder.context.getString(R.string.toast_the_audio_format_not_support_seek))
                        return
                    }
                    // Passes the raw seek bar value, not milliseconds, so converting it is left to
                    // the callback.
                    callback?.onSeekProgress(item, position, progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
            binding.tvPlayDuration.text = AudioTimeFormatUtil.formatDurationMillisClamped(item.duration)
            binding.tvPlayTime.text = AudioTimeFormatUtil.formatDurationMillisClamped(item.scanTime)
        } else {
            binding.btnPlayer.setImageResource(R.drawable.ic_player_pause)
            binding.layoutPlay.visibility = View.GONE
            binding.tvName.setTextColor(ContextCompat.getColor(holder.context, R.color.textColorBlack))
            binding.containerLayout.setBackgroundColor(ContextCompat.getColor(holder.context, R.color.white))
        }
        val lastModifiedTime = file.lastModified()
        val formatTime = AudioTimeFormatUtil.formatDashedMonthDayMinute(lastModifiedTime)
        binding.tvTime.text = formatTime
        binding.tvSize.text = file.getFormatFilesSize()
        binding.btnPlayer.setOnClickListener {
            if (file.isApe()) {
                ToastUtils.showTextResId(R.string.not_support_this_format_please_import)
                return@setOnClickListener
            }
            // Flips the flag on the bean in place. The adapter does not redraw here, so refreshing
            // the row is left to the callback, for example through updateItem.
            item.isSelected = !item.isSelected
            callback?.onSelectionToggled(item, position)
        }

        holder.itemView.setOnClickListener {
            // Clicks that ClickUtils.isFastDoubleClick(2000) flags are dropped before the callback
            // is reached.
            if (ClickUtils.isFastDoubleClick(2000)) return@setOnClickListener
            callback?.onItemClick(item, position)
        }
    }

    fun updateList(newList: List<ScanFileBean>, searchWord: String?) {
        this.searchWord = searchWord
        items.clear()
        if (!ListUtils.isEmpty(newList)) {
            items.addAll(newList)
        }
        notifyDataSetChanged()
    }

    fun updateItem(entity: ScanFileBean) {
        // Matches through ScanFileBean equality and takes the first match. An entry not in the
        // list is ignored.
        val index = items.indexOf(entity)
        if (index < 0) return
        items[index] = entity
        // The payload marks a partial change, but the payload overload of onBindViewHolder is not
        // overridden here, so the whole row is bound again.
        notifyItemChanged(index, 1)
    }

    /**
     * Keeps the parent's context so binding can resolve colors and strings.
     */
    class VH(val binding: ItemImportAudioBinding, val context: Context) :
        RecyclerView.ViewHolder(binding.root)

    interface ImportAudioAdapterCallback {
        fun onItemClick(item: ScanFileBean, position: Int)
        fun onSelectionToggled(item: ScanFileBean, position: Int)
        fun onSeekProgress(item: ScanFileBean, position: Int, progress: Int)
    }

    /**
     * The only way to set callback from outside, since its setter is private.
     */
    fun setOnItemClickListener(callback: ImportAudioAdapterCallback?) {
        this.callback = callback
    }
}
