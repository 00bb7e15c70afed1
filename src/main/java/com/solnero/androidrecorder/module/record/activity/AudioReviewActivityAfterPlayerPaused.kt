/*
 * Suspending extension on AudioReviewActivity, called after playback pauses; its body does
 * nothing.
 */
package com.solnero.androidrecorder.module.record.activity

internal suspend fun AudioReviewActivity.afterPlayerPaused() {
}
