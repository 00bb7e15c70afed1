/*
 * Shows speaker entries in a RecyclerView, highlighting a row when its codes match the speakerId
 * saved in ProfileTextToVoiceConfig or when it is the last tapped row. update replaces the backing
 * list and redraws everything. A row tap records selectedPosition, redraws, and then calls
 * onItemClick. A play tap checks the network, flips the bean's isPlaying flag and calls
 * onPlayToggle. The play icon only follows that flag on the next bind, so the receiver of the
 * callback has to trigger a refresh.
 */
package com.solnero.androidrecorder.module.file.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileTextToVoiceConfig
import com.solnero.androidrecorder.databinding.ItemSelectOnlineMusicBinding
import com.solnero.androidrecorder.network.beans.speaker.AuchorVoiceBean.DataBean.ListBean
import com.solnero.androidrecorder.network.utils.NetStatusUtil
import com.solnero.androidrecorder.view.toast.ToastUtils

/**
 * 发音人选择列表适配器
 */
class SpeakerSetAdapter(private val context: Context, private val callback: SpeakerSetAdapterCallback?) :
    RecyclerView.Adapter<SpeakerSetAdapter.VH>() {

    //列表对象
    private val list: ArrayList<ListBean> = ArrayList()
    /**
     * -1 means no row has been tapped, but a row can still be highlighted through the saved
     * speakerId.
     */
    private var selectedPosition = -1

    class VH(val binding: ItemSelectOnlineMusicBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object

        //空点击事件，仅消费点击
        fun setEmptyViewEvent() = binding.emptyView.setOnClickListener {

        }

        /**
         * Each branch sets the check mark, the play icon and both text colors, so a recycled
         * holder keeps no look from its previous row. A row that is not highlighted but is playing
         * gets the pressed text color without the check mark.
         */
        fun bindSelection(isSelected: Boolean, bean: ListBean) {
            val codes = bean.codes
            val voiceSetItem = ProfileTextToVoiceConfig.getInstance().voiceSetItem
            if (codes == voiceSetItem.speakerId || isSelected) {
                binding.tvTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.btn_press_color))
                binding.tvContent.setTextColor(ContextCompat.getColor(itemView.context, R.color.btn_press_color))
                binding.imgCheck.visibility = View.VISIBLE
                if (bean.isPlaying) {
                    binding.btnPlay.setImageResource(R.drawable.ic_player_playing)
                } else {
                    binding.btnPlay.setImageResource(R.drawable.ic_player_pause)
                }
            } else {
                binding.imgCheck.visibility = View.INVISIBLE
                if (bean.isPlaying) {
                    binding.btnPlay.setImageResource(R.drawable.ic_player_playing)
                    binding.tvTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.btn_press_color))
                    binding.tvContent.setTextColor(ContextCompat.getColor(itemView.context, R.color.btn_press_color))
                } else {
                    binding.btnPlay.setImageResource(R.drawable.ic_player_pause)
                    binding.tvTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.textColorBlack))
                    binding.tvContent.setTextColor(ContextCompat.getColor(itemView.context, R.color.tv_create_time))
                }
            }
        }
    }

    /**
     * Passing false lets RecyclerView attach the inflated row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = VH(ItemSelectOnlineMusicBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        //安全防护
        if (position >= list.size) return

        //获取绑定对象
        val bean = list[position]
        // The selection look is applied before the texts, and it reads selectedPosition as it
        // stands at bind time.
        holder.bindSelection(selectedPosition == position, bean)
        holder.setEmptyViewEvent()

        //发音人名称
        holder.binding.tvTitle.text = bean.names
        val info = bean.info
        // Every occurrence of the marker is stripped, so "16K；female" becomes "female".
        val content = if (info.contains("16K；")) info.replace("16K；", "") else info
        holder.binding.tvContent.text = content

        //试听播放
        holder.binding.btnPlay.setOnClickListener {
            // When offline, the toast is shown and the flag is left unchanged.
            if (!NetStatusUtil.isAppNetworkAvailable()) { //没有联网
                ToastUtils.showTextResId(R.string.network_error)
                return@setOnClickListener
            }
            // The flag is flipped before the callback runs. The position passed is the one
            // captured when the row was bound.
            bean.isPlaying = !bean.isPlaying
            callback?.onPlayToggle(bean, position)
        }

        //回调
        holder.itemView.setOnClickListener {
            // The whole list is redrawn with the new selection before the callback sees the click.
            setSelectedPosition(position)
            callback?.onItemClick(bean, position)
        }
    }

    override fun getItemCount(): Int = list.size

    /**
     * 更新数据
     */
    fun update(list: List<ListBean>) {
        // Clearing first makes this a full replacement, and an empty input leaves an empty list.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged()
    }

    /**
     * 回调
     */
    interface SpeakerSetAdapterCallback {
        fun onItemClick(bean: ListBean, position: Int)
        fun onPlayToggle(bean: ListBean, position: Int)
    }

    /**
     * A negative value is stored but causes no redraw, so after setSelectedPosition(-1) the old
     * highlight remains until the next refresh.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        if (position >= 0) {
            notifyDataSetChanged()
        }
    }

    /**
     * The id is simply the position, for example row 3 gives 3L.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
