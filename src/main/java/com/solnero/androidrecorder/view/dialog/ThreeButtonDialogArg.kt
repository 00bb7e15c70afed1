/*
 * Holds the resource ids for the three-button dialog's message and labels.
 */
package com.solnero.androidrecorder.view.dialog

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes

class ThreeButtonDialogArg(
    @StringRes
    val contentId: Int,
    @ArrayRes
    val arrayId: Int
)
