/*
 * Mutable UseCase bundling position, speed, tone and a MusicFilterType; no ranges are checked
 * here.
 */
package com.solnero.androidrecorder.data.usecase

import com.alvaza.models.MusicFilterType

class DefaultSoundEffectUseCase(
    var position: Int,
    var speed: Float,
    var tone: Int,
    var type: MusicFilterType
):UseCase
