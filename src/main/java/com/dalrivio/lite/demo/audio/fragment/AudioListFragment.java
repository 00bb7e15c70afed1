/*
 * Lists saved audio recordings vertically and opens the tapped one for playback. onViewCreated
 * builds the list, then updateUI reads the recordings from AudioDBManager, shows the empty label
 * when there are none and hands the recordings to the adapter. updateUI is public, so it can be
 * called again to refresh the list once the view exists.
 */
package com.dalrivio.lite.demo.audio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivio.lite.R;
import com.dalrivio.lite.demo.audio.AudioDBManager;
import com.dalrivio.lite.demo.audio.AudioListAdapter;
import com.dalrivio.lite.demo.audio.bean.RecordAudioInfo;
import com.dalrivio.publik.VideoPreviewActivity;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.listener.OnItemClickListener;

import java.util.List;

public class AudioListFragment extends BaseFragment {
    private AudioListAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private void initView() {
        mRecyclerView = $(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new AudioListAdapter(getContext());
        mAdapter.setEnableRepeatClick(true);
        // Playback goes through VideoPreviewActivity and uses only the stored file path of the
        // tapped entry.
        mAdapter.setOnItemClickListener((OnItemClickListener<RecordAudioInfo>) (position, info) -> VideoPreviewActivity.gotoPlay(getContext(),
                info.getPath()));
        mRecyclerView.setAdapter(mAdapter);
    }

    public static AudioListFragment newInstance() {
        Bundle args = new Bundle();
        AudioListFragment fragment = new AudioListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.velite_fragment_audio_list_layout, container,false);
        return mRoot;
    }

    @Override

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here, because updateUI does nothing until initView has created mAdapter.
        initView();
        updateUI();
    }

    public void updateUI() {
        // A call made before onViewCreated, while the adapter is still null, is skipped silently
        // and loads no data.
        if (mAdapter != null) {
            List<RecordAudioInfo> list = AudioDBManager.getList(getContext());
            // An empty list shows tvNoData, and one or more entries hide it.
            $(R.id.tvNoData).setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            mAdapter.addAll(list);
        }
    }
}
