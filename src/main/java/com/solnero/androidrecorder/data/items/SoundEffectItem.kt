/*
 * Pairs a music filter type with its label, which the picker displays, and adds mutable playing
 * and selected flags.
 */
package com.solnero.androidrecorder.data.items

import com.solnero.androidrecorder.view.pickview.IPickerViewData
import com.alvaza.models.MusicFilterType

data class SoundEffectItem(val type: MusicFilterType, val text: String) : IPickerViewData {
    var playing = false
    var selected = false
    override fun getPickerViewText() = text
}
