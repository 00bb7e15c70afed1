/*
 * Runs a one-second countdown on a resend text view. While it ticks, the view is disabled and
 * shows the remaining whole seconds in the countdown color, with the word order chosen by
 * AppConfig.isForeign. On finish, the view is enabled again and shows the resend prompt in the
 * send_sms color. The caller must call start(), which is inherited from CountDownTimer.
 */
package com.solnero.androidhudunvideo.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.solnero.androidhudunvideo.configs.AppConfig
import com.solnero.androidhudunvideo.R

class TextViewCountdown(mContext: Context, millisInFuture: Long, tv: TextView) : CountDownTimer(millisInFuture, 1000) {
    private var textView: TextView? = tv
    private lateinit var mContext: Context

    init {
        // The constructor parameter shadows the property, so this copy is needed. Strings come
        // from this context, while colors come from the text view's own context.
        this.mContext = mContext
    }

    override fun onFinish() {
        textView!!.isEnabled = true
        textView!!.text = mContext.getString(R.string.i_am_gonna_go_get_it_again)
        textView!!.setTextColor(ContextCompat.getColor(textView!!.context, R.color.send_sms))
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        textView!!.isEnabled = false
        if (!AppConfig.isForeign()) {
            // Integer division truncates, so 59,999 ms left shows 59. The Chinese build shows
            // number-first text; a foreign build shows the text followed by "(n)s".
            textView!!.text = (millisUntilFinished / 1000).toString() + mContext.getString(R.string.after_the_second_resend)
        } else {
            textView!!.text = mContext.getString(R.string.after_the_second_resend) + "(" + (millisUntilFinished / 1000).toString() + ")s"
        }
        textView!!.setTextColor(ContextCompat.getColor(textView!!.context, R.color.countdown))
    }
}
