/*
 * Pairs a FileExtra with the text index where its tag occurrence was found.
 */
package com.solnero.androidrecorder.view.edittext

import com.solnero.androidrecorder.data.items.FileExtra

data class TargetExtra(var index: Int, val extra: FileExtra)
