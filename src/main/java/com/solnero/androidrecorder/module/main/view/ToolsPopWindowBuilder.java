/*
 * Static helper that starts an endless up-and-down bounce on a view; the private constructor keeps
 * the class from being instantiated.
 */
package com.solnero.androidrecorder.module.main.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class ToolsPopWindowBuilder {

    private ToolsPopWindowBuilder(){}

    public static void playBounceAnimation(View view) {
        final float offset = 15;

        TranslateAnimation translateAnimation = new TranslateAnimation(
                view.getTranslationX(), view.getTranslationX(),// X轴初始位置，X轴结束位置
                view.getTranslationY(), view.getTranslationY() + offset);// Y轴初始位置，Y轴结束位置

        translateAnimation.setDuration(1000);//动画执行时间,毫秒为单位
        translateAnimation.setRepeatCount(Animation.INFINITE);//重复播放次数
        // With INFINITE repeats, REVERSE moves the view 15px down over 1000 ms, then back over the
        // next 1000 ms, and repeats until the animation is cleared.
        translateAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(translateAnimation);
    }

}
