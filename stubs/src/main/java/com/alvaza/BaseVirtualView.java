// Stand-in for the outside engine com.alvaza: BaseVirtualView, the preview view (nothing is drawn): its preview
// size for the aspect ratio set.
package com.alvaza;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseVirtualView extends FrameLayout {
    private float previewAspectRatio;

    public BaseVirtualView(Context context) {
        super(context);
    }

    public BaseVirtualView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getPreviewAspectRatio() {
        return previewAspectRatio;
    }

    public BaseVirtualView setPreviewAspectRatio(float aspectRatio) {
        previewAspectRatio = aspectRatio;
        requestLayout();
        return this;
    }

    /** The largest side a preview may have: the view's larger side, or the screen's. */
    public int getPreviewMaxWH() {
        int m = Math.max(getWidth(), getHeight());
        if (m <= 0) {
            m = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        }
        return m;
    }

    /** The preview's width: the view's width, fitted to the aspect ratio. */
    public int getPreviewWidth() {
        int w = getWidth(), h = getHeight();
        if (previewAspectRatio <= 0 || w <= 0 || h <= 0) {
            return w;
        }
        return w / (float) h > previewAspectRatio ? Math.round(h * previewAspectRatio) : w;
    }

    public int getPreviewHeight() {
        int w = getWidth(), h = getHeight();
        if (previewAspectRatio <= 0 || w <= 0 || h <= 0) {
            return h;
        }
        return w / (float) h > previewAspectRatio ? h : Math.round(w / previewAspectRatio);
    }
}
