/*
 * Shows the camera preview in a draggable system overlay window that toggles between a small
 * 350-pixel-wide box and full screen. init must run first, because it captures the application
 * context, the WindowManager and the shared layout params. show, the drag listener, the
 * full-screen toggle and the recorder callback all change those params. show inflates the layout,
 * hands its container to the RecorderCore singleton to open the camera and adds the window;
 * dismiss releases the camera and removes the window. SRHelper's active flag is raised while the
 * window is built and lowered once the recorder reports a state and the menu appears, or on
 * dismiss.
 */
package com.sr.uisdk.camera;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sr.uisdk.R;
import com.sr.uisdk.utils.SRHelper;
import com.alvaza.base.lib.utils.CoreUtils;

/**
 * 悬浮窗
 */
public class FloatCameraHelper {

    /**
     * Shared by every window update: the drag listener, the full-screen toggle and onStateChanged
     * all edit these params in place before calling updateViewLayout.
     */
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private View floatView;
    private Context appContext;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    private FloatCameraHelper() {
    }

    /**
     * Set by init and never cleared here; it is public so other code can read whether init has
     * run.
     */
    public static boolean initialized = false;

    private static FloatCameraHelper instance;

    /**
     * Lazily creates one shared instance on the first call and returns it afterwards.
     */
    public static FloatCameraHelper getInstance() {
        if (instance == null) {
            instance = new FloatCameraHelper();
        }
        return instance;
    }

    /**
     * Builds a new overlay on each successful show; the touch listener sits on the preview's
     * parent layout, so dragging the preview moves the whole window.
     */
    private void createFloatView() {
        SRHelper.getInstance().setActive(true);
        floatView = LayoutInflater.from(appContext).inflate(R.layout.float_camera_layout, null);
        RelativeLayout floatCameraLayout = floatView.findViewById(R.id.float_camera_parent);
        floatCameraLayout.setOnTouchListener(new FloatingOnTouchListener());

        floatView.findViewById(R.id.ivCameraClose).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        floatView.findViewById(R.id.ivCameraSwitch).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                RecorderCore.getInstance().switchCamera();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Resets the toggle so a new window starts in small mode and the touch listener allows
        // dragging.
        fullScreen = false;
        floatView.findViewById(R.id.ivCameraFull).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Hides the menu during the switch; showMenuRunnable makes it visible again after
                // the recorder reports the rebuilt session.
                floatView.findViewById(R.id.cameraMenuLayout).setVisibility(View.GONE);
                if (fullScreen) {
                    // Back to the small box: 350 wide and 350*16/9 = 622 tall, placed at 10,150.
                    layoutParams.width = 350;
                    layoutParams.height = layoutParams.width * 16 / 9;
                    layoutParams.x = 10;
                    layoutParams.y = 150;
                    floatView.findViewById(R.id.cameraMenuLayout).setPadding(0, 0, 0, 0);
                } else {
                    layoutParams.x = 0;
                    layoutParams.y = 0;
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    int padding = CoreUtils.dpToPixel(10.0F);
                    floatView.findViewById(R.id.cameraMenuLayout).setPadding(padding, padding, padding, padding);
                }
                // The camera is closed before the window is resized; the posted task then puts a
                // fresh TextureView in place, whose surface listener reopens the camera at the new
                // window size.
                RecorderCore.getInstance().release();

                windowManager.updateViewLayout(floatView, layoutParams);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        RecorderCore.getInstance().resetPreview();
                        // The flag flips inside the posted task, after the layout update is
                        // queued; while it is true the touch listener ignores drags.
                        fullScreen = !fullScreen;
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The recorder needs the context before open, because its surface listener uses it for the
        // camera service and its error callbacks use it for toasts.
        RecorderCore.getInstance().setContext(floatCameraLayout.getContext());
        RecorderCore.getInstance().open(floatCameraLayout, recorderCallBack);
        // Adding the window lets the TextureView's surface become available, which is what starts
        // camera selection and opening.
        windowManager.addView(floatView, layoutParams);
        SRHelper.getInstance().setEnabled(true);
    }

    /**
     * Works when no window exists: the null checks skip removeView, and clearing floatView makes a
     * later onStateChanged only lower the active flag.
     */
    public void dismiss() {
        RecorderCore.getInstance().release();
        SRHelper.getInstance().setEnabled(false);
        SRHelper.getInstance().setActive(false);
        if (windowManager != null && floatView != null) {
            windowManager.removeView(floatView);
        }
        floatView = null;
    }

    public void init(Context context) {
        SRHelper.getInstance().setActive(true);
        initialized = true;
        appContext = context.getApplicationContext();// 全局上下文
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // Overlay windows use TYPE_APPLICATION_OVERLAY from API 26; earlier releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Not focusable and not touch-modal, so key input and touches outside the window still
        // reach the apps beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // 350 px wide and 350*16/9 = 622 px tall for a portrait 9:16 box, 10 px from the left and
        // 150 px from the top.
        layoutParams.width = 350;
        layoutParams.height = layoutParams.width * 16 / 9;
        layoutParams.x = 10;
        layoutParams.y = 150;
    }

    /**
     * From API 23 the window is added only when the overlay permission is granted; otherwise show
     * does nothing.
     */
    public void show() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(appContext)) {
                createFloatView();
            }
        } else {
            createFloatView();
        }

    }


    /**
     * Moves the window by the finger's raw screen delta since the last event, e.g. last 100,200
     * and now 130,190 shifts x by +30 and y by -10.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int lastRawX;
        private int lastRawY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // In full-screen mode touches are consumed without moving the window.
            if (fullScreen) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int currentRawX = (int) event.getRawX();
                    int currentRawY = (int) event.getRawY();
                    //移动距离
                    int distanceX = currentRawX - lastRawX;
                    int distanceY = currentRawY - lastRawY;
                    layoutParams.x = layoutParams.x + distanceX;
                    layoutParams.y = layoutParams.y + distanceY;
                    if (windowManager != null && floatView != null) {
                        windowManager.updateViewLayout(floatView, layoutParams);
                    }
                    lastRawX = currentRawX;
                    lastRawY = currentRawY;
                    break;
            }
            // Returning true, including on ACTION_DOWN, keeps the move events of the gesture
            // coming to this listener.
            return true;
        }
    }

    private boolean fullScreen = false;

    /**
     * RecorderCore calls this with -1 when the session is configured and -100 when configuration
     * fails; both recompute the height from the width and the preview ratio, e.g. 350 / 0.5625 =
     * 622. In full screen the width is MATCH_PARENT (-1), and with 0.5625 (int)(-1 / 0.5625) is
     * -1, so the height stays MATCH_PARENT.
     */
    private IRecorderCallBack recorderCallBack = new IRecorderCallBack() {
        @Override
        public void onStateChanged(int code) {
            if (floatView != null) {
                layoutParams.height = (int) (layoutParams.width / RecorderCore.getInstance().getAspectRatio());
                windowManager.updateViewLayout(floatView, layoutParams);
                // Removing before reposting restarts the 500 ms delay, so quick successive state
                // changes show the menu once.
                handler.removeCallbacks(showMenuRunnable);

                handler.postDelayed(showMenuRunnable, 500);
            } else {
                SRHelper.getInstance().setActive(false);
            }
        }
    };

    /**
     * Ends the active phase and reveals the menu, unless the window was dismissed during the
     * delay.
     */
    private Runnable showMenuRunnable = new Runnable() {
        @Override
        public void run() {
            SRHelper.getInstance().setActive(false);
            if (floatView != null) {
                floatView.findViewById(R.id.cameraMenuLayout).setVisibility(View.VISIBLE);
            }
        }
    };
}
