package com.solnero.androidrecorder.configs.profiles

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.IntRange

class ProfileAppKt {

    companion object {
        /**
         * This is a single lazily created instance shared by all threads.
         */
        val instance: ProfileAppKt by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ProfileAppKt()
        }
    }

    private val sharedPrefsName = "profile_app_kt_name"
    /**
     * The preferences are resolved at construction, so AppContext must be set before instance is
     * first touched.
     */
    private var preferences: SharedPreferences =
        AppContext.getContext().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE)
    private val playerSpeedKey = "PlayerSpeed"
    private val playerLoopKey = "PlayerLoop"
    private val guideShowedKey = "key.guide.showed"
    private val toBuyActivityKey = "key.to.BuyActivity"

    fun isGuideShowed() = preferences.getBoolean(guideShowedKey, false)

    fun isPlayerLoop() = preferences.getBoolean(playerLoopKey, false)

    /**
     * The speed is stored as an index. It defaults to 2 when nothing has been saved.
     */
    fun getPlayerSpeed() = preferences.getInt(playerSpeedKey, 2)

    fun isToBuyActivity() = preferences.getBoolean(toBuyActivityKey, false)

    fun setGuideShowed(showed: Boolean) {
        preferences.edit().putBoolean(guideShowedKey, showed).apply()
    }

    fun setPlayerLoop(looper: Boolean) {
        preferences.edit().putBoolean(playerLoopKey, looper).apply()
    }

    fun setPlayerSpeed(@IntRange(0, 5) speed: Int) {
        preferences.edit().putInt(playerSpeedKey, speed).apply()
    }

    fun setToBuyActivity(showed: Boolean) {
        preferences.edit().putBoolean(toBuyActivityKey, showed).apply()
    }
}
