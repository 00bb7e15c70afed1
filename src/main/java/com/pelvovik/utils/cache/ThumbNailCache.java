/*
 * Two-level bitmap cache behind one lazily created singleton: an in-memory LruCache bounded by
 * bitmap bytes, backed by an optional DiskLruCache that holds each bitmap as a JPEG. get checks
 * memory first, then disk, and copies a disk hit into memory; put stores a bitmap only when get
 * finds nothing for that key. init opens the disk cache, but skips it for an empty path or too
 * little free space, which leaves a memory-only cache. Memory entries are recycled when they are
 * evicted or cleared, so a bitmap returned earlier can later become unusable.
 */
package com.pelvovik.utils.cache;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.alvaza.AlvaZa;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 缩略图缓存
 */
public class ThumbNailCache {
    /**
     * Volatile so that the double-checked locking in getInstance never sees a partly built
     * instance.
     */
    private static volatile ThumbNailCache instance;
    private       DiskLruCache             diskCache;
    private       LruCache<String, Bitmap> memoryCache;

    private ThumbNailCache() {
    }

    /** 写入内存缓存 */
    private void putMemory(String key, Bitmap bitmap) {

        if (null == memoryCache)
            initMemoryCache();

        memoryCache.put(key, bitmap);
    }

    /** 读取磁盘缓存 */
    private Bitmap readDisk(String key) {
        Bitmap bitmap = null;
        if (null != diskCache && !diskCache.isClosed()) {
            DiskLruCache.Snapshot snapshot = null;
            try {
                snapshot = diskCache.get(key);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A miss or an IOException leaves snapshot null, and null is then returned;
            // decodeStream also gives null for data it cannot decode. Index 0 is the single value
            // slot set up in init.
            if (null != snapshot) {
                InputStream inputStream = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(inputStream);
                snapshot.close();
            }
        }
        return bitmap;
    }

    public static ThumbNailCache getInstance() {
        if (null == instance) {
            synchronized (ThumbNailCache.class) {
                if (null == instance)
                    instance = new ThumbNailCache();
            }
        }
        return instance;
    }

    /** 从内存缓存中读取 */
    private Bitmap getMemory(String key) {

        // A new cache is empty, so the method returns null right after creating it instead of
        // querying it.
        if (null == memoryCache) {
            initMemoryCache();
            return null;
        }

        return memoryCache.get(key);
    }

    /**
     * 初始化内存缓存，合理配置内存缓存空间
     */
    private void initMemoryCache() {
        // evictAll calls entryRemoved for every entry, so re-initialising recycles every bitmap
        // held in memory; init runs this on each call.
        if (null != memoryCache) {
            memoryCache.evictAll();
            memoryCache = null;
        }
        // 最大只用80M
        int cacheSize = 80 * 1024 * 1024;

        // Capacity is 80 * 1024 * 1024 = 83,886,080 bytes as measured by sizeOf; for example, a
        // 200x200 ARGB_8888 bitmap counts 160,000 bytes, so about 524 of them fit before the least
        // recently used one is evicted.
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            /** 被移除后，进行图片资源释放 */
            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (null != oldValue)
                    oldValue.recycle();
            }

            /** 重写图片大小统计 */
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                if (null == bitmap || bitmap.isRecycled())
                    return 0;
                return bitmap.getByteCount();
            }
        };
    }

    /** 以Key-Bitmap集合的形式写入
     * 需要做成线程安全的
     */
    private synchronized void writeDisk(String key, Bitmap bitmap) {
        // Synchronized on the singleton, so writes from different threads run one at a time; edit
        // returns null while another editor for the same key is open, and the write is then
        // dropped.
        if (null==diskCache || null==bitmap || bitmap.isRecycled()){
            return;
        }
        DiskLruCache.Editor editor = null;
        try {
            editor = diskCache.edit(key);
            if (null==editor){
                return;
            }
            OutputStream outputStream = editor.newOutputStream(0);
            try {
                // JPEG keeps no alpha channel, so transparent pixels are not preserved on disk.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } finally {
                outputStream.close();
            }
            // The stream is closed before commit; on any failure, abort discards the partial
            // entry.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            if (null != editor) {
                try {
                    editor.abort();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** 添加进内存缓存，先查内存，没有查磁盘，还没有进行添加 */
    public void put(String key, Bitmap bitmap) {
        // get creates memoryCache when it is null, so the direct put below never sees null; an
        // existing key is never overwritten.
        if (get(key) == null && null != bitmap) {
            memoryCache.put(key, bitmap);
            getInstance().writeDisk(key, bitmap);
        }
    }

    /**
     * Does exactly what flushDisk does.
     */
    public void trimDiskCache() {
        if (null != diskCache) {
            try {
                // flush trims the cache to its size limit first
                diskCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void flushDisk() {
        if (null != diskCache) {
            try {
                diskCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取缓存，先读取内存缓存，没有在读取磁盘缓存，获取到后，添加到内存缓存中。
     */
    public Bitmap get(String key) {
        Bitmap bitmap = getMemory(key);

        if (null == bitmap) {
            bitmap = readDisk(key);
            if (null != bitmap) {
                putMemory(key, bitmap);
            }
        }

        return bitmap;
    }

    @SuppressLint({"UsableSpace"})
    public void init(String filePath) {
        // 优先初始化磁盘缓存，可用存储需要有200M以上
        if (null == diskCache && !TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (!file.exists())
                file.mkdirs();
            // 可用空间需大于200M，否则不创建磁盘缓存
            long space = 200 * 1024 * 1024;

            // Needs more than 200 * 1024 * 1024 = 209,715,200 usable bytes; the same figure
            // becomes the disk cache's maximum size.
            if (file.getUsableSpace() > space) {
                try {
                    // A different app version code makes DiskLruCache discard the stored entries;
                    // value count 1 matches index 0 used for reads and writes. On IOException
                    // diskCache stays null.
                    diskCache = DiskLruCache.open(file, AlvaZa.getVersionCode(), 1, space);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 初始化内存缓存
        initMemoryCache();
    }

    public void release() {

        if (null != memoryCache) {
            memoryCache.evictAll();
            memoryCache = null;
        }
        // diskCache is set to null only when close succeeds.
        if (null != diskCache) {
            try {
                diskCache.close();
                diskCache = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取磁盘缓存大小
     */
    public long getDiskSize(){
        return null==diskCache? 0:diskCache.size();
    }
}
