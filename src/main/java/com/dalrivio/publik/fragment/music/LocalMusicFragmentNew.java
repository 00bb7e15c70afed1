/*
 * Shows the device's music titles in a plain ListView and reports the tapped item to the listener
 * set with setSoundListener. showScanType fills mItems and the adapter together, so a row's
 * position indexes mItems. showScanType uses the adapter that onCreateView creates, so it can only
 * run after the view exists.
 */
package com.dalrivio.publik.fragment.music;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.SoundSelectionFragment;
import com.dalrivio.publik.model.AudioMusicInfo;
import com.dalrivio.publik.model.MusicItem;
import com.dalrivio.publik.model.MusicItems;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's music, newest first; the one tapped is picked whole. showScanType scans again.
 */
public class LocalMusicFragmentNew extends BaseFragment {
    /**
     * May be null; a tap then picks nothing but is still tracked.
     */
    private SoundSelectionFragment.OnSelectionListener mListener;
    private final List<MusicItem> mItems = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private boolean mHideScan;

    public void setSoundListener(SoundSelectionFragment.OnSelectionListener listener) {
        mListener = listener;
    }

    /**
     * The host shows no scan option (its btn_more GONE); the list still loads when first shown.
     */
    public void setHideScan(boolean hideScan) {
        mHideScan = hideScan;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            MusicItem item = mItems.get(position);
            if (mListener != null) {
                // The whole track is picked: start 0, end the duration cast to int.
                mListener.onSelection(new AudioMusicInfo(item.getPath(), item.getTitle(), 0, (int) item.getDuration()));
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
        mRoot = listView;
        // The first scan runs here, after mAdapter is created, because showScanType fills that
        // adapter.
        showScanType();
        return mRoot;
    }

    /**
     * Scans the device's music again.
     */
    public void showScanType() {
        MusicItems items = new MusicItems(requireContext());
        // The items are read right after this call, so the list shows what the call has loaded by
        // its return.
        items.loadMusicItems(MusicItems.TYPE_ALL, null);
        // Both lists are cleared before refilling, so a rescan replaces the rows instead of
        // appending duplicates.
        mItems.clear();
        mAdapter.clear();
        for (int i = 0; i < items.size(); i++) {
            mItems.add(items.get(i));
            mAdapter.add(items.get(i).getTitle());
        }
    }
}
