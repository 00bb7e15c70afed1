// Stand-in for the outside engine com.alvaza: BeatsHelper.
package com.alvaza.utils;

public class BeatsHelper {

    public BeatsHelper(Object p0) {
    }

    public void getCadenceTime(android.content.Context p0, java.lang.String p1, int p2) {
    }

    public static interface CadenceTimeCallback {
    }
}
