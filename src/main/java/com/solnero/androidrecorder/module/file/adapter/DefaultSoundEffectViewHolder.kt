/*
 * Binds one sound-effect row by setting the view model on its generated binding and running the
 * pending bindings at once, so a recycled row shows the new data before it is drawn.
 */
package com.solnero.androidrecorder.module.file.adapter

import androidx.recyclerview.widget.RecyclerView

import com.solnero.androidrecorder.databinding.ItemDefaultSoundEffectBinding
import com.solnero.androidrecorder.module.main.util.AudioChangeVoiceItemViewModel

class DefaultSoundEffectViewHolder(private val binding: ItemDefaultSoundEffectBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(viewModel: AudioChangeVoiceItemViewModel) {
        binding.setViewModel(viewModel)
        binding.executePendingBindings()
    }
}
