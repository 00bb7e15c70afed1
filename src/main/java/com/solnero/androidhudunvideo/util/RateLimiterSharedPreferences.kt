package com.solnero.androidhudunvideo.util

import android.content.Context

import com.solnero.androidhudunvideo.MyApplication

/**
 * Created on first access, so MyApplication.cloudActivity must be usable by then.
 */
private val sharedPreferences by lazy { MyApplication.cloudActivity.getSharedPreferences("RateLimiter", Context.MODE_PRIVATE) }
