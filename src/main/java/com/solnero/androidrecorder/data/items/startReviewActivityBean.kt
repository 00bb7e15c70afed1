package com.solnero.androidrecorder.data.items

/**
 * What the review screen is opened with: the audio file's path and its database item.
 */
data class startReviewActivityBean(val path: String, val fileExtItem: FileExtItem)
