/*
 * Draggable floating control bar added straight to the WindowManager, pairing the drag-and-snap
 * touch handling of FloatWindow with four buttons. Taps on the bar body open the center menu
 * through the listener; button taps go through one shared click listener that either calls the
 * listener or drives recording through SdkEntry. Local recording and paused flags, changed only by
 * setRecording and setPaused, decide which icons show and what the record button does, so they
 * must be kept in step with the real recording state.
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

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sr.core.DateTimeUtils;
import com.sr.uisdk.R;
import com.pridaria.lang.ChangeLanguageHelper;
import com.sr.uisdk.api.SdkEntry;

public class MainSRFloatWindow extends LinearLayout implements IRecordWindow {
    /**
     * Language-adjusted context from ChangeLanguageHelper, used for inflation and passed to every
     * SdkEntry call.
     */
    private Context context;

    private MainWindowListener listener;
    private WindowManager windowManager;
    /**
     * Caller-owned params, changed in place on every drag and snap.
     */
    private WindowManager.LayoutParams layoutParams;
    private ImageView coverView;
    private TextView durationText;
    /**
     * Press position, compared on release against the 10-pixel slop per axis to separate a tap on
     * the bar from a drag.
     */
    private float downRawX, downRawY;
    private float rawTouchY, rawTouchX;
    /**
     * Press point inside the view, so the grabbed spot stays under the finger while dragging.
     */
    private float touchOffsetX, touchOffsetY;
    private boolean recording = false;
    private boolean paused = false;
    private ImageView recordIcon;
    private ImageView homeIcon;

    private final int clickSlop = 10;

    public interface MainWindowListener {
        void onRecordClick();

        void onToolsClick();

        void onCenterMenuClick();
    }


    public MainSRFloatWindow(Context context,
                             MainWindowListener listener, WindowManager.LayoutParams layoutParams) {
        super(context);
        Context appliedContext = ChangeLanguageHelper.applyLanguage(context, ChangeLanguageHelper.getSavedLanguage(context));
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = layoutParams;
        this.context = appliedContext;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.float_main_screen_capture_window_layout, null);
        // buttonClickListener is a field initializer, which Java runs before the constructor body
        // calls initViews, so it is already set here.
        view.findViewById(R.id.float_tools).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.float_sr_record).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.float_camera).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.float_back_home).setOnClickListener(buttonClickListener);
        coverView = view.findViewById(R.id.flCover);
        recordIcon = view.findViewById(R.id.ivSRRecord);
        homeIcon = view.findViewById(R.id.ivHome);
        durationText = view.findViewById(R.id.tvFloatDuration);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void notifyCenterMenu() {
        listener.onCenterMenuClick();
    }


    private void snapToEdge() {
        DisplayMetrics dis = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dis);
        // Flush to the right edge: a 1080-pixel screen and a 200-pixel bar give x = 880.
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
        // Y is measured from the top of the visible display frame, not the physical screen edge.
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
                // Snaps before the tap check, so a release or cancel always moves the bar to the
                // right edge, and a tap also opens the center menu.
                snapToEdge();
                if (Math.abs(rawTouchX - downRawX) < clickSlop && Math.abs(rawTouchY - downRawY) < clickSlop) {
                    notifyCenterMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragTo();
                break;
        }
        return true;
    }

    /**
     * While recording, shows the timer, a stop icon in place of home, and a pause or resume icon
     * chosen by paused; otherwise restores the cover, home and record icons.
     */
    private void updateViews() {
        if (recording) {
            durationText.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.GONE);
            homeIcon.setImageResource(R.drawable.sr_float_stop);
            if (paused) {
                recordIcon.setImageResource(R.drawable.sr_float_resume);
            } else {
                recordIcon.setImageResource(R.drawable.sr_float_pause);
            }
        } else {
            homeIcon.setImageResource(R.drawable.sr_float_home);
            recordIcon.setImageResource(R.drawable.float_ver_rec);
            durationText.setVisibility(View.GONE);
            coverView.setVisibility(View.VISIBLE);
        }
    }

    private void dragTo() {
        layoutParams.x = (int) (rawTouchX - touchOffsetX);
        layoutParams.y = (int) (rawTouchY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        updateViews();
    }

    public void setProgress(int progress) {
        if (durationText != null) {
            // Reveals the timer if recording was set while it stayed hidden.
            if (recording && durationText.getVisibility() != View.VISIBLE) {
                durationText.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.GONE);
            }
            durationText.setText(DateTimeUtils.formatTime(progress, false, true));
        }
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.float_tools) {
                listener.onToolsClick();
            } else if (id == R.id.float_sr_record) {
                // Uses the local flags rather than asking SdkEntry, so the action matches the icon
                // updateViews drew; the flags are not changed here.
                if (recording) {
                    if (paused) {
                        SdkEntry.resumeRecording(context);
                    } else {
                        SdkEntry.pauseRecording(context);
                    }
                } else {
                    listener.onRecordClick();
                }
            } else if (id == R.id.float_centerMenu) {
                notifyCenterMenu();
            } else if (id == R.id.float_camera) {
                SdkEntry.toggleFloatCamera(context);
            } else if (id == R.id.float_back_home) {
                // Unlike the record button, this checks SdkEntry's global state. While recording
                // it stops and clears the local flags at once; otherwise it opens the center menu
                // and then starts a screen recording.
                if (SdkEntry.isRecording()) {
                    SdkEntry.stopRecording(context);
                    setRecording(false);
                } else {
                    notifyCenterMenu();
                    SdkEntry.startScreenRecord(context);
                }
            }
            // Runs after every branch, so each button tap is recorded by the analytics helper.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    public void setRecording(boolean recording) {
        this.recording = recording;
        // A new state always starts unpaused, so recording shows the pause icon.
        this.paused = false;
        updateViews();
    }
}
