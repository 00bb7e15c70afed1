package com.solnero.androidhudunvideo.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * Full-screen pages do not shrink for the soft keyboard (Android issue 5497). This resizes the
 * content view to the visible frame whenever the keyboard takes more than a quarter of the screen.
 */
class AndroidBug5497Workaround private constructor(activity: Activity) {

    companion object {
        fun assistActivity(activity: Activity) {
            AndroidBug5497Workaround(activity)
        }
    }

    private val childOfContent: View =
        activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        childOfContent.viewTreeObserver.addOnGlobalLayoutListener { resizeChildOfContent() }
    }

    private fun resizeChildOfContent() {
        val frame = Rect()
        childOfContent.getWindowVisibleDisplayFrame(frame)
        val usableHeightNow = frame.bottom - frame.top
        if (usableHeightNow != usableHeightPrevious) {
            val fullHeight = childOfContent.rootView.height
            val keyboardHeight = fullHeight - usableHeightNow
            childOfContent.layoutParams.height =
                if (keyboardHeight > fullHeight / 4) fullHeight - keyboardHeight else fullHeight
            childOfContent.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }
}
