/*
 * Response model that carries a list of SoundEffect items alongside the fields inherited from
 * BaseResponse.
 */
package com.solnero.androidrecorder.network.repository

import com.solnero.androidrecorder.network.beans.translate.BaseResponse

data class SoundEffectData(val data: List<SoundEffect>):BaseResponse()
