/*
 * Recorder toning panel: three seek bars write brightness, contrast and saturation into one
 * IMediaParamImp, and the whole object is sent to OnToningListrner after each change. A
 * "hide_filter" argument can hide the switch-to-filter button. The sure button calls onSure on the
 * host, which onAttach casts to OnRecorderFragmentListener.
 */
package com.pelvovik.fragment.recorder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.utils.IMediaParamImp;

/**
 * 拍摄调色: 亮度、对比度、饱和度 (-1 ~ 1)，可切到滤镜
 */
public class RecorderToningFragment extends BaseFragment {

    private OnToningListrner toningListener;
    private OnRecorderFragmentListener listener;
    /**
     * Shared by all three bars, so each callback carries the latest value of every setting, not
     * just the one that moved.
     */
    private final IMediaParamImp mediaParam = new IMediaParamImp();

    /**
     * @param hideFilter 不显示切到滤镜的按钮
     */
    public static RecorderToningFragment newInstance(boolean hideFilter) {
        RecorderToningFragment fragment = new RecorderToningFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hide_filter", hideFilter);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setToningListener(OnToningListrner toningListener) {
        this.toningListener = toningListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = (OnRecorderFragmentListener) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pelvovik_s3b_fragment_recorder_toning;
    }

    @Override
    public void initView(View view) {
        View filter = view.findViewById(R.id.btn_recorder_toning_filter);
        // With no arguments, the button is shown.
        filter.setVisibility(getArguments() != null && getArguments().getBoolean("hide_filter") ? View.GONE : View.VISIBLE);
        // toningListener is called without a check, so it must be set before this button is
        // clicked.
        filter.setOnClickListener(v -> toningListener.onFilter());
        view.findViewById(R.id.btn_recorder_toning_sure).setOnClickListener(v -> listener.onSure());
        bind(view, R.id.sb_recorder_brightness, 0);
        bind(view, R.id.sb_recorder_contrast, 1);
        bind(view, R.id.sb_recorder_saturation, 2);
    }

    /**
     * 进度 0 ~ 200 对应 -1 ~ 1
     */
    private void bind(View view, int id, int item) {
        ((SeekBar) view.findViewById(id)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user change values; progress set in code is ignored.
                if (!fromUser) {
                    return;
                }
                // Example: progress 0 gives -1, 100 gives 0, and 150 gives 0.5.
                float value = (progress - 100) / 100f;
                if (item == 0) {
                    mediaParam.setBrightness(value);
                } else if (item == 1) {
                    mediaParam.setContrast(value);
                } else {
                    mediaParam.setSaturation(value);
                }
                // The value is stored even when no listener is set, and it is sent with the next
                // change.
                if (toningListener != null) {
                    toningListener.onToningChanged(mediaParam);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public interface OnToningListrner {
        void onFilter();

        void onToningChanged(IMediaParamImp mediaObjectImp);
    }
}
