/*
 * Reports a batch setting with optional punctuation and paragraph-spacing extras.
 */
package com.solnero.androidrecorder.module.record.dialog

import com.solnero.androidrecorder.data.items.FileExtra

interface IBatchSetClickListener {
    fun onBatchSet( extraPunctuation: FileExtra?,extraParagraphSpace: FileExtra?);
}
