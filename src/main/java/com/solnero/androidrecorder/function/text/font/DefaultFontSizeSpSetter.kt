/*
 * Converts between five preset sp sizes, their level indexes and localized level names, and stores
 * the chosen size in the preferences the base class opens; a saved size goes through findFontLevel
 * to a level, then through getFontLevelName to a label.
 */
package com.solnero.androidrecorder.function.text.font

import android.content.Context

import com.solnero.androidrecorder.R

import javax.inject.Inject

/**
 * 文字大小设置对象
 * 该类的实例化对象，需要通过注入获取
 */
class DefaultFontSizeSpSetter @Inject constructor(context: Context) : FontSizeSpSetter(context) {

    private val textSizeKey = "DISPLAY_TEXT_SIZE"

    private val fontSizes = floatArrayOf(
        13f, 14f, 16f, 18f, 22f
    )

    fun getFontSize(): Float {
        // Before any size is saved this returns 15, which findFontLevel maps to level 2.
        return getPrefs().getFloat(textSizeKey, 15f)
    }

    fun getSpByLevel(level: Int): Float {
        if (level < fontSizes.size) {
            return fontSizes[level]
        } else {
            return fontSizes[2]
        }
    }

    fun getFontSizeName(context: Context, fontSize: Float): String {
        val fontLevel = findFontLevel(fontSize)
        return getFontLevelName(context, fontLevel)
    }

    /**
     * 根据当前fontSize的值，查询字体大小处于几档
     * @param fontSize 当前文字的fontSize，单位sp
     */
    fun findFontLevel(fontSize: Float): Int {
        // Only exact float matches count; e.g. 17.5 matches nothing and falls through to level 5 /
        // 2 = 2.
        fontSizes.forEachIndexed { index, size ->
            when (size) {
                fontSize -> {
                    return index
                }
            }
        }
        // 没匹配到时，默认为中号字体
        return fontSizes.size / 2
    }

    fun getFontLevelName(context: Context, fontLevel: Int): String {
        // Levels 0 to 4 are exactly what findFontLevel can return for this five-entry table; any
        // other level throws.
        return when (fontLevel) {
            0 -> context.getString(R.string.font_level_1)
            1 -> context.getString(R.string.font_level_2)
            2 -> context.getString(R.string.font_level_3)
            3 -> context.getString(R.string.font_level_4)
            4 -> context.getString(R.string.font_level_5)
            else -> throw Exception("未知大小字体等级，请注意")
        }
    }

    fun setFontSize(spTextSize: Float) {
        getPrefs().edit().putFloat(textSizeKey, spTextSize).apply()
    }
}
