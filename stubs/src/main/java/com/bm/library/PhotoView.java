/*
 * Stand-in for the PhotoView library's PhotoView (com.bm.library PhotoView, not served): an ImageView.
 * Zoom gestures and the open animation are left out; the image shows where the view stands.
 */
package com.bm.library;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Would turn on zoom gestures, which the stand-in leaves out. */
    public void enable() {
    }

    public Info getInfo() {
        return new Info(new RectF(getLeft(), getTop(), getRight(), getBottom()), getScaleType());
    }

    /** Would animate the image from where info stood; the stand-in shows it in place at once. */
    public void animaFrom(Info info) {
    }
}
