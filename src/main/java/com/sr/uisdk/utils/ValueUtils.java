/*
 * Builds the display lists for voice effects and noise-suppression levels, pairing each string
 * from the sr_effect and sr_ns_level arrays by position with a filter type or level. The list
 * position is the index that SRConfig stores and RecordHelper.initConfig looks up.
 */
package com.sr.uisdk.utils;

import android.content.Context;

import com.sr.uisdk.R;
import com.sr.uisdk.bean.EffectInfo;
import com.sr.uisdk.bean.NsInfo;
import com.welnelin.api.MusicFilterType;

import java.util.ArrayList;
import java.util.List;

public class ValueUtils {

    /**
     * Expects at least 13 strings in sr_effect; a shorter array throws on access. A new list is
     * built on every call.
     */
    public static List<EffectInfo> getEffectList(Context context) {
        List<EffectInfo> list = new ArrayList<>();
        String[] array = context.getResources().getStringArray(R.array.sr_effect);
        list.add(new EffectInfo(array[0], MusicFilterType.MUSIC_FILTER_NORMAL));
        list.add(new EffectInfo(array[1], MusicFilterType.MUSIC_FILTER_BOY));
        list.add(new EffectInfo(array[2], MusicFilterType.MUSIC_FILTER_GIRL));
        list.add(new EffectInfo(array[3], MusicFilterType.MUSIC_FILTER_MONSTER));
        list.add(new EffectInfo(array[4], MusicFilterType.MUSIC_FILTER_CARTOON));
        list.add(new EffectInfo(array[5], MusicFilterType.MUSIC_FILTER_ARENA));
        list.add(new EffectInfo(array[6], MusicFilterType.MUSIC_FILTER_REVERB));
        list.add(new EffectInfo(array[7], MusicFilterType.MUSIC_FILTER_ECHO));
        list.add(new EffectInfo(array[8], MusicFilterType.MUSIC_FILTER_ROOM));
        list.add(new EffectInfo(array[9], MusicFilterType.MUSIC_FILTER_DANCE));
        list.add(new EffectInfo(array[10], MusicFilterType.MUSIC_FILTER_KTV));
        list.add(new EffectInfo(array[11], MusicFilterType.MUSIC_FILTER_FACTORY));
        list.add(new EffectInfo(array[12], MusicFilterType.MUSIC_FILTER_ARENA));

        return list;
    }

    /**
     * Positions 0 to 4 map to levels -1 to 3, so a saved index equals its level plus one.
     */
    public static List<NsInfo> getNsLevelList(Context context) {
        List<NsInfo> list = new ArrayList<>();
        String[] array = context.getResources().getStringArray(R.array.sr_ns_level);
        list.add(new NsInfo(array[0], -1));
        list.add(new NsInfo(array[1], 0));
        list.add(new NsInfo(array[2], 1));
        list.add(new NsInfo(array[3], 2));
        list.add(new NsInfo(array[4], 3));

        return list;
    }

}
