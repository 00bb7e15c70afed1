package com.solnero.androidrecorder.util.log

import android.content.Context
import javax.inject.Inject

/**
 * 本地日志: the log of one [EnLogType], built by injection (HdLog_Factory).
 */
class HdLog @Inject constructor(val context: Context, val type: EnLogType)
