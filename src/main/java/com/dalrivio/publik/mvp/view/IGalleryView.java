package com.dalrivio.publik.mvp.view;

import com.dalrivio.publik.model.ImageItem;

import java.util.List;

/**
 * A gallery page as its presenter drives it.
 */
public interface IGalleryView {
    void showLoading();

    void onSuccess(List<ImageItem> data);
}
