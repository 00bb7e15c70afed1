/*
 * Wraps the application Context injected by Hilt, so callers can look up colors, drawables and
 * strings by resource id without holding a Context themselves.
 */
package com.solnero.androidrecorder.provider

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Android资源封装
 */
class ResourceProvider @Inject constructor(
    @ApplicationContext private val context: Context
) {

    fun getColor(resId: Int): Int {
        return ContextCompat.getColor(context, resId)
    }

    fun getDrawable(resId: Int): Drawable? {
        // Returns null when ContextCompat cannot resolve the drawable.
        return ContextCompat.getDrawable(context, resId)
    }

    fun getString(resId: Int): String {
        return context.getString(resId)
    }

    /**
     * Fills the string's format placeholders with a single Int argument.
     */
    fun getFormattedString(resId: Int, arg: Int): String {
        return context.getString(resId, arg)
    }
}
