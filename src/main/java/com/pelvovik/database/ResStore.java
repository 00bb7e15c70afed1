/*
 * Stores JSON records in one SQLite table keyed by the pair (kind, key), so each subclass sees
 * only the rows of its own kind. All subclasses share one lazily opened helper. put, remove, get
 * and all go through db(), and query parses the stored text back into JSONObjects.
 */
package com.pelvovik.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvovik.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 已下载素材的本地记录 (字体、贴纸、字幕、转场、滤镜、特效、音乐): one table in pelvovik_res.db,
 * each store its own kind, one JSON record per key, listed in the order they were saved. Opened
 * on the app context at the first use.
 */
abstract class ResStore {
    /**
     * Shared by every subclass and created once, under the class lock in db().
     */
    private static SQLiteOpenHelper helper;
    private final String kind;

    ResStore(String kind) {
        this.kind = kind;
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(Utils.getContext(), "pelvovik_res.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE res (kind TEXT, key TEXT, json TEXT, PRIMARY KEY (kind, key))");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    void put(String key, JSONObject json) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("key", key);
        values.put("json", json.toString());
        // REPLACE deletes the old row with the same kind and key before it inserts. A re-saved
        // record therefore gets a new rowid and moves to the end of all().
        db().insertWithOnConflict("res", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    void remove(String key) {
        db().delete("res", "kind = ? AND key = ?", new String[]{kind, key});
    }

    JSONObject get(String key) {
        ArrayList<JSONObject> list = query("kind = ? AND key = ?", new String[]{kind, key});
        // The primary key allows at most one row per kind and key, so the list holds zero or one
        // record.
        return list.isEmpty() ? null : list.get(0);
    }

    ArrayList<JSONObject> all() {
        return query("kind = ?", new String[]{kind});
    }

    private ArrayList<JSONObject> query(String where, String[] args) {
        ArrayList<JSONObject> list = new ArrayList<>();
        // Ordering by rowid lists the records in the order of their last save.
        try (Cursor cursor = db().query("res", new String[]{"json"}, where, args, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                list.add(new JSONObject(cursor.getString(0)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
