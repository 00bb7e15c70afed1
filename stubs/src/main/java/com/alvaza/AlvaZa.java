// Stand-in for the outside engine com.alvaza: AlvaZa.
package com.alvaza;

public class AlvaZa {

    public static Object getVersionCode() {
        return null;
    }

    public static boolean isInitialized() {
        return false;
    }

    public static com.alvaza.models.MVInfo registerMV(java.lang.String p0) {
        return null;
    }
}
