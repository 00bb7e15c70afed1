/*
 * Shows the video-extraction panel: it inflates fragment_video_extraction and, in initView, gives
 * the rvVideosSelector list a grid layout.
 */
package com.pelvovik.demo.musicvideo.fragemnt;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;

public class VideoExtractionFragment extends BaseFragment {
    private RecyclerView videoList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_extraction, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        videoList = $(R.id.rvVideosSelector);
        // Four columns, scrolling vertically and not reversed, with the activity as the layout
        // manager's context.
        videoList.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
    }
}
