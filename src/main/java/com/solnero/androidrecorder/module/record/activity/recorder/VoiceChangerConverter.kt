/*
 * Maps a voice filter type to the string resource used as its statistic label. A type without a
 * branch throws an Exception, so each new filter type needs a matching entry here before it is
 * passed in.
 */
package com.solnero.androidrecorder.module.record.activity.recorder

import com.solnero.androidrecorder.R
import com.alvaza.models.MusicFilterType

class VoiceChangerConverter {
    fun getEffectNameRes(type: MusicFilterType) : Int {
        // Each listed type returns a fixed resource; the else branch is reached only by types not
        // listed above.
        return when (type) {
            MusicFilterType.MUSIC_FILTER_NORMAL -> R.string.statistic_effect_normal
            MusicFilterType.MUSIC_FILTER_BOY -> R.string.statistic_effect_man
            MusicFilterType.MUSIC_FILTER_GIRL -> R.string.statistic_effect_woman
            MusicFilterType.MUSIC_FILTER_MONSTER -> R.string.statistic_effect_monster
            MusicFilterType.MUSIC_FILTER_CARTOON -> R.string.statistic_effect_cartoon
            MusicFilterType.MUSIC_FILTER_REVERB -> R.string.statistic_effect_reverberation
            MusicFilterType.MUSIC_FILTER_ECHO -> R.string.statistic_effect_echo
            MusicFilterType.MUSIC_FILTER_KTV -> R.string.statistic_effect_ktv
            MusicFilterType.MUSIC_FILTER_ROOM -> R.string.statistic_effect_room
            MusicFilterType.MUSIC_FILTER_DANCE -> R.string.statistic_effect_stage
            MusicFilterType.MUSIC_FILTER_FACTORY -> R.string.statistic_effect_plant
            MusicFilterType.MUSIC_FILTER_ARENA -> R.string.statistic_effect_arena
            else -> throw Exception("请添加新的类型统计")
        }
    }

}
