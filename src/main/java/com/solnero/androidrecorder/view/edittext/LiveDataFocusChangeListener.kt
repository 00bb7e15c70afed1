/*
 * Forwards each focus change's hasFocus flag to the optional callback, and does nothing when it is
 * null.
 */
package com.solnero.androidrecorder.view.edittext

import android.view.View

class LiveDataFocusChangeListener(
     private var focusCallback:  ((Boolean) -> Unit)? = null
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        focusCallback?.invoke(hasFocus)
    }
}
