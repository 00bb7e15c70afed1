// Stand-in for the outside engine com.alvaza: RotateImageView, an ImageView its widgets extend.
package com.alvaza.base.lib.ui;

public class RotateImageView extends android.widget.ImageView {
    public RotateImageView(android.content.Context context) {
        super(context);
    }

    public RotateImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
