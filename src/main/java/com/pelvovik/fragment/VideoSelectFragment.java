/*
 * Uses the selection screen with the gallery query set to videos only.
 */
package com.pelvovik.fragment;

import com.alvaza.base.gallery.ImageManager;

/**
 * 素材选择界面: 只有视频
 */
public class VideoSelectFragment extends VideoPhotoSelectFragment {

    @Override
    protected ImageManager.ImageListParam getListParam() {
        return ImageManager.allVideos(true, true);
    }
}
