package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Guide lines over the preview while an item is dragged: the centre line down the middle when the
 * item is centred left to right (drawHorLine), the one across when it is centred top to bottom
 * (drawVerLine).
 */
public class DragBorderLineView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mHorLine;
    private boolean mVerLine;

    public DragBorderLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFF7C1F);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void drawHorLine(boolean draw) {
        if (mHorLine != draw) {
            mHorLine = draw;
            invalidate();
        }
    }

    public void drawVerLine(boolean draw) {
        if (mVerLine != draw) {
            mVerLine = draw;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHorLine) {
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), mPaint);
        }
        if (mVerLine) {
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, mPaint);
        }
    }
}
