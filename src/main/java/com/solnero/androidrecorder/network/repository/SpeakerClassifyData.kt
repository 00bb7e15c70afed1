/*
 * Response model holding speaker entries and an optional category list that may be null.
 */
package com.solnero.androidrecorder.network.repository

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

data class SpeakerClassifyData(
    val classify: List<SpeakerClassify>?,
    val data: List<SpeakerNewBean>
):BaseResponse()
