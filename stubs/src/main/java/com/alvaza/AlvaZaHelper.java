// Stand-in for the outside engine com.alvaza: AlvaZaHelper.
package com.alvaza;

public class AlvaZaHelper {

    public static com.alvaza.models.customfilter.IAnimation registerAnim(java.lang.String p0, boolean p1) {
        return null;
    }

    public static com.alvaza.models.customfilter.IEffect registerEffect(java.lang.String p0) {
        return null;
    }

    public static int registerMask(java.lang.String p0) {
        return 0;
    }

    public static com.alvaza.models.customfilter.ITransition registerTransition(java.lang.String p0) {
        return null;
    }
}
