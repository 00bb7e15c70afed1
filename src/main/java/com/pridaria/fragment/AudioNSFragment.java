/*
 * Lets the user pick a noise suppression level on a four-position seek bar and sends each choice
 * straight to the host through IRecordCallback, which also supplies the current level when the
 * view is built. Positions 0 to 3 map to levels -1, 0, 1 and 3, and getProgress applies the
 * reverse mapping. Because the level is sent while the bar moves, the cancel and confirm buttons
 * both just go back. Lifecycle and click events are also reported to the analytics helpers.
 */
package com.pridaria.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pridaria.R;
import com.pridaria.audio.IRecordCallback;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 噪声抑制处理
 * Noise suppression handling
 */
public class AudioNSFragment extends Fragment {
    private IRecordCallback recordCallback;

    /**
     * The arguments Bundle is empty, and the fragment reads no arguments.
     */
    public static AudioNSFragment newInstance() {

        Bundle args = new Bundle();

        AudioNSFragment fragment = new AudioNSFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View view) {
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.velite_nslevel);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement IRecordCallback, or this cast throws ClassCastException;
        // the seek bar listener and the initial setProgress below both rely on this field.
        recordCallback = (IRecordCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.velite_fragment_audio_record_ns_layout, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        view.findViewById(R.id.ivCancel).setOnClickListener(v -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //Confirm settings(确认设置)
        view.findViewById(R.id.ivSure).setOnClickListener(v -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        SeekBar nsLevel = view.findViewById(R.id.nsLevel);
        nsLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are forwarded, so the setProgress call that syncs the bar with
                // the stored level does not send that level back. Level 2 is never sent: position
                // 3 sends 3, and a position outside 0 to 3 sends nothing.
                if (fromUser) {
                    if (progress == 0) {
                        recordCallback.setNsLevel(-1);
                    } else if (progress == 1) {
                        recordCallback.setNsLevel(0);
                    } else if (progress == 2) {
                        recordCallback.setNsLevel(1);
                    } else if (progress == 3) {
                        recordCallback.setNsLevel(3);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // The listener is already attached here, but a programmatic setProgress reports fromUser
        // as false, so this only moves the thumb.
        nsLevel.setProgress(getProgress(recordCallback.getNsLevel()));
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private int getProgress(int nsLevel) {
        // Starts at 1, so a level with no mapping, for example 2, shows position 1, the same as
        // level 0.
        int progress = 1;
        if (nsLevel == -1) {
            progress = 0;
        } else if (nsLevel == 0) {
            progress = 1;
        } else if (nsLevel == 1) {
            progress = 2;
        } else if (nsLevel == 3) {
            progress = 3;
        }
        return progress;
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
