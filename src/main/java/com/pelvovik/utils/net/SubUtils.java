package com.pelvovik.utils.net;

import com.pelvovik.model.StyleInfo;

import java.util.ArrayList;

/**
 * The subtitle (bubble) styles known in this run, by pid, with the built-in default style.
 */
public class SubUtils {
    /** pid of the built-in default style (text_sample in the assets) */
    public static final int DEFAULT_ID = 1000001;
    private static final SubUtils INSTANCE = new SubUtils();
    private final ArrayList<StyleInfo> styleList = new ArrayList<>();

    public static SubUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the style, replacing the one with the same pid.
     */
    public synchronized void putStyleInfo(StyleInfo info) {
        for (int i = 0; i < styleList.size(); i++) {
            if (styleList.get(i).pid == info.pid) {
                styleList.set(i, info);
                return;
            }
        }
        styleList.add(info);
    }

    public synchronized StyleInfo getStyleInfo(int pid) {
        for (StyleInfo info : styleList) {
            if (info.pid == pid) {
                return info;
            }
        }
        return null;
    }

    /**
     * By the style's resource id.
     */
    public synchronized StyleInfo getStyleInfo(String resourceId) {
        for (StyleInfo info : styleList) {
            if (resourceId != null && resourceId.equals(info.resourceId)) {
                return info;
            }
        }
        return null;
    }

    public synchronized ArrayList<StyleInfo> getStyleList() {
        return new ArrayList<>(styleList);
    }
}
