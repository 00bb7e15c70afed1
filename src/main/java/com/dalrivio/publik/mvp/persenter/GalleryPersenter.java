/*
 * Loads the device's videos or pictures for a gallery view: initData shows loading on the calling
 * thread, queries the media store on a pool thread, and posts the valid items back on the main
 * thread to whichever view is attached at that moment.
 */
package com.dalrivio.publik.mvp.persenter;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.ImageManager;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.publik.model.ImageItem;
import com.dalrivio.publik.mvp.view.IGalleryView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device gallery (its videos or its pictures) off the main thread for a gallery page.
 */
public class GalleryPersenter<V extends IGalleryView> {
    private final ContentResolver mResolver;
    /**
     * Results are handed back through this main-thread handler, since views must be touched on the
     * main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private V mView;

    public GalleryPersenter(Context context) {
        mResolver = context.getContentResolver();
    }

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    /**
     * video picks allVideos, otherwise allPhotos; each call runs a fresh query, and a view
     * detached before the query ends gets nothing.
     */
    public void initData(boolean video) {
        if (mView != null) {
            mView.showLoading();
        }
        ThreadPoolUtils.execute(() -> {
            IImageList list = ImageManager.makeImageList(mResolver,
                    video ? ImageManager.allVideos(true, true) : ImageManager.allPhotos(true, true));
            List<ImageItem> items = new ArrayList<>();
            for (int i = 0; i < list.getCount(); i++) {
                IImage image = list.getImageAt(i);
                // Null or invalid entries are left out, so the item count can be lower than
                // list.getCount().
                if (image != null && image.isValid()) {
                    items.add(new ImageItem(image));
                }
            }
            // Closed once every entry has been read, before the result is handed over.
            list.close();
            mHandler.post(() -> {
                if (mView != null) {
                    mView.onSuccess(items);
                }
            });
        });
    }
}
