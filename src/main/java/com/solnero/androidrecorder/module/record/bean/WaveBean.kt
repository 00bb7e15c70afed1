/*
 * Groups wave samples, tags, a maximum value and a wave format; only the maximum value and the
 * sample list can be read back.
 */
package com.solnero.androidrecorder.module.record.bean

import com.solnero.androidrecorder.data.enums.EnAudioWaveFormat

class WaveBean (
        private var waveList : List<Short>,
        private var tagList : List<TagBean>,
        private var maxV : Float,
        private var enAudioWaveFormat: EnAudioWaveFormat
) {
    fun getMaxValue() : Float {
        return maxV
    }

    fun getWaveData() : List<Short> {
        return  waveList
    }
}
