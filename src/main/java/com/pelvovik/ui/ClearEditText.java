/*
 * An EditText that treats a release on its right compound drawable as a clear: it empties the
 * text, tells the callback and consumes the event.
 */
package com.pelvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框: 右侧图标 (布局的 drawableRight / drawableEnd) 被点时清空内容并通知 callback
 */
@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText {
    private Callback callback;

    public interface Callback {
        void onClear();
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable; with none set, every touch goes
        // to normal EditText handling.
        Drawable clear = getCompoundDrawables()[2];
        // The hit area is the icon's intrinsic width, measured inward from the right padding.
        // Example: width 300, padding 20 and icon 48 accept x of 232 or more. Only ACTION_UP is
        // tested, so the down event still reaches the EditText.
        if (event.getAction() == MotionEvent.ACTION_UP && clear != null
                && event.getX() >= getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
            setText("");
            if (callback != null) {
                callback.onClear();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
