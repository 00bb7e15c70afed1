// Stand-in for the outside engine com.alvaza: ImageManager, queries the MediaStore for the gallery's pictures and
// videos, newest first, optionally in one bucket.
package com.alvaza.base.gallery;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageManager {
    public static class ImageListParam {
        boolean images;
        boolean videos;
        public String mBucketId;
    }

    private static ImageListParam param(boolean images, boolean videos) {
        ImageListParam p = new ImageListParam();
        p.images = images;
        p.videos = videos;
        return p;
    }

    public static ImageListParam allPhotos(boolean external) {
        return param(true, false);
    }

    public static ImageListParam allPhotos(boolean external, boolean sort) {
        return param(true, false);
    }

    public static ImageListParam allVideos(boolean external, boolean sort) {
        return param(false, true);
    }

    public static ImageListParam allMedia(boolean external, boolean sort) {
        return param(true, true);
    }

    private static final class Item implements IVideo {
        final long id;
        final String path;
        final long duration;

        Item(long id, String path, long duration) {
            this.id = id;
            this.path = path;
            this.duration = duration;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public String getDataPath() {
            return path;
        }

        @Override
        public boolean isValid() {
            return path != null && new File(path).exists();
        }

        @Override
        public long getDuration() {
            return duration;
        }
    }

    private static final class Picture implements IImage {
        final Item item;

        Picture(Item item) {
            this.item = item;
        }

        @Override
        public long getId() {
            return item.id;
        }

        @Override
        public String getDataPath() {
            return item.path;
        }

        @Override
        public boolean isValid() {
            return item.isValid();
        }
    }

    public static IImageList makeImageList(ContentResolver resolver, ImageListParam param) {
        List<IImage> items = new ArrayList<>();
        HashMap<String, String> buckets = new HashMap<>();
        if (param.images) {
            query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, param.mBucketId, items, buckets);
        }
        if (param.videos) {
            query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, param.mBucketId, items, buckets);
        }
        return new IImageList() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public IImage getImageAt(int index) {
                return index >= 0 && index < items.size() ? items.get(index) : null;
            }

            @Override
            public HashMap<String, String> getBucketIds() {
                return buckets;
            }

            @Override
            public void close() {
                items.clear();
            }
        };
    }

    private static void query(ContentResolver resolver, Uri uri, boolean video, String bucketId, List<IImage> items,
                              HashMap<String, String> buckets) {
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.BUCKET_ID,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.BUCKET_ID,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};
        String where = bucketId == null ? null : MediaStore.MediaColumns.BUCKET_ID + " = ?";
        String[] args = bucketId == null ? null : new String[]{bucketId};
        try (Cursor c = resolver.query(uri, columns, where, args, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                Item item = new Item(c.getLong(0), c.getString(1), video ? c.getLong(4) : 0);
                items.add(video ? item : new Picture(item));
                if (c.getString(2) != null) {
                    buckets.put(c.getString(2), c.getString(3));
                }
            }
        } catch (RuntimeException e) {
            // no MediaStore here: an empty list
        }
    }
}
