// Stand-in for the outside engine com.alvaza: CoreHelper.
package com.alvaza;

public class CoreHelper {

    public static String getMimeType(java.lang.String p0) {
        return null;
    }
}
