/*
 * Lazily created singleton whose properties read and write values in a private SharedPreferences
 * file. Each setter uses apply(), so the disk write is asynchronous while the next getter already
 * sees the new value. The first access to instance needs AppContext to be set, because the
 * preferences field is initialised from AppContext.getContext().
 */
package com.solnero.androidrecorder.configs.profiles

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.IntRange

class ProfileAppKt {

    companion object {
        val instance: ProfileAppKt by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ProfileAppKt()
        }
    }

    private val sharedPrefsName = "profile_app_kt_name"
    private var preferences: SharedPreferences =
        AppContext.getContext().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
    private val playerSpeedKey = "PlayerSpeed"
    private val playerLoopKey = "PlayerLoop"
    private val guideShowedKey = "key.guide.showed"
    private val toBuyActivityKey = "key.to.BuyActivity"

    var isGuideShowed: Boolean
        get() = preferences.getBoolean(guideShowedKey, false)
        set(showed) {
            preferences.edit().putBoolean(guideShowedKey, showed).apply()
        }

    var isPlayerLoop: Boolean
        get() = preferences.getBoolean(playerLoopKey, false)
        set(looper) {
            preferences.edit().putBoolean(playerLoopKey, looper).apply()
        }

    /**
     * playerSpeed reads as 2 when unset. IntRange only informs lint, so values outside 0..5 are
     * still stored as given.
     */
    @setparam:IntRange(from = 0, to = 5)
    var playerSpeed: Int
        get() = preferences.getInt(playerSpeedKey, 2)
        set(speed) {
            preferences.edit().putInt(playerSpeedKey, speed).apply()
        }

    var toBuyActivity: Boolean
        get() = preferences.getBoolean(toBuyActivityKey, false)
        set(showed) {
            preferences.edit().putBoolean(toBuyActivityKey, showed).apply()
        }
}
