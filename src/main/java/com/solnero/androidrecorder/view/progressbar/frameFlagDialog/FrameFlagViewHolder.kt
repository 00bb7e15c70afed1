package com.solnero.androidrecorder.view.progressbar.frameFlagDialog

import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.databinding.ItemDialogFileFlagBinding

class FrameFlagViewHolder(private val binding: ItemDialogFileFlagBinding) :
    RecyclerView.ViewHolder(binding.getRoot()) {

    /**
     * Binds the row to its item and the dialog's view model; number is the 1-based row number.
     */
    fun bind(item: FrameFlagItemViewModel, viewModel: FrameFlagViewModel, number: Int) {
        item.number.set(number.toString())
        binding.setItemViewModel(item)
        binding.setViewModel(viewModel)
        binding.executePendingBindings()
    }
}
