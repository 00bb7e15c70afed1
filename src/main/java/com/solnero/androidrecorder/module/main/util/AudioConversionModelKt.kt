/*
 * Opens the main activity with an AudioReviewArgItem carrying a file path, a first-enter flag and
 * a target page.
 */
@file:JvmName("AudioConversionModelKt")

package com.solnero.androidrecorder.module.main.util

import android.content.Context
import com.solnero.androidrecorder.data.args.AudioReviewArgItem
import com.solnero.androidrecorder.data.enums.EnPage
import com.solnero.androidrecorder.module.gotoMainActivityWithArg

/**
 * Called after a successful conversion to show the new file.
 */
fun Context.gotoMainActivity(filePath: String, firstEnter: Boolean,page:EnPage) {
    gotoMainActivityWithArg(this, AudioReviewArgItem()
            .setFilePath(filePath)
            .setFirstEnter(firstEnter)
            .setPage(page))
}
