// Stand-in for the outside engine com.alvaza: ImageManager.
package com.alvaza.base.gallery;

public class ImageManager {

    public static com.alvaza.base.gallery.IImageList makeImageList(android.content.ContentResolver p0, com.alvaza.base.gallery.ImageManager.ImageListParam p1) {
        return null;
    }

    public static com.alvaza.base.gallery.ImageManager.ImageListParam allMedia(boolean p0, boolean p1) {
        return null;
    }

    public static Object allPhotos(boolean p0) {
        return null;
    }

    public static com.alvaza.base.gallery.ImageManager.ImageListParam allPhotos(boolean p0, boolean p1) {
        return null;
    }

    public static com.alvaza.base.gallery.ImageManager.ImageListParam allVideos(boolean p0, boolean p1) {
        return null;
    }

    public static class ImageListParam {
        public Object mBucketId;
    }
}
