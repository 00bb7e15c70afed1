/*
 * Draws a sine wave across the view, with a height that is the clamped volume's share of half the
 * view height. While running, each onDraw shifts the phase and asks for the next frame, so the
 * wave animates itself until stopWave is called. setVolume, startWave and stopWave only change
 * state and invalidate.
 */
package com.solnero.androidrecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Live voice line of the translate page: a wave across the view whose height follows the last
 * volume (0-100), moving while the wave runs and flat while it is stopped.
 */
public class VoiceLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int volume;
    private boolean running;
    /**
     * Horizontal shift of the wave in radians, advanced by 0.3 on each frame drawn while running.
     */
    private float phase;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.parseColor("#1675FE"));
    }

    public void setVolume(int volume) {
        // The volume is clamped to 0..100, e.g. 150 becomes 100 and -5 becomes 0.
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    public void startWave() {
        if (!running) {
            running = true;
            invalidate();
        }
    }

    public void stopWave() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float middle = getHeight() / 2f;
        // For example, height 200 and volume 50 give middle 100 and amplitude 50. When stopped,
        // the amplitude is 0, so the line is flat.
        float amplitude = running ? middle * volume / 100f : 0f;
        path.reset();
        path.moveTo(0, middle);
        for (int x = 1; x <= width; x++) {
            // 4π spreads two full sine periods over the width. max(1, width) avoids dividing by
            // zero before layout.
            double angle = 4 * Math.PI * x / Math.max(1, width) + phase;
            path.lineTo(x, (float) (middle + amplitude * Math.sin(angle)));
        }
        canvas.drawPath(path, paint);
        if (running) {
            phase += 0.3f;
            // The next frame is scheduled from onDraw itself; once running is false, the chain
            // ends at that draw.
            postInvalidateOnAnimation();
        }
    }
}
