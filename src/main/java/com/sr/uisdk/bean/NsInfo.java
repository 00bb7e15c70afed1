/*
 * Pairs a display name with an int level, both fixed by the constructor; neither is checked for
 * null or range.
 */
package com.sr.uisdk.bean;

/**
 * 降噪等级：显示名称与传给录制的等级值
 */
public class NsInfo {
    private String name;

    private int level;

    public NsInfo(String name, int level) {
        this.name = name;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }
}
