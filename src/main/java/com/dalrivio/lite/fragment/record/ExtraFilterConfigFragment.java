/*
 * Inflates the matting settings layout and tells the host through CallBack when its close button
 * is tapped. The host supplies the callback and the mask config through the two setters.
 */
package com.dalrivio.lite.fragment.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.models.ExtraDrawMaskFilterConfig;
import com.dalrivio.lite.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * The camera's matting (portrait cut-out) settings panel, over the mask config of the frame
 * analysis; closing it goes back to the capture layout.
 */
public class ExtraFilterConfigFragment extends BaseFragment {

    public interface CallBack {
        void onClose();
    }

    private CallBack mCallBack;
    private ExtraDrawMaskFilterConfig mConfig;

    public static ExtraFilterConfigFragment newInstance() {
        return new ExtraFilterConfigFragment();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setConfig(ExtraDrawMaskFilterConfig config) {
        mConfig = config;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.lite_fragment_extra_filter_config, container, false);
        $(R.id.lite_extra_config_close).setOnClickListener(v -> {
            // The callback is read at click time, so it may be set after the view is created; with
            // none set, the click is only tracked.
            if (mCallBack != null) {
                mCallBack.onClose();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return mRoot;
    }
}
