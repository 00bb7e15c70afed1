package com.dalrivio.publik.model;

/**
 * A category of the cloud music library: its menu name and icon.
 */
public class IMusicApi {
    private final String menu;
    private final String icon;

    public IMusicApi(String menu, String icon) {
        this.menu = menu;
        this.icon = icon;
    }

    public String getMenu() {
        return menu;
    }

    public String getIcon() {
        return icon;
    }
}
