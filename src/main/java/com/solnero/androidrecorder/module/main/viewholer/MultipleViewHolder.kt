/*
 * Binds one multi-select import row to the shared screen view model and to its own item view
 * model.
 */
package com.solnero.androidrecorder.module.main.viewholer

import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.databinding.ItemMultipleSelectBinding
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleItemViewModel
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel

class MultipleViewHolder(private val binding: ItemMultipleSelectBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(viewModel: ImportMultipleViewModel, itemViewModel: ImportMultipleItemViewModel) {
        binding.setViewModel(viewModel)
        binding.setItemViewModel(itemViewModel)
        // Forces the bindings to run now rather than on the next frame, so the row shows this item
        // at once.
        binding.executePendingBindings()
    }
}
