/*
 * BaseResponse carrying a list of SoundEffectClassify entries.
 */
package com.solnero.androidrecorder.network.repository

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

data class SoundEffectClassifyData(val classify: List<SoundEffectClassify>) : BaseResponse()
