/*
 * A singleton function object that returns a new AudioPublicShare on every call and never reuses
 * an earlier one.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.module.record.share.AudioPublicShare

internal object AudioReviewActivityPublicShareInit : () -> AudioPublicShare {
    override operator fun invoke(): AudioPublicShare {
        return AudioPublicShare()
    }
}
