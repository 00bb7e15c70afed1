/*
 * Pairs an EnTranslateMenu value with a TranslateItemViewModel; as a data class, equality compares
 * both properties.
 */
package com.solnero.androidrecorder.data.ui

import com.solnero.androidrecorder.data.enums.EnTranslateMenu
import com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel

data class TranslateMenuItem(
    val menu: EnTranslateMenu,
    val item: TranslateItemViewModel,
)
