/*
 * Shows a horizontal list of recording sound effects, plays a preview of a clicked effect through
 * the shared player, and saves the chosen effect to the recorder profile. showEffectDialog opens
 * the dialog, reloads the selection from the profile and sets the adapter's click handler. Each
 * click updates selectedItem and starts or stops a preview. confirmSelection stores the item and
 * reports it to the caller, while dismissWithoutSelection and cancelling only stop playback; all
 * three closing paths report false to the visibility callback.
 */
package com.solnero.androidrecorder.module.main.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder
import com.solnero.androidrecorder.data.items.SoundEffectItem
import com.solnero.androidrecorder.databinding.DialogSelectRecordEffectBinding
import com.solnero.androidrecorder.module.base.dialog.OkDialogClickInterface
import com.solnero.androidrecorder.module.main.adapter.SelectRecordEffectAdapter
import com.solnero.androidrecorder.module.main.util.AssertFileCopy
import com.solnero.androidrecorder.module.player.HdPlayer
import com.solnero.androidrecorder.module.player.HdPlayerCallback
import com.solnero.androidrecorder.util.LOG
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SelectRecordEffectDialog constructor(
    private val adapter: SelectRecordEffectAdapter,
    private val profileRecorder: ProfileRecorder,
    private val player: HdPlayer,
    private val assertFileCopy: AssertFileCopy,
) : Hilt_SelectRecordEffectDialog<DialogSelectRecordEffectBinding>(R.layout.dialog_select_record_effect), OkDialogClickInterface {
    /**
     * Changes on every list click before any confirmation; only confirmSelection writes it to the
     * profile.
     */
    private var selectedItem: SoundEffectItem? = null
    private var itemCallback: ((item: SoundEffectItem) -> Unit?)? = null
    private var visibilityCallback:((isVisible: Boolean) -> Unit)?=null
    /**
     * Mirrors the isRecording flag passed to showEffectDialog and is exposed through
     * getRecordingState.
     */
    private val recordingState=MutableLiveData(false)

    /**
     * Must be set before showEffectDialog, or the call that reports true when the dialog opens has
     * no listener.
     */
    fun setVisibilityCallback(visibilityCallback:((isVisible: Boolean) -> Unit)?){
        this.visibilityCallback=visibilityCallback
    }

    override fun onCancel(dialog: DialogInterface) {
        player.stop()
        visibilityCallback?.invoke(false)
        super.onCancel(dialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dataBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        dataBinding.recyclerView.adapter = adapter
        dataBinding.setDialog(this)
    }

    override fun initView() {

    }

    /**
     * The adapter's click handler is replaced on every call and receives the clicked
     * SoundEffectItem as its receiver.
     */
    fun showEffectDialog(activity: FragmentActivity, isRecording: Boolean, callback:((item: SoundEffectItem) -> Unit)?) {
        super.show(activity)
        itemCallback=callback
        visibilityCallback?.invoke(true)
        recordingState.value=isRecording
        resetSelectedItem()
        // Effects cannot be changed while a recording runs.
        adapter.setEnabled(!isRecording)
        adapter.setCallback {
            val item = this
            this@SelectRecordEffectDialog.selectedItem = item

            // A second click on the playing item stops the preview, otherwise the item's sound is played
            if (player.isPlaying()) {
                // This branch runs whenever the player reports that it is playing, whichever item
                // was clicked, and the clicked item still becomes the selection.
                player.stop()
                adapter.updatePlaying(false)
            } else {
                with(player) {
                    // A new callback is installed before each play, so the adapter's playing flag
                    // follows this preview. It becomes true once the player is prepared and false
                    // when playback completes.
                    setCallback(object : HdPlayerCallback {
                        override fun onCompletion() {
                            LOG.e(TAG, "onCompletion")
                            adapter.updatePlaying(false)
                        }

                        override fun onPrepared() {
                            LOG.e(TAG, "onPrepared")
                            adapter.updatePlaying(true)
                        }

                        override fun onCurrentPosition(currentTime: Float) {
                        }

                    })

                    setMusicPath(assertFileCopy.getFilterFile(item.type).absolutePath)
                    setAutoRepeat(false)
                    play()
                }
            }
        }
    }

    /**
     * Finds the adapter item that matches the effect stored in the profile, makes it both the
     * pending and the highlighted selection, and returns it. Unconfirmed clicks from an earlier
     * opening are dropped this way.
     */
    fun resetSelectedItem() = adapter.findItem(profileRecorder.getSoundEffect()).also {
        selectedItem=it
        LOG.e(TAG, it.type.toString())
        adapter.selectItem(it)
    }

    fun dismissWithoutSelection() {
        player.stop()
        visibilityCallback?.invoke(false)
        dismissAllowingStateLoss()
    }

    /**
     * With no selection, the profile and the caller's callback are left untouched, but playback
     * still stops and the dialog still closes.
     */
    fun confirmSelection() {
        selectedItem?.let {
            profileRecorder.setSoundEffect(it.type)
            itemCallback?.invoke(it)
        }
        player.stop()
        visibilityCallback?.invoke(false)
        dismissAllowingStateLoss()
    }

    companion object {
        private const val TAG = "SelectRecordEffectDialog"
    }
    fun getRecordingState(): MutableLiveData<Boolean> {
        return recordingState
    }

    fun copyAssets() {
        assertFileCopy.copyAudioAssets()
    }
}
