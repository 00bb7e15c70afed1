/*
 * Wraps a ValueAnimator that moves a float from startValue to endValue. By default it goes from 0
 * to 1 over 1000 ms with linear timing. Each frame's value goes to an UpdateListener, and the
 * finish goes to an EndListener. The range is read when start runs, and the listeners are read
 * when each callback fires, so both can be set in any order before start. Each start replaces any
 * earlier animator. The static helpers are separate: they read the AnimInfo carried in a media
 * object's VideoOb tag and have AnimationModel build animation frames from it.
 */
package com.pelvovik.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.MediaAnimParam;
import com.pelvovik.model.VideoOb;
import com.pelvovik.mvp.model.AnimationModel;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

public class AnimUtil {
    private ValueAnimator animator;
    private Interpolator interpolator; // 插值器，默认是线性插值器
    private long duration;  // 动画时长，默认 1000ms
    private float startValue;
    private float endValue;
    private UpdateListener updateListener;
    private EndListener endListener;

    public AnimUtil() {
        interpolator = new LinearInterpolator();
        duration = 1000;
        startValue = 0.0f;
        endValue = 1.0f;
    }

    public void setEndListener(EndListener endListener) {
        this.endListener = endListener;
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    // 设置动画的起止值和时长
    public void setAnimationRange(float startValue, float endValue, long duration) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.duration = duration;
    }

    // 开始动画
    public void start() {
        // An animator that is already running is stopped with its listeners removed, so only the
        // new one reports through the listener fields.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            // ValueAnimator.cancel reports an end to its listeners. They are removed first, so the
            // replaced run does not reach endListener.
            animator.cancel();
            animator = null;
        }

        animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取动画的当前进度值
                if (null == updateListener) return;

                // The value is a Float because the animator was built with ofFloat.
                float animatedValue = (float) animation.getAnimatedValue();
                updateListener.progress(animatedValue);

            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the animation reaches endValue. A missing listener is ignored.
                if (null == endListener) return;

                endListener.endUpdate(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();
    }


    public interface EndListener {
        void endUpdate(Animator animation);
    }

    public interface UpdateListener {
        void progress(float progress);
    }
    /**
     * 应用场景动画参数
     */
    public static void applySceneAnimation(Context context, Scene sceneObject, int viewWidth, int viewHeight) {
        // Only the first media of the scene is animated. A null scene, a null or empty media list,
        // or a null first entry does nothing.
        if (sceneObject == null || sceneObject.getAllMedia() == null || sceneObject.getAllMedia().isEmpty() || sceneObject.getAllMedia().get(0) == null  ) {
            return;
        }

        applyMediaAnimation(context, sceneObject.getAllMedia().get(0), viewWidth, viewHeight);
    }


    /**
     * 应用视频编辑动画
     */
    public static void applyMediaAnimation(Context context, MediaObject mediaObject, int viewWidth, int viewHeight) {
        if (mediaObject == null || context == null) {
            return;
        }

        // A zero or negative view size gives nothing to lay frames out in, so no frames are built.
        if (viewHeight <= 0 || viewWidth <= 0) {
            return;
        }

        Object videoOb = mediaObject.getTag();
        // Media whose tag is not a VideoOb, including a null tag, carry no animation info and are
        // skipped.
        if (!(videoOb instanceof VideoOb)) {
            return;
        }

        AnimInfo animInfo = ((VideoOb) videoOb).getAnimInfo();
        if (animInfo == null) {
            return;
        }
        if (animInfo.getList().size() == 0) {
            return;
        }

        // The animation lasts at most 1 unit of the media's duration. For example, a media
        // duration of 3.5 gives 1, and 0.4 stays 0.4.
        float duration = Math.min(1f, mediaObject.getDuration());
        MediaAnimParam animParam = new MediaAnimParam(animInfo.getName());
        animParam.setAnimationDuration(duration);
        ((VideoOb) videoOb).setAnimParam(animParam);
        AnimationModel animationModel = new AnimationModel(context);
        animationModel.buildAnimFrames(animInfo, mediaObject, animParam, duration, viewWidth, viewHeight);
    }
}
