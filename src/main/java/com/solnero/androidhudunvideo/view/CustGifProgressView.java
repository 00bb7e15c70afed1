/*
 * A LinearLayout that holds RelativeLayout layout params and two width fields that a ValueAnimator
 * listener drives. Each animation frame writes the animated integer into layoutParams.width and
 * reapplies the params to the view.
 */
package com.solnero.androidhudunvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.animation.ValueAnimator;

public class CustGifProgressView extends LinearLayout {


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



    /**
     * progressView must be set, and its layoutParams must be non-null, before this listener gets
     * frames. Each frame also copies targetWidth into currentWidth.
     */
    static class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
       CustGifProgressView progressView;

       @Override
       public void onAnimationUpdate(ValueAnimator animation) {
           progressView.layoutParams.width = (Integer) animation.getAnimatedValue();
           progressView.setLayoutParams(progressView.layoutParams);
          progressView.currentWidth = progressView.targetWidth;
       }
    }
}
