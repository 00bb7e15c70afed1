/*
 * Hosts three tabs for picking audio (recommended, extracted from video, and local files) and
 * swaps the matching child fragment into the ll_data container. onViewCreated runs initView, which
 * starts the album thread pool, looks up the views, binds the tab clicks and opens the recommended
 * tab. Each show method creates its child fragment on first use and keeps it for later taps. It
 * then clears all tab selections, selects its own tab and passes the fragment to showFragment.
 * Click handlers run the tab switch first and then report the click to the analytics helper.
 */
package com.pelvovik.demo.musicvideo.fragemnt;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelvovik.R;
import com.pelvovik.fragment.VideoSelectFragment;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.utils.AlbumThreadPoolUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 音频选择
 */
public class MusicFragment extends BaseFragment {
    private TextView tvRecommend, tvVideoExtraction, tvLocal;
    private LinearLayout llData;
    private FragmentManager fragmentManager;
    /**
     * Child fragments are created lazily by the show methods and reused on later taps.
     */
    private RecommendFragment recommendFragment;
    private VideoSelectFragment videoSelectFragment;
    private LocalFragment localFragment;

    private void showFragment(Fragment fragment, boolean animation) {
        if (fragment == null) {
            return;
        }
        // replace removes whatever child is in ll_data, so only one tab's fragment is attached at
        // a time. commitAllowingStateLoss lets the switch happen even after state is saved, at the
        // cost of that switch not being restored.
        fragmentManager.beginTransaction()
                .replace(R.id.ll_data, fragment)
                .show(fragment)
                .commitAllowingStateLoss();
        llData.setVisibility(View.VISIBLE);
        // When requested, the container slides in from the bottom after being made visible.
        if (animation) {
            Animation associateAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
            llData.startAnimation(associateAnimation);
        }
    }

    public static MusicFragment newInstance() {
        return new MusicFragment();
    }

    private void setupListeners() {
        tvRecommend.setOnClickListener(this::onRecommendClick);
        tvVideoExtraction.setOnClickListener(this::onVideoExtractionClick);
        tvLocal.setOnClickListener(this::onLocalClick);
    }

    @SensorsDataInstrumented
    private void onRecommendClick(View v) {
        showRecommend();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onVideoExtractionClick(View v) {
        showVideoExtraction();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onLocalClick(View v) {
        showLocal();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showLocal() {
        if (localFragment == null) {
            localFragment = LocalFragment.newInstance();
        }
        resetTabs();
        tvLocal.setSelected(true);
        showFragment(localFragment, false);
    }

    private void showRecommend() {
        if (recommendFragment == null) {
            recommendFragment = RecommendFragment.newInstance();
        }
        resetTabs();
        tvRecommend.setSelected(true);
        showFragment(recommendFragment, false);
    }

    private void initView() {
        AlbumThreadPoolUtils.getInstance().startPool();
        llData = $(R.id.ll_data);
        // With the child fragment manager, the tab fragments are attached to and destroyed with
        // this fragment.
        fragmentManager = getChildFragmentManager();
        tvRecommend = $(R.id.tv_recommend);
        tvVideoExtraction = (TextView) $(R.id.tv_video_extraction);
        tvLocal = (TextView) $(R.id.tv_local);
        setupListeners();
        // Runs last because showRecommend and showFragment use fragmentManager, llData and all
        // three tab views.
        showRecommend();
    }

    private void showVideoExtraction() {
        if (videoSelectFragment == null) {
            videoSelectFragment = new VideoSelectFragment();
            // loadMedias is called only when the fragment is first created, so later visits to
            // this tab reuse it as it is.
            videoSelectFragment.loadMedias();
        }
        resetTabs();
        tvVideoExtraction.setSelected(true);
        showFragment(videoSelectFragment, false);
    }

    /**
     * Clearing all three before the caller selects one keeps exactly one tab selected.
     */
    private void resetTabs() {
        tvRecommend.setSelected(false);
        tvLocal.setSelected(false);
        tvVideoExtraction.setSelected(false);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public int onBackPressed() {
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_music, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs here rather than in onCreateView, so the inflated view tree already exists
        // when views are looked up.
        initView();
    }
}
