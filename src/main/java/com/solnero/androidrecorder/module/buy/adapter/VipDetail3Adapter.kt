/*
 * Renders a caller-supplied list of VipDetailBean entries as ItemVipDetail3Binding rows with an
 * image, a title and a content text. The stored list is read on every count and bind, so the
 * caller sets the order and the number of rows.
 */
package com.solnero.androidrecorder.module.buy.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.databinding.ItemVipDetail3Binding
import com.solnero.androidrecorder.network.beans.other.VipDetailBean

class VipDetail3Adapter(
    private val context: Context,
    private val beans: List<VipDetailBean>
) : RecyclerView.Adapter<VipDetail3Adapter.VH>(){

    class VH(val binding: ItemVipDetail3Binding): RecyclerView.ViewHolder(binding.root)

    /**
     * imgId must be a drawable id, and titleId and contentId must be string ids, because these
     * view setters resolve them as resources.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        val bean = beans[position]
        holder.binding.imageView.setImageResource(bean.imgId)
        holder.binding.tvTitle.setText(bean.titleId)
        holder.binding.tvContent.setText(bean.contentId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding =ItemVipDetail3Binding.inflate(LayoutInflater.from(context),parent,false)
        return VH(binding)
    }

    override fun getItemCount(): Int {
        return beans.size
    }

}
