/*
 * Detects the soft keyboard showing and hiding by watching the window's visible display height on
 * every global layout pass. register binds a new listener to an activity's decor view and attaches
 * the callback. Each pass compares the new visible height with the last accepted height, and
 * reports the difference when it is larger than a threshold.
 */
package com.solnero.androidrecorder.function.app.softinput;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class SoftKeyBoardListener {
    /**
     * Last accepted visible height; zero means no layout pass has been seen yet.
     */
    int previousHeight;
    private View decorView;
    private OnSoftKeyBoardChangeListener listener;

    public SoftKeyBoardListener(Activity activity) {
        decorView = activity.getWindow().getDecorView();

        // 监听布局变化，检测可见区域高度。
        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> checkKeyboardHeight());

    }

    private void checkKeyboardHeight() {
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int displayHeight = rect.height();


        // The threshold scales with height: a 1920-pixel visible frame gives 1920*200/960 = 400,
        // so only changes larger than 400 pixels are reported.
        int des = displayHeight * 200 / 960;

        if (previousHeight == 0) {
            //第一次启动，获取屏幕高度
            previousHeight = displayHeight;
            return;
        }

        if (previousHeight == displayHeight) {
            return;
        }

        if (previousHeight - displayHeight > des) {
            // 把可见高度的200/960作为判定基准，如果缩小超过该值说明是打开了软输入框。

            //变短了 说明大键盘窗口显示出来了
            if (listener != null) {
                listener.onKeyboardShown(previousHeight - displayHeight);
            }

            // The baseline moves only on a reported change, so smaller changes keep being measured
            // against the older height.
            previousHeight = displayHeight;
        } else if (displayHeight - previousHeight > des) {
            //变高了 说明大键盘缩下去了
            if (listener != null) {
                listener.onKeyboardHidden(displayHeight - previousHeight);
            }
            previousHeight = displayHeight;
        }
    }

    // 注册软键盘事件监听者
    public static void register(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        new SoftKeyBoardListener(activity)
                .setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }

    // 设置软键盘事件监听者
    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        listener = onSoftKeyBoardChangeListener;
    }

    // 定义软键盘事件监听者
    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }
}
