package com.dalrivio.publik.utils.glide;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads cover pictures (a file, uri, url or drawable) into image views.
 */
public class GlideUtils {

    public static void setCover(RequestManager requestManager, ImageView view, String path) {
        requestManager.load(path).centerCrop().into(view);
    }

    /**
     * @param resId a drawable of the app (the built-in "none" icons)
     */
    public static void setCover(RequestManager requestManager, ImageView view, int resId) {
        requestManager.load(resId).into(view);
    }

    /**
     * @param radius corner radius in dp
     */
    public static void setCover(RequestManager requestManager, ImageView view, String path, int radius) {
        int px = (int) (radius * view.getResources().getDisplayMetrics().density);
        requestManager.load(path).transform(new CenterCrop(), new RoundedCorners(Math.max(1, px))).into(view);
    }
}
