package com.dalrivio.publik.net;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The fonts the caption panels have loaded, by file; recycle forgets them when the editor closes.
 */
public class TTFUtils {
    private static final Map<String, Typeface> sFonts = new HashMap<>();

    public static void recycle() {
        sFonts.clear();
    }
}
