/*
 * Function object that builds a new AudioPrivateShare each time it is invoked.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.record.share.AudioPrivateShare

internal object AudioPrivateShareInitializer : () -> AudioPrivateShare {
    override fun invoke(): AudioPrivateShare = AudioPrivateShare()
}
