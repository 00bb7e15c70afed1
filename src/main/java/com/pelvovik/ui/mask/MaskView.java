/*
 * A view that draws the current mask's frame through its MaskRender, forwards touches to it, and
 * reports the edited keyframe to a listener. With no render set, or while hidden, it draws nothing
 * and refuses touches.
 */
package com.pelvovik.ui.mask;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.alvaza.models.MaskObject;

/**
 * 蒙版的拖动框: 画当前蒙版的框和控件，触摸交给它的渲染器，改动的关键帧交给监听
 */
public class MaskView extends View {
    private MaskRender maskRender;
    private OnMaskListener listener;
    private boolean hide;

    public MaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 换蒙版 (渲染器已按画面初始化)；null 时什么也不画
     */
    public void setMaskRender(MaskRender maskRender) {
        this.maskRender = maskRender;
        invalidate();
    }

    public MaskObject.KeyFrame getKeyFrame() {
        return maskRender == null ? null : maskRender.getKeyframe();
    }

    public void setKeyframe(MaskObject.KeyFrame keyframe) {
        if (maskRender != null && keyframe != null) {
            maskRender.setKeyframe(keyframe);
            invalidate();
        }
    }

    /**
     * 隐藏拖动框 (当前时刻不在片段上)，隐藏时也不接触摸
     */
    public void setHide(boolean hide) {
        this.hide = hide;
        invalidate();
    }

    public void setListener(OnMaskListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskRender != null && !hide) {
            maskRender.onDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch fall through to the views beneath.
        if (maskRender == null || hide) {
            return false;
        }
        // onDown fires before the render sees the down event, so the listener hears of it ahead of
        // any change.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onDown();
        }
        boolean handled = maskRender.onTouchEvent(event);
        // Only move events report a change, and the keyframe is read after the render has applied
        // the move; the up event sends no report.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && listener != null) {
            listener.onChange(maskRender.getKeyframe());
        }
        // Redraws after every event, handled or not, so the frame follows the render's state.
        invalidate();
        return handled;
    }

    public interface OnMaskListener {
        void onChange(MaskObject.KeyFrame keyFrame);

        void onDown();
    }
}
