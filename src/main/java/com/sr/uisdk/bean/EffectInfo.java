/*
 * Pairs a display name with a MusicFilterType; both are set once in the constructor and are only
 * read afterwards through getters.
 */
package com.sr.uisdk.bean;

import com.welnelin.api.MusicFilterType;

public class EffectInfo {
    private String name;

    private MusicFilterType filterType;

    public EffectInfo(String name, MusicFilterType filterType) {
        this.name = name;
        this.filterType = filterType;
    }

    public MusicFilterType getFilterType() {
        return filterType;
    }

    public String getName() {
        return name;
    }
}
