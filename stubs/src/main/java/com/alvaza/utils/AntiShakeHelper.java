// Stand-in for the outside engine com.alvaza: AntiShakeHelper.
package com.alvaza.utils;

public class AntiShakeHelper {

    public AntiShakeHelper(Object p0) {
    }

    public void generate(android.content.Context p0, com.alvaza.models.MediaObject p1) {
    }

    public static interface OnAntiShakeListener {
    }
}
