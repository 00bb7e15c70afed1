package com.pridaria.model;

/**
 * One voice effect in the effect list: its title and its MusicFilterType ordinal.
 */
public class MusicEffectInfo {
    private final String name;
    private final int type;

    public MusicEffectInfo(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
