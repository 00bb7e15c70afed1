/*
 * Binds a left-side translation row the same way, using the left layout's translateViewModel and
 * translateItemViewModel variables.
 */
package com.solnero.androidrecorder.module.main.viewholer

import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.databinding.ItemTranslateLeftBinding
import com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel

class TranslateViewHolder(private val binding: ItemTranslateLeftBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * 设置item的方法
     */
    fun bind(
        translateViewModel: TranslateViewModel,
        itemViewModel: TranslateItemViewModel
    ) {
            binding.setTranslateViewModel(translateViewModel)
            binding.setTranslateItemViewModel(itemViewModel)
        // Applied immediately, so a recycled row never draws with the previous item's data.
        binding.executePendingBindings()
    }
}
