/*
 * Bottom dialog that edits playback speed and loop mode. show(playerSpeed, playerLooper) swaps the
 * caller's ObservableFields into the view model before showing, and every speed or loop change
 * then writes the persistent profile and those shared fields and logs a statistics event.
 * Listeners and the widgets' starting state are set in show() after super.show(), which runs
 * onCreate first, so binding already exists by then.
 */
package com.solnero.androidrecorder.view.dialog

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileAppKt
import com.solnero.androidrecorder.databinding.DialogPlayerSetBinding
import com.solnero.androidrecorder.function.statistics.shence.trackHdEventButtonClick
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.util.ext.setOnDebouncedClickListener
import com.solnero.androidrecorder.util.ext.showDialogSafely
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

class PlayerSetDialog @Inject constructor (
    @ActivityContext context: Context
): BaseDialog(context, R.style.dialogsp) {

    companion object {
        private const val TAG = "PlayerSetDialog"
    }

    private lateinit var binding: DialogPlayerSetBinding
    val viewModel = PlayerSetDialogViewModel()

    /**
     * Maps seek positions 0 to 5 to speed labels from 0.5x to 2x, and any other position is
     * reported as 1x.
     */
    private fun trackPlayerSpeed(position:Int) {
        trackHdEventButtonClick(
            context,
            title = R.string.statistic_player_set,
            hd_aname = R.string.statistic_file_detail,
            hd_name = when (position) {
                0 -> R.string.statistic_0_5_x
                1 -> R.string.statistic_0_75_x
                2 -> R.string.statistic_1_x
                3 -> R.string.statistic_1_25_x
                4 -> R.string.statistic_1_5_x
                5 -> R.string.statistic_2_x
                else -> R.string.statistic_1_x
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LOG.e(TAG, "onCreate")
        setFullWidthScreen()
        //设置窗口弹出动画
        setDefaultDialogAnim()
        // The binding reads viewModel's fields here, so show(playerSpeed, playerLooper) must swap
        // them in before this runs.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_player_set, null, false)
        binding.viewModel = viewModel
        setContentView(binding.root)
        setBottomDialog()
    }

    override fun show() {
        super.show()

        binding.displayLayout.setOnDebouncedClickListener{   //拦截onclick事件，不拦截没法cancel
        }

        // A tap outside the content dismisses the dialog, and the empty displayLayout listener
        // keeps taps on the content from falling through to here.
        binding.rootLayout.setOnDebouncedClickListener {
            LOG.e(TAG, "mainLayout ${Looper.myLooper()}")
            dismiss()
        }

        binding.cancel.setOnDebouncedClickListener {
            LOG.e(TAG, "cancel ${Looper.myLooper()}")
            dismiss()
        }

        // Listeners are registered again on every show() and replace the earlier ones. The seek
        // starts from the stored profile speed, not from the passed-in field.
        binding.speedSeek.setDefaultPosition(ProfileAppKt.instance.playerSpeed)
        binding.speedSeek.setChangeCallbackListener {
            LOG.e(TAG, "speedSeek ${it} ${Looper.myLooper()}")
            // The profile is written first so the choice persists, and the shared field then
            // notifies observers of the caller's playerSpeed.
            ProfileAppKt.instance.playerSpeed = it
            viewModel.playerSpeed.set(it)
            trackPlayerSpeed(it)
        }

        binding.switchLooper.isChecked = ProfileAppKt.instance.isPlayerLoop
        binding.switchLooper.setOnCheckedChangeListener{_, it ->
            LOG.e(TAG, "switchLooper $it ${Looper.myLooper()}")
            ProfileAppKt.instance.isPlayerLoop = it
            viewModel.playerLooper.set(it)
            // Only turning looping on is tracked, and switching it off records no event.
            if(it) {
                trackHdEventButtonClick(
                    context,
                    title = R.string.statistic_player_set,
                    hd_aname = R.string.statistic_file_detail,
                    hd_name = R.string.statistic_open_looper_play
                )
            }
        }
    }

    fun show(
        playerSpeed: ObservableField<Int>,
        playerLooper: ObservableField<Boolean>
    ) {
        viewModel.playerSpeed = playerSpeed
        viewModel.playerLooper = playerLooper
        showDialogSafely()
    }
}
