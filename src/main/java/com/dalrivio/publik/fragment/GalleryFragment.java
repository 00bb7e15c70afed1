package com.dalrivio.publik.fragment;

import com.dalrivio.publik.model.ImageItem;

/**
 * The gallery pages (pictures, videos) of the media picker.
 */
public class GalleryFragment {

    /**
     * Told of the gallery item the user picks.
     */
    public interface ICallBack {
        void onItem(ImageItem item);
    }
}
