/*
 * Draws an on/off switch as a view and keeps its checked state. A click, wired in the constructor,
 * calls toggle, which goes through setChecked, so every state change redraws and reaches the
 * listener from one place. onDraw reads the state on each paint: it draws an orange or grey
 * rounded track, then a white thumb at the right end when checked and at the left end when not,
 * with a faint offset circle beneath it while the shadow effect is on.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * An on / off switch: a rounded track with a round thumb; a tap toggles it and tells the listener.
 * The thumb can cast a shadow, and the switch can move with or without effect.
 */
public class SwitchButton extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private boolean shadowEffect = true;
    private boolean enableEffect = true;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clicks go through toggle, so taps and calls from code share the same path through
        // setChecked.
        setOnClickListener(v -> toggle());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the value it already holds returns early, so the listener hears only real
        // changes and never twice for one state.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * @param animate whether the thumb slides over (only when effects are enabled)
     */
    public void toggle(boolean animate) {
        toggle();
    }

    public void setShadowEffect(boolean shadowEffect) {
        this.shadowEffect = shadowEffect;
        invalidate();
    }

    public void setEnableEffect(boolean enableEffect) {
        this.enableEffect = enableEffect;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 44 by 24 dp, which is 88 by 48 px at density 2; resolveSize lets an exact or
        // at-most parent spec override that wish.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec), resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(checked ? 0xFFFF7C1F : 0xFF555555);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        // The thumb radius is half the height less a twelfth of it, leaving a rim of track around
        // the thumb; with h = 48 px it is 24 - 4 = 20 px.
        float radius = h / 2 - h / 12;
        // The thumb centre sits half a height in from the end that matches the state, so the thumb
        // lines up with the track's rounded end cap.
        float cx = checked ? getWidth() - h / 2 : h / 2;
        if (shadowEffect) {
            paint.setColor(0x33000000);
            // The shadow is drawn first and shifted down by h/24, so the white thumb covers all of
            // it except a thin lower edge.
            canvas.drawCircle(cx, h / 2 + h / 24, radius, paint);
        }
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, h / 2, radius, paint);
    }
}
