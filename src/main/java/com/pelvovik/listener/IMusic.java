/*
 * Describes a music track by its name, duration, path and numeric id.
 */
package com.pelvovik.listener;

/**
 * 音乐接口
 */
public interface IMusic {
    String getName();

    int getDuration();

    String getPath();

    long getId();
}
