/*
 * Lists and removes used-music entries in the "history_music" store, with the id as text for the
 * key. Nothing in this class writes entries; getAll wraps each stored JSON object in an IMusic
 * view.
 */
package com.pelvovik.database;

import com.pelvovik.listener.IMusic;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 用过的音乐 (按 id): 名称、时长 (ms)、路径
 */
public class HistoryMusicData extends ResStore {
    private static HistoryMusicData instance;

    private HistoryMusicData() {
        super("history_music");
    }

    public static synchronized HistoryMusicData getInstance() {
        if (instance == null) {
            instance = new HistoryMusicData();
        }
        return instance;
    }

    public ArrayList<IMusic> getAll() {
        ArrayList<IMusic> list = new ArrayList<>();
        for (final JSONObject json : all()) {
            // Each getter reads the JSON object when called, so the view reflects that object and
            // is not a snapshot. A missing name or path gives null, and a missing duration or id
            // gives 0.
            list.add(new IMusic() {
                @Override
                public String getName() {
                    return json.optString("name", null);
                }

                @Override
                public int getDuration() {
                    return json.optInt("duration");
                }

                @Override
                public String getPath() {
                    return json.optString("path", null);
                }

                @Override
                public long getId() {
                    return json.optLong("id");
                }
            });
        }
        return list;
    }

    public void delete(long id) {
        remove(String.valueOf(id));
    }
}
