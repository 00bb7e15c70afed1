/*
 * Turns a list of subtitles into one editable rich text for proofreading, with each subtitle's
 * text covered by its own span that carries that subtitle, and keeps those subtitles in step as
 * the user edits. onCreate takes the subtitle list and play time from the transient data provider,
 * builds the text through loadSubtitles and posts it to editableData. The text watcher from
 * createTextWatcher sends each edit to onTextRemoved or onTextInserted. Those methods move span
 * bounds so typed characters land in a span, then copy each affected span's text back into its
 * subtitle. Clicking a span, or deleting inside one, makes it the selected span in blue and turns
 * the previous one black; the getters at the end read the subtitles' times and the selected span's
 * bounds.
 */
package com.solnero.androidrecorder.module.record.activity

import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.hd.subtitle.srt.util.Subtitle
import com.solnero.androidrecorder.data.usecase.EditDetailUseCase
import com.solnero.androidrecorder.module.base.viewmodel.BaseViewModel
import com.solnero.androidrecorder.module.record.activity.editDetailActivity.ColorSpan
import com.solnero.androidrecorder.provider.TransientDataProvider

class ProofEditViewModel @ViewModelInject constructor(
    private val transientDataProvider: TransientDataProvider
) : BaseViewModel() {

    /**
     * 当前所拥有的富文本内容
     */
    private var editable: Editable? = null

    /**
     * 被选中的Span
     */
    private var selectedSpan: ColorSpan? = null

    /**
     * 上一个被选中的Span
     */
    private var previousSpan: ColorSpan? = null

    /**
     * Set only by onCreate with the built text; later edits change editable without posting here.
     */
    val editableData = MutableLiveData<Editable>()

    /**
     * Set only by a span click; selectSpan changes the selection without posting here.
     */
    val selectedSpanData = MutableLiveData<ColorSpan?>()

    /**
     * Carries the clicked span's start so the view can move its cursor there.
     */
    val cursorPositionData = MutableLiveData<Int?>()

    /**
     * Starts false and is set to true through postValue on every change the watcher does not skip.
     */
    val textChangedData = MutableLiveData(false)

    /**
     * 初始化富文本
     */
    private fun loadSubtitles(subtitleList: List<Subtitle>, currentTimeInPlay: Long) {
        // Spans are built from the clone() results, so the edits below reach those objects and not
        // the entries of subtitleList.
        val subtitles = mutableListOf<Subtitle>()
        for (subtitle in subtitleList) {
            subtitles.add(subtitle.clone() as Subtitle)
        }
        // With an empty list nothing is built and editable keeps its earlier value.
        if (subtitles.size > 0) {
            val builder = SpannableStringBuilder()
            for (i in subtitles.indices) {
                /*
                 * 获取每一行字幕的开始位置
                 */
                val start = builder.length
                builder.append(subtitles[i].text)
                /*
                 * 获取每一行字幕的结束位置
                 */
                val end = builder.length
                val colorSpan = ColorSpan(subtitles[i])

                // 高亮当前播放时间对应的字幕
                if (currentTimeInPlay == subtitles[i].startTime) {
                    colorSpan.setColor(Color.parseColor("#6292FF"))
                    selectedSpan = colorSpan
                }
                // The first span takes an inclusive start so text typed at position 0 falls inside
                // it; it also gets an inclusive end when it is the only span. Later spans are
                // exclusive at both ends, so text typed on a border stays out of them until
                // onTextInserted widens one. Example: "ab" and "cd" give "abcd" with spans [0,2)
                // and [2,4).
                if (i == 0) {
                    // isOutOfRange checks against the stored editable, which on a first load is
                    // still null, so then every span is set.
                    if (!isOutOfRange(start, end)) {
                        if (subtitles.size == 1) {
                            builder.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        } else {
                            builder.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                } else if (i == subtitles.size) {
                    if (!isOutOfRange(start, end)) {
                        builder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                } else {
                    if (!isOutOfRange(start, end)) {
                        builder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }

                /*
                 * 点击高亮部分处理
                 */
                colorSpan.setListener {
                    // The cursor is the start of the clicked span. A click is ignored while no
                    // text is held.
                    val cursor = editable?.getSpanStart(it) ?: return@setListener
                    // 将上一个 SPAN 颜色恢复为默认
                    previousSpan = selectedSpan
                    // The old selection turns black before the clicked span turns blue, so only
                    // one is highlighted, even when the same span is clicked twice.
                    previousSpan?.setColor(Color.BLACK)

                    // 将当前点击的 colorSpan 赋值到当前的属性
                    selectedSpan = it
                    selectedSpan?.setColor(Color.parseColor("#6292FF"))

                    // 通知选中的 span 已变化
                    selectedSpanData.value = selectedSpan

                    // 这里主动去更新编辑框中光标的位置
                    cursorPositionData.value = cursor

                    StringBuilder().append("initEditText: click start ")
                        .append(editable?.getSpanStart(it))
                        .append(" end:").append(editable?.getSpanEnd(it))
                }
            }
            // The builder becomes the stored text only after every span is set, which is why
            // isOutOfRange inside the loop sees the earlier value.
            editable = builder
        }
    }

    /**
     * Returns true when start is negative or end passes the stored text's length; with no stored
     * text it returns false so callers go ahead.
     */
    private fun isOutOfRange(startIndex: Int, endIndex: Int): Boolean {
        val length = editable?.length ?: return false
        if (startIndex < 0) return true
        if (endIndex > length) return true
        return false
    }

    /**
     * 清除无效的 span 里的字幕信息
     *
     * @param colorSpan ColorSpan
     */
    private fun clearSubtitle(colorSpan: ColorSpan?) {
        // Blanks the subtitle's text, times and length rather than dropping it, so a subtitle
        // whose span is no longer attached reads as empty with zero times.
        val subtitle: Subtitle = colorSpan?.subtitle ?: return
        subtitle.text = ""
        subtitle.startTimeText = "0"
        subtitle.endTimeText = "0"
        subtitle.startTime = 0
        subtitle.duration = 0
        subtitle.textLength = 0
    }

    /**
     * 更新当前所选中的字幕.
     *
     * @param targetSpan 字幕Span.
     */
    private fun selectSpan(targetSpan: ColorSpan) {
        // Unlike a click, this posts nothing to selectedSpanData or cursorPositionData.
        selectedSpan?.setColor(Color.BLACK)
        previousSpan = selectedSpan
        targetSpan.setColor(Color.parseColor("#6292FF"))
        selectedSpan = targetSpan
    }

    /**
     * 当输入内容的时候调用该方法
     *
     * @param start 输入内容的开始位
     * @param count 输入的字符数
     */
    private fun onTextInserted(start: Int, count: Int) {
        // Exclusive span ends leave text typed right at a border outside the span; this method
        // widens a span to take it in, then copies that span's text to its subtitle.
        val editable = editable ?: return
        // Typing count characters just before the selected span pushes its start on by count.
        // Example: span [5,8) with 2 characters typed at 5 becomes [7,10); 5 == 7 - 2, so it is
        // reset to [5,10).
        if (start == (editable.getSpanStart(selectedSpan) - count)) {
            // 当前选中的 span 在索引范围内且当前选中的 span 在光标的位置加 span
            if (!isOutOfRange(
                    editable.getSpanStart(selectedSpan) - count,
                    editable.getSpanEnd(selectedSpan)
                ) && editable.getSpanStart(selectedSpan) - count >= 0
            ) {
                editable.setSpan(
                    selectedSpan,
                    editable.getSpanStart(selectedSpan) - count,
                    editable.getSpanEnd(selectedSpan),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // 当前选中的 span，发生了改变，需要单独来处理
            syncSubtitleText(selectedSpan)
        } else if (start == editable.getSpanEnd(selectedSpan)) {
            // Here the text went in at the selected span's end, which stays put; example: span
            // [5,8) with 3 characters typed at 8 is set to [5,11).
            if (!isOutOfRange(
                    editable.getSpanStart(selectedSpan),
                    editable.getSpanEnd(selectedSpan) + count
                )
            ) {
                editable.setSpan(
                    selectedSpan,
                    editable.getSpanStart(selectedSpan),
                    editable.getSpanEnd(selectedSpan) + count,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            syncSubtitleText(selectedSpan)
        } else {
            // Text typed strictly inside the selected span is already covered by it, so only the
            // subtitle is synced.
            val selectedSpanStart = editable.getSpanStart(selectedSpan)
            val selectedSpanEnd = editable.getSpanEnd(selectedSpan)
            // When start lies outside the selected span, the first span whose range holds start,
            // borders included, has its end moved count further; if none holds it, the method
            // returns without syncing.
            if (selectedSpanStart > start || selectedSpanEnd < start) {
                // 说明当前更新的可能是非选中的 ColorSpan
                // 更新这个位置的 span，向后拓展 count 个字符
                val span = findSpanAt(start) ?: return
                if (!isOutOfRange(
                        editable.getSpanStart(span),
                        editable.getSpanEnd(span) + count
                    )
                ) {
                    editable.setSpan(
                        span,
                        editable.getSpanStart(span),
                        editable.getSpanEnd(span) + count,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // 进行数据源的更新操作
                syncSubtitleText(span)
            } else {
                syncSubtitleText(selectedSpan)
            }
        }
    }

    /**
     * 当删除文本时调用此方法
     *
     * @param cursorIndexInEditText 输入字符起始位置索引
     * @param count                 删除的字符数
     */
    private fun onTextRemoved(cursorIndexInEditText: Int, count: Int) {
        // Runs for deletions and replacements; count is the number of characters that took the
        // place of the removed ones.
        val editable = editable ?: return
        // 整个编辑框中所有的 span
        val spans = editable.getSpans(0, editable.length, ColorSpan::class.java)
        // 获取当前光标位置上的 span
        val span = findSpanAt(cursorIndexInEditText)
        // The span at the cursor becomes the selection, without posting to LiveData.
        if (span != null) {
            selectSpan(span)

            // 如果光标正好在 span 末尾，则向后拓展这个 span
            if (!isOutOfRange(
                    editable.getSpanStart(span),
                    editable.getSpanEnd(span) + count
                ) && cursorIndexInEditText == editable.getSpanEnd(
                    span
                ) && count > 0
            ) {
                // Only a replacement that starts at this span's end, with count above zero,
                // extends the span over the new characters.
                editable.setSpan(
                    span, editable.getSpanStart(span), editable.getSpanEnd(span) + count,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // 如果是 -1，-1 则说明是无效的 span，清除其字幕信息
        for (mSpan in spans) {
            // getSpanStart and getSpanEnd give -1 for a span no longer attached to the text, so
            // its subtitle is blanked; every other span's subtitle is re-read from its range.
            if (editable.getSpanStart(mSpan) == -1 && editable.getSpanEnd(mSpan) == -1) {
                clearSubtitle(mSpan)
            } else {
                syncSubtitleText(mSpan)
            }
        }
    }

    /**
     * 同步字幕内容
     *
     * @param targetSpan 字幕
     */
    private fun syncSubtitleText(targetSpan: ColorSpan?) {
        // text and textLength are both read from the span's current range, so they always
        // agree.
        val editable = editable ?: return
        // 将当前的字幕数据进行更新
        targetSpan?.subtitle?.text =
            editable.subSequence(editable.getSpanStart(targetSpan), editable.getSpanEnd(targetSpan))
                .toString()
        targetSpan?.subtitle?.textLength =
            editable.subSequence(editable.getSpanStart(targetSpan), editable.getSpanEnd(targetSpan))
                .length
    }

    /**
     * 根据当前指定的位置找到它位于哪个 span 上
     *
     * @param position
     * @return
     */
    private fun findSpanAt(position: Int): ColorSpan? {
        val editable = editable ?: return null
        val length = editable.length
        val spans = editable.getSpans(0, length, ColorSpan::class.java)
        // Bounds are inclusive, so on a border shared by two spans the one getSpans lists first
        // wins; example: spans [0,2) and [2,4) both hold position 2. Detached spans met before the
        // match are blanked on the way.
        for (span in spans) {
            // 如果是 -1，-1 则说明是无效的 span，清除其字幕信息
            if (editable.getSpanStart(span) == -1 && editable.getSpanEnd(span) == -1) {
                clearSubtitle(span)
            } else if (editable.getSpanStart(span) <= position && editable.getSpanEnd(span) >= position) {
                return span
            }
        }
        return null
    }

    /**
     * 创建监听输入内容变化的监听
     *
     * @return TextWatcher
     */
    fun createTextWatcher() = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            //no action
        }

        // Adopts the watched text as the stored one; since onTextChanged runs before this, each
        // change is handled against the text stored after the previous change.
        override fun afterTextChanged(s: Editable?) {
            s?.let {
                editable = it
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (start < 0) return
            // Skips a change that leaves the stored text as it was, with as many characters added
            // as removed.
            if (editable.toString() == s.toString() && before == count) return


            // With no stored text neither handler runs, but textChangedData is still posted below.
            val editable = editable
            if (editable != null) {
                // 当用户删除其中的文字的时候，会触发这个方法
                if (before > 0 && count >= 0) {
                    onTextRemoved(start, count)
                }
                // 当用户在进行添加文字的时候，会触发这个方法
                if (before == 0 && count > 0) {
                    onTextInserted(start, count)
                }
            }

            // 通知文本已改变
            textChangedData.postValue(true)
        }
    }

    /**
     * 当编辑器创建时尝试加载字幕列表数据
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Without an EditDetailUseCase nothing is loaded and editableData is never set.
        if (!transientDataProvider.hasUseCase(EditDetailUseCase::class.java)) return
        val useCase = transientDataProvider.removeUseCase(EditDetailUseCase::class.java) ?: return
        loadSubtitles(useCase.subtitles, useCase.currentTimeInPlay)
        // If the use case had no subtitles, this posts whatever editable held before, which is
        // null on a first create.
        editableData.value = editable
    }

    /**
     * 返回当前 selectionEnd 的位置
     *
     * @return Int?
     */
    val selectionEnd get() = editable?.getSpanEnd(selectedSpan)

    /**
     * 获取选中的 span 开始时间
     *
     * @return Double
     */
    val selectedSpanStartTime get() = selectedSpan?.subtitle?.startTime?.toDouble() ?: 0.toDouble()

    /**
     * 返回的是选中的 span 持续的时间
     *
     * @return Double
     */
    val selectedSpanDuration get() = selectedSpan?.subtitle?.duration?.toDouble() ?: 0.toDouble()

    /**
     * 获取上一个选中 span 实例的开始时间
     *
     * @return Double
     */
    val previousSpanStartTime get() = previousSpan?.subtitle?.startTime?.toDouble() ?: 0.toDouble()

    /**
     * 获取当前选中的span的position
     *
     * @return Int?
     */
    val selectionStart get() = editable?.getSpanStart(selectedSpan)

    /**
     * 获取当前选中的字幕
     *
     * @return Subtitle
     */
    val selectedSubtitle get() = selectedSpan?.subtitle

    companion object
}
