// Stand-in for the outside engine com.alvaza: AlvaZa.
package com.alvaza;

public class AlvaZa {

    public static int getVersionCode() {
        return 0;
    }

    public static boolean isInitialized() {
        return false;
    }

    public static com.alvaza.models.MVInfo registerMV(java.lang.String p0) {
        return null;
    }
}
