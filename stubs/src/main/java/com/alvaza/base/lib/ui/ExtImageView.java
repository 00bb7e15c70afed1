// Stand-in for the outside engine com.alvaza: ExtImageView, its ImageView.
package com.alvaza.base.lib.ui;

public class ExtImageView extends android.widget.ImageView {
    public ExtImageView(android.content.Context context) {
        super(context);
    }

    public ExtImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
