package com.dalrivio.publik.model;

/**
 * A voice effect offered in a list: its title and the effect type's number.
 */
public class MusicEffectInfo {
    private final String title;
    private final int typeId;

    public MusicEffectInfo(String title, int typeId) {
        this.title = title;
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }
}
