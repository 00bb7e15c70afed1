/*
 * Lists seven built-in VIP benefits in ItemVipDetailBinding rows, each a VipDetailBean holding a
 * drawable id and two string ids. init fills the private list when Hilt constructs the adapter,
 * before any bind. No other code in the class changes it, so getItemCount returns seven. Positions
 * 0 to 6 map to ic_vip_detail_1 through ic_vip_detail_7.
 */
package com.solnero.androidrecorder.module.buy.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ItemVipDetailBinding
import com.solnero.androidrecorder.network.beans.other.VipDetailBean
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

/**
 * Hilt builds this adapter with the activity context, so inflated rows take the activity's theme.
 */
class VipDetailAdapter  @Inject constructor (@ActivityContext private val mContext: Context) : RecyclerView.Adapter<VipDetailAdapter.VH>(){

    class VH(val binding: ItemVipDetailBinding): RecyclerView.ViewHolder(binding.root)

    private val beans = mutableListOf<VipDetailBean>()

    init {
        beans.add(VipDetailBean(R.drawable.ic_vip_detail_1,R.string.vip_detail_1_title,R.string.vip_detail_1_content))
        beans.add(VipDetailBean(R.drawable.ic_vip_detail_2,R.string.vip_detail_2_title,R.string.vip_detail_2_content))
        beans.add(VipDetailBean(R.drawable.ic_vip_detail_3,R.string.vip_detail_3_title,R.string.vip_detail_3_content))
        beans.add(VipDetailBean(R.drawable.ic_vip_detail_4,R.string.vip_detail_4_title,R.string.vip_detail_4_content))
        beans.add(VipDetailBean(R.drawable.ic_vip_detail_5,R.string.vip_detail_5_title,R.string.vip_detail_5_content))
        beans.add(VipDetailBean(R.drawable.ic_vip_detail_6,R.string.vip_detail_6_title,R.string.vip_detail_6_content))
        beans.add(VipDetailBean(R.drawable.ic_vip_detail_7,R.string.vip_detail_7_title,R.string.vip_detail_7_content))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val bean = beans[position]
        holder.binding.imageView.setImageResource(bean.imgId)
        holder.binding.tvTitle.setText(bean.titleId)
        holder.binding.tvContent.setText(bean.contentId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // attachToParent is false because RecyclerView adds the row itself, and parent is still
        // passed so the root's layout params are kept.
        val binding = ItemVipDetailBinding.inflate(LayoutInflater.from(mContext),parent,false)
        return VH(binding)
    }

    override fun getItemCount(): Int {
        return beans.size
    }

}
