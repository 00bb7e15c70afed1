package com.solnero.androidrecorder.view.floatMenu;

import com.solnero.androidrecorder.module.main.adapter.MenuOperateType;

/**
 * One entry of a {@link FloatMenu}: its text and the operation it stands for.
 */
public class MenuItem {
    private final String item;
    private final MenuOperateType type;

    public MenuItem(String item, MenuOperateType type) {
        this.item = item;
        this.type = type;
    }

    public String getItem() {
        return item;
    }

    public MenuOperateType getType() {
        return type;
    }
}
