/*
 * Offers a fixed list of twelve voice effects in an options picker and applies the chosen one to
 * the recorder profile. The constructor fills the effect list first and then builds the picker, so
 * both exist before any selection arrives. A selected index that arrives through the nested
 * listener is looked up in the list. The matching item goes to the caller's callback and is then
 * stored with setSoundEffect.
 */
package com.solnero.androidrecorder.module.main.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.annotation.StringRes
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileRecorder
import com.solnero.androidrecorder.data.items.SoundEffectItem
import com.solnero.androidrecorder.util.LOG
import com.solnero.androidrecorder.view.pickview.OnOptionsSelectListener
import com.solnero.androidrecorder.view.pickview.OptionsPickerBuilder
import com.solnero.androidrecorder.view.pickview.OptionsPickerView
import com.alvaza.models.MusicFilterType

class SelectSoundEffectDialog (
    context: Context,
    private val profileRecorder: ProfileRecorder
) {
    /**
     * Order matters because a picker index maps straight to a list position: index 0 is the normal
     * effect and index 11 the arena effect.
     */
    private val soundEffectItems = mutableListOf<SoundEffectItem>()

    /**
     * Null only until init runs buildPicker; after construction it holds the built picker.
     */
    private var pickerView: OptionsPickerView<*>? = null

    /**
     * Labels are read from string resources once, at construction, so they follow the locale at
     * that moment and are not refreshed later.
     */
    init {
        soundEffectItems.apply {
            add(SoundEffectItem(MusicFilterType.MUSIC_FILTER_NORMAL, context.getString(R.string.effect_normal)))
            add(SoundEffectItem(MusicFilterType.MUSIC_FILTER_BOY, context.getString(R.string.effect_man)))
            add(SoundEffectItem(MusicFilterType.MUSIC_FILTER_GIRL, context.getString(R.string.effect_woman)))
            add(SoundEffectItem(MusicFilterType.MUSIC_FILTER_MONSTER, context.getString(R.string.effect_monster)))
            add(SoundEffectItem(MusicFilterType.MUSIC_FILTER_CARTOON, context.getString(R.string.effect_cartoon)))
            add(SoundEffectItem(MusicFilterType.MUSIC_FILTER_REVERB, context.getString(R.string.effect_reverberation)))
            add(SoundEffectItem(MusicFilterType.MUSIC_FILTER_ECHO, context.getString(R.string.effect_echo)))
            add(SoundEffectItem(MusicFilterType.MUSIC_FILTER_ROOM, context.getString(R.string.effect_room)))
            add(SoundEffectItem(MusicFilterType.MUSIC_FILTER_DANCE, context.getString(R.string.effect_stage)))
            add(SoundEffectItem(MusicFilterType.MUSIC_FILTER_KTV, context.getString(R.string.effect_ktv)))
            add(SoundEffectItem(MusicFilterType.MUSIC_FILTER_FACTORY, context.getString(R.string.effect_plant)))
            add(SoundEffectItem(MusicFilterType.MUSIC_FILTER_ARENA, context.getString(R.string.effect_arena)))
        }

        buildPicker(context,
            R.string.select_sound_effect,
            R.string.ok)
    }

    /**
     * Both text arguments are resource ids resolved through context.resources; init passes the
     * title and confirm strings.
     */
    private fun buildPicker(context: Context, @StringRes titleId : Int, @StringRes submitTxtId: Int) {
        val res = context.resources
        
        // Only the third column gets a label, cancel just writes a log entry, and all colours and
        // the text size are fixed here.
        pickerView = OptionsPickerBuilder(context)
            .setOnCancelClickListener { LOG.e("SelectSoundEffectDialog", "点击取消")}
            .setTitleText(res.getString(titleId))
            .setSubmitText(res.getString(submitTxtId))
            .setContentTextSize(15)
            .setDividerColor(Color.parseColor("#EEEEEE"))
            .setCancelColor(Color.parseColor("#999999"))
            .setSubmitColor(Color.parseColor("#1675FE"))
            .setTitleColor(Color.parseColor("#666666"))
            .setBgColor(Color.WHITE)
            .setLabels("", "", context.getString(R.string.sound_effect))
            .isCenterLabel(true)
            .build<SoundEffectItem>()
    }

    /**
     * options1 must be in 0..11, and any other value makes the list lookup throw before the
     * callback or recorder is touched; for example, options1 = 3 gives the monster effect.
     */
    private fun onOptionSelected(options1: Int, callback: (soundEffectItem: SoundEffectItem) -> Unit) {
        val select = soundEffectItems[options1]

        LOG.e("SelectSoundEffectDialog", "optionSelect ${soundEffectItems[options1]}")

        // The callback runs before the profile is updated, so an exception thrown inside it skips
        // setSoundEffect.
        callback(select)

        profileRecorder.setSoundEffect(select.type)
    }

    // Hands the picker's first-column selection on to onOptionSelected.
    private class SelectSoundEffectDialogOptionsListener(
        private val dialog: SelectSoundEffectDialog,
        private val callback: (soundEffectItem: SoundEffectItem) -> Unit
    ): OnOptionsSelectListener {
        /**
         * Only the first column is used; options2, options3 and the view are ignored.
         */
        override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
            dialog.onOptionSelected(options1, callback)
        }
    }

}
