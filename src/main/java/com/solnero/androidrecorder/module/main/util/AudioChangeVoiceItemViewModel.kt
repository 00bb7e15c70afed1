/*
 * View model for one voice-change preset in a grid, exposing observable icon, title, colour and
 * selection fields for data binding. Build it with the secondary constructor, which sets every
 * lateinit field. The no-argument primary constructor leaves them unset, so any getter would then
 * throw UninitializedPropertyAccessException. applySoundEffect passes the stored preset values to
 * the shared TransientDataProvider as a DefaultSoundEffectUseCase.
 */
package com.solnero.androidrecorder.module.main.util

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import com.solnero.androidrecorder.data.usecase.DefaultSoundEffectUseCase
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.ClickUtils
import com.alvaza.models.MusicFilterType

/**
 * 音频变声 ItemViewModel
 */
class AudioChangeVoiceItemViewModel() : BaseObservable() {

    private lateinit var icon: ObservableField<Drawable>

    fun getIcon(): ObservableField<Drawable> {
        return icon
    }

    private lateinit var title: ObservableField<String>

    fun getTitle(): ObservableField<String> {
        return title
    }

    private lateinit var iconResId: ObservableField<Int>

    fun getIconResId(): ObservableField<Int> {
        return iconResId
    }

    private lateinit var selected: ObservableField<Boolean>

    fun getSelected(): ObservableField<Boolean> {
        return selected
    }

    private lateinit var filterType: MusicFilterType

    private var pitch: Float = 0f
    private var tempo: Int = 0

    private lateinit var provider: TransientDataProvider

    private var position: Int = 0

    /** One preset of the grid: its place, title, speed (pitch here), tone (tempo here) and filter. */
    constructor(position: Int, title: String, pitch: Float, tempo: Int, filterType: MusicFilterType,
                provider: TransientDataProvider) : this() {
        this.position = position
        this.icon = ObservableField()
        this.title = ObservableField(title)
        this.iconResId = ObservableField(Color.parseColor("#333333"))
        // Only the item at position 0 starts selected, and nothing in this class changes selected
        // afterwards.
        this.selected = ObservableField(position == 0)
        this.filterType = filterType
        this.pitch = pitch
        this.tempo = tempo
        this.provider = provider
    }

    fun applySoundEffect() {
        // Taps that ClickUtils reports as fast double clicks are ignored, as are taps on an
        // already selected item. A null selection counts as not selected, so those taps still
        // apply the effect.
        if (!ClickUtils.isFastDoubleClick() && selected.get() != true) {
            provider.putUseCase(
                DefaultSoundEffectUseCase(
                    position,
                    pitch,
                    tempo,
                    filterType
                )
            )
        }
    }

}
