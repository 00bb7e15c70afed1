// Stand-in for the outside engine com.alvaza: ImageCache.
package com.alvaza.base.cache;

public class ImageCache {

    public static class ImageCacheParams {
    
        public ImageCacheParams(android.content.Context p0, java.lang.String p1) {
        }
    
        private float memCacheSizePercent;
    
        public ImageCacheParams setMemCacheSizePercent(float p0) {
            memCacheSizePercent = p0;
            return this;
        }
    }
}
