package com.solnero.androidrecorder.function.app.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

private fun Context.clipboard(): ClipboardManager =
    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

/** Puts the text on the clipboard as plain text; null puts "". */
fun Context.copyToClipboard(text: String?) {
    clipboard().setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
}

/** Whether the clipboard holds something. */
fun Context.hasClip(): Boolean = clipboard().hasPrimaryClip()

/** The text of the clipboard's first item, or "" (also for a null context). */
fun Context?.getClipText(): String {
    val clip = this?.clipboard()?.primaryClip ?: return ""
    return if (clip.itemCount > 0) clip.getItemAt(0).coerceToText(this).toString() else ""
}

fun getClipboardText(context: Context): String = context.getClipText()
