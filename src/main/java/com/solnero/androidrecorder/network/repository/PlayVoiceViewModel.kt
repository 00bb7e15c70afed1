/*
 * Plays one list row's audio at a time. playOrPause records the current item, adapter and
 * position, gets a URL (the item's own, or one fetched from the text-to-speech call), then hands
 * it to the shared Mp3Player. Loading, player states and errors are written onto the current item,
 * and its row is redrawn. These current fields are shared by the coroutine, the error handler and
 * the player callback. pauseAndClearBlock and onDestroy cancel the pending job.
 */
package com.solnero.androidrecorder.network.repository

import android.text.TextUtils
import androidx.hilt.lifecycle.ViewModelInject
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.exception.AppException
import com.solnero.androidrecorder.module.record.activity.HdBaseViewModel
import com.solnero.androidrecorder.module.record.activity.ToastType
import com.solnero.androidrecorder.network.repository.net.HttpRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class PlayVoiceViewModel @ViewModelInject constructor(
    private val mHttpRepository: HttpRepository
) : HdBaseViewModel() {
    private var currentAdapter: RecyclerView.Adapter<*>? = null
    private var currentPlayAble: IPlayable? = null
    private var mJob: Job? = null
    /**
     * -1 means no row is current; pauseAndClearBlock resets it together with currentAdapter and
     * currentPlayAble.
     */
    private var currentPosition: Int = -1

    /**
     * Built on first use; each reported state goes to the item current at callback time, and
     * nothing is updated while no item is current.
     */
    private val mMp3Player by lazy {
        Mp3Player { state ->
            currentPlayAble?.also {
                it.state = state
                currentAdapter?.notifyItemChanged(currentPosition)
            }
        }
    }

    fun onCreate() {
    }

    fun onDestroy() {
        mJob?.cancel("")
        mMp3Player.release()
    }
    fun pauseAndClearBlock() {
        mJob?.cancel("")
        mMp3Player.pause();
        currentAdapter = null
        currentPlayAble = null
        currentPosition = -1
    }
    fun playOrPause(
        playAble: IPlayable,
        adapter: RecyclerView.Adapter<*>,
        position: Int
    ) {
        // Passed to both launchWithError and catchError: it marks the current item paused and
        // redraws its row; code 9006 skips the toast, any other code shows it.
        val handlerError = {exception:AppException ->
            exception.printStackTrace()
            currentPlayAble?.also {
                it.state = PlayState.STATE_PAUSE
                currentAdapter?.notifyItemChanged(currentPosition, currentPlayAble)
            }
            if (exception.code != 9006) {
                toast("音频获取失败")
            }
            Unit
        }
        // Cancelling first stops an earlier request that is still fetching a URL from going on to
        // play.
        mJob?.cancel("")
        mJob = launchWithError(handlerError) {
            call(toastType = ToastType.NONE) {
                // Compares with equals, so a different item pauses and redraws the previous one,
                // then becomes current showing loading; the same item keeps its fields and goes
                // straight to resolving and playing.
                if (currentPlayAble != playAble) {
                    currentPlayAble?.also {
                        mMp3Player.pause();
                        it.state = PlayState.STATE_PAUSE
                        currentAdapter?.notifyItemChanged(currentPosition, currentPlayAble)
                    }
                    currentAdapter = adapter
                    currentPosition = position
                    currentPlayAble = playAble
                    currentPlayAble?.also {
                        it.state = PlayState.STATE_LOADING
                        currentAdapter?.notifyItemChanged(currentPosition, currentPlayAble)
                    }
                }
                val voices: String? = playAble.getVoices()
                var voiceUrl: String? = playAble.play
                // A missing play URL is fetched from text-to-speech only when voices is non-null,
                // and the result is passed to setVoiceUrl.
                if (TextUtils.isEmpty(voiceUrl) && voices != null) {
                    voiceUrl = text2voice(TEXT, voices, playAble.getVoiceSupplier())
                    playAble.setVoiceUrl(voiceUrl)
                }

                // When neither source gives a URL, the item goes back to paused instead of
                // playing.
                if (TextUtils.isEmpty(voiceUrl)) {
                    currentPlayAble?.also {
                        it.state = PlayState.STATE_PAUSE
                        currentAdapter?.notifyItemChanged(currentPosition, currentPlayAble)
                    }
                } else {
                    mMp3Player.playVoice(voiceUrl!!)
                }

            }.catchError(handlerError)
        }
    }


    /*TTS部分*/
    suspend fun text2voice(
        text: String,
        voiceMember: String,
        supplier: String,
    ): String = mHttpRepository.texttoaudio(text, voiceMember, supplier)

    companion object {
        public const val TEXT = "制作教程：\\n\n    1、点此输入文字\\n\n        &#160;&#160;（可以导入文档、输入/粘贴文字，或从文本模板选择）\\n\n    2、调整转语音设置\\n\n        &#160;&#160;（在下方切换主播、背景音乐，调整播放设置等）\\n\n    3、试听及保存音频"
    }
}
