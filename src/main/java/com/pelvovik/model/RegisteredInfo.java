/*
 * Immutable record of a resource path and the id it received on registration, plus a flag for
 * karaoke-style animation.
 */
package com.pelvovik.model;

/**
 * 已向引擎注册的资源 (转场、遮罩、动画…): 路径与注册得到的 id
 */
public class RegisteredInfo {
    private final String path;
    private final int registerId;
    private final boolean kok;

    public RegisteredInfo(String path, int registerId) {
        // The two-argument form always records the resource as not karaoke.
        this(path, registerId, false);
    }

    /**
     * @param kok 卡拉OK (逐字) 动画
     */
    public RegisteredInfo(String path, int registerId, boolean kok) {
        this.path = path;
        this.registerId = registerId;
        this.kok = kok;
    }

    public String getPath() {
        return path;
    }

    public int getRegisterId() {
        return registerId;
    }

    public boolean isKok() {
        return kok;
    }
}
