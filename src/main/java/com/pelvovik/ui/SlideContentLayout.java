/*
 * A vertically draggable panel that either springs back to a rest position or asks its checker to
 * hide it. onInterceptTouchEvent records the down point and starts a VelocityTracker, then takes
 * over the gesture after a vertical move of more than 2 px. onTouchEvent then moves the view's Y
 * by each raw-Y delta. On up or cancel, settle weighs fling velocity and position. The rest
 * position is Y = 0 in UP_MODE and screenHeight - layoutHeight in DOWN_MODE.
 */
package com.pelvovik.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alvaza.base.lib.utils.CoreUtils;

public class SlideContentLayout extends RelativeLayout {
    private final int screenHeight;
    private enum DirectionMode {
        UP_MODE, DOWN_MODE
    }

    /**
     * Lets layoutHeight be captured once; until then layoutHeight is 0, so UP_MODE clamping pins Y
     * to 0.
     */
    private boolean hasLaidOut = false;
    private int layoutHeight;
    /**
     * Raw screen Y is used because setY moves the view under the finger, which would skew
     * view-relative Y.
     */
    private float lastTouchY;

    private VelocityTracker velocityTracker;
    private ValueAnimator settleAnimator;

    private DirectionMode directionMode = DirectionMode.UP_MODE;
    private IInterceptChecker interceptChecker;

    public SlideContentLayout(Context context) {
        this(context, null);
    }

    public SlideContentLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenHeight = CoreUtils.getMetrics().heightPixels;
    }

    /**
     * Velocities are pixels per second from computeCurrentVelocity(1000). A fling faster than 1200
     * toward the hidden side, or a drag past 5/6 of layoutHeight, calls onHide and starts no
     * animation, so the checker must hide the panel. Otherwise the view animates back to rest.
     */
    private void settle() {
        if (velocityTracker == null) {
            return;
        }

        float yVelocity = velocityTracker.getYVelocity();
        float dy = 0;
        int duration = 300;

        if (directionMode == DirectionMode.UP_MODE) {
            if (yVelocity < -1200) {
                if (interceptChecker != null) {
                    interceptChecker.onHide();
                }
                return;
            }

            // Example: layoutHeight 600 gives a 500 px threshold, so Y = -510 hides and Y = -400
            // springs back to 0.
            if (Math.abs(getY()) > layoutHeight / 6f * 5) {
                if (interceptChecker != null) {
                    interceptChecker.onHide();
                }
                return;
            }

            dy = -getY();

            // A downward fling shortens the return: layoutHeight 600 at 400 px/s gives 600 / 400 *
            // 100 = 150 ms; slower flings keep 300 ms.
            if (yVelocity > 0) {
                float calcDuration = layoutHeight / yVelocity * 100;
                if (calcDuration < 300) {
                    duration = (int) calcDuration;
                }
            }
        } else if (directionMode == DirectionMode.DOWN_MODE) {
            if (yVelocity > 1200) {
                if (interceptChecker != null) {
                    interceptChecker.onHide();
                }
                return;
            }

            // Distance below rest: screenHeight 2000 and layoutHeight 600 put rest at 1400, so Y =
            // 1950 gives 550, past 500, and hides.
            float translateY = getY() - (screenHeight - layoutHeight);

            if (translateY > layoutHeight / 6f * 5) {
                if (interceptChecker != null) {
                    interceptChecker.onHide();
                }
                return;
            }

            dy = -translateY;

            if (yVelocity < 0) {
                float calcDuration = Math.abs(layoutHeight / yVelocity * 100);
                if (calcDuration < 300) {
                    duration = (int) calcDuration;
                }
            }
        }

        // Each frame sets initialY plus the animated offset rather than adding to a moving Y; a
        // running settle is cancelled first so two animators never write Y.
        float initialY = getY();

        cancelSettleAnimator();
        ValueAnimator animator = ValueAnimator.ofFloat(0, dy);
        animator.addUpdateListener(animation -> applyAnimatedY(initialY, animation));
        animator.setDuration(duration);
        settleAnimator = animator;
        animator.start();
    }

    private void cancelSettleAnimator() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }

    /**
     * Moves the view's Y; setClampedY clamps it.
     */
    private void applyAnimatedY(float initialY, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        setClampedY(initialY + value);
        requestLayout();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private boolean shouldIntercept() {
        if (interceptChecker == null) {
            return true;
        }
        return interceptChecker.checkIfIntercept();
    }

    /**
     * Sets the Y position. UP_MODE clamps it to [-layoutHeight, 0] and DOWN_MODE to [0,
     * screenHeight].
     */
    private void setClampedY(float y) {
        if (directionMode == DirectionMode.UP_MODE) {
            if (y > 0) {
                y = 0;
            } else if (y < -layoutHeight) {
                y = -layoutHeight;
            }
            setY(y);
        } else if (directionMode == DirectionMode.DOWN_MODE) {
            if (y < 0) {
                y = 0;
            } else if (y > screenHeight) {
                y = screenHeight;
            }

            setY(y);
        }
    }

    /**
     * ACTION_DOWN is passed to super rather than claimed, so children still see it. The first move
     * more than 2 px from it returns true, routing the rest of the gesture to onTouchEvent.
     * lastTouchY is advanced so that the first delta starts there.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (shouldIntercept()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = ev.getRawY();
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }

                    velocityTracker.addMovement(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dY = ev.getRawY() - lastTouchY;
                    if (Math.abs(dY) > 2) {
                        lastTouchY = ev.getRawY();
                        return true;
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Later size changes are ignored because hasLaidOut stays true.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && !hasLaidOut) {
            layoutHeight = b - t;
            hasLaidOut = true;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker == null) {
                    return true;
                }

                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);

                float dY = event.getRawY() - lastTouchY;

                // lastTouchY is not advanced below 2 px, so small deltas accumulate until one
                // passes the threshold.
                if (Math.abs(dY) > 2) {
                    lastTouchY = event.getRawY();
                    cancelSettleAnimator();
                    // A downward move stops at rest: Y = -30 with dY = 50 would give 20, so Y is
                    // set to 0.
                    if (directionMode == DirectionMode.UP_MODE) {
                        if (dY > 0) {
                            if (getY() + Math.abs(dY) > 0) {
                                setClampedY(0);
                            } else {
                                setClampedY(getY() + Math.abs(dY));
                            }
                        } else {
                            setClampedY(getY() - Math.abs(dY));
                        }
                        requestLayout();
                        return true;
                    } else if (directionMode == DirectionMode.DOWN_MODE) {
                        if (dY > 0) {
                            setClampedY(getY() + dY);
                        } else {
                            // Upward moves stop at rest, since setClampedY only floors at 0: rest
                            // 1400, Y = 1420, dY = -50 gives 1370 + 600 = 1970 < 2000, so Y
                            // becomes 1400.
                            if (getY() - Math.abs(dY) + layoutHeight < screenHeight) {
                                setClampedY(screenHeight - layoutHeight);
                            } else {
                                setClampedY(getY() - Math.abs(dY));
                            }
                        }

                        requestLayout();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // settle reads velocity from the tracker, so it must run before recycling.
                settle();
                recycleVelocityTracker();
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Snaps to rest without animation.
     */
    public void reset() {
        cancelSettleAnimator();
        if (directionMode == DirectionMode.UP_MODE) {
            setClampedY(0);
        } else if (directionMode == DirectionMode.DOWN_MODE) {
            setClampedY(screenHeight - layoutHeight);
        }
    }

    public void setDirectionMode(DirectionMode directionMode) {
        this.directionMode = directionMode;
    }

    public void setInterceptChecker(IInterceptChecker interceptChecker) {
        this.interceptChecker = interceptChecker;
    }

    /**
     * checkIfIntercept gates stealing touches from children; onHide replaces the settle animation,
     * and this layout does not move itself afterwards.
     */
    public interface IInterceptChecker {
        boolean checkIfIntercept();

        void onHide();
    }
}
