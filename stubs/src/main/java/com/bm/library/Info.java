/*
 * Stand-in for the PhotoView library's Info (com.bm.library PhotoView, not served): where a PhotoView
 * stands and how its image is scaled.
 */
package com.bm.library;

import android.graphics.RectF;
import android.widget.ImageView;

public class Info {
    final RectF mRect;
    final ImageView.ScaleType mScaleType;

    Info(RectF rect, ImageView.ScaleType scaleType) {
        mRect = rect;
        mScaleType = scaleType;
    }
}
