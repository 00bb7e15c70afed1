/*
 * Lists saved audio recordings from AudioDBManager and opens a tapped one in AudioPreviewActivity.
 * updateUI queries the database, toggles the no-data label and replaces the adapter contents. It
 * runs once when the view is created and again each time the preview screen returns. The preview
 * screen receives the file path under the "action_path" extra.
 */
package com.pridaria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridaria.R;
import com.pridaria.activity.AudioPreviewActivity;
import com.pridaria.adapter.AudioListAdapter;
import com.pridaria.audio.AudioDBManager;
import com.pridaria.audio.bean.RecordAudioInfo;
import com.pridaria.listener.OnItemClickListener;

import java.util.List;

public class AudioListFragment extends Fragment {
    private TextView emptyView;

    private RecyclerView recyclerView;
    private AudioListAdapter adapter;

    // refreshes the list when the preview screen returns
    private ActivityResultLauncher<Intent> previewLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    updateUI();
                }
            });

    private void openPreview(int position, RecordAudioInfo item) {
        previewLauncher.launch(new Intent(requireContext(), AudioPreviewActivity.class)
                .putExtra("action_path", item.getPath()));
    }

    public static AudioListFragment newInstance() {
        Bundle args = new Bundle();

        AudioListFragment fragment = new AudioListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AudioListAdapter(getContext());
        // Repeat clicks are enabled, so the same recording can be opened again after returning.
        adapter.setEnableRepeatClick(true);
        adapter.setOnItemClickListener((OnItemClickListener<RecordAudioInfo>) (position, item) -> openPreview(position, item));
        recyclerView.setAdapter(adapter);
        emptyView = (TextView) view.findViewById(R.id.tvNoData);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.velite_fragment_audio_list_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        updateUI();
    }

    public void updateUI() {
        // The adapter is null until initView runs, so calls made before the view exists do
        // nothing.
        if (adapter != null) {
            List<RecordAudioInfo> list = AudioDBManager.queryAll(getContext());
            // An empty query result shows tvNoData in place of the list.
            emptyView.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            adapter.addAll(list);
        }
    }
}
