package com.dalrivio.publik.utils;

/**
 * Tells media store uris from file paths.
 */
public class RUtils {
    public static boolean isUri(String path) {
        return path != null && path.startsWith("content://");
    }
}
