/*
 * Shows a RecyclerView list of AudioChangeVoiceItemViewModel objects, one data-bound row each,
 * with DefaultSoundEffectViewHolder handing each row its view model. setViewModels swaps in a
 * whole new list, and togglePlayback tells the view model at a row to apply its sound effect.
 */
package com.solnero.androidrecorder.module.file.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solnero.androidrecorder.databinding.ItemDefaultSoundEffectBinding
import com.solnero.androidrecorder.module.main.util.AudioChangeVoiceItemViewModel

import java.util.ArrayList

class DefaultSoundEffectAdapter : RecyclerView.Adapter<DefaultSoundEffectViewHolder>() {

    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes to that list show up
     * here.
     */
    private var viewModels: List<AudioChangeVoiceItemViewModel> = ArrayList()

    override fun onBindViewHolder(holder: DefaultSoundEffectViewHolder, position: Int) {
        holder.bind(viewModels[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultSoundEffectViewHolder {
        val binding = ItemDefaultSoundEffectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DefaultSoundEffectViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return viewModels.size
    }

    /**
     * Nothing is notified here, so rows already on screen change only after the caller notifies
     * the adapter.
     */
    fun setViewModels(viewModels: List<AudioChangeVoiceItemViewModel>) {
        this.viewModels = viewModels
    }

    /**
     * position must be in 0 until the list size, or the list lookup throws
     * IndexOutOfBoundsException.
     */
    fun togglePlayback(position: Int) {
        viewModels[position].applySoundEffect()
    }
}
