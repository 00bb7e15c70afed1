package com.welnelin.api;

/**
 * 音乐滤镜（变声）类型，序号即传给 native 层的值
 */
public enum MusicFilterType {
    MUSIC_FILTER_NORMAL,
    MUSIC_FILTER_BOY,
    MUSIC_FILTER_GIRL,
    MUSIC_FILTER_MONSTER,
    MUSIC_FILTER_CARTOON,
    MUSIC_FILTER_REVERB,
    MUSIC_FILTER_ECHO,
    MUSIC_FILTER_ROOM,
    MUSIC_FILTER_DANCE,
    MUSIC_FILTER_KTV,
    MUSIC_FILTER_FACTORY,
    MUSIC_FILTER_ARENA;

    /**
     * 按序号取类型
     */
    public static MusicFilterType valueOf(int ordinal) {
        return values()[ordinal];
    }
}
