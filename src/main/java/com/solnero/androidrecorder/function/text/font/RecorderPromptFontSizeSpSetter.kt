/*
 * Picks prompt text sizes and matching line spacings by level, and saves the size under its own
 * key. selectFontSize, findFontLevel and getFontSpacingByLevel each record a current level.
 * getFontSpacing later reads that level, so the spacing follows whichever of them ran last.
 */
package com.solnero.androidrecorder.function.text.font

import android.content.Context

import com.solnero.androidrecorder.util.LOG

/**
 * 提词文字使用的文字大小及行距类
 *
 */
class RecorderPromptFontSizeSpSetter(context: Context) : FontSizeSpSetter(context) {

    private val prefKey = "recorderPrompt.fontSize"

    private val fontSizes = floatArrayOf(
        12f, 13f, 15f, 17f, 21f
    )
    private val fontSpacings = intArrayOf(
        21, 23, 27, 31, 35
    )

    private var currentLevel = 1

    fun getFontSize(): Float {
        // The default 15sp is level 2, so it pairs with spacing 27.
        return getPrefs().getFloat(prefKey, 15f)
    }


    fun selectFontSize(level: Int): Float {
        if (level >= fontSizes.size) {
            // Out-of-range levels fall back to level 2, which is 15sp.
            currentLevel = 2
            return fontSizes[2]
        } else {
            currentLevel = level
            return fontSizes[level]
        }
    }

    fun findFontLevel(fontSize: Float): Int {
        fontSizes.forEachIndexed { index, size ->
            when (size) {
                fontSize -> {
                    currentLevel = index
                    return index
                }
            }
        }
        // 没匹配到时，默认为中号字体
        currentLevel = fontSizes.size / 2
        return currentLevel
    }

    fun getFontSpacing(): Int {
        return getFontSpacingByLevel(currentLevel)
    }

    fun getFontSpacingByLevel(level: Int): Int {
        // Stores the level as given; e.g. level 7 is stored as 7, and the call returns the
        // fallback spacing 27.
        currentLevel = level
        LOG.e("", "getFontSpacingByLevel ${level}")
        return if (currentLevel < fontSpacings.size) {
            fontSpacings[currentLevel]
        } else {
            fontSpacings[2]
        }
    }

    fun setFontSize(spTextSize: Float) {
        getPrefs().edit().putFloat(prefKey, spTextSize).apply()
    }
}
