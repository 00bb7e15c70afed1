/*
 * Manages the recorder's floating controls as a singleton: a small edge button and an expanded
 * panel that replace each other in the window manager, plus a full-screen shadow under the panel
 * and lazily made tools and paint windows. show sizes the button from resources, builds the
 * windows and listens for configuration changes. Clicking the button expands the panel, and
 * tapping the shadow or the panel's center menu collapses it again. Button and panel are both
 * added with one shared LayoutParams object that each transition resizes and moves.
 */
package com.sr.uisdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.sr.core.RecSdkManager;
import com.sr.uisdk.R;
import com.sr.uisdk.api.SdkEntry;
import com.sr.uisdk.widget.FloatPaintWindow;
import com.sr.uisdk.widget.FloatToolsWindow;
import com.sr.uisdk.widget.FloatWindow;
import com.sr.uisdk.widget.MainSRFloatWindow;
import com.sr.uisdk.widget.ShadowSRFloatWindow;

public class FloatWindowUtils {

    private MainSRFloatWindow mainWindow;
    private FloatWindow floatWindow;
    private FloatToolsWindow toolsWindow;
    private FloatPaintWindow paintWindow;
    private ShadowSRFloatWindow shadowWindow;

    private Context context;
    private ConfigReceiver configReceiver;
    private boolean shown = false;
    /**
     * One LayoutParams instance, taken from Global and also handed to the panel and button
     * constructors, so every size or position change here affects both.
     */
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    /**
     * The button or panel currently attached with layoutParams, or null when neither is.
     */
    private View currentView;
    private boolean recording;
    private boolean paused = false;
    /**
     * Placeholder sizes in pixels; show replaces them with dimension resources before any window
     * is built.
     */
    private int buttonHeight = 70;
    private int buttonWidth = 50;
    private int progress = 0;

    private static FloatWindowUtils instance;

    private FloatWindowUtils() {
    }

    public static FloatWindowUtils getInstance() {
        if (instance == null) {
            instance = new FloatWindowUtils();
        }
        return instance;
    }

    /**
     * Keeps the application context; the window manager and layout params are set up only on the
     * first call and reused afterwards.
     */
    private void initContext(Context context) {
        this.context = context.getApplicationContext();
        if (windowManager == null) {
            windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        }

        if (layoutParams == null) {
            layoutParams = Global.WIN_LAYOUT_PARAMS;
            Global.setDefaultParam(layoutParams);
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    private void createWindows() {
        if (shadowWindow == null) {
            // The shadow, panel and button are each built once and reused on later calls; only
            // release drops the panel and button.
            shadowWindow = new ShadowSRFloatWindow(context.getApplicationContext(), new ShadowSRFloatWindow.ICallBack() {
                @Override
                public void onClick() {
                    collapseToFloatButton();
                }
            });
        }

        if (mainWindow == null) {
            mainWindow = new MainSRFloatWindow(context.getApplicationContext(),
                    new MainSRFloatWindow.MainWindowListener() {
                        @Override
                        public void onRecordClick() {
                            RecordHelper r = RecordHelper.getInstance();
                            // While a recording is already running, a notice is shown instead of
                            // starting a second one.
                            if (r.isRecording()) {
                                Toast.makeText(context, context.getString(R.string.sr_record_prepareing), Toast.LENGTH_SHORT).show();
                            } else {
                                startRecordingFromTools();
                            }
                        }

                        @Override
                        public void onCenterMenuClick() {
                            collapseToFloatButton();
                        }

                        @Override
                        public void onToolsClick() {
                            // Collapses the panel before toggling the tools window.
                            onCenterMenuClick();
                            toggleToolsWindow();
                        }
                    }, layoutParams);
        }

        if (floatWindow == null) {
            floatWindow = new FloatWindow(context.getApplicationContext(), new FloatWindow.FloatWindowListener() {
                @Override
                public void onClick() {
                    // The button is removed directly and currentView is cleared, so showView does
                    // not try to remove it again.
                    windowManager.removeViewImmediate(floatWindow);
                    currentView = null;

                    DisplayMetrics dm = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getRealMetrics(dm);
                    int screenWidth = dm.widthPixels;
                    // Panel side is 40% of the real screen width, capped at 480 px: a 1080 px wide
                    // screen gives 432, and a 1440 px wide screen gives 576, which is cut to 480.
                    int faceWidth = (int) (screenWidth * 0.4f);
                    if (faceWidth > 480) // 宽度超过480时，不采用屏宽40%
                        faceWidth = 480;

                    layoutParams.width = faceWidth;
                    layoutParams.height = faceWidth;
                    layoutParams.x = screenWidth - faceWidth;
                    // 面板与按钮垂直居中对齐
                    layoutParams.y = layoutParams.y - (layoutParams.height - buttonHeight) / 2;

                    // The shadow gets its own full-screen params, so the shared layoutParams keep
                    // the panel's size.
                    WindowManager.LayoutParams p = Global.createWindowParams();
                    p.width = WindowManager.LayoutParams.MATCH_PARENT;
                    p.height = WindowManager.LayoutParams.MATCH_PARENT;
                    windowManager.addView(shadowWindow, p); // 放到倒数第一层 在MAIN_WINDOW之前
                    showView(mainWindow);
                }
            }, layoutParams);
        }

        // The button sits at the right edge, its top at half the screen height minus its own
        // height; on a 2400 px tall screen with a 70 px button, y is 1130.
        layoutParams.width = buttonWidth;
        layoutParams.height = buttonHeight;
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        layoutParams.x = dm.widthPixels - layoutParams.width;
        layoutParams.y = dm.heightPixels / 2 - layoutParams.height;

        showView(floatWindow);
        shown = true;
        // Cached state is pushed into the freshly built windows.
        updateRecording();
        updatePaused();
        updateProgress();
    }

    private void startRecordingFromTools() {
        // 录制
        SdkEntry.startRecording(context);
        // Progress is reset for the new recording.
        setProgress(0);
    }

    /**
     * Only one of button and panel is attached at a time; without a window manager, the view is
     * recorded as current but not added.
     */
    private void showView(View view) {
        if (currentView != null && windowManager != null) {
            windowManager.removeViewImmediate(currentView);
            currentView = null;
        }
        currentView = view;
        if (windowManager != null)
            windowManager.addView(view, layoutParams);
    }

    /**
     * Undoes the expansion by removing the shadow and panel and moving y back by half the size
     * difference, so a 432 px panel at 949 over a 70 px button returns to 1130. It expects both
     * the shadow and the panel to be attached, as the button click leaves them.
     */
    private void collapseToFloatButton() {
        if (shadowWindow != null)
            windowManager.removeViewImmediate(shadowWindow);

        layoutParams.width = buttonWidth;
        layoutParams.height = buttonHeight;
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        layoutParams.x = dm.widthPixels - layoutParams.width;
        layoutParams.y += (mainWindow.getHeight() - layoutParams.height) / 2;
        windowManager.removeViewImmediate(mainWindow);
        currentView = null;
        showView(floatWindow);
    }

    private void toggleToolsWindow() {
        // Created on first use; the close callback drops the reference, so the next toggle builds
        // a fresh window.
        if (toolsWindow == null) {
            toolsWindow = new FloatToolsWindow(context, new FloatToolsWindow.FloatWindowListener() {

                @Override
                public void close() {
                    toolsWindow = null;
                }

                @Override
                public void onShotChanged(boolean isShot) {
                    if (isShot) {
                        // PathUtils.getImagePath returns null from Android Q on.
                        RecSdkManager.takeScreenshot(context, PathUtils.getImagePath());
                    }
                }

                @Override
                public void onPaintChanged(boolean isOn) {
                    if (isOn) {
                        togglePaintWindow();
                    }
                }

            });
        }

        if (toolsWindow.isShowing()) {
            toolsWindow.dismiss();
        } else {
            toolsWindow.show();
        }
    }

    private void togglePaintWindow() {
        if (paintWindow == null) {
            paintWindow = new FloatPaintWindow(context, new FloatPaintWindow.FloatWindowListener() {

                @Override
                public void close() {
                    paintWindow = null;
                }

            });
        }
        if (paintWindow.isShowing()) {
            paintWindow.hide();
        } else {
            paintWindow.show();
        }
    }

    /**
     * Each update writes the cached value to whichever of panel and button exist, so values set
     * before show are applied when the windows are built.
     */
    private void updateProgress() {
        if (mainWindow != null)
            mainWindow.setProgress(progress);
        if (floatWindow != null)
            floatWindow.setProgress(progress);
    }

    private void updateRecording() {
        if (mainWindow != null)
            mainWindow.setRecording(recording);
        if (floatWindow != null)
            floatWindow.setRecording(recording);
    }

    private void updatePaused() {
        if (mainWindow != null)
            mainWindow.setPaused(paused);
        if (floatWindow != null)
            floatWindow.setPaused(paused);
    }

    // api
    public void setProgress(int progress) {
        this.progress = progress;
        updateProgress();
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        this.updateRecording();
    }

    public void show(Context ctx) {
        // Sizes are read before createWindows, which places the button with them; the width
        // includes the right padding.
        buttonHeight = ctx.getResources().getDimensionPixelSize(R.dimen.float_button_height);
        buttonWidth = ctx.getResources().getDimensionPixelSize(R.dimen.float_button_width)
                + ctx.getResources().getDimensionPixelSize(R.dimen.sr_float_padding_right);

        initContext(ctx);
        createWindows();
        shown = true;

        // Any earlier receiver is unregistered before a new one is registered.
        if (configReceiver != null) {
            try {
                ctx.getApplicationContext().unregisterReceiver(configReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On a configuration change such as rotation, the button is repositioned only while it is
        // the view on screen.
        configReceiver = new ConfigReceiver() {
            @Override
            public void onConfigChanged() {
                if (floatWindow != null &&
                        isShown() &&
                        currentView == floatWindow
                ) {
                    floatWindow.resetPosition();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED); // 监听屏幕转向广播
        ctx.getApplicationContext().registerReceiver(configReceiver, filter);
    }

    /**
     * Collapses only when the panel, not the button, is the view on screen.
     */
    public void collapseIfShown() {
        if (shown &&
                windowManager != null &&
                currentView != null &&
                floatWindow != currentView) {
            collapseToFloatButton();
        }
    }

    /**
     * Only the button and panel references are dropped; the shadow, tools and paint windows are
     * kept for the next show.
     */
    public void release() {
        shown = false;
        if (windowManager != null) {
            // The shadow is attached only together with the panel, so it is removed only in that
            // case.
            if (currentView != null && currentView == mainWindow && shadowWindow != null) {
                windowManager.removeViewImmediate(shadowWindow);
            }
            if (currentView != null) {
                windowManager.removeViewImmediate(currentView);
                currentView = null;
            }
        }
        // Dropping these makes the next show build a new button and panel; the recording, paused
        // and progress values are kept.
        floatWindow = null;
        mainWindow = null;

        if (configReceiver != null) {
            try {
                // Unregisters through the application context saved by initContext.
                context.getApplicationContext().unregisterReceiver(configReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            configReceiver = null;
        }
    }

    public boolean isShown() {
        return shown;
    }

    public void hidePaintWindow() {
        if (paintWindow != null && paintWindow.isShowing()) {
            paintWindow.hide();
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        updatePaused();
    }
}
