/*
 * Shows a non-cancelable dialog that plays a preview from a URL, with a loading view running while
 * it plays. playTryListen shows the dialog and starts playback. Completion or the cancel button
 * dismisses the dialog, and onDismiss then releases the player and calls the subclass's
 * onPlaybackStop.
 */
package com.solnero.androidrecorder.module.dialog

import android.content.Context
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.databinding.DialogTryListenShortBinding
import com.solnero.androidrecorder.network.repository.Mp3Player
import com.solnero.androidrecorder.network.repository.PlayState
import com.solnero.androidrecorder.util.ext.clickWithTrigger

abstract class TryListenShortDialog(
    context: Context,
    text: String? = null,
) :
    HdBaseDialog<DialogTryListenShortBinding>(
        context,
        R.layout.dialog_try_listen_short,
        cancelAble = false,
    ) {

    /**
     * Built on first access, in playTryListen or else in onDismiss.
     */
    private val mp3Player by lazy {
        // On completion, the dialog is dismissed, and onDismiss then releases this player.
        Mp3Player {
            if (it == PlayState.STATE_COMPLETE) {
                dismissDialog()
                mDataBinding.lvLoading.stopLoading()
            }
        }
    }

    init {
        // The dialog ignores the back key and outside touches, so this button is what closes it.
        mDataBinding.btnCancel.clickWithTrigger {
            dismissDialog()
            mDataBinding.lvLoading.stopLoading()
        }

        // dialog 的文字讯息
        text?.let {
            mDataBinding.tvMessage.text = it
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        mp3Player.release()
        onPlaybackStop()
        mDataBinding.lvLoading.stopLoading()
    }

    /**
     * 再播放会调用
     */
    fun playTryListen(url: String) {
        showDialog()
        //播放音频文件
        mp3Player.playVoice(url)
        mDataBinding.lvLoading.startLoading()
    }

    abstract fun onPlaybackStop()
}
