/*
 * Function object that builds a new AudioPublicShare on every invocation.
 */
package com.solnero.androidrecorder.module.main.fragment

import com.solnero.androidrecorder.module.record.share.AudioPublicShare

internal object AudioPublicShareInitializer : () -> AudioPublicShare {
    override fun invoke(): AudioPublicShare = AudioPublicShare()
}
