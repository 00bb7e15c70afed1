/*
 * Shows a fixed list of eight sound effects in a RecyclerView, with one header cell before them
 * and one footer cell after them. The header and footer both use the footer layout and bind no
 * data. The effect entries are built once in init from string resources. A tap on an entry stores
 * it as currentItem, marks it selected and playing by type across the list, passes it to callback
 * as the receiver, and then redraws every row. After that, updatePlaying turns the playing flag on
 * or off for that stored entry only. The enabled flag is only written by setEnabled and read by
 * isEnabled; binding never checks it.
 */
package com.solnero.androidrecorder.module.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.SoundEffectItem
import com.solnero.androidrecorder.databinding.ItemSelectRecordEffectBinding
import com.solnero.androidrecorder.databinding.ItemSelectRecordEffectFooterBinding
import com.solnero.androidrecorder.util.LOG
import com.alvaza.models.MusicFilterType
import dagger.hilt.android.qualifiers.ActivityContext
import java.util.ArrayList

/**
 * 开始录音选择特效Adapter
 *
 */
class SelectRecordEffectAdapter(@ActivityContext context: Context) :
    RecyclerView.Adapter<SelectRecordEffectAdapter.VH>() {

    /**
     * Entries in display order; adapter position equals index plus the one header, so position 1
     * shows items[0].
     */
    private val items = ArrayList<SoundEffectItem>()
    /**
     * Last tapped entry; it stays null until the first tap, so updatePlaying does nothing before
     * then.
     */
    private var currentItem: SoundEffectItem? = null

    /**
     * Invoked with the tapped SoundEffectItem as its receiver, so the lambda reads the item's
     * fields directly.
     */
    private var callback: (SoundEffectItem.() -> Unit)? = null

    private var enabled:Boolean = true

    /**
     * Keeps the view type it was created with, so onBindViewHolder can branch on the holder
     * without asking the adapter again.
     */
    class VH(itemView: View, private val viewType: Int) :
        RecyclerView.ViewHolder(itemView) {

        fun getViewType() = viewType
    }

    /**
     * The order of these adds sets the on-screen order, and findItem falls back to the first
     * entry, the normal effect.
     */
    init {
        items.add(
            SoundEffectItem(
                MusicFilterType.MUSIC_FILTER_NORMAL, context.getString(R.string.effect_normal)
            )
        )
        items.add(
            SoundEffectItem(
                MusicFilterType.MUSIC_FILTER_BOY, context.getString(R.string.effect_man)
            )
        )
        items.add(
            SoundEffectItem(
                MusicFilterType.MUSIC_FILTER_GIRL, context.getString(R.string.effect_woman)
            )
        )
        items.add(
            SoundEffectItem(
                MusicFilterType.MUSIC_FILTER_MONSTER, context.getString(R.string.effect_monster)
            )
        )
        items.add(
            SoundEffectItem(
                MusicFilterType.MUSIC_FILTER_CARTOON, context.getString(R.string.effect_cartoon)
            )
        )
        items.add(
            SoundEffectItem(
                MusicFilterType.MUSIC_FILTER_REVERB, context.getString(R.string.effect_reverberation)
            )
        )
        items.add(
            SoundEffectItem(
                MusicFilterType.MUSIC_FILTER_ECHO, context.getString(R.string.effect_echo)
            )
        )
        items.add(
            SoundEffectItem(
                MusicFilterType.MUSIC_FILTER_KTV, context.getString(R.string.effect_ktv)
            )
        )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Header and footer share the footer layout; only item rows get the effect layout.
        return if (viewType == HOLDER_TYPE_HEAD || viewType == HOLDER_TYPE_FOOT) {
            val binding: ItemSelectRecordEffectFooterBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_select_record_effect_footer,
                parent,
                false
            )
            VH(binding.root, viewType)
        } else {
            val binding: ItemSelectRecordEffectBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_select_record_effect, parent, false
            )
            VH(binding.root, viewType)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {

        when (holder.getViewType()) {
            HOLDER_TYPE_ITEM -> {
                // Returns the binding attached by DataBindingUtil.inflate in onCreateViewHolder;
                // if it is null, the row is left unbound.
                val binding: ItemSelectRecordEffectBinding? = DataBindingUtil.getBinding(holder.itemView)
                if (binding != null) {
                    bindItem(position, binding)
                }
            }
            else -> {

            }
        }
    }

    override fun getItemCount(): Int {
        // With eight effects this is 1 + 8 + 1 = 10 cells.
        return getHeadCount() + items.size + getFooterCount()
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                HOLDER_TYPE_HEAD
            }
            // With 10 cells, position 9 is the footer; position 0 is tested first, so it is always
            // the header.
            itemCount - 1 -> {
                HOLDER_TYPE_FOOT
            }
            else -> {
                HOLDER_TYPE_ITEM
            }
        }
    }

    private fun bindItem(position: Int, binding: ItemSelectRecordEffectBinding) {
        binding.setSoundEffectItem(items[position - getHeadCount()])

        // The listener captures the position from bind time; the full refresh after a tap rebinds
        // every row, so the listeners are rebuilt.
        binding.rootView.setOnClickListener {
            val item = items[position - getHeadCount()]
            this.currentItem = item
            selectItem(item)
            setPlayingItem(item)
            callback?.invoke(item)
            // A full refresh is needed because the selected and playing flags may change on every
            // row, not just the tapped one.
            notifyDataSetChanged()
        }
        binding.executePendingBindings()
    }

    fun setCallback(callback: (SoundEffectItem.() -> Unit)?) {
        this.callback = callback
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Matches by type rather than identity, so an item obtained from findItem or built elsewhere
     * selects the right row.
     */
    fun selectItem(item: SoundEffectItem) {
        this.items.forEach {
            it.selected = it.type == item.type
        }
    }

    fun setPlayingItem(item: SoundEffectItem) {
        this.items.forEach {
            it.playing = it.type == item.type
        }
    }

    /**
     * Affects only currentItem, which is set only by a tap; calling selectItem or setPlayingItem
     * from outside does not change it.
     */
    fun updatePlaying(playing: Boolean) {
        currentItem?.let {
            it.playing = playing
            notifyDataSetChanged()
        }
    }

    private fun getHeadCount() = 1

    private fun getFooterCount() = 1

    companion object {
        const val HOLDER_TYPE_ITEM = 1000
        const val HOLDER_TYPE_HEAD = 1001
        const val HOLDER_TYPE_FOOT = 1002
    }

    fun getCallback() = callback

    fun isEnabled() = enabled

    /**
     * Scans by type; if no entry matches, it logs an error and returns the first entry instead of
     * failing.
     */
    fun findItem(type: MusicFilterType):SoundEffectItem{
        items.forEach {
            if (it.type == type){
                return it
            }
        }
        LOG.e("SelectRecordEffectDialog","getItem default")
        return items[0]
    }
}
