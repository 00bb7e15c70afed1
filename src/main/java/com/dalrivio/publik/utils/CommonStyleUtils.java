package com.dalrivio.publik.utils;

import android.text.TextUtils;

import com.dalrivio.publik.model.WordInfoExt;

import java.util.List;

/**
 * Caption helpers: the preview size captions are laid out in (init, once the preview is
 * measured) and whether an edited caption list still matches its source.
 */
public class CommonStyleUtils {
    private static int sPreviewWidth;
    private static int sPreviewHeight;

    public static void init(int width, int height) {
        sPreviewWidth = width;
        sPreviewHeight = height;
    }

    /**
     * Same captions in the same order: id, time, text and style
     */
    public static boolean isEqualsSource(List<WordInfoExt> list, List<WordInfoExt> source) {
        int size = list == null ? 0 : list.size();
        if (size != (source == null ? 0 : source.size())) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            WordInfoExt a = list.get(i);
            WordInfoExt b = source.get(i);
            if (a.getId() != b.getId() || a.getStart() != b.getStart() || a.getEnd() != b.getEnd()
                    || a.getStyleId() != b.getStyleId() || !TextUtils.equals(a.getText(), b.getText())) {
                return false;
            }
        }
        return true;
    }
}
