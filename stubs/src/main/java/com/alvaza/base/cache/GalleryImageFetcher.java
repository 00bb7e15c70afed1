// Stand-in for the outside engine com.alvaza: GalleryImageFetcher, loads gallery thumbnails (pictures, or a
// video's first frame through ffmpeg) at the size asked into ImageViews, caching them in memory and as JPEG files.
// ffmpeg runs off the main thread; the bitmaps are decoded, scaled and saved on the main thread, which keeps native
// graphics (not thread-safe under Robolectric) off the pool.
package com.alvaza.base.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IVideo;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.internal.FFmpeg;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GalleryImageFetcher {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final int width, height;
    private LruCache<String, Bitmap> memory = new LruCache<>(32);
    private File diskDir;
    private int loadingImage;
    private Bitmap loadingBitmap;
    private volatile boolean pauseWork, exitTasksEarly;

    public GalleryImageFetcher(Context context, int width, int height) {
        this.width = width;
        this.height = height;
        diskDir = new File(context.getCacheDir(), "thumbnails");
    }

    public void addImageCache(Context context, ImageCache.ImageCacheParams params) {
        diskDir = params.diskCacheDir;
        long max = (long) (Runtime.getRuntime().maxMemory() * params.memCacheSizePercent);
        memory = new LruCache<String, Bitmap>((int) Math.max(1024, max / 1024)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    public GalleryImageFetcher setLoadingImage(int resId) {
        loadingImage = resId;
        loadingBitmap = null;
        return this;
    }

    public GalleryImageFetcher setLoadingImage(Bitmap bitmap) {
        loadingBitmap = bitmap;
        loadingImage = 0;
        return this;
    }

    public GalleryImageFetcher setPauseWork(boolean pause) {
        pauseWork = pause;
        return this;
    }

    public GalleryImageFetcher setExitTasksEarly(boolean exit) {
        exitTasksEarly = exit;
        return this;
    }

    /** The cached thumbnail file of a picture or video path. */
    public String getImageCacheFilePath(String path) {
        return new File(diskDir, MD5.getMD5(path + width + "x" + height) + ".jpg").getPath();
    }

    public void loadImage(IImage image, ImageView view) {
        String path = image.getDataPath();
        view.setTag(path);
        Bitmap cached = path == null ? null : memory.get(path);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (loadingImage != 0) {
            view.setImageResource(loadingImage);
        } else {
            view.setImageBitmap(loadingBitmap);
        }
        if (path == null) {
            return;
        }
        boolean video = image instanceof IVideo;
        POOL.execute(() -> {
            if (exitTasksEarly || pauseWork) {
                return;
            }
            File cache = new File(getImageCacheFilePath(path));
            cache.getParentFile().mkdirs();
            if (video && !cache.isFile() && !FFmpeg.ffmpeg(Arrays.asList("-i", path, "-frames:v", "1", "-vf",
                    "scale=" + width + ":-2", cache.getPath()))) {
                return;
            }
            main.post(() -> {
                Bitmap b = thumbnail(path, cache);
                if (b == null) {
                    return;
                }
                memory.put(path, b);
                // The adapters tag the view with the image after asking for it.
                Object tag = view.getTag();
                if ((path.equals(tag) || image.equals(tag)) && !exitTasksEarly) {
                    view.setImageBitmap(b);
                }
            });
        });
    }

    private Bitmap thumbnail(String source, File cache) {
        if (cache.isFile()) {
            return BitmapFactory.decodeFile(cache.getPath());
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, o);
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (o.outWidth / (o.inSampleSize * 2) >= width && o.outHeight / (o.inSampleSize * 2) >= height) {
            o.inSampleSize *= 2;
        }
        Bitmap b = BitmapFactory.decodeFile(source, o);
        if (b != null) {
            BitmapUtils.saveBitmapToFile(b, 90, cache.getPath());
        }
        return b;
    }

    public void flushCache() {
    }

    public void cleanUpCache() {
        memory.evictAll();
        File[] files = diskDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
