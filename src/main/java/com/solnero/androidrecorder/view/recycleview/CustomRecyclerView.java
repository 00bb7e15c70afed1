/*
 * RecyclerView that scales the horizontal fling velocity by a settable factor before the normal
 * fling, leaving the vertical velocity untouched.
 */
package com.solnero.androidrecorder.view.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {
    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Defaults to 0.0, so until setflingScale is called every horizontal fling velocity becomes 0;
     * with scale 0.5, 3000 becomes 1500, and the int cast drops any fraction.
     */
    private double flingScale;

    @Override
    public boolean fling(int velocityX, int velocityY) {

        int vx=(int)(velocityX*flingScale);
        return super.fling(vx, velocityY);

    }

    public void setflingScale(double scale) {

        this.flingScale=scale;
    }
}
