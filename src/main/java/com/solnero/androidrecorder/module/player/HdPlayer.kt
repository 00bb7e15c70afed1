/*
 * Wraps one VirtualAudio player around a single Music object and converts between the player's raw
 * timeline and speed-adjusted time by multiplying or dividing by getSpeed. The player is created
 * lazily in initPlayer, which first makes sure the SDK is initialized, and most public methods
 * return early when there is no player or no music path. Playback events go to the registered
 * HdPlayerCallback when one is set; otherwise they are stored as PlayerUseCase records in
 * TransientDataProvider. A path must be set through setMusicPath before play, seek, speed or
 * volume changes take effect, because hasMusic checks music.musicPath.
 */
package com.solnero.androidrecorder.module.player

import android.text.TextUtils
import com.solnero.androidrecorder.configs.profiles.AppContext
import com.solnero.androidrecorder.data.usecase.PlayerUseCase
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.util.LOG
import com.alvaza.BaseVirtual
import com.alvaza.Music
import com.alvaza.PlayerControl
import com.alvaza.VirtualAudio
import com.alvaza.exception.InvalidArgumentException
import javax.inject.Inject

class HdPlayer @Inject constructor() {

    private var callback: HdPlayerCallback? = null

    var player: VirtualAudio? = null
        private set
    var music: Music = Music()
        private set
    private var updatingMusic = false

    /**
     * Reapplied to the player after each reset in setMusicPath and setSpeed.
     */
    private var autoRepeat = false
    private var transientData: TransientDataProvider? = null

    /**
     * If the SDK cannot be initialized here, player stays null, and later calls through hasMusic
     * retry creation.
     */
    init {
        transientData = TransientDataProvider.getInstance()
        initPlayer()
    }

    /**
     * 是否设置音頻
     */
    private fun hasMusic(): Boolean {
        // Retries lazy creation, so a player can still appear once the SDK becomes initialized.
        if (!initPlayer()) {
            return false
        }
        return !TextUtils.isEmpty(music.musicPath)
    }

    /**
     * 是否有音頻对象
     */
    private fun hasPlayer(): Boolean {
        return player != null
    }

    /**
     * 初始化媒體庫
     */
    private fun initPlayer(): Boolean {
        // Only the first successful call builds the player and registers the listener; later calls
        // just report whether the player exists.
        if (player == null) {
            if (HdPlayerSdkInitHelper.ensureInitialized()) {
                player = VirtualAudio(AppContext.getContext())
                player!!.setOnPlaybackListener(object : PlayerControl.PlayerListener() {

                    override fun onPlayerPrepared() {
                        // Fallback codes used by this listener: 1 for prepared, 2 for completion,
                        // and 0 for a position update carrying its value.
                        transientData?.run {
                            callback?.run{
                                callback!!.onPrepared()
                            } ?: run{
                                putUseCase(PlayerUseCase(1, 0f))
                            }
                        }
                    }

                    override fun onPlayerCompletion() {
                        transientData?.run {
                            callback?.run{
                                callback!!.onCompletion()
                            } ?: run{
                                putUseCase(PlayerUseCase(2, 0f))
                            }
                        }
                    }

                    /**
                     * 获取当前视频播放位置
                     * @param currentPosition 注意当前的播放速率
                     */
                    override fun onGetCurrentPosition(currentPosition: Float) {
                        // Raw positions are scaled by the current speed; for example, raw 10 at
                        // speed 1.5 reports 15.
                        val position = this@HdPlayer.getSpeed() * currentPosition
                        transientData?.run {
                            callback?.run{
                                callback!!.onCurrentPosition(position)
                            } ?: run{
                                putUseCase(PlayerUseCase(0, position))
                            }
                        }
                    }
                })
            }
        }
        return player != null
    }

    fun getPosition() : Float{
        if (!hasPlayer()) {
            return 0f
        }

        // A negative raw position is clamped to 0.
        if(player!!.currentPosition!! < 0){
            return 0f
        }

        return player!!.currentPosition!!.toFloat() * this@HdPlayer.getSpeed()
    }


    /**
     * 获取音频时长（已按播放速度换算）
     */

    fun getDuration(): Float {
        // Returns -1 when there is no player or the duration is not positive; otherwise the
        // duration is multiplied by speed, so raw 60 at speed 0.5 gives 30.
        if (!hasPlayer() || player!!.duration <= 0) {
            return -1f
        }
        return player!!.duration.toFloat() * this@HdPlayer.getSpeed()
    }

    /**
     * 原始媒體時長
     */
    fun getRawDuration(): Float {
        // Uses the same -1 sentinel as getDuration, but without speed scaling.
        if (!hasPlayer() || player!!.duration <= 0) {
            return -1f
        }
        return player!!.duration.toFloat()
    }

    /**
     * 获取当前播放速度
     */
    fun getSpeed(): Float {
        if (!hasPlayer()) return 1f
        // A speed that is not positive falls back to 1.
        return if (music.speed > 0) music.speed else 1f
    }

    fun isPlaying(): Boolean {
        if (!hasPlayer()) {
            return false
        }
        return player!!.isPlaying
    }

    fun pause() {
        if (!hasMusic() || !hasPlayer()) {
            return
        }
        player!!.pause()
    }

    /**
     * 定位播放位置
     */
    fun seekTo(time: Float) {
        if (!hasMusic() || !hasPlayer()) {
            return
        }
        val duration = getDuration()
        // When paused and asked for a time at or past the end, this seeks to the end and stops.
        // Otherwise the time is converted back to the raw timeline, so 30 at speed 1.5 seeks to
        // raw 20.
        if (!isPlaying() && time >= duration) {
            player!!.seekTo(duration / getSpeed())
            player!!.stop()
        } else {
            player!!.seekTo(time / getSpeed())
        }
    }

    fun setAutoRepeat(autoRepeat: Boolean) {
        if (!hasPlayer()) {
            return
        }
        this.autoRepeat = autoRepeat
        player!!.setAutoRepeat(autoRepeat)
    }

    fun setCallback(callback: HdPlayerCallback?) {
        this.callback = callback
    }

    fun setMusicPath(audioPath: String?) {
        updatingMusic = true
        // Does nothing when no player exists, leaving music unchanged. The current speed is read
        // before music is replaced so it carries over to the new Music. On
        // InvalidArgumentException, music becomes a fresh Music().
        player?.let {
            // Get attributes from old music which will convey to new one.
            val speed = getSpeed()
            music = BaseVirtual.createMusic(audioPath)
            try {
                music.speed = speed
                it.reset()
                it.setAutoRepeat(autoRepeat)
                it.addMusic(music).build()
            } catch (e: InvalidArgumentException) {
                music = Music()
                LOG.i(TAG, "设置音频资源：" + e.message)
            }
        }

        updatingMusic = false
    }

    /**
     * 设置自定义播放速度进度；普通速度为 1.0f。小于1.0，是慢放；大于1.0，是快放
     */
    fun setSpeed(speed: Float) {
        if (!hasMusic() || speed <= 0 || !hasPlayer()) {
            return
        }
        val old_audio = player!!
        // Converts the position through the speed-adjusted timeline: raw 20 at old speed 1.5 is
        // time 30, which at new speed 2 becomes raw 15.
        val time = old_audio.currentPosition * this@HdPlayer.getSpeed() / speed

        val path = music.musicPath
        val playing = old_audio.isPlaying

        // Music is rebuilt from the same path with the new speed and the player is reset. Playback
        // is then restored by seeking to time and restarting only if it was playing before.
        music = BaseVirtual.createMusic(path)
        music.setSpeed(speed, true)
        try {
            old_audio.reset()
            old_audio.addMusic(music)
            old_audio.build()
            old_audio.setAutoRepeat(autoRepeat)
            old_audio.seekTo(time)
            if (playing) {
                old_audio.start()
            }
        } catch (e: InvalidArgumentException) {
            LOG.i(TAG, "addMusic_Exception:" + e.message)
        }
    }

    fun setVolume(volume: Int) {
        if (!hasMusic() || !hasPlayer()) {
            return
        }

        // Volume is stored as the Music's mixFactor.
        music.let {
            it.mixFactor = volume
        }
    }

    /**
     * 開始播放音頻
     */
    fun  play(){
        if (!hasMusic()) {
            return
        }else{
            player?.let{
                it.start()
            }
        }
    }

    fun playFrom(time: Float) {
        if (!hasMusic() || !hasPlayer()) {
            return
        }
        // time is passed to the player as given, with no division by speed as seekTo does.
        player!!.start(time)
    }

    /**
     * Stop playing media.
     */
    fun stop() {
        // Music is left unchanged, so hasMusic still sees the previous path after stopping.
        player?.let {
            it.reset()
            it.stop()
        }
    }

    companion object {
        private var TAG = "HdPlayer"
    }
}
