package com.pelvovik.ui.text;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.text.TextPaint;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * A {@link SuperscriptSpan} which can be used to animate a superscript.
 */
final class JumpingBeansSpan extends SuperscriptSpan implements ValueAnimator.AnimatorUpdateListener {
    private final WeakReference<TextView> viewRef;
    private final int startDelay;
    private final int duration;
    private int shift;
    private ValueAnimator animator;
    private final float amplitude;

    /**
     * @param view           The {@link TextView} containing this Span
     * @param duration       Duration and frequency of the animation
     * @param delayIncrement Amount of time between the wave starting for the different characters. Used for creating a "ride the
     *                       wave" effect to the animation.
     * @param position       Position of this character in the TextView. Used for creating the "ride the wave" effect.
     * @param amplitude      Fraction of each animation cycle during which the character jumps.
     */
    public JumpingBeansSpan(@NonNull TextView view, @IntRange(from = 1) int duration, @IntRange(from = 0) int delayIncrement, @IntRange(from = 0) int position, @FloatRange(from = 0, fromInclusive = false, to = 1) float amplitude) {
        this.viewRef = new WeakReference<>(view);
        // Each character starts later by its index times the increment, which makes the wave. For
        // example, an increment of 50 ms at position 3 gives a 150 ms delay.
        this.startDelay = delayIncrement * position;
        this.duration = duration;
        this.amplitude = amplitude;
    }

    private void onViewReleased() {
        teardown();
    }

    /**
     * Both draw and measure passes call this on every pass. Only the first call builds the
     * animator, and the guard makes later calls no-ops.
     */
    private void startAnimation(float ascent) {
        // Don't start the animation if it's already moving
        if (animator != null) {
            return;
        }
        shift = 0;

        // Start the animation
        animator = ValueAnimator.ofInt(0, (int) ascent / 2);
        animator.setDuration(duration).setStartDelay(startDelay);
        animator.setInterpolator(new JumpInterpolator(amplitude));
        // The animator repeats forever. Only teardown stops it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(this);
        animator.start();
    }

    private static boolean isViewAttached(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return view.isAttachedToWindow();
        } else {
            return view.getParent() != null;
        }
    }

    private void updateShift(@NonNull ValueAnimator animation, @NonNull TextView view) {
        // While the view is detached, the animator keeps ticking but the shift is frozen and
        // nothing is invalidated.
        if (isViewAttached(view)) {
            shift = (Integer) animation.getAnimatedValue();
            view.invalidate();
        }
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // Retrieve the TextView; release everything once it has been collected
        final TextView view = viewRef.get();
        if (view != null) {
            updateShift(animation, view);
        } else {
            // Once the TextView has been collected, the animator is stopped so it doesn't keep
            // running with nothing to draw.
            onViewReleased();
        }
    }

    /**
     * This will cancel any animation and remove all listeners.
     */
    public void teardown() {
        // Cancel any animation and release the TextView
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
        }
        if (viewRef.get() != null) {
            viewRef.clear();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint tp) {
        startAnimation(tp.ascent());
        // The draw state uses whatever shift the last animation tick stored.
        tp.baselineShift = shift;
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        startAnimation(tp.ascent());
        tp.baselineShift = shift;
    }

    /**
     * Represents the fluid up-down motion of the letter within it's space.
     */
    private static class JumpInterpolator implements TimeInterpolator {
        private final float amplitude;

        public JumpInterpolator(float amplitude) {
            // A negative amplitude is treated by its magnitude. The declared range excludes 0,
            // which the division below relies on.
            this.amplitude = Math.abs(amplitude);
        }

        @Override
        public float getInterpolation(float progress) {
            if (progress > amplitude) {
                return 0;
            }
            // This stretches the active fraction into one half sine wave, rising to 1 and falling
            // back to 0. With amplitude 0.5, progress 0.25 gives the peak of 1, and 0.6 gives 0.
            float scaledProgress = progress / amplitude;
            return (float) Math.sin(scaledProgress * Math.PI);
        }
    }
}
