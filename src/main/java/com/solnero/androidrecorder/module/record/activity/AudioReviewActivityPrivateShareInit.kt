/*
 * A singleton function object that returns a new AudioPrivateShare on every call and never reuses
 * an earlier one.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.module.record.share.AudioPrivateShare

internal object AudioReviewActivityPrivateShareInit : () -> AudioPrivateShare {
    override operator fun invoke(): AudioPrivateShare {
        return AudioPrivateShare()
    }
}
