// Stand-in for the outside engine com.alvaza: MusicFilterType, the voice filters, in the order the effect lists
// show them (the ordinal is what is passed on as the filter's number).
package com.alvaza.models;

public enum MusicFilterType {
    MUSIC_FILTER_NORMAL, MUSIC_FILTER_BOY, MUSIC_FILTER_GIRL, MUSIC_FILTER_MONSTER, MUSIC_FILTER_CARTOON,
    MUSIC_FILTER_REVERB, MUSIC_FILTER_ECHO, MUSIC_FILTER_ROOM, MUSIC_FILTER_DANCE, MUSIC_FILTER_KTV,
    MUSIC_FILTER_FACTORY, MUSIC_FILTER_ARENA, MUSIC_FILTER_ELECTRI, MUSIC_FILTER_CUSTOM;

    /** The filter with this number (its ordinal); an unknown number gives the normal voice. */
    public static MusicFilterType valueOf(int value) {
        return value >= 0 && value < values().length ? values()[value] : MUSIC_FILTER_NORMAL;
    }
}
