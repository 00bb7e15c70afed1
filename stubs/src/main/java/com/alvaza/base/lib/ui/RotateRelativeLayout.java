// Stand-in for the outside engine com.alvaza: RotateRelativeLayout, a RelativeLayout its widgets extend.
package com.alvaza.base.lib.ui;

public class RotateRelativeLayout extends android.widget.RelativeLayout {
    public RotateRelativeLayout(android.content.Context context) {
        super(context);
    }

    public RotateRelativeLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
