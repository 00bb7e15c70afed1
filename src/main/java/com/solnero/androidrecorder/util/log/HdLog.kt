package com.solnero.androidrecorder.util.log

import android.content.Context
import javax.inject.Inject

/**
 * One local statistics log of the given type, kept in the HdLog folder under the external cache
 * that the log page lists.
 */
class HdLog @Inject constructor(
    private val context: Context,
    private val type: EnLogType
)
