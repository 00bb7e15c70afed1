package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 替换、选封面时的遮罩: 除视频显示范围外全部压暗
 */
public class BackgroundView extends View {

    private final Rect showRect = new Rect();
    private final Paint paint;

    public BackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(0x99000000);
    }

    /**
     * 设置不遮挡的范围 (屏幕坐标)
     */
    public void setRect(int x, int y, int width, int height) {
        // The rect comes in screen coordinates; it is moved into this view's own coordinates.
        int[] location = new int[2];
        getLocationOnScreen(location);
        showRect.set(x - location[0], y - location[1], x - location[0] + width, y - location[1] + height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Four bands around the rect: above, below, left and right of it.
        canvas.drawRect(0, 0, w, showRect.top, paint);
        canvas.drawRect(0, showRect.bottom, w, h, paint);
        canvas.drawRect(0, showRect.top, showRect.left, showRect.bottom, paint);
        canvas.drawRect(showRect.right, showRect.top, w, showRect.bottom, paint);
    }
}
