/*
 * Renders one row of an online music picker. bind sets the baseline look: title, size, colours,
 * play icon and a hidden check mark. updateState then adds playing and selected highlights on top.
 * updateState never resets anything, so bind must run first for the same row. Position 0 is
 * special in both methods: its size text is hidden, its play icon is disabled and its title stays
 * light blue.
 */
package com.solnero.androidrecorder.module.main.viewholer

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.OnlineMusicItem
import com.solnero.androidrecorder.databinding.ItemSelectOnlineMusicBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class OnlineMusicViewHolder(val binding: ItemSelectOnlineMusicBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: OnlineMusicItem, position: Int) {
        binding.tvTitle.text = item.musicName
        binding.tvContent.text = item.size
        // Each branch sets the title colour and content visibility, so a recycled holder does not
        // keep the previous position's look.
        if (position == 0) {
            //第一项:隐藏内容并禁用播放图标
            binding.tvContent.visibility = View.GONE
            binding.btnPlay.setImageResource(R.drawable.ic_player_disable)
            binding.tvTitle.setTextColor(
                ContextCompat.getColor(
                    itemView.context, R.color.color_light_blue
                )
            )
        } else {
            binding.tvTitle.setTextColor(
                ContextCompat.getColor(
                    itemView.context, R.color.textColorBlack
                )
            )
            binding.tvContent.visibility = View.VISIBLE
            binding.btnPlay.setImageResource(R.drawable.ic_player_pause)
        }
        binding.tvContent.setTextColor(ContextCompat.getColor(itemView.context, R.color.tv_create_time))
        // INVISIBLE rather than GONE keeps the check mark's space, so the layout does not shift
        // when a selection shows it.
        binding.imgCheck.visibility = View.INVISIBLE


    }

    /**
     * 设置当前item的空白处可点击
     */
    fun setEmptyViewEvent() {
        // The listener only reports the click to the analytics helper. Setting it also makes the
        // blank area clickable, so taps there are consumed by it.
        binding.emptyView.setOnClickListener { v: View? ->
            SensorsDataAutoTrackHelper.trackViewOnClick(
                v
            )
        }
    }

    fun updateState(item: OnlineMusicItem, isSelected: Boolean, position: Int) {
        if (item.isPlaying) {
            binding.btnPlay.setImageResource(R.drawable.ic_player_playing)
            binding.tvTitle.setTextColor(
                ContextCompat.getColor(
                    itemView.context, R.color.btn_press_color
                )
            )
            binding.tvContent.setTextColor(
                ContextCompat.getColor(
                    itemView.context, R.color.btn_press_color
                )
            )
        }
        // This runs after the playing block, so a selected first row gets its light blue title
        // back even while it is playing.
        if (isSelected) {
            if (position == 0) {
                binding.tvTitle.setTextColor(
                    ContextCompat.getColor(
                        itemView.context, R.color.color_light_blue
                    )
                )
            } else {
                binding.tvTitle.setTextColor(
                    ContextCompat.getColor(
                        itemView.context, R.color.btn_press_color
                    )
                )
            }
            binding.tvContent.setTextColor(
                ContextCompat.getColor(
                    itemView.context, R.color.btn_press_color
                )
            )
            binding.imgCheck.visibility = View.VISIBLE
        }
    }

    companion object {
    }
}
