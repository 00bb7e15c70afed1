/*
 * Renders a caller-supplied list of UserCommentBean entries as ItemUserComment3Binding rows, each
 * with an image, a title and a content text. The stored list is read on every count and bind, so
 * the caller sets the order and the number of rows.
 */
package com.solnero.androidrecorder.module.buy.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.databinding.ItemUserComment3Binding
import com.solnero.androidrecorder.network.beans.other.UserCommentBean

class UserComment3Adapter(
    private val context: Context,
    private val beans: List<UserCommentBean>
) : RecyclerView.Adapter<UserComment3Adapter.VH>() {

    class VH(var binding: ItemUserComment3Binding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Each field is a resource id, so setText(Int) loads the string rather than printing the
     * number.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        val bean = beans[position]
        holder.binding.imageView.setImageResource(bean.imgId)
        holder.binding.tvTitle.setText(bean.titleId)
        holder.binding.tvContent.setText(bean.contentId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding =
            ItemUserComment3Binding.inflate(LayoutInflater.from(context), parent, false)
        return VH(binding)
    }

    override fun getItemCount(): Int {
        return beans.size
    }

}
