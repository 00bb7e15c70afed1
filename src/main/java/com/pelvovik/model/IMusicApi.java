package com.pelvovik.model;

import java.util.ArrayList;

/**
 * A cloud music category: its menu title and the songs listed under it.
 */
public class IMusicApi {
    private final String menu;
    private final ArrayList<WebMusicInfo> webs = new ArrayList<>();

    public IMusicApi(String menu) {
        this.menu = menu;
    }

    public String getMenu() {
        return menu;
    }

    public ArrayList<WebMusicInfo> getWebs() {
        return webs;
    }
}
