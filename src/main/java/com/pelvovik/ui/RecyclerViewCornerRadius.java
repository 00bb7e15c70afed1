/*
 * Keeps one rounded-rect Path matching the list's bounds and radii, rebuilds it when either
 * changes, and clips the list's canvas to it on every draw.
 */
package com.pelvovik.ui;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表圆角: 按四个角的半径裁剪整个 RecyclerView 的绘制
 */
public class RecyclerViewCornerRadius extends RecyclerView.ItemDecoration {

    private final RectF rectF = new RectF();
    private final Path path = new Path();
    private float topLeft, topRight, bottomLeft, bottomRight;

    public RecyclerViewCornerRadius(RecyclerView recyclerView) {
        // The clip follows the list's size, so it is rebuilt after each layout.
        recyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            rectF.set(0, 0, v.getWidth(), v.getHeight());
            buildPath();
        });
    }

    /**
     * 设置圆角 (px)
     */
    public void setCornerRadius(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        buildPath();
    }

    private void buildPath() {
        path.reset();
        // addRoundRect takes x and y radii for each corner in the order top-left, top-right,
        // bottom-right, bottom-left, hence bottomRight before bottomLeft.
        path.addRoundRect(rectF, new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // onDraw runs before the children are drawn and the clip is not restored, so the items
        // drawn afterwards are cut to the rounded shape too.
        c.clipPath(path);
    }
}
