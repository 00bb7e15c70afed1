/*
 * Static entry point for Java callers that passes the text to the Context copyToClipboard
 * extension.
 */
package com.solnero.androidrecorder.function.app.share

import android.content.Context
import kotlin.jvm.JvmStatic

object CopyUtil {

    @JvmStatic
    fun copyText(context: Context, text: String?) {
        context.copyToClipboard(text)
    }

}
