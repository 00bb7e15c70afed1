package com.solnero.androidrecorder.module.record.activity

/**
 * Holds the review page that its pulled-out click handlers (AudioReviewActivityClick*) act on.
 */
internal class AudioReviewActivityClickListeners(val activity: AudioReviewActivity)
