/*
 * Shows a bottom sheet for editing the text-to-voice settings: speech speed, volume and tone,
 * background-music volume, and the seconds added before and after the music. Each show() reads the
 * current values from the ProfileTextToVoiceConfig singleton, fills the seek bars and labels, and
 * then registers every listener. Confirm writes the widget values back into that singleton, hands
 * a VoiceDialogUseCase to TransientDataProvider and dismisses. Cancel dismisses without writing
 * anything. The background controls only work when the loaded BackgroundSetItem has
 * enableBackgroundMusic set.
 */
package com.solnero.androidrecorder.module.record.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileTextToVoiceConfig
import com.solnero.androidrecorder.data.items.BackgroundSetItem
import com.solnero.androidrecorder.data.items.VoiceSetItem
import com.solnero.androidrecorder.data.usecase.VoiceDialogUseCase
import com.solnero.androidrecorder.databinding.DialogVoiceSet2Binding
import com.solnero.androidrecorder.module.base.dialog.BaseDialog
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.view.toast.ToastUtils
import java.util.regex.Pattern

/**
 * Uses the dialogsp style. All view state lives in the inflated binding, and the seconds fields
 * are stored only as formatted label text.
 */
class VoiceSetDialog2(context: Context) : BaseDialog(context, R.style.dialogsp) {


    private lateinit var binding: DialogVoiceSet2Binding

    /**
     * Set on every show() from the singleton and read only while show() fills the widgets.
     */
    private lateinit var mVoiceSetItem: VoiceSetItem
    /**
     * Drives both the initial background values and the enabled-or-blocked branches chosen when
     * the listeners are set up.
     */
    private lateinit var mBackgroundSetItem: BackgroundSetItem

    companion object {
        private const val TAG = "VoiceSetDialog2"
    }

    /**
     * Inflates the binding and applies full width, the window animation and bottom gravity. Dialog
     * runs this on the first show(), before the body of show() touches binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen()
        setDefaultDialogAnim()
        binding = DialogVoiceSet2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        setBottomDialog()

    }

    override fun setBottomDialog() {
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun setDefaultDialogAnim() {
        window?.setWindowAnimations(R.style.DialogAnimations)
    }

    override fun setFullWidthScreen() {
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * super.show() must come first, because on the first call it triggers onCreate and so creates
     * binding.
     */
    override fun show() {
        super.show()
        mVoiceSetItem = ProfileTextToVoiceConfig.getInstance().voiceSetItem
        mBackgroundSetItem = ProfileTextToVoiceConfig.getInstance().backgroundSetItem
        // The dialog works on a new BackgroundSetItem built from the stored one. Edits are written
        // back only through the singleton getters in the confirm handler.
        mBackgroundSetItem = BackgroundSetItem(mBackgroundSetItem)


        binding.sbPlaySpeed.progress = mVoiceSetItem.voiceSpeed
        binding.tvPlaySpeedValue.text = mVoiceSetItem.voiceSpeed.toString()
        // The reset icon is enabled only while the value differs from its reset value. For speed
        // that value is 5, which is also what the icon click in initImageClickListener sets.
        binding.ivPlaySpeedValue.isEnabled = mVoiceSetItem.voiceSpeed != 5


        binding.sbPlayerVolume.progress = mVoiceSetItem.voiceVolume
        binding.tvPlayerVolumeValue.text = mVoiceSetItem.voiceVolume.toString()
        binding.ivPlayerVolumeValue.isEnabled = mVoiceSetItem.voiceVolume != 8


        binding.sbPlayIntonation.progress = mVoiceSetItem.voiceTone
        binding.tvPlayIntonationValue.text = mVoiceSetItem.voiceTone.toString()
        binding.ivPlayIntonationValue.isEnabled = mVoiceSetItem.voiceTone != 5


        binding.sbBackground.progress = mBackgroundSetItem.soundVolume
        binding.tvBackgroundVolumeValue.text = mBackgroundSetItem.soundVolume.toString()
        // With no background music, the volume label is disabled while the bar still shows the
        // stored volume.
        binding.tvBackgroundVolumeValue.isEnabled = mBackgroundSetItem.enableBackgroundMusic
        binding.ivBackgroundVolumeValue.isEnabled = mBackgroundSetItem.soundVolume != 3



        // The seconds are shown through the format_second string and later parsed back by
        // filterSecondString, so the two must stay compatible.
        addSecondString(binding.tvBackgroundDurationValue, mBackgroundSetItem.addAfterMusicTime)
        addSecondString(binding.tvBackgroundDelayValue, mBackgroundSetItem.addBeforeMusicTime)
        binding.tvBackgroundDurationValue.isEnabled = mBackgroundSetItem.enableBackgroundMusic
        binding.tvBackgroundDelayValue.isEnabled = mBackgroundSetItem.enableBackgroundMusic
        binding.tvBackgroundDurationDec.text =
            String.format(
                mContext.getString(R.string.content_add_after_music_time),
                mBackgroundSetItem.addAfterMusicTime
            )
        binding.tvNotificationDelayDec.text =
            String.format(
                mContext.getString(R.string.content_add_before_music_time),
                mBackgroundSetItem.addBeforeMusicTime
            )


        // Listeners are registered on each show(), and each new one replaces the previous one on
        // the same view.
        seekBarListener()

        initDialogOkAndCancelListener()
        initClickListener()
        initImageClickListener()
    }


    private fun seekBarListener() {
        // Calls that set progress from code also arrive here, which is how the reset icons update
        // the label and their own enabled state.
        binding.sbPlaySpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.tvPlaySpeedValue.text = progress.toString()
                binding.ivPlaySpeedValue.isEnabled = progress != 5
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        binding.sbPlayIntonation.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.tvPlayIntonationValue.text = progress.toString()
                binding.ivPlayIntonationValue.isEnabled = progress != 5
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        binding.sbPlayerVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.tvPlayerVolumeValue.text = progress.toString()
                binding.ivPlayerVolumeValue.isEnabled = progress != 8
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // The thumb drawable is chosen once per show() from the music flag. It does not change
        // while the dialog is open.
        if (mBackgroundSetItem.enableBackgroundMusic) {
            binding.sbBackground.thumb = context.getDrawable(R.drawable.ic_vsd_seek_bar_thumb_enable)
        } else {
            binding.sbBackground.thumb = context.getDrawable(R.drawable.ic_vsd_seek_bar_thumb_disable)
        }
        binding.sbBackground.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // When music is enabled, the label tracks the bar. For example, dragging to 3
                // shows "3" and disables the reset icon, since 3 is the background reset value.
                if (mBackgroundSetItem.enableBackgroundMusic) {
                    binding.tvBackgroundVolumeValue.text = progress.toString()
                    binding.ivBackgroundVolumeValue.isEnabled = progress != 3
                } else {
                    // Without background music the bar snaps back to the shown value
                    seekBar?.progress = binding.tvBackgroundVolumeValue.text.toString().toInt()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Touching the bar without background music only shows a toast. The snap-back in
                // onProgressChanged undoes any movement.
                if (!mBackgroundSetItem.enableBackgroundMusic) ToastUtils.showFilteredText("请先选择背景音乐")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    private fun initDialogOkAndCancelListener() {
        // Slider values are saved straight from progress. The two second values are parsed back
        // from their label text.
        binding.btnConfirm.setOnClickListener {
            ProfileTextToVoiceConfig.getInstance()
                .voiceSetItem.voiceSpeed = binding.sbPlaySpeed.progress
            ProfileTextToVoiceConfig.getInstance()
                .voiceSetItem.voiceVolume = binding.sbPlayerVolume.progress
            ProfileTextToVoiceConfig.getInstance()
                .voiceSetItem.voiceTone = binding.sbPlayIntonation.progress
            ProfileTextToVoiceConfig.getInstance()
                .backgroundSetItem.soundVolume = binding.sbBackground.progress
            ProfileTextToVoiceConfig.getInstance()
                .backgroundSetItem.addAfterMusicTime = filterSecondString(binding.tvBackgroundDurationValue.text)
            ProfileTextToVoiceConfig.getInstance()
                .backgroundSetItem.addBeforeMusicTime = filterSecondString(binding.tvBackgroundDelayValue.text)
            // Hands a new VoiceDialogUseCase to TransientDataProvider after the config fields are
            // written and before dismiss.
            TransientDataProvider.getInstance()
                .putUseCase(VoiceDialogUseCase())
            dismiss()
        }
        // Cancel leaves the singleton untouched, because nothing is saved until confirm.
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    private fun initClickListener() {
        // The branch is fixed when show() runs. Without music, all four step buttons only show a
        // toast.
        if (mBackgroundSetItem.enableBackgroundMusic) {
            setOnClickListener(binding.imgBackgroundIncreaseTime, binding.tvBackgroundDurationValue, true)
            setOnClickListener(binding.imgBackgroundReduceTime, binding.tvBackgroundDurationValue, false)
            setOnClickListener(binding.imgTextPlayDelayIncrease, binding.tvBackgroundDelayValue, true)
            setOnClickListener(binding.imgTextPlayDelayReduce, binding.tvBackgroundDelayValue, false)
        } else {
            binding.imgBackgroundIncreaseTime.setOnClickListener {
                ToastUtils.showFilteredText("请先选择背景音乐")
            }
            binding.imgBackgroundReduceTime.setOnClickListener {
                ToastUtils.showFilteredText("请先选择背景音乐")
            }
            binding.imgTextPlayDelayIncrease.setOnClickListener {
                ToastUtils.showFilteredText("请先选择背景音乐")
            }
            binding.imgTextPlayDelayReduce.setOnClickListener {
                ToastUtils.showFilteredText("请先选择背景音乐")
            }
        }
    }

    /**
     * The label text is the only store of the value: each click parses it, changes it, and formats
     * it back.
     */
    private fun setOnClickListener(imageView: ImageView, targetTextView: TextView, increase: Boolean) {
        imageView.setOnClickListener {
            var second = filterSecondString(targetTextView.text)
            // The value is kept between 0 and 10. At 10, increase leaves it at 10; at 0, decrease
            // leaves it at 0; from 4, increase gives 5.
            if (increase && second < 10) second++
            else if (!increase && second > 0) second--
            addSecondString(targetTextView, second)
            // Only the description that matches the changed label is rewritten, using the same
            // format string as show().
            when (targetTextView) {
                binding.tvBackgroundDurationValue -> {
                    binding.tvBackgroundDurationDec.text =
                        String.format(mContext.getString(R.string.content_add_after_music_time), second)
                }
                binding.tvBackgroundDelayValue -> {
                    binding.tvNotificationDelayDec.text =
                        String.format(mContext.getString(R.string.content_add_before_music_time), second)
                }
            }
        }
    }

    /**
     * Setting progress here fires that bar's change listener, which updates the label and disables
     * the icon.
     */
    private fun initImageClickListener() {
        binding.ivPlaySpeedValue.setOnClickListener {
            binding.sbPlaySpeed.progress = 5
        }
        binding.ivPlayIntonationValue.setOnClickListener {
            binding.sbPlayIntonation.progress = 5
        }
        binding.ivPlayerVolumeValue.setOnClickListener {
            binding.sbPlayerVolume.progress = 8
        }
        binding.ivBackgroundVolumeValue.setOnClickListener {
            binding.sbBackground.progress = 3
        }
    }

    /**
     * Used both when filling the dialog and after each step click, so both paths show the same
     * format.
     */
    private fun addSecondString(textView: TextView, second: Int) {
        val string = mContext.getString(R.string.format_second)
        textView.text = String.format(string, second)
    }

    // Reads the number of seconds back from a formatted text
    private fun filterSecondString(text: CharSequence): Int {
        // Removes every non-digit character, so a label like "7 s" becomes "7" and gives 7.
        val m = Pattern.compile("[^0-9]").matcher(text)
        val s = m.replaceAll("").trim { it <= ' ' }
        return s.toInt()
    }

}
