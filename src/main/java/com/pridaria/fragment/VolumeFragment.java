/*
 * Lets the user set the microphone mix factor on one seek bar. A second bar for the in-app audio
 * factor appears when CoreUtils.hasQ() holds and AudioRecordActivity.allSourcesEnabled is set.
 * Every user drag sends the raw progress to the host through IRecordCallback, and each bar starts
 * from the value the callback returns. Because changes apply at once, the cancel and confirm
 * buttons both just go back. Lifecycle and click events are reported to the analytics helpers.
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
import com.pridaria.activity.AudioRecordActivity;
import com.pridaria.audio.IRecordCallback;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;

/**
 * 调整音量大小
 * Adjust volume
 */
public class VolumeFragment extends Fragment {
    private IRecordCallback recordCallback;
    public static VolumeFragment newInstance() {

        Bundle args = new Bundle();

        VolumeFragment fragment = new VolumeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View view) {
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.velite_volume);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement IRecordCallback, or this cast throws ClassCastException; every
        // seek bar listener and each starting value use this field.
        recordCallback = (IRecordCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.velite_fragment_audio_record_volume_layout, container, false);
        // The second volume row is shown only under this condition, and onViewCreated repeats the
        // same check before it sets up that row's bar.
        if (CoreUtils.hasQ() && AudioRecordActivity.allSourcesEnabled) {
            view.findViewById(R.id.palyerVolume).setVisibility(View.VISIBLE);
        }
        return view;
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
        SeekBar sbar = view.findViewById(R.id.sbar);
        sbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The progress goes through unchanged, so its range is whatever maximum the
                    // layout gives the bar. The fromUser check keeps the setProgress call below
                    // from sending the stored value back.
                    recordCallback.setMICFactor(progress);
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
        // Runs after the listener is attached, but a programmatic setProgress reports fromUser as
        // false, so nothing is sent to the callback.
        sbar.setProgress(recordCallback.getMICFactor());

        // Repeats the visibility condition from onCreateView; when it is false the player bar gets
        // no listener and no starting value.
        if (CoreUtils.hasQ() && AudioRecordActivity.allSourcesEnabled) {
            SeekBar playerBar = view.findViewById(R.id.playerBar);
            playerBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        // Same pattern as the microphone bar: the raw progress reaches
                        // setAppFactor only for user drags.
                        recordCallback.setAppFactor(progress);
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
            playerBar.setProgress(recordCallback.getAppFactor());
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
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
