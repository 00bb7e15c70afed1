// Stand-in for the outside engine com.alvaza: LogUtil.
package com.alvaza.internal.editor.utils;

public class LogUtil {

    public static void e(java.lang.String p0, java.lang.String p1) {
    }

    public static void w(java.lang.String p0, java.lang.String p1) {
    }
}
