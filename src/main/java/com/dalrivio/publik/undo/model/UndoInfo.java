package com.dalrivio.publik.undo.model;

import java.util.List;

/**
 * One undo step: the mode of the panel it belongs to (8 background, 10 watermark, 30 caption),
 * the operation name (add / delete / adjust / replace), the panel's items as they were and the
 * item the step concerns.
 */
public class UndoInfo {
    private final int mode;
    private final String name;
    private final List<Object> list;
    private final Object object;

    public UndoInfo(int mode, String name, List<Object> list, Object object) {
        this.mode = mode;
        this.name = name;
        this.list = list;
        this.object = object;
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public List<Object> getList() {
        return list;
    }

    public Object getObject() {
        return object;
    }
}
