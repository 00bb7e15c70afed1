/*
 * Shows eight built-in items in ItemVipPaybBinding rows, each an icon and a label. TagBean is
 * reused to hold a string id and a drawable id. init fills the private list before any bind, and
 * the class never changes it afterwards, so getItemCount returns eight.
 */
package com.solnero.androidrecorder.module.buy.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ItemVipPaybBinding
import com.solnero.androidrecorder.network.beans.other.TagBean
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

class VipDetailBGrildAdapter @Inject constructor(@ActivityContext private val mContext: Context):RecyclerView.Adapter<VipDetailBGrildAdapter.VH>(){

    class VH(val binding:ItemVipPaybBinding):RecyclerView.ViewHolder(binding.root)

    /**
     * Here tabbg is an icon drawn by an ImageView, unlike in UserCommentBdapter, where it becomes
     * a text view's background.
     */
    private val tags = mutableListOf<TagBean>()

    init {
        tags.add(TagBean(R.string.payb_ep1,R.drawable.ic_vip_pay_b_detail1))
        tags.add(TagBean(R.string.payb_ep2,R.drawable.ic_vip_pay_b_detail2))
        tags.add(TagBean(R.string.payb_ep3,R.drawable.ic_vip_pay_b_detail3))
        tags.add(TagBean(R.string.payb_ep4,R.drawable.ic_vip_pay_b_detail4))
        tags.add(TagBean(R.string.payb_ep5,R.drawable.ic_vip_pay_b_detail5))
        tags.add(TagBean(R.string.payb_ep6,R.drawable.ic_vip_pay_b_detail6))
        tags.add(TagBean(R.string.payb_ep7,R.drawable.ic_vip_pay_b_detail7))
        tags.add(TagBean(R.string.payb_ep8,R.drawable.ic_vip_pay_b_detail8))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val bean = tags[position]
        // Position 0 shows ic_vip_pay_b_detail1 beside the payb_ep1 text, and position 7 shows
        // ic_vip_pay_b_detail8 with payb_ep8.
        holder.binding.imageView.setImageResource(bean.tabbg)
        holder.binding.textView.setText(bean.tag)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemVipPaybBinding.inflate(LayoutInflater.from(mContext),parent,false)
        return VH(binding)
    }

    override fun getItemCount(): Int {
        return tags.size
    }


}
