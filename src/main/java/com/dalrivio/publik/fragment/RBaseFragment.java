/*
 * Base for pages with a title bar and left and right buttons: once the view is created it shows
 * mPageName in the title and sends taps on the two buttons to the abstract onLeftClick and
 * onRightClick that subclasses implement, logging each tap with the Sensors Data click tracker
 * after the handler runs.
 */
package com.dalrivio.publik.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dalrivio.publik.R;

/**
 * 带标题及左右按钮的界面
 */
public abstract class RBaseFragment extends BaseFragment {
    protected TextView tvTitle;


    public abstract void onLeftClick();

    public abstract void onRightClick();


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must provide views with the ids tvTitle, btnLeft and btnRight, since each
        // lookup result is used at once.
        tvTitle = $(R.id.tvTitle);
        tvTitle.setText(mPageName);

        $(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onLeftClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        $(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onRightClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
}
