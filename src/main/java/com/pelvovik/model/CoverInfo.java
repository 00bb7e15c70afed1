/*
 * Simple option item that holds a cover, given as a path or as a drawable resource id in string
 * form, a name, and an id that is set separately.
 */
package com.pelvovik.model;

/**
 * 带封面的选项: 封面 (路径或 drawable 资源 id 的字符串) 与名称
 */
public class CoverInfo {
    /**
     * The id is left out of the constructor and stays 0 until setId is called.
     */
    private int id;
    private final String path;
    private final String name;

    public CoverInfo(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
