/*
 * Used as a delegated property: every get and set reads or writes one key in the private
 * "audio_process" preferences file. No value is cached beyond what SharedPreferences keeps itself.
 */
package com.solnero.androidrecorder.network.audioexat

import android.content.Context
import com.solnero.androidrecorder.configs.profiles.AppContext
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in SharedPreferences under name; default gives both the first value and the
 * type (Long, Int, Boolean, Float or String).
 */
class Preference<T>(private val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    /**
     * Opened on the first get or set, not when the delegate is made.
     */
    private val prefs by lazy {
        AppContext.getContext().getSharedPreferences("audio_process", Context.MODE_PRIVATE)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(prefs) {
        // The branch follows the runtime type of default, so stored values must share that type.
        // Any other type is read as a String.
        when (default) {
            is Long -> getLong(name, default)
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> getString(name, default as String?)
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        with(prefs.edit()) {
            when (value) {
                is Long -> putLong(name, value)
                is Int -> putInt(name, value)
                is Boolean -> putBoolean(name, value)
                is Float -> putFloat(name, value)
                else -> putString(name, value as String?)
            }
            // apply writes to disk in the background, but a later get already sees the new value
            // in memory.
            apply()
        }
    }
}
