package com.solnero.androidhudunvideo.util

import android.content.Context

import com.solnero.androidhudunvideo.MyApplication

/**
 * Created on first access, so MyApplication.context must be usable by then.
 */
private val sharedPreferences by lazy { MyApplication.context.getSharedPreferences("RateLimiter", Context.MODE_PRIVATE) }
