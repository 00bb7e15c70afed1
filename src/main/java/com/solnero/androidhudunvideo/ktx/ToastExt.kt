/*
 * Toast helpers that all end in Context.showToast, the only function here that builds and shows a
 * Toast. The other helpers either resolve a string resource first or forward to it, and the
 * Any-receiver variants act on the passed context, not their receiver.
 */
package com.solnero.androidhudunvideo.ktx

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * The string is looked up in this context's resources before it is shown.
 */
fun Context.showToastFromResource(@StringRes id: Int, duration: Int) {
    val message = getString(id)
    this.showToast(message, duration)
}

fun Context.showToast(content: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, content, duration).show()
}

/**
 * The same toast for callers that pass the context.
 */
fun showToast(context: Context, content: String) = context.showToast(content)

fun Any.showToastResExt(context: Context, @StringRes id: Int, duration: Int = Toast.LENGTH_SHORT) {
    context.showToastFromResource(id, duration)
}

fun Any.showToastMessageExt(context: Context, content: String, duration: Int = Toast.LENGTH_SHORT) {
    context.showToast(content, duration)
}
