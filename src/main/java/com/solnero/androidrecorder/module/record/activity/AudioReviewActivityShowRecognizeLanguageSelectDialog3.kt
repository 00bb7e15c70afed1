package com.solnero.androidrecorder.module.record.activity

/**
 * Empty callback; invoking it has no effect.
 */
internal object AudioReviewActivityShowRecognizeLanguageSelectDialog3 : () -> Unit {
    override fun invoke() {
    }
}
