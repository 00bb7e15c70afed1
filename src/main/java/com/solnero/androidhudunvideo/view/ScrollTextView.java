/*
 * Swaps text with a vertical slide. setScrollingText animates a drawing offset from 0 to minus the
 * view height over 500 ms, then sets the new text, jumps the offset to plus the height, and
 * animateBack slides it to 0 over another 500 ms. onDraw translates the canvas by this offset
 * before the normal text drawing, so only the drawn content moves, not the view's bounds or
 * layout.
 */
package com.solnero.androidhudunvideo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ScrollTextView extends androidx.appcompat.widget.AppCompatTextView {

    // 用于记录滚动偏移量
    private float scrollOffset = 0;

    /**
     * 从当前文字向上滚动消失，然后从底部滚动出现新文字
     *
     * @param newText 新文字
     */
    public void setScrollingText(final String newText) {
        // 第一步：当前文字不断向上移动到视图外
        ValueAnimator scrollUpAnimator = ValueAnimator.ofFloat(0, -getHeight());
        scrollUpAnimator.setDuration(500); // 设置动画时长
        scrollUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the new offset and asks for a redraw so onDraw applies it.
                scrollOffset = (float) animation.getAnimatedValue();
                invalidate(); // 刷新视图
            }
        });

        // 第二步：从底部重新滚动出现新文字
        scrollUpAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 重要的是，我们在动画结束后重置滚动偏移量到视图底部外
                scrollOffset = getHeight();
                // 设置新文字
                setText(newText);
                // 从底部开始向上滚动出现新文字
                animateBack();
            }
        });

        scrollUpAnimator.start();
    }

    /**
     * 将文字从底部滚动上来
     */
    private void animateBack() {
        // Starts from the offset left by the first animation, which is the view height.
        ValueAnimator scrollBackAnimator = ValueAnimator.ofFloat(scrollOffset, 0);
        scrollBackAnimator.setDuration(500); // 设置动画时长
        scrollBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollOffset = (float) animation.getAnimatedValue();
                invalidate(); // 刷新视图
            }
        });
        scrollBackAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 通过调整Y轴的偏移量实现滚动效果
        canvas.translate(0, scrollOffset);
        super.onDraw(canvas);
    }
    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
