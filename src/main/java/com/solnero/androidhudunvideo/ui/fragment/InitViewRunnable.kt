/*
 * A Runnable singleton whose run method performs no work.
 */
package com.solnero.androidhudunvideo.ui.fragment

/**
 * @packageName com.solnero.androidhudunvideo.ui.fragment
 */
 internal object InitViewRunnable : Runnable {
    override fun run() {

    }
}
