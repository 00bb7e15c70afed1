/*
 * Singleton store under kind "web_music" whose records are keyed by the id written as a decimal
 * string.
 */
package com.pelvovik.database;

/**
 * 已下载网络音乐的记录 (按 id)
 */
public class WebMusicData extends ResStore {
    private static WebMusicData instance;

    private WebMusicData() {
        super("web_music");
    }

    public static synchronized WebMusicData getInstance() {
        if (instance == null) {
            instance = new WebMusicData();
        }
        return instance;
    }

    public void delete(long id) {
        // Deleting an id that has no record does nothing.
        remove(String.valueOf(id));
    }
}
