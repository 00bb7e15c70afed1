// Stand-in for the outside engine com.alvaza: PreviewFrameLayout.
package com.alvaza.base.lib.ui;

public class PreviewFrameLayout extends android.widget.FrameLayout {

    private double aspectRatio;

    public PreviewFrameLayout setAspectRatio(double p0) {
        aspectRatio = p0;
        return this;
    }
    public PreviewFrameLayout(android.content.Context context) {
        super(context);
    }

    public PreviewFrameLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
