/*
 * Shows text material entries in a RecyclerView as cards that switch between a short and a
 * detailed view of the same content. Tapping a card flips that bean's expand flag, clears the flag
 * on every item with a different id, and rebinds. The expand state lives only in the beans, so
 * each bind redraws from the flags. The set button passes the bound item and its position to the
 * optional callback.
 */
package com.solnero.androidrecorder.module.file.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.ItemTextMaterialBinding
import com.solnero.androidrecorder.network.beans.text.TextMaterialResult

class TextMaterialAdapter(private val callback: SpeakerSetAdapterCallback?) :
    RecyclerView.Adapter<TextMaterialAdapter.VH>() {
    /**
     * Owned by the adapter; update replaces its contents rather than keeping the caller's list.
     */
    private val items = ArrayList<TextMaterialResult.DataBean.TextMaterialBean>()

    class VH(val binding: ItemTextMaterialBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * 同一时间只能展开一个item
     *
     * @param bean
     */
    private fun collapseOthers(bean: TextMaterialResult.DataBean.TextMaterialBean) {
        for (i in items) {
            // Matching is by id, so items sharing the tapped item's id keep their expand flag.
            if (i.getId() != bean.getId()) {
                if (i.isExpand()) {
                    i.setExpand(false)
                }
            }
        }
        // Schedules a rebind of every row, which redraws each arrow and text visibility from its
        // flag.
        notifyDataSetChanged()
    }

    /**
     * 绑定展开或收起时的状态
     *
     * @param holder
     * @param bean
     */
    private fun bindExpandState(
        holder: VH,
        bean: TextMaterialResult.DataBean.TextMaterialBean
    ) {
        if (bean.isExpand) {
            holder.binding.btnExpand.setBackgroundResource(R.drawable.arrow_up)
            holder.binding.tvContentSimple.visibility = View.GONE
            holder.binding.tvContentDetail.visibility = View.VISIBLE
        } else {
            holder.binding.btnExpand.setBackgroundResource(R.drawable.arrow_down)
            holder.binding.tvContentSimple.visibility = View.VISIBLE
            holder.binding.tvContentDetail.visibility = View.GONE
        }
    }

    /**
     * 全部置为收起状态
     */
    fun collapseAll() {
        for (i in items) {
            if (i.isExpand) {
                i.isExpand = false
            }
        }
        notifyDataSetChanged()
    }

    interface SpeakerSetAdapterCallback {
        fun onItemAction(bean: TextMaterialResult.DataBean.TextMaterialBean, position: Int)
    }

    /**
     * The id is simply the position, so it follows the slot rather than the bean across updates.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (position >= items.size) {
            return
        }
        val item = items[position]
        holder.binding.tvTitle.setText(item.name)
        //折叠时显示
        holder.binding.tvContentSimple.setText(item.content)
        //展开时显示
        holder.binding.tvContentDetail.setText(item.content)
        // The lambda captures the item and position of this bind; it is replaced whenever the
        // holder is rebound.
        holder.itemView.setOnClickListener { v: View? ->
            item.isExpand = !item.isExpand
            collapseOthers(item)
            // Redraws the tapped row at once instead of waiting for the scheduled full rebind.
            bindExpandState(holder, item)
        }
        holder.binding.btnSet.setOnClickListener { v: View? ->
            if (callback != null) {
                callback.onItemAction(item, position)
            }
        }
        // Runs on every bind so a recycled holder never keeps the previous item's visibility.
        bindExpandState(holder, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            ItemTextMaterialBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    fun update(list: List<TextMaterialResult.DataBean.TextMaterialBean>?) {
        items.clear()
        // The items are cleared first, so a null list leaves the adapter empty.
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }
}
