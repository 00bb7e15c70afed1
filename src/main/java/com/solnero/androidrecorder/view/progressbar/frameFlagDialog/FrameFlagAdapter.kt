/*
 * A RecyclerView adapter over its own LinkedList of FrameFlagItemViewModel rows. Each row is bound
 * with the attached FrameFlagViewModel and a 1-based row number. setData replaces the whole list,
 * while updateItem and removeItem change one row found by equality.
 */
package com.solnero.androidrecorder.view.progressbar.frameFlagDialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.databinding.ItemDialogFileFlagBinding
import java.util.LinkedList

class FrameFlagAdapter : RecyclerView.Adapter<FrameFlagViewHolder>() {

    private var viewModel: FrameFlagViewModel? = null

    private val items = LinkedList<FrameFlagItemViewModel>()

    fun removeItem(item: FrameFlagItemViewModel) {
        val index = items.indexOf(item)
        items.remove(item)
        notifyItemRemoved(index)
        // Rebinds every remaining row so their numbers shift. For example, removing the second of
        // four rows leaves three rows numbered 1, 2 and 3.
        notifyItemRangeChanged(0, items.size)
    }

    override fun onBindViewHolder(holder: FrameFlagViewHolder, position: Int) {

        // Without a view model a row binds nothing, so call attachViewModel before items arrive.
        viewModel?.let { vm ->
            val data = items[position]
            holder.bind(data, vm, position + 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrameFlagViewHolder {
        val binding = ItemDialogFileFlagBinding.inflate(LayoutInflater.from(parent.context), parent,
            false)
        return FrameFlagViewHolder(binding)
    }

    fun setData(dataList: LinkedList<FrameFlagItemViewModel>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }


    fun attachViewModel(viewModel: FrameFlagViewModel?) {
        this.viewModel = viewModel
    }

    fun updateItem(item: FrameFlagItemViewModel) {
        val index = items.indexOf(item)
        // The item must already be in the list: if indexOf returns -1, the assignment throws
        // IndexOutOfBoundsException.
        items[index] = item
        notifyItemChanged(items.indexOf(item))
    }
}
