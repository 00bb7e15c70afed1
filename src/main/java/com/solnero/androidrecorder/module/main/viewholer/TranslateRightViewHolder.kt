/*
 * Binds a right-side translation row to the screen view model and to its own item view model
 * through data binding.
 */
package com.solnero.androidrecorder.module.main.viewholer

import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.databinding.ItemTranslateRightBinding
import com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel

class TranslateRightViewHolder(private val binding: ItemTranslateRightBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * 设置item的方法
     */
    fun bind(
        translateViewModel: TranslateViewModel,
        itemViewModel: TranslateItemViewModel
    ) {
        binding.setViewModel(translateViewModel)
        binding.setItemViewModel(itemViewModel)
        // Runs the bindings now, so a recycled row shows the new values before it is drawn.
        binding.executePendingBindings()
    }
}
