/*
 * An edit panel that only inflates the fragment_title_animation layout and keeps it in rootView.
 * It has no data, adapters or listeners of its own.
 */
package com.pelvovik.demo.musicvideo.fragemnt.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;

public class TitleAnimationFragment extends BaseFragment {

    public static TitleAnimationFragment newInstance() {
        return new TitleAnimationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the fragment machinery.
        rootView = inflater.inflate(R.layout.fragment_title_animation, container, false);
        return rootView;
    }
}
