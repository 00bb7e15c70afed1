/*
 * Injectable class that only keeps the activity context supplied by Hilt.
 */
package com.solnero.androidrecorder.module.buy.activity

import android.content.Context
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject

class HdWeChatPayModel @Inject constructor(@ActivityContext private val context: Context)
