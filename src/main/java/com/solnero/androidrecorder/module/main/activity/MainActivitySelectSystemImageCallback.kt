/*
 * Singleton no-argument callback; its invoke body is empty, so calling it does nothing.
 */
package com.solnero.androidrecorder.module.main.activity

/**
 * 选择图片回调
 */
internal object MainActivitySelectSystemImageCallback : () -> Unit {
    override fun invoke() {

    }
}
