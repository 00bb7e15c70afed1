package com.dalrivio.publik.net;

import android.content.Context;

import com.dalrivio.publik.model.StyleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The caption styles the editor knows: the built-in default style (id DEFAULT_STYLE_ID) and those
 * downloaded meanwhile; recycle forgets them when the editor closes.
 */
public class SubUtils {
    public static final int DEFAULT_STYLE_ID = -705793796;
    private static SubUtils instance;
    private final List<StyleInfo> mStyleList = new ArrayList<>();

    public static synchronized SubUtils getInstance() {
        if (instance == null) {
            instance = new SubUtils();
        }
        return instance;
    }

    /**
     * Makes the default style available.
     */
    public void exportDefault(Context context) {
        if (getStyleInfo(DEFAULT_STYLE_ID) == null) {
            mStyleList.add(initDefaultStyle());
        }
    }

    public StyleInfo initDefaultStyle() {
        return new StyleInfo(DEFAULT_STYLE_ID, "");
    }

    public StyleInfo getStyleInfo(int id) {
        for (StyleInfo info : mStyleList) {
            if (info.getPid() == id) {
                return info;
            }
        }
        return null;
    }

    public void recycle() {
        mStyleList.clear();
    }
}
