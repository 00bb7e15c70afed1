package com.solnero.androidrecorder.view.scrollview

import android.view.View
import android.widget.ScrollView

/** Scrolls smoothly back to the top, e.g. when new recognised text replaces the old. */
fun ScrollView.scrollToStart() {
    post { fullScroll(View.FOCUS_UP) }
}

/** Puts the content back at its top at once, without animation. */
fun ScrollView.resetScroll() {
    scrollTo(0, 0)
}
