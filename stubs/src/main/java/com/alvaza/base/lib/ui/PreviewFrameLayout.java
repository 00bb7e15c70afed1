// Stand-in for the outside engine com.alvaza: PreviewFrameLayout, the frame that holds a preview at an aspect ratio.
package com.alvaza.base.lib.ui;

public class PreviewFrameLayout extends android.widget.FrameLayout {

    private double aspectRatio;

    /** Lays itself out again only when the ratio changes. */
    public PreviewFrameLayout setAspectRatio(double aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
        return this;
    }
    public PreviewFrameLayout(android.content.Context context) {
        super(context);
    }

    public PreviewFrameLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fits itself to the aspect ratio (width / height) inside the space it is given. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        if (aspectRatio > 0 && w > 0 && h > 0) {
            if (w > h * aspectRatio) {
                w = (int) Math.round(h * aspectRatio);
            } else {
                h = (int) Math.round(w / aspectRatio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
