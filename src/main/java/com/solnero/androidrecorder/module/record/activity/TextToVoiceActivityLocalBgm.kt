/*
 * Clears an external background music choice from the text-to-voice profile once its database
 * record is more than seven days old, and resets the on-screen label.
 */
package com.solnero.androidrecorder.module.record.activity

import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.configs.profiles.ProfileTextToVoiceConfig
import com.solnero.androidrecorder.data.items.BackgroundSetItem
import com.solnero.androidrecorder.function.db.utils.BackgroundListBeanDbUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TextToVoiceActivity.loadLocalBgm() {
    val value = ProfileTextToVoiceConfig.getInstance().backgroundSetItem.backgroundMusicExtPath
    val backgroundBean = BackgroundListBeanDbUtil.loadByUrl(value)
    // Nothing changes when no record matches the stored path or when the first match has no save
    // time.
    if (backgroundBean.isNotEmpty()) {
        // The database lookup runs in the caller's context, and only the profile update and label
        // change switch to the main thread.
        withContext(Dispatchers.Main) {
            if (backgroundBean[0].localSaveTime != null) {
                val lastAddBgmTime = backgroundBean[0].localSaveTime!!
                val currentTime = System.currentTimeMillis()
                // Reset the external background music once it is older than seven days
                if (currentTime - lastAddBgmTime > 7 * 24 * 60*60 * 1000) {
                    // A new item is built from the current one, edited, then assigned back through
                    // the profile setter.
                    val backgroundSetItem = BackgroundSetItem(
                        ProfileTextToVoiceConfig.getInstance().backgroundSetItem
                    )
                    backgroundSetItem.apply {
                        this.backgroundMusicExtPath = ""
                        this.backgroundMusicName = ""
                        this.enableBackgroundMusic = false
                        this.enableAddExtBackgroundMusic = false
                        this.isNewBackgroundMusic = true
                    }
                    ProfileTextToVoiceConfig.getInstance().backgroundSetItem = backgroundSetItem
                    TextToVoiceActivity.getBinding(this@loadLocalBgm).tvBgm.setText(R.string.background_music)
                }
            }
        }
    }
}
