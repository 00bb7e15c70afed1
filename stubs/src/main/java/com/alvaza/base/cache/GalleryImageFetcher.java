// Stand-in for the outside engine com.alvaza: GalleryImageFetcher.
package com.alvaza.base.cache;

public class GalleryImageFetcher {

    public void addImageCache(android.content.Context p0, com.alvaza.base.cache.ImageCache.ImageCacheParams p1) {
    }

    public GalleryImageFetcher(android.content.Context p0, int p1, int p2) {
    }

    public void cleanUpCache() {
    }

    public void flushCache() {
    }

    private boolean exitTasksEarly;

    public GalleryImageFetcher setExitTasksEarly(boolean p0) {
        exitTasksEarly = p0;
        return this;
    }

    private Object loadingImage;

    public GalleryImageFetcher setLoadingImage(Object p0) {
        loadingImage = p0;
        return this;
    }

    private boolean pauseWork;

    public GalleryImageFetcher setPauseWork(boolean p0) {
        pauseWork = p0;
        return this;
    }
}
