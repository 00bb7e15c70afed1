// Stand-in for the outside engine com.alvaza: ExtTextView, its TextView.
package com.alvaza.base.lib.ui;

public class ExtTextView extends android.widget.TextView {
    public ExtTextView(android.content.Context context) {
        super(context);
    }

    public ExtTextView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
