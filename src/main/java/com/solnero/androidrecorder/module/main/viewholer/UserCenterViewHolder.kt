/*
 * Binds one user-center row: bind() hands the view model to the generated binding and applies
 * pending bindings at once, before the row is drawn.
 */
package com.solnero.androidrecorder.module.main.viewholer

import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.databinding.ItemUsercenterBinding

class UserCenterViewHolder(
    private val binding: ItemUsercenterBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(viewModel: UserCenterItemViewModel) {
        binding.apply {
            setViewModel(viewModel)
            executePendingBindings()
        }
    }
}
