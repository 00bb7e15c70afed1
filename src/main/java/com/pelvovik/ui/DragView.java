/*
 * Wraps the parent drag view with listener types that hand back this subclass instead of the
 * parent type, and adds a lower limit on scale.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.PointF;

import com.alvaza.models.FlipType;

/**
 * 水印图片的拖动框: the lite SDK's watermark view (move, scale, turn, mirror, delete), with
 * listeners that hand back this view and a smallest size.
 */
public class DragView extends com.dalrivio.publik.ui.DragView {
    /**
     * 最小宽度 (dp)，再小就按不到控件了
     */
    private static final int MIN_WIDTH_DP = 64;

    public DragView(Context context, int angle, float disf, int[] size, PointF center, String path, FlipType flipType) {
        super(context, angle, disf, size, center, path, flipType);
    }

    /**
     * 最小的大小 (占预览宽的比例)
     */
    public float getMinScale() {
        // MIN_WIDTH_DP in pixels divided by mShowSize[0], capped at 1. At density 3 with
        // mShowSize[0] of 960 this gives 192 / 960 = 0.2. If mShowSize[0] is 0, the float division
        // gives infinity and the result is 1.
        return Math.min(1f, MIN_WIDTH_DP * getResources().getDisplayMetrics().density / mShowSize[0]);
    }

    public void setDelListener(OnDelListener listener) {
        // The parent gets a lambda that ignores its view argument and reports this instance
        // instead.
        super.setDelListener(view -> listener.onDelete(this));
    }

    public void setTouchListener(OnTouchListener listener) {
        // Adapts the parent's callbacks to the argument-free ones; onZoomChange passes straight
        // through.
        super.setTouchListener(new com.dalrivio.publik.ui.DragView.OnTouchListener() {
            @Override
            public void onRectChange(com.dalrivio.publik.ui.DragView dragView) {
                listener.onRectChange();
            }

            @Override
            public void onZoomChange() {
                listener.onZoomChange();
            }

            @Override
            public void onTouchUp(com.dalrivio.publik.ui.DragView dragView) {
                listener.onTouchUp();
            }
        });
    }

    public void setMirrorListener(OnMirrorListener listener) {
        super.setMirrorListener((view, flipType) -> listener.onMirror(this, flipType));
    }

    public interface OnDelListener {
        void onDelete(DragView view);
    }

    public interface OnTouchListener {
        void onRectChange();

        void onTouchUp();

        void onZoomChange();
    }

    public interface OnMirrorListener {
        void onMirror(DragView view, FlipType flipType);
    }
}
