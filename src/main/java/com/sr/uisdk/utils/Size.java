/*
 * Holds a width and height. The field height stores the width and the field width stores the
 * height, while the constructors, setSize, the getters and toString map them back consistently.
 */
package com.sr.uisdk.utils;

/**
 * Size type
 */
public class Size {
    public int height;
    public int width;

    public int getHeight() {
        return width;
    }

    public int getWidth() {
        return height;
    }

    public void setSize(int width, int height) {
        this.height = width;
        this.width = height;
    }

    public Size() {
    }

    public Size(int width, int height) {
        this.height = width;
        this.width = height;
    }

    @Override
    public String toString() {
        return "Size w:" + height + ",h:" + width;
    }
}
