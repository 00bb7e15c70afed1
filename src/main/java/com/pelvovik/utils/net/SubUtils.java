package com.pelvovik.utils.net;

import com.pelvovik.api.SdkEntry;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.utils.ModeDataUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The subtitle (bubble) styles known in this run, by pid, with the built-in default style.
 */
public class SubUtils {
    /** pid of the built-in default style (text_sample in the assets) */
    public static final int DEFAULT_ID = 1000001;
    private static final SubUtils INSTANCE = new SubUtils();
    /** key of the subtitle styles' category list (the material type "sub_title") among the models */
    public static final String MODEL_KEY = "sub_title";
    private final ArrayList<StyleInfo> styleList = new ArrayList<>();
    private final HashMap<String, String> models = new HashMap<>();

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

    /**
     * The material server's answer kept under key, or null while it has not been read.
     */
    public synchronized String getModel(String key) {
        return models.get(key);
    }

    /**
     * Reads the subtitle styles' category list from the material server (the UI configuration's
     * type URL) in the background and keeps it under MODEL_KEY; an unreadable server keeps nothing.
     */
    public void loadModel() {
        final String url = SdkEntry.getSdkService().getUIConfig().mResTypeUrl;
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                String result = ModeDataUtils.getCategories(url, MODEL_KEY);
                if (result != null) {
                    synchronized (SubUtils.this) {
                        models.put(MODEL_KEY, result);
                    }
                }
            }
        });
    }
}
