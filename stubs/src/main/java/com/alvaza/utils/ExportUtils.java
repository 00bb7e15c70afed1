// Stand-in for the outside engine com.alvaza: ExportUtils.
package com.alvaza.utils;

public class ExportUtils {

    public static Object fastExport(android.content.Context p0, java.util.ArrayList<com.alvaza.models.MediaObject> p1, Object p2, java.lang.String p3, com.alvaza.listener.ExportListener p4) {
        return null;
    }

    public static Object fastExport(android.content.Context p0, java.util.ArrayList<com.alvaza.models.MediaObject> p1, java.lang.String p2, com.alvaza.listener.ExportListener p3) {
        return null;
    }

    public static Object reverseExport(android.content.Context p0, com.alvaza.models.MediaObject p1, java.lang.String p2, com.alvaza.models.VideoConfig p3, int p4, com.alvaza.listener.ExportListener p5) {
        return null;
    }
}
