/*
 * A ConstraintLayout subclass that adds nothing beyond its three forwarding constructors. It can
 * be named in XML layouts and inflated like its parent.
 */
package com.solnero.androidhudunvideo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomOptionsButton extends ConstraintLayout {

    public CustomOptionsButton(Context context) {
        super(context);
    }

    public CustomOptionsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomOptionsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
