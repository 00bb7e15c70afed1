/*
 * Defines three static Data Binding adapters for the isChecked, isSeekSelected and isSelected XML
 * attributes. Each one writes a bound Boolean onto a view's checked state, its styling or its
 * selected flag.
 */
package com.solnero.androidrecorder.bindingadapter

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.util.LOG

import kotlin.jvm.JvmStatic

/**
 * 统一在这里进行处理 Data Binding 的适配器需求
 */
object DataBindingAdapter {

    /**
     * 针对复选框
     */
    @BindingAdapter("isChecked")
    @JvmStatic
    fun bindChecked(view: CheckBox, checked: Boolean) {
        // Logs at error level on each invocation, then sets the box.
        LOG.e("DataBindingAdapter", "isChecked checked:${checked}")
        view.isChecked = checked
    }

    /**
     * 选中时切换文字颜色和背景
     */
    @BindingAdapter("isSeekSelected")
    @JvmStatic
    fun bindSeekSelected(view: TextView, isSeekSelected: Boolean) {
        LOG.d("DataBindingAdapter", "isSeekSelected selected:${isSeekSelected}")
        // Both branches set the text color and the background, so a reused view never keeps the
        // other state's styling.
        if (isSeekSelected) {
            view.setTextColor(Color.parseColor("#1675FE"))
            view.setBackgroundResource(R.drawable.bg_is_seek_selected)
        } else {
            view.setTextColor(Color.parseColor("#ff898c9a"))
            view.setBackgroundResource(R.color.white)
        }
    }

    @BindingAdapter("isSelected")
    @JvmStatic
    fun bindSelected(view: View, selected: Boolean) {
        // Sets the View's selected flag, which state-list drawables and colors keyed on
        // state_selected respond to.
        view.isSelected = selected
    }
}
