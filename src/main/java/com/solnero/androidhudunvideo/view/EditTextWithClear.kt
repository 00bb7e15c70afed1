/*
 * Adds a clear icon to the end of an AppCompatEditText. The icon shows only while the field has
 * focus and contains text, and releasing a touch over it empties the text. Focus changes and text
 * changes both call updateClearIcon, which resets the compound drawables. onTouchEvent reads the
 * end slot that updateClearIcon fills to decide whether a release landed on the icon.
 */
package com.solnero.androidhudunvideo.view

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.solnero.androidhudunvideo.R

/**
 * 带清除功能的输入框
 *
 */
class EditTextWithClear @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatEditText(context, attrs, defStyle) {



    /**
     * 清除图标drawable
     */
    private val clearIcon: Drawable? = ContextCompat.getDrawable(
        context,
        R.drawable.login_icon_clear
    )

    /**
     * Passes null for the start, top and bottom slots on every call, so any drawables set there in
     * XML are removed the first time focus or text changes.
     */
    fun updateClearIcon() {
        val text = text
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            if (isFocused && !text.isNullOrEmpty()) clearIcon else null,
            null
        )
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearIcon()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        updateClearIcon()
    }



    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            // Index 2 of compoundDrawablesRelative is the end slot, so this is non-null only while
            // the clear icon is showing.
            val drawable = compoundDrawablesRelative[2]
            if (event.action == MotionEvent.ACTION_UP) {
                val drawableWidth = drawable?.intrinsicWidth ?: 0
                val drawableHeight = drawable?.intrinsicHeight ?: 0
                if (drawable != null) {
                    // The hit box is the icon's bounds widened by 20 px on every side. For
                    // example, with width 600, paddingEnd 16 and a 48×48 icon in a view 100 high,
                    // x must fall between 516 and 604 and y between 6 and 94.
                    if (event.x > width - drawableWidth - paddingEnd - 20 && event.x < width - paddingEnd + 20
                        && event.y > (height / 2) - (drawableHeight / 2) - 20 && event.y < (height / 2) + (drawableHeight / 2) + 20
                    ) {
                        // Clearing triggers onTextChanged, which removes the icon because the text
                        // is now empty.
                        text?.clear()
                    }
                }
            }
        }
        // The event still reaches the superclass, so cursor placement, selection and clicks keep working.
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }
}
