/*
 * Full-screen overlay, added straight to the WindowManager, in which the user drags a crop
 * rectangle over the screen. Once the view is laid out, the crop starts as the largest centered
 * square. The confirm button turns the crop into fractions of the real display size and hands it
 * to the listener. While attached, a receiver for configuration-change broadcasts rebuilds the
 * content so the crop area fits the new size. show registers that receiver and hide unregisters
 * it, then removes the window and reports onHide.
 */
package com.sr.uisdk.widget;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sr.uisdk.R;
import com.pridaria.lang.ChangeLanguageHelper;
import com.sr.uisdk.ui.crop.CropView;
import com.sr.uisdk.utils.ConfigReceiver;
import com.sr.uisdk.utils.Global;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.LogUtil;

/**
 * 弹框，会因为旋转重建
 */
public class FloatCropWindow extends LinearLayout implements IFloatWindow {
    private final String tag = "FloatCropWindow";
    private WindowManager windowManager;
    private View contentView;
    private boolean attached = false;
    private CropView cropView;
    /**
     * Context with the saved app language applied. Only the layout is inflated with it, while the
     * view's own getContext() stays the original one.
     */
    private Context localizedContext;
    /**
     * Held so it can be unregistered. It is non-null only between show and hide.
     */
    private ConfigReceiver configReceiver;
    private FloatWindowListener listener;

    public FloatCropWindow(Context context, FloatWindowListener listener) {
        super(context);
        Context localizedContext = ChangeLanguageHelper.applyLanguage(context, ChangeLanguageHelper.getSavedLanguage(context));
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.localizedContext = localizedContext;
        this.listener = listener;
        initViews();
    }

    /**
     * Moves the crop from view coordinates to screen coordinates by adding the visible frame's
     * left and top, then divides by the real display size. For example, crop (100,50,500,450) with
     * frame top 80 on a 1080x2340 display becomes (100,130,500,530) and then about
     * (0.093,0.056,0.463,0.226).
     */
    private void reportCropRect(RectF cropF) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);

        Rect rec = new Rect();
        // The visible display frame gives the offset of this window's content on screen, such as
        // the space under a status bar.
        this.getWindowVisibleDisplayFrame(rec);
        LogUtil.i(tag, "fixClipRectF: " + rec);
        RectF toScreen = new RectF(cropF);
        toScreen.offset(rec.left, rec.top);
        LogUtil.i(tag, "fixClipRectF:  in Screen ：" + toScreen);
        // Real metrics include system bars, so the fractions are relative to the whole physical
        // screen.
        toScreen.left /= realMetrics.widthPixels;
        toScreen.right /= realMetrics.widthPixels;
        toScreen.top /= realMetrics.heightPixels;
        toScreen.bottom /= realMetrics.heightPixels;

        listener.onCropped(getContext(), toScreen);
    }

    private void initViews() {
        // The layout is inflated with the localized context so its strings follow the saved
        // language.
        contentView = LayoutInflater.from(localizedContext).inflate(R.layout.sr_float_crop_layout, null);
        View actionLayout = contentView;
        View ivCancel = actionLayout.findViewById(R.id.ivCancel);
        ivCancel.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                hide();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        View ivFull = actionLayout.findViewById(R.id.ivFull);
        ivFull.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                listener.onFullScreen();
                hide();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        View ivSure = actionLayout.findViewById(R.id.ivSure);
        ivSure.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Only the getCrop rectangle is reported; getCropF is only logged.
                if (listener != null) {
                    RectF cropF = cropView.getCropF();
                    RectF rectF = cropView.getCrop();
                    LogUtil.i(tag, "onClick: " + cropF + " >" + rectF);
                    // hide() runs after this, so the listener already has the rectangle when
                    // onHide arrives.
                    reportCropRect(rectF);
                }
                hide();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        cropView = (CropView) actionLayout.findViewById(R.id.cropView);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        addView(contentView, params);
        // Deferred with post so the bounds are read after the view is attached and laid out; read
        // any earlier, they would be empty and the square would have zero size.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                Rect viewRect = new Rect();
                contentView.getGlobalVisibleRect(viewRect);
                DisplayMetrics metrics = CoreUtils.getMetrics();
                DisplayMetrics realMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getRealMetrics(realMetrics);
                LogUtil.i(tag, "inflactLayout: " + metrics + " realMetrics: " + realMetrics + " >" + viewRect);
                // On a 1080x2200 view, sMin is 1080, x is 0 and y is 560, giving the square
                // (0,560,1080,1640).
                int width = viewRect.width();
                int height = viewRect.height();
                int sMin = Math.min(width, height);
                int x = (width - sMin) / 2;
                int y = (height - sMin) / 2;
                // centered square crop inside the full view bounds
                cropView.initialize(new RectF(x, y, x + sMin, y + sMin), new RectF(0, 0, width, height), 0);
                cropView.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Unregisters from the application context, the same one used to register, and clears the
     * field so a second call does nothing.
     */
    private void unregisterConfigReceiver() {
        if (configReceiver != null) {
            getContext().getApplicationContext().unregisterReceiver(configReceiver);
            configReceiver = null;
        }
    }

    /**
     * The receiver goes first and attached is cleared before the view is removed, so a late
     * broadcast cannot rebuild a detached view.
     */
    public void hide() {
        unregisterConfigReceiver();
        attached = false;
        windowManager.removeView(this);
        listener.onHide();
    }

    /**
     * Global.createWindowParams supplies the window type and flags, and the size is then forced to
     * fill the screen.
     */
    public void show() {
        WindowManager.LayoutParams wp = Global.createWindowParams();
        wp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        windowManager.addView(this, wp);
        attached = true;
        // Drops any earlier receiver, so repeated show calls never leave two registered.
        unregisterConfigReceiver();
        configReceiver = new ConfigReceiver() {
            @Override
            public void onConfigChanged() {
                // Rebuilding throws away the old CropView and any crop the user had dragged; the
                // new one starts again from the centered square.
                if (attached) {
                    removeAllViews();
                    initViews();
                }
            }
        };
        // The action string is the platform's standard configuration-changed broadcast, which
        // fires on events such as rotation.
        getContext().getApplicationContext().registerReceiver(configReceiver, new IntentFilter("android.intent.action.CONFIGURATION_CHANGED"));
    }

    /**
     * Callbacks from the overlay: onHide after the window is removed, onFullScreen before it is
     * hidden, and onCropped with the normalized rectangle.
     */
    public interface FloatWindowListener {
        void onHide();

        void onFullScreen();

        void onCropped(Context context, RectF rectF);
    }
}
