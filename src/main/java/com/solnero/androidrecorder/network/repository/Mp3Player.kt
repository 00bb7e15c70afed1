/*
 * Plays audio from a url with one MediaPlayer at a time and reports each state change through
 * block. playVoice either loads a new url, recreating the player and preparing it asynchronously,
 * or toggles the url already loaded. mPreparing and mStartOnPrepared carry a pause made during
 * preparation over to onPrepared. release drops the url with the player, so a later playVoice
 * reloads.
 */
package com.solnero.androidrecorder.network.repository

import android.media.MediaPlayer
import android.media.MediaPlayer.OnBufferingUpdateListener
import android.media.MediaPlayer.OnCompletionListener
import android.media.MediaPlayer.OnErrorListener
import android.media.MediaPlayer.OnPreparedListener

class Mp3Player(private val block: (PlayState) -> Unit) : OnErrorListener,
    OnBufferingUpdateListener,
    OnCompletionListener, OnPreparedListener {
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Url held by the current player; null after release or an error, so the next playVoice
     * reloads.
     */
    private var mCurrentUrl: String? = null
    /**
     * One instance reused by getVoiceProgress, so a held reference is overwritten by later calls.
     */
    private val mVoiceProgress: VoiceProgress = VoiceProgress(0, 0)
    private var mPreparing = false
    /**
     * Cleared by pause() during preparation so onPrepared leaves the player idle; reset by each
     * new load.
     */
    private var mStartOnPrepared = true

    private fun initPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer?.release()
        }
        //创建MediaPlayer对象
        mMediaPlayer = MediaPlayer()
        //设置监听器，重写监听事件中的方法
        mMediaPlayer?.setOnErrorListener(this)
        mMediaPlayer?.setOnBufferingUpdateListener(this)
        mMediaPlayer?.setOnCompletionListener(this)
        mMediaPlayer?.setOnPreparedListener(this)
    }

    // Pausing the current url releases the player, so the next play loads it again
    private fun playOrPause() {
        if (mMediaPlayer?.isPlaying == true) {
            release()
            block(PlayState.STATE_PAUSE)
        } else {
            // While preparing, re-arm the start in onPrepared, undoing an earlier pause(), instead
            // of starting an unprepared player.
            if (mPreparing) mStartOnPrepared = true else mMediaPlayer?.start()
            block(PlayState.STATE_PLAYING)
        }
    }

    /**
     * Both values read 0 when no player exists.
     */
    fun getVoiceProgress(): VoiceProgress {
        mVoiceProgress.progress = mMediaPlayer?.currentPosition ?: 0
        mVoiceProgress.duration = mMediaPlayer?.duration ?: 0
        return mVoiceProgress
    }

    fun isPlaying(): Boolean {
        return mMediaPlayer?.isPlaying == true
    }

    override fun onCompletion(mp: MediaPlayer?) {
        block(PlayState.STATE_COMPLETE)
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        // The failed player can't play again, so the next playVoice with this url loads it anew.
        mCurrentUrl = null
        block(PlayState.STATE_PAUSE)
        // Returning false makes MediaPlayer call onCompletion too, so STATE_COMPLETE follows
        // STATE_PAUSE.
        return false
    }

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
    }

    override fun onPrepared(mp: MediaPlayer?) {
        // Playback starts as soon as asynchronous preparation finishes, unless pause() came first.
        mPreparing = false
        if (!mStartOnPrepared) return
        mp?.start()
        block(PlayState.STATE_PLAYING)
    }

    fun pause() {
        if (mMediaPlayer?.isPlaying == true) {
            mMediaPlayer?.pause()
            block(PlayState.STATE_PAUSE)
        } else if (mPreparing) {
            mStartOnPrepared = false
            block(PlayState.STATE_PAUSE)
        }
    }

    fun playVoice(url: String) {
        if (mCurrentUrl == url) {
            playOrPause()
        } else {
            block(PlayState.STATE_LOADING)
            mCurrentUrl = url
            initPlayer()
            mPreparing = true
            mStartOnPrepared = true
            mMediaPlayer?.setDataSource(url)
            with(mMediaPlayer) {
                this?.prepareAsync()
            }
        }
    }

    /**
     * Unlike pause, this frees the player; isPlaying then returns false and progress reads 0.
     */
    fun release() {
        mCurrentUrl = null
        mPreparing = false
        mMediaPlayer?.release()
        mMediaPlayer = null
    }

    fun seekProgress(progress: Int) {
        mMediaPlayer?.seekTo(progress)
    }

    fun stop() {
        if (mMediaPlayer?.isPlaying == true) {
            mMediaPlayer?.stop()
            block(PlayState.STATE_COMPLETE)
        }
    }
}
