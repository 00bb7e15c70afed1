/*
 * Tablet cover-selection screen: it loads a saved draft by id, restores its scenes and hosts a
 * PadCoverRootFragment, which does the actual picking. The arguments carry the draft id and aspect
 * ratio, while the starting cover is handed over as a field. The root fragment is built in
 * onViewCreated only when the draft exists and has scenes; otherwise setCover and onSure do
 * nothing. Picker and cropper requests from the root fragment are forwarded to the CoverCallback
 * set through setCoverCallback. The chained album and crop results arrive in onActivityResult.
 */
package com.pelvovik.fragment.cover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelvovik.R;
import com.pelvovik.demo.picture.EditPictureActivity;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

/**
 * 封面选择  平板
 */

public class PadCoverFragment extends BaseFragment {


    /**
     * Stays -1 when no id argument was given, and onViewCreated stops on that value.
     */
    private int shortVideoId;

    private CoverCallback coverCallback;

    private PadCoverRootFragment rootFragment;

    public static PadCoverFragment newInstance(int id, float aspectRatio, MediaCoverInfo coverInfo) {
        PadCoverFragment fragment = new PadCoverFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_extra_short_id", id);
        bundle.putFloat("asp", aspectRatio);
        // MediaCoverInfo is not parcelable: the cover is handed over in-process.
        fragment.initialCover = coverInfo;
        fragment.setArguments(bundle);
        return fragment;
    }

    private final List<Scene> sceneList = new ArrayList<>();


    public void setCoverCallback(CoverCallback coverCallback) {
        this.coverCallback = coverCallback;
    }

    /**
     * Passes a cropped picture path on as the root fragment's menu label; ignored before the root
     * fragment exists.
     */
    public void setCover(String path) {
        if (null != rootFragment) {
            rootFragment.setMenuLabel(path);
        }
    }

    /**
     * Replaces whatever child fragment is in the container. commitAllowingStateLoss lets the
     * commit run even after state has been saved, but then the change is not part of the saved
     * state.
     */
    protected void changeFragment(int id, Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        transaction.replace(id, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album result (612) sends its first selected path to EditPictureActivity under
        // request code 613. That result's picture path then reaches setCover. Cancelled results,
        // missing data and empty path lists are dropped.
        if (613 == requestCode) {//图片剪切结果
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    setCover(data.getStringExtra("picture_path"));
                }
            }
        } else if (612 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                if (null != data) {
                    ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                    if (null != paths && paths.size() > 0) {
                        EditPictureActivity.start(context, paths.get(0), aspectRatio, getString(R.string.cover), 1, true, 613);

                    }
                }
            }
        }
    }

    /**
     * coverInfo is a fresh object filled from initialCover in onViewCreated; initialCover is the
     * value newInstance received.
     */
    private MediaCoverInfo coverInfo, initialCover;


    private float aspectRatio = 1.0f;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        removeWithoutContainer = false;
        Bundle argument = getArguments();
        if (null != argument) {
            // If a key is absent, the id falls back to -1 and the ratio keeps its field default of
            // 1.0.
            shortVideoId = argument.getInt("intent_extra_short_id", -1);
            aspectRatio = argument.getFloat("asp", aspectRatio);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pad_cover, container, false);
        return rootView;
    }

    public void onSure() {
        if (null != rootFragment) {
            rootFragment.onSure();
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (shortVideoId == -1) {
            return;
        }

        // Each early return (no id, no stored draft, no scenes) leaves rootFragment null and the
        // layout without its title or sure handler.
        ShortVideoInfoImp shortVideoInfo = DraftManager.getInstance().queryOne(shortVideoId);
        if (null == shortVideoInfo) {
            return;
        }
        // The draft is restored before its scene list is read.
        shortVideoInfo.restoreData(context);
        sceneList.addAll(shortVideoInfo.getSceneList());
        if (sceneList.size() <= 0) {
            return;
        }
        ((TextView) $(R.id.tvTitle)).setText(R.string.vemultitrack_select_cover);

        $(R.id.btnSure).setOnClickListener(v -> {
            onSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        coverInfo = new MediaCoverInfo();

        coverInfo.setData(initialCover);

        // Non-positive ratios, such as 0 from the arguments, become 1.0.
        if (aspectRatio <= 0) {
            aspectRatio = 1.0f;
        }
        rootFragment = PadCoverRootFragment.newInstance();
        rootFragment.setInitData(sceneList, initialCover, aspectRatio, shortVideoInfo);

        // Each request is forwarded to coverCallback, so setCoverCallback must have been called
        // before the user triggers one.
        rootFragment.setCallback(new CoverCallback() {
            @Override
            public void openMediaPicker() {
                coverCallback.openMediaPicker();
            }

            @Override
            public void openCoverCrop(String photoPath) {
                coverCallback.openCoverCrop(photoPath);
            }

            @Override
            public void onCoverInfoSelected(MediaCoverInfo coverInfo) {
                coverCallback.onCoverInfoSelected(coverInfo);
            }
        });

        changeFragment(R.id.fragmentParent, rootFragment);
    }
}
