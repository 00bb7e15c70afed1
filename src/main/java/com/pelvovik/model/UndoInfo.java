/*
 * An immutable undo step that holds an edit mode, a display name and a raw ArrayList of saved
 * data. The list is kept by reference, not copied.
 */
package com.pelvovik.model;

import java.util.ArrayList;

/**
 * 撤销步骤: 类型 (编辑模式)、名称、步骤保存的编辑数据
 */
public class UndoInfo {
    private final int mode;
    private final String name;
    private final ArrayList list;

    public UndoInfo(int mode, String name, ArrayList list) {
        this.mode = mode;
        this.name = name;
        this.list = list;
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public ArrayList getList() {
        return list;
    }
}
