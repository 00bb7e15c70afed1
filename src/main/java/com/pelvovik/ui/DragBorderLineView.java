/*
 * Draws short white guide marks, 25dp long and 6px thick, at the view's edges. Each pair has its
 * own on/off switch, and each switch redraws the view at once.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.alvaza.base.lib.utils.CoreUtils;

/**
 * 时间轴控件拖拽时边界线
 */
public class DragBorderLineView extends View {

    /**
     * The constructor replaces this 20 with 25dp.
     */
    private int lineLength = 20;
    private boolean verLineVisible = false;
    private boolean horLineVisible = false;
    private Paint paint;
    public DragBorderLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(6);
        lineLength = CoreUtils.dpToPixel(25f);
    }

    /**
     * 显示隐藏水平中心处的线条
     * @param visible 是否显示
     */
    public void drawHorLine(boolean visible){
        // The marks this enables are vertical, at mid-width, touching the top and bottom edges.
        horLineVisible = visible;
        invalidate();
    }

    /**
     * Shows or hides the two short horizontal marks at mid-height on the left and right edges.
     */
    public void drawVerLine(boolean visible){
        verLineVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(verLineVisible){
            // The integer division happens before widening to float, so a height of 101 puts the
            // marks at y 50.
            float y = getHeight()/2;
            canvas.drawLine(0,y,lineLength,y,paint);
            canvas.drawLine(getWidth() - lineLength,y,getWidth(),y,paint);
        }
        if(horLineVisible){
            float x = getWidth()/2;
            canvas.drawLine(x,0,x,lineLength,paint);
            canvas.drawLine(x,getHeight()-lineLength,x,getHeight(),paint);
        }
    }
}
