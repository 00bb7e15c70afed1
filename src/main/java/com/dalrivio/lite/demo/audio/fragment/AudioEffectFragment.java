/*
 * Shows a horizontal list of voice filter effects for the audio recording screen and passes each
 * pick to the hosting activity. initData builds twelve entries from a string array and filter enum
 * ordinals. initView sets up the list and its click handler, and onViewCreated fills the list with
 * nEffectIndex as the selected position. A click applies the filter to a recording already in
 * progress, and it always reports the type and position through IRecordCallback, which onAttach
 * takes from the host context. Both header buttons only go back, so nothing is undone or committed
 * there.
 */
package com.dalrivio.lite.demo.audio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.models.MusicFilterType;
import com.dalrivio.lite.demo.audio.IRecordCallback;
import com.pridaria.audio.AudioRecordEntry;
import com.dalrivio.publik.R;
import com.dalrivio.publik.adapter.MusicEffectAdapter;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.MusicEffectInfo;

import java.util.ArrayList;

public class AudioEffectFragment extends BaseFragment {
    private MusicEffectAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Position passed to the adapter as the selected entry. It is read only in onViewCreated, so
     * setFilterType must be called before the view is created to take effect.
     */
    private int nEffectIndex = 0;
    private IRecordCallback mCallback;

    /**
     * Titles are read from index 1 to 12, so entry 0 of the string array is never used, and the
     * array needs at least 13 items or this throws. Each entry keeps the enum ordinal as its type
     * id, which the click handler turns back into a MusicFilterType.
     */
    private ArrayList<MusicEffectInfo> initData() {
        ArrayList<MusicEffectInfo> data = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.vepub_music_filter_titles);
        data.add(new MusicEffectInfo(titles[1], MusicFilterType.MUSIC_FILTER_NORMAL.ordinal()));
        data.add(new MusicEffectInfo(titles[2], MusicFilterType.MUSIC_FILTER_BOY.ordinal()));
        data.add(new MusicEffectInfo(titles[3], MusicFilterType.MUSIC_FILTER_GIRL.ordinal()));
        data.add(new MusicEffectInfo(titles[4], MusicFilterType.MUSIC_FILTER_MONSTER.ordinal()));
        data.add(new MusicEffectInfo(titles[5], MusicFilterType.MUSIC_FILTER_CARTOON.ordinal()));
        data.add(new MusicEffectInfo(titles[6], MusicFilterType.MUSIC_FILTER_REVERB.ordinal()));
        data.add(new MusicEffectInfo(titles[7], MusicFilterType.MUSIC_FILTER_ECHO.ordinal()));
        data.add(new MusicEffectInfo(titles[8], MusicFilterType.MUSIC_FILTER_ROOM.ordinal()));
        data.add(new MusicEffectInfo(titles[9], MusicFilterType.MUSIC_FILTER_DANCE.ordinal()));
        data.add(new MusicEffectInfo(titles[10], MusicFilterType.MUSIC_FILTER_KTV.ordinal()));
        data.add(new MusicEffectInfo(titles[11], MusicFilterType.MUSIC_FILTER_FACTORY.ordinal()));
        data.add(new MusicEffectInfo(titles[12], MusicFilterType.MUSIC_FILTER_ARENA.ordinal()));
        return data;
    }

    private void initView() {
        ((TextView) $(com.dalrivio.lite.R.id.tvTitle)).setText(com.dalrivio.lite.R.string.velite_audiorecord_effect);
        mRecyclerView = $(com.dalrivio.lite.R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new MusicEffectAdapter(getContext());
        mAdapter.setEnableRepeatClick(true);
        // Positions follow the order in initData: position 0 is titles[1] with
        // MUSIC_FILTER_NORMAL, and position 11 is titles[12] with MUSIC_FILTER_ARENA.
        mAdapter.setOnItemClickListener((OnItemClickListener<MusicEffectInfo>) (position, info) -> {
            MusicFilterType type = MusicFilterType.valueOf(info.getTypeId());
            // The recorder is told directly only while recording, but the callback below is called
            // whether or not recording is active.
            if (AudioRecordEntry.isRecording()){
                AudioRecordEntry.applyFilterType(getContext(),type);
            }
            mCallback.setFilterType(type,position);
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    public static AudioEffectFragment newInstance() {
        Bundle args = new Bundle();
        AudioEffectFragment fragment = new AudioEffectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement IRecordCallback. Every
        // list click then relies on mCallback.
        this.mCallback = (IRecordCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(com.dalrivio.lite.R.layout.velite_fragment_audio_record_effect_layout, container,false);
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because it creates mAdapter, which addData uses on the next
        // line.
        initView();
        mAdapter.addData(initData(),nEffectIndex);
        // Cancel and confirm both just go back, because each effect choice was already sent when
        // its item was clicked. The analytics hit is recorded after the back press.
        $(com.dalrivio.lite.R.id.ivCancel).setOnClickListener(v -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(com.dalrivio.lite.R.id.ivSure).setOnClickListener(v -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Only stores the index and does not update an adapter that is already filled.
     */
    public void setFilterType(int index){
        this.nEffectIndex = index;
    }
}
