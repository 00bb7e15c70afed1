/*
 * Draggable floating button attached directly to the WindowManager, which moves by rewriting
 * layout params the caller passes in. onTouchEvent records where the finger pressed inside the
 * view, moves the window on each move event, and on release or cancel snaps it to the right screen
 * edge, reporting a tap if the finger stayed within a small slop. setRecording and setProgress
 * switch between a cover image and an elapsed-time label.
 */
package com.sr.uisdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sr.core.DateTimeUtils;
import com.sr.uisdk.R;

public class FloatWindow extends LinearLayout implements IRecordWindow {
    private Context context;
    private FloatWindowListener listener;
    private WindowManager windowManager;
    /**
     * Owned by the caller and changed in place; every position change writes x and y here, then
     * calls updateViewLayout.
     */
    private WindowManager.LayoutParams layoutParams;

    private ImageView coverView;
    private TextView durationText;


    /**
     * Finger position at press time, compared with the release position to tell a tap from a drag.
     */
    private float downRawX, downRawY;
    private float rawTouchY, rawTouchX;
    /**
     * Press point inside the view, subtracted while dragging so the spot under the finger stays
     * fixed instead of the window's corner jumping to it.
     */
    private float touchOffsetX, touchOffsetY;

    private boolean recording = false;
    private boolean paused = false;

    private final int clickSlop = 10;

    public interface FloatWindowListener {
        void onClick();
    }


    public FloatWindow(Context context,
                       FloatWindowListener listener, WindowManager.LayoutParams layoutParams) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = layoutParams;
        this.context = context;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.float_main_button_layout, null);
        durationText = view.findViewById(R.id.tvFloatDuration);
        coverView = view.findViewById(R.id.flCover);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void notifyClick() {
        listener.onClick();
    }


    /**
     * Pins the window flush right: with a 1080-pixel screen and a 150-pixel view, x becomes 930,
     * while y keeps the drag position.
     */
    private void snapToEdge() {
        DisplayMetrics dis = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dis);
        layoutParams.x = dis.widthPixels - getWidth();
        layoutParams.y = (int) (rawTouchY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);
        int contentViewTop = rect.top;
        rawTouchX = event.getRawX();
        // Y is measured from the top of the visible display frame rather than the physical screen
        // edge.
        rawTouchY = event.getRawY() - contentViewTop;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = rawTouchX;
                downRawY = rawTouchY;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Runs before the tap check, so even a plain tap moves the button to the right
                // edge; a cancel is handled like a release.
                snapToEdge();
                // With a press at (500, 900), a release at (506, 903) is a tap, while one at (512,
                // 903) is only a drag.
                if (Math.abs(rawTouchX - downRawX) < clickSlop && Math.abs(rawTouchY - downRawY) < clickSlop) {
                    notifyClick();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragTo();
                break;
        }
        // Consumes every event so this view keeps receiving the rest of the gesture.
        return true;
    }

    private void updateCoverVisibility() {
        if (recording) {
            durationText.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.GONE);
        } else {
            durationText.setVisibility(View.GONE);
            coverView.setVisibility(View.VISIBLE);
        }
    }

    private void dragTo() {
        // With a press at (30, 40) inside the view and the finger at (500, 900), the window origin
        // goes to (470, 860).
        layoutParams.x = (int) (rawTouchX - touchOffsetX);
        layoutParams.y = (int) (rawTouchY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }


    public void resetPosition() {
        if (windowManager != null) {
            DisplayMetrics dis = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(dis);
            layoutParams.x = dis.widthPixels - layoutParams.width;
            // For a 2340-pixel-high screen and 150-pixel height, y = 1170 - 150 = 1020.
            layoutParams.y = dis.heightPixels / 2 - layoutParams.height;
            try {
                windowManager.updateViewLayout(this, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        updateCoverVisibility();
    }

    public void setProgress(int progress) {
        if (durationText != null) {
            // Reveals the time label if recording was set while it stayed hidden.
            if (recording && durationText.getVisibility() != View.VISIBLE) {
                durationText.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.GONE);
            }
            durationText.setText(DateTimeUtils.formatTime(progress, false, true));
        }
    }


    public void setRecording(boolean recording) {
        this.recording = recording;
        // A new recording state always starts unpaused.
        this.paused = false;
        updateCoverVisibility();
    }
}
