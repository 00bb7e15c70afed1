// Stand-in for the outside engine com.alvaza: Log.
package com.alvaza.utils;

public class Log {

    public static void e(java.lang.String p0, java.lang.String p1) {
    }
}
