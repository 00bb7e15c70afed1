/*
 * Uses the selection screen with the gallery query set to photos only.
 */
package com.pelvovik.fragment;

import com.alvaza.base.gallery.ImageManager;

/**
 * 素材选择界面: 只有图片
 */
public class PhotoSelectFragment extends VideoPhotoSelectFragment {

    @Override
    protected ImageManager.ImageListParam getListParam() {
        return ImageManager.allPhotos(true, true);
    }
}
