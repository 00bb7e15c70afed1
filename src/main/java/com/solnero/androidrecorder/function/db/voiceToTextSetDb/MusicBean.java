package com.solnero.androidrecorder.function.db.voiceToTextSetDb;

/**
 * Row of the music table; nothing reads or writes its rows.
 */
public class MusicBean {
    private Long id;

    public MusicBean() {
    }

    public MusicBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
