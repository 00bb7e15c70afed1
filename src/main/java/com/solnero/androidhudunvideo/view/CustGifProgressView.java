package com.solnero.androidhudunvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class CustGifProgressView extends LinearLayout {


    /**
     * Shared with the animator update listener, which writes the animated width here and reapplies
     * these params.
     */
    RelativeLayout.LayoutParams layoutParams;

    int targetWidth,currentWidth;

    public CustGifProgressView(Context context) {
        super(context);
    }

    public CustGifProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustGifProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
