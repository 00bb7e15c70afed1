/*
 * Binds VipDetailBean entries from a private list into ItemVipDetailBBinding rows, each showing an
 * image, a title and a content text. getItemCount and onBindViewHolder both read that same list,
 * so positions always line up.
 */
package com.solnero.androidrecorder.module.buy.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.databinding.ItemVipDetailBBinding
import com.solnero.androidrecorder.network.beans.other.VipDetailBean
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

/**
 * Hilt injects the activity context, which only LayoutInflater.from uses when creating rows.
 */
class VipDetailBAdapter @Inject constructor (@ActivityContext private val mContext: Context) :
    RecyclerView.Adapter<VipDetailBAdapter.VH>() {

    class VH(val binding: ItemVipDetailBBinding) : RecyclerView.ViewHolder(binding.root)

    private val beans = mutableListOf<VipDetailBean>()

    /**
     * Each field is a resource id that these view setters resolve.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        val bean = beans[position]
        holder.binding.imageView.setImageResource(bean.imgId)
        holder.binding.tvTitle.setText(bean.titleId)
        holder.binding.tvContent.setText(bean.contentId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding =
            ItemVipDetailBBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return VH(binding)
    }

    override fun getItemCount(): Int {
        return beans.size
    }

}
