/*
 * Shows the name and mix volume of the host's music SoundInfo, taken through MusicListener.
 * Dragging the volume bar writes the progress into the sound's mix factor as it changes.
 */
package com.pelvovik.demo.beats;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.beats.listener.MusicListener;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.ui.ExtSeekBar2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MusicFragment extends BaseFragment {
    /**
     * Host activity cast in onAttach. If it does not implement MusicListener, attaching throws
     * ClassCastException.
     */
    private MusicListener listener;

    public static MusicFragment newInstance() {
        return new MusicFragment();
    }

    private TextView musicNameView;
    private ExtSeekBar2 volumeSeekBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beats_music;
    }

    @Override
    public void initView(View view) {
        initView();

        updateMusicInfo();
    }

    public void updateMusicInfo() {
        // Does nothing until the fragment is attached and added, so the host can call it at any
        // time.
        if (listener == null || !isAdded())
            return;

        SoundInfo soundInfo = listener.getMusicSound();
        if (soundInfo != null) {
            // The progress maps one-to-one to the mix factor, with no scaling.
            volumeSeekBar.setProgress(soundInfo.getMixFactor());
            musicNameView.setText(soundInfo.getName());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = (MusicListener) context;
    }

    @Override
    public int onBackPressed() {
        // There is no panel state to unwind, so back always returns -1.
        return -1;
    }

    private void initView() {
        musicNameView = $(R.id.tvMusicName);

        volumeSeekBar = $(R.id.sb_volume);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser)
                    return;
                // The sound is fetched again on each change, and the change is ignored when no
                // music is set.
                SoundInfo soundInfo = listener.getMusicSound();
                if (soundInfo != null) {
                    soundInfo.setMixFactor(progress);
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
    }
}
