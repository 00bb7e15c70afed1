/*
 * Supplies a fixed list of eight icon-and-text rows to a RecyclerView. Each row's image and label
 * are bound from the matching TagBean, and the label is dimmed unless that entry is selected.
 */
package com.solnero.androidrecorder.module.buy.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ItemVipPaycBinding
import com.solnero.androidrecorder.network.beans.other.TagBean
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

class VipDetailBHorAdapter @Inject constructor(
    @ActivityContext mContext: Context
) : RecyclerView.Adapter<VipDetailBHorAdapter.VH> () {

    private val context = mContext

    /**
     * Built once in init and never changed afterwards, so getItemCount stays at 8 and each
     * position matches insertion order. The ep8 entry is added before ep7, so it shows at position
     * 6.
     */
    private val tags: MutableList<TagBean> = mutableListOf()
    init {
        tags.add(TagBean(R.string.payb_ep1, R.drawable.ic_vip_pay_b_detail1))
        tags.add(TagBean(R.string.payb_ep2, R.drawable.ic_vip_pay_b_detail2))
        tags.add(TagBean(R.string.payb_ep3, R.drawable.ic_vip_pay_b_detail3))
        tags.add(TagBean(R.string.payb_ep4, R.drawable.ic_vip_pay_b_detail4))
        tags.add(TagBean(R.string.payb_ep5, R.drawable.ic_vip_pay_b_detail5))
        tags.add(TagBean(R.string.payb_ep6, R.drawable.ic_vip_pay_b_detail6))
        tags.add(TagBean(R.string.payb_ep8, R.drawable.ic_vip_pay_b_detail8))
        tags.add(TagBean(R.string.payb_ep7, R.drawable.ic_vip_pay_b_detail7))
    }

    class VH(val binding: ItemVipPaycBinding): RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: VH, position: Int) {
        val tagBean = tags[position]
        holder.binding.imageView.setImageResource(tagBean.tabbg)

        /**
         * Selected entries get the opaque color. Others use the same RGB with alpha 0x75 (about
         * 46% opacity), in #AARRGGBB form.
         */
        if(tagBean.isSelected){
            holder.binding.textView.setTextColor(Color.parseColor("#1A1615"))
        }else{
            holder.binding.textView.setTextColor(Color.parseColor("#751A1615"))
        }
        holder.binding.textView.setText(tagBean.tag)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(context)
        // attachToParent is false because RecyclerView adds the holder's view to the parent
        // itself.
        val binding = ItemVipPaycBinding.inflate(inflater, parent, false)
        return VH(binding)
    }

    override fun getItemCount(): Int {
        return tags.size
    }

}
