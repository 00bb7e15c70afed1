/*
 * Property delegate that reads and writes one key in a shared preferences file. Reads choose the
 * typed accessor from the runtime type of the default, writes from the type of the value. All
 * instances share one SharedPreferences, opened lazily through MyApplication.getContext(), so no
 * property may be read before the application's onCreate sets that context. Writes use apply and
 * return before the data reaches disk.
 */
package com.solnero.androidhudunvideo.base

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.solnero.androidhudunvideo.MyApplication
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in SharedPreferences under [name]: Long, String, Int, Boolean and Float as
 * themselves, any other (Serializable) value as its serialized bytes in Base64.
 */
class Preference<T>(val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    companion object {
        private const val FILE_NAME = "solnero_video"

        private val prefs: SharedPreferences by lazy {
            MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = getPreference(name, default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = putPreference(name, value)

    @Suppress("UNCHECKED_CAST")
    private fun getPreference(name: String, default: T): T = with(prefs) {
        // A null default lands in the serialized branch and yields null for a missing key. A key
        // stored as another type than the default's makes the typed getter throw
        // ClassCastException.
        val res: Any? = when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default)
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> getString(name, null)?.let { deserialize(it) } ?: default
        }
        // Unchecked: a deserialized object of another class only fails where the caller uses it.
        res as T
    }

    private fun putPreference(name: String, value: T) = with(prefs.edit()) {
        // A null value is stored as a serialized null. It reads back as the default because of the
        // ?: fallback above.
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> putString(name, serialize(value))
        }.apply()
    }

    private fun serialize(value: T): String {
        val bytes = ByteArrayOutputStream()
        // writeObject throws NotSerializableException for a value whose class is not Serializable,
        // before anything is written.
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        // NO_WRAP keeps the text on one line, and deserialize decodes with the same flag.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
    }

    private fun deserialize(text: String): Any? =
        ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).use { it.readObject() }
}
