// Stand-in for the outside engine com.alvaza: ExtButton, its Button.
package com.alvaza.base.lib.ui;

public class ExtButton extends android.widget.Button {
    public ExtButton(android.content.Context context) {
        super(context);
    }

    public ExtButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
