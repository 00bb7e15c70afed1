/*
 * A clickable span tied to one Subtitle. It draws its text in a settable color (black by default)
 * with no underline. When clicked, it passes itself to an optional listener, and a null listener
 * makes clicks do nothing.
 */
package com.solnero.androidrecorder.module.record.activity.editDetailActivity

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.hd.subtitle.srt.util.Subtitle

class ColorSpan(
        val subtitle: Subtitle) : ClickableSpan() {
    private var color: Int = Color.BLACK
    private var listener: ((ColorSpan) -> Unit)? = null

    fun setColor(color: Int) {
        this.color = color
    }

    fun setListener(listener: ((ColorSpan) -> Unit)?) {
        this.listener = listener
    }

    override fun onClick(widget: View) {
        listener?.invoke(this)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // The super call applies the link color and underline first, and the next two lines
        // override both.
        super.updateDrawState(textPaint)
        textPaint.color = color
        textPaint.isUnderlineText = false
    }
}
