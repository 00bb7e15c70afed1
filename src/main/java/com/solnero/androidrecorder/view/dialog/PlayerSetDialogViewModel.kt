/*
 * Holds the two observable settings the player dialog binds to, and PlayerSetDialog replaces both
 * fields.
 */
package com.solnero.androidrecorder.view.dialog

import androidx.databinding.ObservableField

class PlayerSetDialogViewModel {
    var playerSpeed: ObservableField<Int> = ObservableField<Int>()
    var playerLooper: ObservableField<Boolean> = ObservableField<Boolean>()
}
