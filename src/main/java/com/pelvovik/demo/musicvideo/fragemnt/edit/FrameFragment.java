/*
 * Shows the frame panel by inflating fragment_frame. onAttach keeps the host activity as its
 * VideoHandlerListener, so the host must implement that interface or attaching throws
 * ClassCastException; beyond that the fragment adds no views, listeners or state.
 */
package com.pelvovik.demo.musicvideo.fragemnt.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.VideoHandlerListener;

public class FrameFragment extends BaseFragment {
    private VideoHandlerListener listener;

    public static FrameFragment newInstance() {
        return new FrameFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (VideoHandlerListener) context;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_frame, container, false);
        return rootView;
    }
}
