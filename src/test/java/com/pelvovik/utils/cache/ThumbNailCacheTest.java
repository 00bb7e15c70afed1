/*
 * Puts a 40x30 bitmap under an MD5 key into the singleton cache and flushes it to disk. The cache
 * is then released and re-initialised on the same folder, and the bitmap is read back from disk.
 */
package com.pelvovik.utils.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.alvaza.base.http.MD5;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThumbNailCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aThumbnailOutlivesTheMemoryCacheOnDisk() {
        ThumbNailCache cache = ThumbNailCache.getInstance();
        String dir = folder.getRoot().getAbsolutePath();
        cache.init(dir);
        String key = MD5.getMD5("/sdcard/clip.mp4" + 1500);
        cache.put(key, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        // The flush writes now, and a disk size above zero shows bytes reached the folder before
        // the release.
        cache.flushDisk();
        assertTrue(cache.getDiskSize() > 0);

        // Release and init on the same folder leave the memory side empty, so the get below has to
        // read the bitmap from disk.
        cache.release();
        cache.init(dir);
        Bitmap fromDisk = cache.get(key);
        assertNotNull(fromDisk);
        assertEquals(40, fromDisk.getWidth());
        cache.release();
    }
}
