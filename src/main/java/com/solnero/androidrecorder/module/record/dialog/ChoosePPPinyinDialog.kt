/*
 * Bottom-menu dialog for choosing one reading of a character from selectPinyin's candidates, shown
 * as a row of text items. initView sizes the items and preselects the first candidate whose
 * numberPy occurs in selectPinyin.extra. It defers building the row with post so the scroll view's
 * measured width is known. checkIndex is the shared selection: item clicks change it, and
 * confirming reads it to store the replace-all state in selectPinyin and pass the chosen numberPy
 * to block. The custom option passes the same selectPinyin and block on to CustomPinyinDialog.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.DialogChoosePpPinyinBinding
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.record.activity.Pinyin
import com.solnero.androidrecorder.module.record.activity.SelectPinyin
import com.solnero.androidrecorder.module.record.statistic.sourcePageToHdNameId
import com.solnero.androidrecorder.util.DensityUtil
import com.solnero.androidrecorder.util.ext.clickWithTrigger
import com.solnero.androidrecorder.view.dialog.CustomPinyinDialog

class ChoosePPPinyinDialog(
    private val sourcePage: Int,
    private val selectPinyin: SelectPinyin,
    private val block: (String) -> Unit
) : BottomMenu<DialogChoosePpPinyinBinding>(R.layout.dialog_choose_pp_pinyin) {
    /**
     * Filled in pinyinList order, so an index here matches checkIndex.
     */
    private val pinyinViews = ArrayList<TextView>()
    /**
     * Stays 0 when no candidate's numberPy is found in extra.
     */
    private var checkIndex = 0
    private var itemHeight = 0
    private var itemSpacing = 0
    private var itemCount = 0

    /**
     * Compares by reference, so only the clicked view is marked selected and blue and the rest
     * grey.
     */
    private fun updateSelection(allCc: View) {
        pinyinViews.forEach {
            it.isSelected = allCc == it
            if (it.isSelected) {
                it.setTextColor(Color.parseColor("#1675FE"))
            } else {
                it.setTextColor(Color.parseColor("#333743"))
            }
        }
    }

    private fun createPinyinViews(pinyinList: List<Pinyin>) {
        val scrollWidth = binding.hs.measuredWidth
        val viewWidth: Int
        // 填充布局宽度即可左右不留空，否则平均分配宽度，左右各留一点间距
        val paddingWidth: Int
        // Up to two items are 96dp wide and centred. Example: scroll 1000 px, view 288 px, spacing
        // 30: pW = 636, padding 182 each side.
        if (itemCount <= 2) {
            viewWidth = DensityUtil.dp2px(96f)
            // 居中显示即可
            val pW = viewWidth * itemCount + (itemCount - 1) * itemSpacing * 2
            paddingWidth = (scrollWidth - pW) / 2
        } else {
            if (itemCount <= 4) {
                // Three or four items share the full width, e.g. scroll 1000 px, spacing 30 px, 4
                // items: (1000 − 180) / 4 = 205 px each.
                viewWidth = (scrollWidth - itemSpacing * 2 * (itemCount - 1)) / itemCount
                paddingWidth = 0
            } else {
                // More than four items are sized so 3.5 fit, e.g. (1000 − 180) / 3.5 = 234 px,
                // leaving a half item visible at the edge.
                viewWidth =
                    ((scrollWidth - itemSpacing * 2 * (3)) / 3.5f).toInt()
                paddingWidth = 0
            }
        }
        binding.llPinyin.setPadding(paddingWidth, 0, paddingWidth, 0)
        pinyinList.forEachIndexed { index, pinyin ->
            addPinyinView(viewWidth, index, pinyin)
        }
        // An empty pinyinList makes this index out of range.
        pinyinViews[checkIndex].isSelected = true
        pinyinViews[checkIndex].setTextColor(Color.parseColor("#1675FE"))
        pinyinViews.forEachIndexed { index, view ->
            view.clickWithTrigger {
                checkIndex = index
                updateSelection(it)
            }
        }
    }

    /**
     * Inflated without a parent, so its size and margins come only from the params built below.
     */
    private fun addPinyinView(viewWidth: Int, index: Int, pinyin: Pinyin) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_select_py, null) as TextView
        val params = LinearLayout.LayoutParams(
            viewWidth, itemHeight
        )
        params.leftMargin = itemSpacing
        params.rightMargin = itemSpacing
        // Edge items drop their outer margin, so gaps of 2 × itemSpacing appear only between
        // items, as the width math assumes.
        if (index == 0) {
            params.leftMargin = 0
        }
        if (index == itemCount - 1) {
            params.rightMargin = 0
        }
        // Shows maskPy, while numberPy is what gets matched and returned.
        view.text = pinyin.maskPy
        pinyinViews.add(view)
        binding.llPinyin.addView(view, params)
    }

    override fun initView() {
        (binding.tvText).text = selectPinyin.hanzi
        // Converted to pixels here, before createPinyinViews reads them.
        itemHeight = DensityUtil.dp2px(38f)
        itemSpacing = DensityUtil.dp2px(10f)
        itemCount = selectPinyin.pinyinList.size
        val pyList = selectPinyin.pinyinList.map {
            it.numberPy
        }
        // The first candidate whose numberPy is contained in extra wins.
        for ((index, value) in pyList.withIndex()) {
            if (selectPinyin.extra.contains(value)) {
                checkIndex = index
                break
            }
        }
        (binding.tvText).post {
            createPinyinViews(selectPinyin.pinyinList)
        }
        binding.btnSure.clickWithTrigger {
            val sourceType = sourcePageToHdNameId(sourcePage)
            trackHdEventButtonClick(
                R.string.statistic_to_audio_detail,
                sourceType,
                R.string.statistic_save_polyphonic
            )

            // Logged in addition to the save event, only when the checkbox is ticked.
            if (binding.cbReplaceAll.isChecked) {
                //全量替换(检查弹窗中的”全量替换所有相同发音多音字“)
                trackHdEventButtonClick(
                    R.string.statistic_to_audio_detail,
                    sourceType,
                    R.string.statistic_all_replace
                )
            }

            // block is skipped if checkIndex is out of range, but the dialog is still dismissed.
            if (checkIndex < selectPinyin.pinyinList.size) {
                selectPinyin.replaceAll = binding.cbReplaceAll.isChecked
                block.invoke(selectPinyin.pinyinList[checkIndex].numberPy)
            }
            dismiss()
        }
        binding.btnCancel.clickWithTrigger {
            dismiss()
        }
        // Clicking anywhere on the row toggles the checkbox.
        binding.llReplaceAll.setOnClickListener {
            binding.cbReplaceAll.isChecked = !binding.cbReplaceAll.isChecked
        }
        // This dialog is dismissed even when there is no context and the custom dialog is not
        // shown.
        binding.tvCoustom.clickWithTrigger {
            context?.let {
                CustomPinyinDialog(
                    it,
                    sourcePage,
                    selectPinyin,
                    block
                ).showDialog()
            }
            dismiss()
        }
    }
}
