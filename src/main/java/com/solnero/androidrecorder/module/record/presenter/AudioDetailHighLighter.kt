/*
 * Keeps a transcript of subtitle segments in an EditText and colours the segment whose time range
 * covers the current playback position blue, scrolling a ScrollView to that segment's line.
 * updateList must run first: it joins the subtitle texts into one SpannableStringBuilder, stores
 * each segment's character range on its Subtitle, and attaches one HdClickSpan per segment.
 * updateTime then finds the span whose subtitle contains the position, reads its start and end
 * back from the builder and passes them to applyHighlight, which recolours the whole text with
 * three shared colour spans. Both public methods do their work in viewModelScope coroutines that
 * share the subtitles, clickSpans and spannableText state.
 */
package com.solnero.androidrecorder.module.record.presenter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.module.record.bean.HdClickSpan
import com.solnero.androidrecorder.view.textView.setSpannableString
import kotlinx.coroutines.launch

class AudioDetailHighLighter : ViewModel(){
    companion object {
    }

    /**
     * Segment matched by the last updateTime; while the position stays inside its time range,
     * updateTime returns without relaunching.
     */
    private var activeSubtitle: Subtitle? = null    // 当前高亮显示的文字段落


    // 高亮跟随，无论是否有高亮，其余文字都显示黑色字体
    private suspend fun applyHighlight(
        editText: EditText,
        highLightStart: Int,
        highLightEnd: Int
    ) {
        // The shared spans are removed first so that no old range survives, e.g. when
        // highLightStart is 0 the leading black span is not set again and must not stay from an
        // earlier call; with start 5, end 12 and length 30, characters 0–5 and 12–30 end up black
        // and 5–12 blue.
        try {
            spannableText.removeSpan(normalColorSpan)
            spannableText.removeSpan(highlightColorSpan)
            spannableText.removeSpan(trailingColorSpan)
            if (highLightStart > 0) {
                // 设置文字开头到高亮文字开头的颜色为黑色
                spannableText.setSpan(
                    normalColorSpan,
                    0,
                    highLightStart,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // 设置高亮颜色
            spannableText.setSpan(
                highlightColorSpan,
                highLightStart,
                highLightEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 将高亮文字结尾到结尾的颜色设置成黑色
            spannableText.setSpan(
                trailingColorSpan,
                highLightEnd,
                spannableText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            //更新
            editText.setSpannableString(spannableText)
        } catch (e: Exception) {
        }
    }

    /**
     * Public copy of the segment matched by updateTime, set together with activeSubtitle.
     */
    var currentSubtitle: Subtitle? = null

    private val subtitles = mutableListOf<Subtitle>()

    private val clickSpans = ArrayList<HdClickSpan>()
    /**
     * Replaced by updateList; holds the click spans whose positions updateTime reads and the
     * colour spans applyHighlight sets.
     */
    private var spannableText = SpannableStringBuilder("")
    /**
     * Separate span objects are used for text before and after the highlight because one span
     * instance can cover only one range in a Spannable.
     */
    private val normalColorSpan = ForegroundColorSpan(Color.parseColor("#000000")) // 黑色
    private val highlightColorSpan = ForegroundColorSpan(Color.parseColor("#6292FF")) // 蓝色
    private val trailingColorSpan = ForegroundColorSpan(Color.parseColor("#000000")) // 黑色

    /**
     * isNeedRefresh forces a new highlight even inside the active segment; the time bounds are
     * inclusive, so a segment from 1000 to 2500 ms still matches at exactly 2500.
     */
    fun updateTime(
        editText: EditText,
        scrollView: ScrollView,
        curTimePosition: Long,
        isNeedRefresh:Boolean) {
        //时间还在活动字幕时间范围内，则不需要刷新
        if (!isNeedRefresh && activeSubtitle != null && curTimePosition >= activeSubtitle!!.startTime && curTimePosition <= activeSubtitle!!.endTime) {
           return
        }
        // If segments overlap at the position, the first in list order wins; if none match,
        // nothing changes and the previous highlight stays.
        viewModelScope.launch {
            // 根据时间找到对应的Span
            val span = clickSpans.firstOrNull { it.subtitle.startTime <= curTimePosition && it.subtitle.endTime >= curTimePosition }
            //如果找到对应的Span，则将其设置为被点击的Span，并将其高光显示
            span?.let {
                this@AudioDetailHighLighter.currentSubtitle = it.subtitle
                // These offsets are where updateList attached the span, taken from the subtitle's
                // startIndex and endIndex.
                val highLightStart = spannableText.getSpanStart(it)
                val highLightEnd = spannableText.getSpanEnd(it)
                activeSubtitle = span.subtitle
                // 高光显示文字
                applyHighlight(
                    editText,
                    highLightStart,
                    highLightEnd
                )

                //文字自动滑动到当前高亮显示的位置
                editText.layout?.let { layout ->
                    val line = layout.getLineForOffset(highLightStart)
                    // Puts the top of the line holding the highlight's first character at the top
                    // of the ScrollView; skipped while the EditText has no layout yet.
                    val y = layout.getLineTop(line)
                    scrollView.scrollTo(0, y)
                }
            }
        }

    }

    /**
     * Rebuilds all state from list; segments are placed in list order, e.g. texts "abcd" and
     * "efghij" start at offsets 0 and 4.
     */
    fun updateList(textView: EditText,list: List<Subtitle>) {
        viewModelScope.launch {
            this@AudioDetailHighLighter.subtitles.clear()
            this@AudioDetailHighLighter.subtitles.addAll(list)
            this@AudioDetailHighLighter.clickSpans.clear()
            // 拼接文本
            val allText = StringBuilder("")
            // 拼接后的文字的开始位置
            var startIndex = 0

            this@AudioDetailHighLighter.subtitles.forEach { subtitle ->
                "" + subtitle.text
                val endIndex = Subtitle.textLength(subtitle) + startIndex
                // Each segment's start is the running total of the text lengths before it.
                subtitle.startIndex = startIndex
                subtitle.endIndex = endIndex
                startIndex += subtitle.text.length
                allText.append(subtitle.text)
            }
            // A new builder replaces the old one, so spans set on the previous text are not
            // carried over.
            spannableText = SpannableStringBuilder(allText.toString())
            // 创建ClickableSpan并添加到SpannableStringBuilder
            this@AudioDetailHighLighter.subtitles.forEach { subtitle ->
                val clickSpan: HdClickSpan = object : HdClickSpan(subtitle) {
                    override fun onSpanClick(widget: View, subtitle: Subtitle) {

                    }
                }
                // updateTime locates segments through these spans, so a segment gets highlighted
                // only if its click span was added here.
                this@AudioDetailHighLighter.clickSpans.add(clickSpan)
                spannableText.setSpan(
                    clickSpan,
                    subtitle.startIndex,
                    subtitle.endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            //重设Text
            applyHighlight(textView,0,0)
        }

    }
}
