/*
 * Small helpers for TextView and EditText text, focus and scrolling, plus string conversions. One
 * turns HTML into Spanned, loading images from resource ids. Others turn objects into JSON through
 * one shared Gson instance.
 */
package com.solnero.androidrecorder.util.ext

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.google.gson.Gson

/**
 * String 的扩展函数
 */

/**
 * 获取 TextView 的去除首尾空格之后的字符串
 */
fun TextView.getTrimText(): String {
    return this.text.toString().trim()
}

/**
 * 获取 去除首尾空格 之后的字符串之后的长度
 */
fun TextView.getTrimTextLength(): Int {
    return this.getTrimText().length
}

fun EditText.hideFocusAndHideCursor() {
    this.isFocusable = false
    this.isFocusableInTouchMode = false
}

fun String?.isNullOrEmptyText(): Boolean {
    // Because deleteSpaceChar returns the string unchanged, this is true only for null or "".
    // Whitespace-only text counts as non-empty.
    return this == null || TextUtils.isEmpty(this.deleteSpaceChar())
}

fun EditText.requestFocusAndShowCursor() {
    this.isCursorVisible = true
    this.isFocusable = true
    this.isFocusableInTouchMode = true
    this.requestFocus()
}

fun TextView.scrollToBottom(scrollView: ScrollView) {
    // The scroll is posted to the view's message queue, so bottom is read after work already
    // queued, such as a pending layout.
    this.post(object : Runnable {
        override fun run() {
            scrollView.smoothScrollTo(0, this@scrollToBottom.bottom)
        }
    })
}

fun EditText.showCursor() {
    this.requestFocus()
    this.callOnClick()
}

fun Any?.toJsonString(): String {
    return this.toJson()
}

fun String.toHtmlSpanned(context: Context): Spanned {
    val spanned = Html.fromHtml(this, object : Html.ImageGetter {

        override fun getDrawable(source: String): Drawable? {
            // Each img src must be a decimal resource id; a non-numeric src makes toInt throw
            // NumberFormatException.
            val resId: Int = source.toInt()
            val drawable = ResourcesCompat.getDrawable(context.resources, resId, null)
            // Bounds are set to the drawable's intrinsic size so the image has a size to draw at.
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            return drawable
        }
    }, null)
    return spanned
}

val gson = Gson()

/**
 * A null receiver gives "" rather than the JSON literal null.
 */
fun Any?.toJson(): String = this?.let { gson.toJson(it) } ?: ""

/**
 * 目前直接返回原字符串
 */
fun String.deleteSpaceChar(): String {
    return this
}

/**
 * null 转 "" 空字符串
 */
fun String?.nullToEmpty(): String {
    return this ?: ""
}

/** The same, with the string given as the argument. */
@JvmName("nullToEmptyOf")
fun nullToEmpty(value: String?) = value.nullToEmpty()
