/*
 * Reports touch gestures to a ParticleTouchListener with positions given as fractions of the view
 * size, e.g. a touch at (100, 50) in a 200 × 100 view gives (0.5, 0.5).
 */
package com.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class ParticleView extends View {
    private ParticleTouchListener listener;

    public ParticleView(Context context) {
        super(context);
    }

    public ParticleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ParticleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even with no listener, so the view consumes the whole gesture. Cancel is
        // reported as a lift, and other actions are ignored.
        if (listener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // getX() and getY() are relative to this view, so values stay within 0..1
                    // inside it but can leave that range when a drag moves outside the view.
                    listener.onTouchDown(event.getX() / getWidth(), event.getY() / getHeight());
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    listener.onTouchUp();
                    break;
                case MotionEvent.ACTION_MOVE:
                    listener.onTouchMove(event.getX() / getWidth(), event.getY() / getHeight());
                    break;
            }
        }
        return true;
    }

    public void setListener(ParticleTouchListener listener) {
        this.listener = listener;
    }

    public interface ParticleTouchListener {
        void onTouchDown(float x, float y);

        void onTouchMove(float x, float y);

        void onTouchUp();
    }
}
