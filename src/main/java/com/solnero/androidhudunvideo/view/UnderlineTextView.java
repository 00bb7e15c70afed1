/*
 * An underlined text view whose colour stays fixed at the last value given through
 * setTextColor(int), ignoring state-driven colour changes.
 */
package com.solnero.androidhudunvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class UnderlineTextView extends androidx.appcompat.widget.AppCompatTextView {

    private int textColor;

    public UnderlineTextView(Context context) {
        super(context);
        setupUnderline();
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUnderline();
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUnderline();
    }

    /**
     * Runs after the superclass constructor, so the saved colour is the one from XML or the theme.
     */
    private void setupUnderline() {
        // 保存文字颜色
        textColor = getCurrentTextColor();
        // 设置文字下划线
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 禁用文字颜色状态变化
        if (getCurrentTextColor() != textColor) {
            // This check runs before every draw, so a colour changed by a state list, or set any
            // way other than the int overload below, is replaced by the saved one.
            super.setTextColor(textColor);
        }
        // 调用父类的 onDraw 方法，绘制文字内容
        super.onDraw(canvas);
    }

    // 重写setTextColor方法，更新保存的文字颜色
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        textColor = color;
    }
}
