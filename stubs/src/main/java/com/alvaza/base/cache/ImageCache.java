// Stand-in for the outside engine com.alvaza: ImageCache, where thumbnails are kept: memory and a folder in the
// app's cache.
package com.alvaza.base.cache;

import android.content.Context;

import java.io.File;

public class ImageCache {
    public static class ImageCacheParams {
        final File diskCacheDir;
        float memCacheSizePercent = 0.1f;

        public ImageCacheParams(Context context, String uniqueName) {
            diskCacheDir = new File(context.getCacheDir(), uniqueName);
        }

        public ImageCacheParams setMemCacheSizePercent(float percent) {
            memCacheSizePercent = percent;
            return this;
        }
    }
}
