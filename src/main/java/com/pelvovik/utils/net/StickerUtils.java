package com.pelvovik.utils.net;

import android.content.Context;

import com.alvaza.models.MediaObject;
import com.pelvovik.model.FrameInfo;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.utils.CommonStyleUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The sticker styles known in this run (downloaded, built in, or made from the user's pictures).
 */
public class StickerUtils {
    private static final StickerUtils INSTANCE = new StickerUtils();
    private final ArrayList<StyleInfo> styleList = new ArrayList<>();

    public static StickerUtils getInstance() {
        return INSTANCE;
    }

    public ArrayList<StyleInfo> getStyleList() {
        return styleList;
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

    /**
     * The style of a sticker: by its style id (pid), else by its resource id.
     */
    public synchronized StyleInfo getStyleInfo(int styleId, String resourceId) {
        StyleInfo byResource = null;
        for (StyleInfo info : styleList) {
            if (info.pid == styleId) {
                return info;
            }
            if (byResource == null && resourceId != null && resourceId.equals(info.resourceId)) {
                byResource = info;
            }
        }
        return byResource;
    }

    /**
     * A one-frame sticker made from a picture the user picked; it belongs to the folder dir.
     */
    public StyleInfo createCustomStyle(Context context, MediaObject picture, File dir) {
        String path = picture.getMediaPath();
        StyleInfo info = new StyleInfo(true, false);
        info.code = path;
        info.caption = path;
        info.pid = path.hashCode();
        info.st = CommonStyleUtils.STYPE.special;
        info.mlocalpath = dir.getAbsolutePath();
        info.isdownloaded = true;
        info.srcWidth = picture.getWidth();
        info.srcHeight = picture.getHeight();
        info.frameArray.put(0, new FrameInfo(0, path));
        return info;
    }
}
