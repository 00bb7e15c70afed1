/*
 * Builds a floating control panel from an inflated layout and adds it straight to the
 * WindowManager rather than to an activity. The constructor inflates the layout with a
 * language-adjusted context and wires the close button and the two switches. show() sizes and
 * positions the window and adds it, and dismiss() removes it and reports close to the listener.
 * Each switch tap closes the panel first and then passes the switch's new checked state on, so the
 * listener gets close() before onShotChanged or onPaintChanged.
 */
package com.sr.uisdk.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sr.uisdk.R;
import com.pridaria.lang.ChangeLanguageHelper;
import com.sr.uisdk.utils.Global;

/**
 * 显示在屏幕中心的悬浮窗，展示截图、标记等控制项
 */

public class FloatToolsWindow extends LinearLayout implements IFloatWindow {
    /**
     * Holds the context returned by ChangeLanguageHelper, so inflation uses the saved language;
     * the window manager still comes from the caller's context.
     */
    private Context context;
    private WindowManager windowManager;
    private View toolsView;
    /**
     * Changed only by show() and dismiss(); read by isShowing().
     */
    private boolean showing = false;
    private Switch shotSwitch, paintSwitch;
    private FloatWindowListener listener;

    public interface FloatWindowListener {
        void close();

        void onPaintChanged(boolean open);

        void onShotChanged(boolean open);
    }

    public FloatToolsWindow(Context context,
                            FloatWindowListener listener) {
        super(context);
        Context appliedContext = ChangeLanguageHelper.applyLanguage(context, ChangeLanguageHelper.getSavedLanguage(context));
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.context = appliedContext;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        toolsView = inflater.inflate(R.layout.float_tools_layout, null);
        toolsView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Goes through dismiss(), so the listener is told close() on this path too.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        shotSwitch = toolsView.findViewById(R.id.swShot);
        shotSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (listener!=null)
                listener.onShotChanged(shotSwitch.isChecked());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        paintSwitch = toolsView.findViewById(R.id.swPaint);
        paintSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (listener!=null)
                listener.onPaintChanged(paintSwitch.isChecked());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addView(toolsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * removeView runs without checking showing, so the view must have been added by show() first;
     * the close button and both switches all route through here.
     */
    public void dismiss() {
        showing = false;
        windowManager.removeView(this);
        if (listener != null)
            listener.close();
    }


    public boolean isShowing() {
        return showing;
    }


    public void show() {
        // The params come from Global; only size and position are overridden here.
        WindowManager.LayoutParams params = Global.createWindowParams();
        params.width = getResources().getDimensionPixelSize(R.dimen.float_tools_w);
        params.height = getResources().getDimensionPixelSize(R.dimen.float_tools_h);
        DisplayMetrics dis = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dis);
        // Splits the leftover screen space evenly: on a 1080×2340 display with a 600×400 panel, x
        // = 240 and y = 970. Real metrics include the system bar areas.
        params.x = (dis.widthPixels - params.width) / 2;
        params.y = (dis.heightPixels - params.height) / 2;
        windowManager.addView(this, params);
        // Set only after addView returns, so a failed add leaves showing false.
        showing = true;
    }
}
