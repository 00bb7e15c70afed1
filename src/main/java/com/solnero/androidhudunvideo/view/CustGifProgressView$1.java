package com.solnero.androidhudunvideo.view;

import android.animation.ValueAnimator;

class CustGifProgressView$1 implements ValueAnimator.AnimatorUpdateListener {
   CustGifProgressView progressView;

   @Override
   public void onAnimationUpdate(ValueAnimator animation) {
       // The animated value must be an Integer pixel width, or the cast throws.
       progressView.layoutParams.width = (Integer) animation.getAnimatedValue();
       progressView.setLayoutParams(progressView.layoutParams);
      // Runs on every frame, so currentWidth equals targetWidth from the first update on.
      progressView.currentWidth = progressView.targetWidth;
   }
}
