// Stand-in for the outside engine com.alvaza: CoreHelper, a file's MIME type from its name.
package com.alvaza;

import java.net.URLConnection;

public class CoreHelper {
    public static String getMimeType(String path) {
        return path == null ? null : URLConnection.guessContentTypeFromName(path);
    }
}
