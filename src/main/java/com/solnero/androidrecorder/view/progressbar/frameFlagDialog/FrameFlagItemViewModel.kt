package com.solnero.androidrecorder.view.progressbar.frameFlagDialog

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField

/**
 * One row of the flag dialog: a tag's frame position and time, its comment, and its number in the
 * list. The row layout binds the comment as primary, the time as secondary and the number as
 * tertiary text.
 */
class FrameFlagItemViewModel : BaseObservable() {
    var position = -1
    var timeLong = -1L
    val info = ObservableField<String>()
    val time = ObservableField<String>()
    val number = ObservableField<String>()

    val primaryText: ObservableField<String> get() = info
    val secondaryText: ObservableField<String> get() = time
    val tertiaryText: ObservableField<String> get() = number
}
