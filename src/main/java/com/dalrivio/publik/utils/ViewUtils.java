/*
 * Fades a view out and then hides it with INVISIBLE, so it keeps its space in the layout. The fade
 * takes the platform's short animation time.
 */
package com.dalrivio.publik.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * View animations.
 */
public class ViewUtils {
    /**
     * Fades view out, then hides it.
     */
    public static void fadeOut(Context context, View view) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        // config_shortAnimTime is a system integer in milliseconds, so the fade follows the
        // device's short duration.
        animation.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without fillAfter, the view snaps back to full alpha when the animation ends;
                // hiding it here keeps it from flashing back.
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
