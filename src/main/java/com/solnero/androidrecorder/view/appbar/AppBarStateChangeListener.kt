/*
 * Turns AppBarLayout offset updates into three states. It calls onStateChanged only when the new
 * state differs from the last one seen.
 */
package com.solnero.androidrecorder.view.appbar

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener

import kotlin.math.abs

/**
 * 监听Appbar的状态（展开、折叠、中间状态），状态变化时回调。
 */
abstract class AppBarStateChangeListener : OnOffsetChangedListener {
    enum class State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts as IDLE, so a first offset in the middle range fires no callback.
     */
    private var state = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        val newState: State
        //展开状态
        newState = if (i == 0) {
            // An offset of 0 means fully expanded. With a totalScrollRange of 300, an offset of
            // -300 gives COLLAPSED and -150 gives IDLE.
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED)
            }
            State.EXPANDED
        } else if (abs(i) >= appBarLayout.totalScrollRange) {
            //折叠状态
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED)
            }
            State.COLLAPSED
        } else {
            //中间状态
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE)
            }
            State.IDLE
        }

        // Remembered so that repeated offsets within one state do not call onStateChanged again.
        state = newState;
    }

    /**
     * Appbar的状态发生变化将会调用到此；
     */
    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)
}
