// Stand-in for the outside engine com.alvaza: Serializer.
package com.alvaza.internal.editor.utils;

public class Serializer {

    public static com.alvaza.internal.editor.utils.Serializer obtain() {
        return null;
    }

    public void recycle() {
    }

    public Object toByteArray() {
        return null;
    }

    public void write(Object p0) {
    }
}
