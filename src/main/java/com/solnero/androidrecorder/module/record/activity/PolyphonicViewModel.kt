package com.solnero.androidrecorder.module.record.activity

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solnero.androidrecorder.data.items.FileExtra
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

/**
 * 设置多音字: every hanzi with more than one reading is a link in the text. A chosen reading is
 * written right after the hanzi as "[=numberPy]", the tag TextToVoiceModel turns into a phoneme.
 */
class PolyphonicViewModel : HdBaseViewModel() {

    private val spannableText = MutableLiveData<CharSequence>()
    private val selectPinyin = MutableLiveData<SelectPinyin>()
    private val extraList = HashSet<FileExtra>()
    private var cursor = -1
    private var text = ""

    fun spannableText(): LiveData<CharSequence> = spannableText

    fun selectPinyin(): LiveData<SelectPinyin> = selectPinyin

    fun resultExtraList(): HashSet<FileExtra> = extraList

    /**
     * The cursor moved along by the tags inserted before it; the end of the text when no reading
     * was set.
     */
    fun resultCursor(): Int = if (cursor < 0) text.length else cursor

    fun initText(text: String, extraList: HashSet<FileExtra>) {
        this.extraList.addAll(extraList)
        updateText(text)
    }

    /**
     * Writes [pinyin] after the selected hanzi, or after every same hanzi when replaceAll is set,
     * replacing a reading tag already there.
     */
    fun setPinyin(text: String, cursor: Int, select: SelectPinyin, pinyin: String) {
        val tag = "[=$pinyin]"
        var newText = text.replace("\u200B", "")
        var newCursor = if (this.cursor < 0) cursor else this.cursor
        val targets = if (select.replaceAll) {
            findPolyphones(newText).filter { newText[it].toString() == select.hanzi }
        } else listOf(select.startIndex)
        // From the end, so the indexes still to do stay valid.
        for (index in targets.sortedDescending()) {
            val start = index + 1
            val oldTag = tagAt(newText, start)
            newText = newText.substring(0, start) + tag + newText.substring(start + oldTag.length)
            if (start <= newCursor) newCursor += tag.length - oldTag.length
        }
        extraList.add(FileExtra(tag, select.hanzi))
        this.cursor = newCursor.coerceIn(0, newText.length)
        updateText(newText)
    }

    private fun updateText(text: String) {
        this.text = text
        val builder = SpannableStringBuilder(text)
        for (index in findPolyphones(text)) {
            val hanzi = text[index].toString()
            val tag = tagAt(text, index + 1)
            val readings = readingsOf(text[index])
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    selectPinyin.value = SelectPinyin(index, hanzi, tag, readings, false)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#1675FE")
                    ds.isUnderlineText = tag.isEmpty()
                }
            }, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (tag.isNotEmpty()) {
                builder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#999999")),
                    index + 1, index + 1 + tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        spannableText.value = builder
    }

    /**
     * Indexes of the hanzi with more than one reading, skipping the text inside "[...]" tags.
     */
    private fun findPolyphones(text: String): List<Int> {
        val result = ArrayList<Int>()
        var inTag = false
        text.forEachIndexed { index, c ->
            when {
                c == '[' -> inTag = true
                c == ']' -> inTag = false
                !inTag && readingsOf(c).size > 1 -> result.add(index)
            }
        }
        return result
    }

    /**
     * The reading tag "[=...]" starting at [start], or "" when there is none.
     */
    private fun tagAt(text: String, start: Int): String {
        if (!text.startsWith("[=", start)) return ""
        val end = text.indexOf(']', start)
        return if (end < 0) "" else text.substring(start, end + 1)
    }

    private fun readingsOf(c: Char): ArrayList<Pinyin> {
        val numbers = PinyinHelper.toHanyuPinyinStringArray(c, format(HanyuPinyinToneType.WITH_TONE_NUMBER))
        val marks = PinyinHelper.toHanyuPinyinStringArray(c, format(HanyuPinyinToneType.WITH_TONE_MARK))
        val result = ArrayList<Pinyin>()
        if (numbers == null || marks == null) return result
        numbers.forEachIndexed { i, numberPy ->
            if (result.none { it.numberPy == numberPy }) result.add(Pinyin(marks[i], numberPy))
        }
        return result
    }

    private fun format(toneType: HanyuPinyinToneType) = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        this.toneType = toneType
        // Tone marks need ü written as a character.
        vCharType = if (toneType == HanyuPinyinToneType.WITH_TONE_MARK) HanyuPinyinVCharType.WITH_U_UNICODE else HanyuPinyinVCharType.WITH_V
    }
}
