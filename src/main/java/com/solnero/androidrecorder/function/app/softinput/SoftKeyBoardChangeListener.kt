/*
 * Watches the activity's visible window height on each global layout pass and posts true (keyboard
 * shown) or false (keyboard hidden) to the LiveData when the height changes by more than a
 * threshold. previousHeight is the only state shared between passes, and attach should be called
 * once per activity.
 */
package com.solnero.androidrecorder.function.app.softinput

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.lifecycle.MutableLiveData

class SoftKeyBoardChangeListener {
    private var previousHeight = 0
    val keyboardVisibleState = MutableLiveData<Boolean>()

    fun attach(activity: Activity) {
        val window = activity.window
        val decorView = window.decorView
        decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                decorView.getWindowVisibleDisplayFrame(rect)
                val displayHeight = rect.height()
                /**
                 * 防键盘过小问题
                 */
                val minimumHeightOfShow = displayHeight * 200 / 960

                // The first pass only records a baseline height and posts no state.
                if (previousHeight == 0) {
                    /**初始化--会走一次0,修改为高度
                     */
                    previousHeight = displayHeight
                    return
                }

                if (previousHeight == displayHeight)
                    return

                // A drop larger than the threshold means the keyboard took space; previousHeight
                // is updated only when a state is posted.
                if (previousHeight - displayHeight > minimumHeightOfShow) {
                    keyboardVisibleState.value = true
                    previousHeight = displayHeight
                    return
                }

                if (displayHeight - previousHeight > minimumHeightOfShow) {
                    keyboardVisibleState.value = false
                    previousHeight = displayHeight
                    return
                }
            }
        })
    }
}
