package com.solnero.androidrecorder.function.music

import android.media.MediaPlayer
import com.solnero.androidrecorder.network.utils.NetStatusUtil
import com.solnero.androidrecorder.util.LOG
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Measures a remote audio's length by preparing a throwaway MediaPlayer on the IO dispatcher. It
 * returns 0 when the network check fails or when preparation throws, and releases the player on
 * both the success and the failure path.
 */
suspend fun getNetAudioLen(mp3Url: String) = withContext(Dispatchers.IO) {
    if (NetStatusUtil.isAppNetworkAvailable().not()) 0
    else MediaPlayer().run {
        try {
            setDataSource(mp3Url)
            // prepare() is synchronous and blocks until the stream is readable, which is why this
            // runs on Dispatchers.IO.
            prepare()
            duration
        } catch (e: Exception) {
            LOG.e("", "getNetAudioLen ${e.message}")
            0
        } finally {
            // Runs after both the success and the catch branches, so the player is released
            // whether a duration or 0 is returned.
            safeRelease()
        }
    }
}
