/*
 * Measures the soft keyboard with an invisible popup window, zero pixels wide and as tall as the
 * screen, that resizes when the keyboard opens. Each layout of the popup compares the screen
 * height with the bottom of the popup's visible frame, and passes the difference and the current
 * orientation to the observer. A second layout listener watches a background view in the activity
 * and reports that view's measured height whenever it changes. Both paths read the observer field
 * at each dispatch, so setting it, or clearing it in close(), takes effect from the next layout.
 * show() does nothing until the activity's content view has a window token, so a call made before
 * attachment has to be repeated.
 */
package com.solnero.androidhudunvideo.view.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.solnero.androidhudunvideo.R;

/**
 * The keyboard height provider, this class uses a PopupWindow to calculate the window height when the floating keyboard is opened and closed.
 */
public class KeyboardHeightProvider extends PopupWindow {

    private final Activity activity;

    private final View popupView;

    private final View contentView;

    private View backgroundView;

    private KeyboardHeightObserver observer;

    private int portraitKeyboardHeight;

    private int landscapeKeyboardHeight;

    private int measuredWidth = 0;
    private int measuredHeight = 0;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;

        LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.popupView = inflator.inflate(R.layout.popupwindow,null,false);
        // Looked up in the activity's own layout, so the activity must already have set a layout
        // containing rl_background before this constructor runs; a layout listener is attached to
        // it below.
        backgroundView = activity.findViewById(R.id.rl_background);
        setContentView(popupView);

        // Resize mode makes the popup's window shrink above the keyboard, which moves the visible
        // frame bottom that calculateKeyboardHeight measures.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        contentView = activity.findViewById(android.R.id.content);

        // Zero width keeps the popup from covering the activity or taking its touches. Full height
        // lets the popup's frame span the screen, so the keyboard's top edge appears as the
        // frame's bottom.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (popupView != null) {
                    calculateKeyboardHeight();
                }
            }
        });

        backgroundView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int currentMeasuredHeight = backgroundView.getMeasuredHeight();
                // Dispatches only when the measured height changes. Because measuredHeight starts
                // at 0, the first layout with a nonzero height always fires. A change in width
                // alone triggers nothing.
                if (measuredHeight != currentMeasuredHeight) {
                    measuredWidth = backgroundView.getMeasuredWidth();
                    measuredHeight = backgroundView.getMeasuredHeight();
                    dispatchKeyboardHeightChanged(measuredHeight);
                }
            }
        });
    }

    /**
     * @return screen orientation
     */
    private int getScreenOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * Calculates the keyboard height and passes it to the observer.
     */
    private void calculateKeyboardHeight() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);

        int orientation = getScreenOrientation();
        // Example: a screen height of 1920 and a visible frame whose bottom is at 1200 give a
        // keyboard height of 720.
        int keyboardHeight = screenSize.y - rect.bottom;

        // A difference of zero means the frame reaches the bottom of the display, so a closed
        // keyboard is still reported as height 0. A nonzero height is stored for its orientation
        // and then reported. Every orientation other than portrait, including undefined, is stored
        // as landscape.
        if (keyboardHeight == 0) {
            dispatchKeyboardSizeChanged(0, orientation);
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                portraitKeyboardHeight = keyboardHeight;
                dispatchKeyboardSizeChanged(keyboardHeight, orientation);
            } else {
                landscapeKeyboardHeight = keyboardHeight;
                dispatchKeyboardSizeChanged(keyboardHeight, orientation);
            }
        }
    }

    private void dispatchKeyboardSizeChanged(int height, int orientation) {
        if (observer != null) {
            observer.onKeyboardSizeChanged(height, orientation);
        }
    }

    private void dispatchKeyboardHeightChanged(int height) {
        if (observer != null) {
            observer.onKeyboardHeightChanged(height);
        }
    }

    /**
     * Removes the observer and dismisses the popup.
     */
    public void close() {
        // The observer is cleared before dismissing, so any layout pass that runs while the popup
        // goes away finds it null and dispatches nothing.
        this.observer = null;
        this.dismiss();
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    public void show() {
        // isShowing prevents showing the popup twice. Without a window token, showAtLocation
        // cannot attach the popup, so before attachment the call is skipped.
        if (!this.isShowing() && contentView.getWindowToken() != null) {
            // Color 0 is fully transparent, so the background set before showing draws nothing.
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
