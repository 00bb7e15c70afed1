/*
 * Draws a row of labels from a string-array resource as a segmented selector, with a rounded
 * background and an accent indicator behind the checked item, and reports the chosen index to an
 * IGroupListener. Touch input takes one of two paths. A drag moves the indicator under the finger
 * and picks the checked item again on each move. A tap animates the indicator from the old slot to
 * the new one, and each animator frame is posted as a message to a Handler that updates
 * indicatorRect and redraws. While moving is set, onDraw draws indicatorRect as it stands;
 * otherwise it rebuilds the indicator at the checked slot.
 */
package com.pelvovik.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.pelvovik.R;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.PaintUtils;

public class ExtRadioGroup extends View {

    private IGroupListener listener;

    /**
     * Touch handling divides the view width by this array's length, so it must hold at least one
     * label.
     */
    private final String[] labels = getResources().getStringArray(R.array.record_speed);
    private final Rect bounds = new Rect();
    private final Rect indicatorRect = new Rect();
    /**
     * True while the indicator follows a drag or a tap animation.
     */
    private boolean moving = false;

    private final Paint indicatorPaint;
    private int cornerRadius = 5;
    private final RectF rectBuffer = new RectF();

    /**
     * Slot width used for touch handling: the full view width divided by the label count, set on
     * ACTION_DOWN. onDraw uses its own padded width instead.
     */
    private int itemWidth = 5;
    private int halfItemWidth = 2;
    private boolean dragging = false;

    /**
     * Checked index at the start of the current gesture; on release it decides whether a tap
     * animation is needed.
     */
    private int lastChecked = 2;
    private int downX = 0;
    /**
     * Left edge the tap animation heads for. handleMessage ends the animation once a frame comes
     * within 5 px of it.
     */
    private int targetX = 1;

    private final int msgAnimate = 56;
    private Handler handler;
    private final Paint textPaint;
    private final int normalTextSize;
    private final int checkedTextSize;
    private int[] normalTextMetrics, checkedTextMetrics;

    private final int backgroundColor;
    private final int normalTextColor;
    private final int checkedTextColor;
    private final int indicatorColor;
    private final int padding;
    private int checkedId;

    public interface IGroupListener {
        void onItemChanged(int position);
    }

    public ExtRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();

        backgroundColor = ContextCompat.getColor(context, R.color.transparent_black);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        normalTextColor = ContextCompat.getColor(context, R.color.white);
        checkedTextColor = ContextCompat.getColor(context, R.color.white);

        indicatorColor = ContextCompat.getColor(context, R.color.colorAccent);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        checkedId = 2;

        normalTextSize = getResources().getDimensionPixelSize(R.dimen.text_size_13);
        checkedTextSize = getResources().getDimensionPixelSize(R.dimen.text_size_14);

        padding = CoreUtils.dpToPixel(5);
    }

    /**
     * Each frame is passed through dispatchAnimatedValue to the handler instead of changing
     * indicatorRect directly.
     */
    private void animateIndicator(int startX, int targetX) {
        ValueAnimator animator = ValueAnimator.ofInt(startX, targetX);
        animator.addUpdateListener(ExtRadioGroup.this::dispatchAnimatedValue);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(200);
        animator.start();
    }

    /**
     * The handler is bound to the looper of the thread that calls this: the constructing thread,
     * or the touch thread after recycle.
     */
    private void initHandler() {
        handler = new Handler(ExtRadioGroup.this::handleMessage);
    }

    /**
     * Does nothing once recycle has cleared the handler, so an animator still running after that
     * no longer moves the indicator.
     */
    private void dispatchAnimatedValue(ValueAnimator animation) {
        if (handler != null) {
            handler.obtainMessage(msgAnimate, (int) animation.getAnimatedValue(), targetX).sendToTarget();
        }
    }

    /**
     * arg1 is the indicator's new left edge, but the end check reads the targetX field, not arg2.
     * Example: with targetX 250, a frame at 247 is under 5 away, so moving clears and onDraw snaps
     * the indicator to the checked slot. A frame at 200 instead sets indicatorRect to
     * 200..200+itemWidth. Returning false also lets the Handler's own handleMessage run.
     */
    private boolean handleMessage(Message msg) {
        if (msg.what == msgAnimate) {
            if (Math.abs(targetX - msg.arg1) < 5) {
                moving = false;
                invalidate();
            } else {
                indicatorRect.set(msg.arg1, 0, msg.arg1 + itemWidth, getHeight());
                invalidate();
            }
        }
        return false;
    }

    public int getCheckedId() {
        return checkedId;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for an index outside the label array.
     */
    public String getCurrent(int index) {
        return labels[index];
    }

    /**
     * Paint order matters: background first, then the indicator, then the labels, so the text
     * stays on top of the accent.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        indicatorPaint.setColor(backgroundColor);
        rectBuffer.set(bounds);
        canvas.drawRoundRect(rectBuffer, cornerRadius, cornerRadius, indicatorPaint);

        int N = labels.length;
        if (N > 0) {
            // Padded slot width, which hides the touch-time field. Example: a 320 px view with
            // padding 10 and 5 labels gives (320 - 20) / 5 = 60.
            int itemWidth = (getWidth() - padding * 2) / N;
            if (moving) {
                indicatorPaint.setColor(indicatorColor);
                rectBuffer.set(indicatorRect.left, indicatorRect.top + 0.1F, indicatorRect.right, indicatorRect.bottom - 0.1F);
                canvas.drawRoundRect(rectBuffer, cornerRadius, cornerRadius, indicatorPaint);
            }

            for (int i = 0; i < N; ++i) {
                int left = i * itemWidth + padding;
                if (checkedId == i) {
                    if (!moving) {
                        // The resting indicator is widened by padding on both sides. With the
                        // numbers above, slot 0 spans 0..80 and slot 4 spans 240..320, reaching
                        // both view edges.
                        indicatorRect.set(left - padding, 0, left + itemWidth + padding, getHeight());
                        indicatorPaint.setColor(indicatorColor);
                        rectBuffer.set(indicatorRect.left, indicatorRect.top + 0.1F, indicatorRect.right, indicatorRect.bottom - 0.1F);
                        canvas.drawRoundRect(rectBuffer, cornerRadius, cornerRadius, indicatorPaint);
                    }

                    textPaint.setColor(checkedTextColor);
                    textPaint.setTextSize(checkedTextSize);
                    int width = PaintUtils.getWidth(textPaint, labels[i]);
                    // Metrics are measured once per text size and reused; this holds because both
                    // sizes are fixed at construction.
                    if (checkedTextMetrics == null) {
                        checkedTextMetrics = PaintUtils.getHeight(textPaint);
                    }
                    int height = checkedTextMetrics[0];
                    // The text is centred horizontally in the slot. Its baseline is placed from
                    // cornerRadius, which onLayout sets to about half the view height, so the
                    // label sits near the vertical middle.
                    canvas.drawText(labels[i], left + itemWidth / 2f - width / 2f, cornerRadius + height / 2f - checkedTextMetrics[1], textPaint);
                } else {
                    textPaint.setTextSize(normalTextSize);
                    textPaint.setColor(normalTextColor);
                    int width = PaintUtils.getWidth(textPaint, labels[i]);
                    if (normalTextMetrics == null) {
                        normalTextMetrics = PaintUtils.getHeight(textPaint);
                    }
                    int height = normalTextMetrics[0];
                    canvas.drawText(labels[i], left + itemWidth / 2f - width / 2f, cornerRadius + height / 2f - normalTextMetrics[1], textPaint);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int leftPos, int topPos, int rightPos, int bottomPos) {
        super.onLayout(changed, leftPos, topPos, rightPos, bottomPos);
        if (changed) {
            bounds.set(0, 0, getWidth(), getHeight());
            // Half the height minus one gives pill-shaped ends. Both this and bounds are refreshed
            // only when the layout changed.
            cornerRadius = (getHeight() / 2) - 1;
        }
    }

    /**
     * Every action returns true, so this view keeps the whole gesture.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = (int) event.getX();
                dragging = false;
                // Width without padding. Example: 300 px and 5 labels give itemWidth 60 and
                // halfItemWidth 30.
                itemWidth = getWidth() / labels.length;
                halfItemWidth = itemWidth / 2;
                lastChecked = checkedId;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                int targetX = (int) event.getX();
                int left = targetX - halfItemWidth;

                // Continuing that example with downX 50: moves within 10 px (60 / 6) are ignored
                // as jitter. So are positions where a 60 px indicator centred on the finger would
                // touch either edge, such as x 30 or x 270.
                if (Math.abs(targetX - downX) <= (itemWidth / 6) || left <= 0 || (targetX + halfItemWidth) >= getWidth()) {
                    return true;
                }
                dragging = true;
                // Falls back to the first item when the finger lies in no padded slot. With
                // padding 10, x 100 lies in slot 1, which spans 70..130.
                int newCheckedId = 0;
                int N = labels.length;
                for (int i = 0; i < N; ++i) {
                    int itemLeft = i * itemWidth + padding;
                    if (event.getX() >= itemLeft && event.getX() <= itemLeft + itemWidth) {
                        newCheckedId = i;
                        break;
                    }
                }
                if (newCheckedId != checkedId) {
                    checkedId = newCheckedId;
                }
                // While dragging, the indicator is centred on the finger, not snapped to a slot.
                indicatorRect.set(left, 0, targetX + halfItemWidth, getHeight());
                moving = true;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Release hit-testing uses unpadded slots, unlike the move loop. So x 100 with
                // itemWidth 60 picks slot 1 (60..120).
                int N = labels.length;
                // keeps the current item when the release point hits no item
                int releasedId = checkedId;
                for (int i = 0; i < N; ++i) {
                    int left = i * itemWidth;
                    if (event.getX() >= left && event.getX() <= left + itemWidth) {
                        releasedId = i;
                        break;
                    }
                }
                checkedId = releasedId;

                // The listener hears every release, even when the checked item did not change.
                if (listener != null) {
                    listener.onItemChanged(checkedId);
                }

                // After a drag, the indicator snaps straight to the checked slot without
                // animation.
                if (dragging) {
                    moving = false;
                    invalidate();
                } else if (lastChecked != checkedId) {
                    moving = true;
                    // Example: itemWidth 60, padding 10, moving from item 2 to item 4 gives beginX
                    // = 130 and targetX = 250.
                    targetX = checkedId * itemWidth + padding;
                    int beginX = lastChecked * itemWidth + padding;
                    // Recreates the handler if recycle cleared it, so a tap after recycle still
                    // animates.
                    if (handler == null) {
                        initHandler();
                    }
                    animateIndicator(beginX, targetX);
                    // Posting the start position at once puts the indicator on the old slot before
                    // the first animator frame arrives.
                    Message msg = handler.obtainMessage(msgAnimate, beginX, targetX);
                    msg.sendToTarget();
                }

                // Set before the animation finishes; the next ACTION_DOWN reloads it from
                // checkedId anyway.
                lastChecked = checkedId;
            }
            break;
        }
        return true;
    }

    /**
     * Drops pending frame messages and clears the handler, so a running animator stops posting
     * frames.
     */
    public void recycle() {
        handler.removeMessages(msgAnimate);
        handler = null;
    }

    /**
     * Stores the index as given and redraws without animation, and notifies the listener even if
     * nothing changed. An index that matches no slot leaves onDraw drawing neither an indicator
     * nor a checked label.
     */
    public void setCheckedId(int checkedId) {
        this.checkedId = checkedId;
        if (listener != null)
            listener.onItemChanged(checkedId);
        invalidate();
    }

    public void setListener(IGroupListener listener) {
        this.listener = listener;
    }

}
