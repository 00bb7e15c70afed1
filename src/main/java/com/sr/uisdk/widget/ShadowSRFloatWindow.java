/*
 * Full-size mask view filled with the transparent_black color; a tap anywhere on it is passed to
 * the callback when one is set, then recorded by the analytics helper.
 */
package com.sr.uisdk.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sr.uisdk.R;

public class ShadowSRFloatWindow extends LinearLayout {

    private ICallBack callback;
    private View maskView;

    public interface ICallBack {
        void onClick();
    }


    public ShadowSRFloatWindow(Context context, ICallBack callback) {
        super(context);
        this.callback = callback;
        initView();
    }

    private void initView() {
        // Built from this layout's own context and stretched to MATCH_PARENT below, so it covers
        // the whole layout and catches every tap on it.
        maskView = new View(getContext());
        maskView.setBackgroundColor(getResources().getColor(R.color.transparent_black));
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
