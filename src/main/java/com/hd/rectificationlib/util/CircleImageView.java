/*
 * Shows its image clipped to a circle centred in the view, and can load that image from a URL
 * through Glide.
 */
package com.hd.rectificationlib.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * 圆形头像
 */
public class CircleImageView extends AppCompatImageView {
    /**
     * Reused on every draw so that drawing does not allocate a new Path each frame.
     */
    private final Path clip = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url) {
        // Glide.with(this) ties the request to this view, so the loaded image lands in this same
        // view.
        Glide.with(this).load(url).into(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is rebuilt on every draw, so it follows any change in the view's size.
        clip.reset();
        // The radius is half the smaller side: a 200x100 view gets centre (100, 50) and radius 50,
        // so the circle fits inside.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip is set before super.onDraw, so only the part of the image inside the circle is
        // painted.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
