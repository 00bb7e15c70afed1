/*
 * Singleton no-argument callback whose invoke has an empty body and returns nothing.
 */
package com.solnero.androidrecorder.module.main.activity

/**
 * 选择视频回调
 */
internal object MainActivitySelectSystemVideoCallback : () -> Unit {

    override fun invoke() {

    }
}
