package com.solnero.androidrecorder.module.record.activity

/**
 * Holds the review page that its pulled-out click handlers (AudioReview*Click) act on.
 */
internal class AudioReviewActivityClickListeners(val activity: AudioReviewActivity)
