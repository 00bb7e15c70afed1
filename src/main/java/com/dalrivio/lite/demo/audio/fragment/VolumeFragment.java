/*
 * Adjusts recording volumes with a microphone factor bar that is always shown and an app playback
 * factor bar that is shown only when CoreUtils.hasQ() holds and
 * AudioRecordActivity.enableAppRecord is set. onCreateView checks that condition to reveal the
 * playback row, and onViewCreated checks it again to set up the playback bar, so both depend on it
 * staying the same between the two calls. Each bar reads its start value from IRecordCallback,
 * which onAttach takes from the host, and sends its raw progress back only when the user drags it.
 */
package com.dalrivio.lite.demo.audio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;
import com.dalrivio.lite.R;
import com.dalrivio.lite.demo.audio.AudioRecordActivity;
import com.dalrivio.lite.demo.audio.IRecordCallback;
import com.dalrivio.publik.fragment.BaseFragment;

public class VolumeFragment extends BaseFragment {
    private IRecordCallback mCallback;

    private void initView() {
        ((TextView) $(R.id.tvTitle)).setText(R.string.velite_volume);
    }

    public static VolumeFragment newInstance() {
        Bundle args = new Bundle();
        VolumeFragment fragment = new VolumeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement IRecordCallback.
        this.mCallback = (IRecordCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.velite_fragment_audio_record_volume_layout, container,false);
        // If this condition is false, the playback row keeps the visibility the layout gives it.
        if(CoreUtils.hasQ()&& AudioRecordActivity.enableAppRecord){
            $(R.id.palyerVolume).setVisibility(View.VISIBLE);
        }
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        $(R.id.ivCancel).setOnClickListener(v -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.ivSure).setOnClickListener(v -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        SeekBar micBar = $(R.id.sbar);
        micBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser){
                    // Progress is forwarded unchanged, so the microphone factor spans exactly the
                    // range of the bar.
                    mCallback.setMICFactor(progress);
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
        // fromUser is false for this call, so setting the start value does not call setMICFactor
        // again.
        micBar.setProgress(mCallback.getMICFactor());

        // Uses the same condition as onCreateView, so the playback bar gets a listener only when
        // its row was made visible.
        if(CoreUtils.hasQ()&& AudioRecordActivity.enableAppRecord){
            SeekBar playerVolume = $(R.id.playerBar);
            playerVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser){
                        // Like the microphone bar, the raw progress becomes the app factor as it
                        // is.
                        mCallback.setAppFactor(progress);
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
            // Starts from the host's current app factor without sending it back.
            playerVolume.setProgress(mCallback.getAppFactor());
        }
    }

}
