/*
 * Callback through which a view reports a single tap and where it landed.
 */
package com.pelvovik.demo.picture.photoview;

import android.view.View;

/**
 * 点击PhotoView的回调: x、y 为点击处在视图内的坐标
 */
public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
