/*
 * Lets the user pick a noise suppression level on a four-step seek bar for the recording screen.
 * onAttach takes IRecordCallback from the host. onViewCreated sets up the back buttons and the
 * bar, then positions the bar from the host's current level through getProgress. Only user drags
 * are forwarded, and onProgressChanged maps each step to a level.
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
import com.dalrivio.lite.R;
import com.dalrivio.lite.demo.audio.IRecordCallback;
import com.dalrivio.publik.fragment.BaseFragment;

public class AudioNSFragment extends BaseFragment {
    private IRecordCallback mCallback;

    private void initView() {
        ((TextView) $(R.id.tvTitle)).setText(R.string.velite_nslevel);
    }

    public static AudioNSFragment newInstance() {
        Bundle args = new Bundle();
        AudioNSFragment fragment = new AudioNSFragment();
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
        mRoot = inflater.inflate(R.layout.velite_fragment_audio_record_ns_layout, container,false);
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

        SeekBar ambientBar = $(R.id.nsLevel);
        ambientBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignoring changes not made by the user keeps the setProgress call in
                // onViewCreated from writing the level back to the host.
                if (fromUser){
                    // Progress maps to level as 0 to -1, 1 to 0, 2 to 1 and 3 to 3. Level 2 is
                    // never sent, and any other progress sends nothing.
                    if(progress == 0){
                        mCallback.setNsLevel(-1);
                    }else if(progress == 1){
                        mCallback.setNsLevel(0);
                    }else if(progress == 2){
                        mCallback.setNsLevel(1);
                    }else if(progress == 3){
                        mCallback.setNsLevel(3);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Records the release of the bar for analytics. The level itself was already sent
                // during the drag.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // The listener is already attached, but fromUser is false for this call, so only the thumb
        // moves.
        ambientBar.setProgress(getProgress(mCallback.getNsLevel()));
    }

    /**
     * Inverse of the mapping in onProgressChanged: -1 gives 0, 1 gives 2, 3 gives 3, and every
     * other value, including 0 and 2, gives 1. For example, a stored level of 2 shows as step 1,
     * and moving off and back to step 1 would then send 0.
     */
    private int getProgress(int level){
        if(level == -1){
            return 0;
        }else if(level == 1){
            return 2;
        }else if(level == 3){
            return 3;
        }else{
            return 1;
        }
    }
}
