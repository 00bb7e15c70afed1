/*
 * Recorder menu: clicks are routed by view id to the MenuListener host, which onAttach casts from
 * the Context. The speed group maps its position into SPEED_DEFINE, so position 0 gives 1/3 and
 * position 2 gives 1. The host pushes state back through setRecording, setMediaList,
 * setFlashEnabled, setMusicName and updateRecordTime. Each setter returns early while rootView is
 * null. The recording flag and the clip list are still stored, and refreshMedia applies them once
 * initView runs.
 */
package com.pelvovik.fragment.recorder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.ui.ExtRadioGroup;

import java.util.ArrayList;

/**
 * 拍摄页的菜单: 快门、切换相机、闪光灯、滤镜、美颜、音乐、删除片段、下一步、拍摄速度；按钮交给页面 (MenuListener)
 */
public class RecorderFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 拍摄速度，与 R.array.record_speed 同序 (极慢、慢、标准、快、极快)
     */
    private static final double[] SPEED_DEFINE = {1 / 3d, 1 / 2d, 1, 2, 3};

    private MenuListener menuListener;
    /**
     * The host's clip list is copied here; only its size is used, to pick the delete index and to
     * show or hide buttons.
     */
    private final ArrayList<String> mediaList = new ArrayList<>();
    /**
     * Also read by refreshMedia to hide delete and next while recording.
     */
    private boolean recording;

    public static RecorderFragment newInstance() {
        return new RecorderFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        menuListener = (MenuListener) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pelvovik_s3b_fragment_recorder;
    }

    @Override
    public void initView(View view) {
        // Each id is given the same listener; onClick tells them apart by id.
        int[] ids = {R.id.btn_recorder_shutter, R.id.btn_recorder_switch, R.id.btn_recorder_flash,
                R.id.btn_recorder_filter, R.id.btn_recorder_beauty, R.id.btn_recorder_music,
                R.id.btn_recorder_delete, R.id.btn_recorder_next, R.id.btn_recorder_cancel};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        ((ExtRadioGroup) view.findViewById(R.id.erg_recorder_speed)).setListener(
                position -> menuListener.setRecordSpeed(SPEED_DEFINE[position]));
        // Applies any recording flag or clip list that arrived before the view existed.
        refreshMedia();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_recorder_shutter) {
            // The menu always passes false.
            menuListener.onShutterClick(false);
        } else if (id == R.id.btn_recorder_switch) {
            menuListener.onSwitchCamera();
        } else if (id == R.id.btn_recorder_flash) {
            menuListener.onFlashClick();
        } else if (id == R.id.btn_recorder_filter) {
            menuListener.onFilter();
        } else if (id == R.id.btn_recorder_beauty) {
            menuListener.onBeauty();
        } else if (id == R.id.btn_recorder_music) {
            menuListener.onMusic();
        } else if (id == R.id.btn_recorder_delete) {
            // Deletes the last clip: with 3 clips, index 2 is sent; with none, nothing is sent.
            if (!mediaList.isEmpty()) {
                menuListener.deleteMedia(mediaList.size() - 1);
            }
        } else if (id == R.id.btn_recorder_next) {
            menuListener.onNext();
        } else if (id == R.id.btn_recorder_cancel) {
            menuListener.onCancel();
        }
    }

    /**
     * 录制中隐藏其他按钮，只留快门
     */
    public void setRecording(boolean recording) {
        this.recording = recording;
        // The flag is stored first, so a later refreshMedia still reflects it when the view has
        // not been built yet.
        if (rootView == null) {
            return;
        }
        rootView.findViewById(R.id.btn_recorder_shutter).setSelected(recording);
        // INVISIBLE hides the tools but keeps their space in the layout, unlike GONE.
        rootView.findViewById(R.id.ll_recorder_tools).setVisibility(recording ? View.INVISIBLE : View.VISIBLE);
        // Hides delete and next while recording and shows them again afterwards if clips exist.
        refreshMedia();
    }

    public void setMediaList(ArrayList<String> list) {
        // Replaces the contents rather than appending; a null list throws here.
        mediaList.clear();
        mediaList.addAll(list);
        refreshMedia();
    }

    /**
     * 有片段时才能删除与下一步
     */
    private void refreshMedia() {
        if (rootView == null) {
            return;
        }
        // Example: not recording with 2 clips gives VISIBLE; recording, or no clips, gives GONE.
        int visibility = !recording && !mediaList.isEmpty() ? View.VISIBLE : View.GONE;
        rootView.findViewById(R.id.btn_recorder_delete).setVisibility(visibility);
        rootView.findViewById(R.id.btn_recorder_next).setVisibility(visibility);
    }

    public void setFlashEnabled(boolean enabled) {
        if (rootView != null) {
            rootView.findViewById(R.id.btn_recorder_flash).setEnabled(enabled);
        }
    }

    public void setMusicName(String name) {
        if (rootView != null) {
            ((TextView) rootView.findViewById(R.id.tv_recorder_music)).setText(name);
        }
    }

    /**
     * @param second 已录制的秒数
     */
    public void updateRecordTime(String time, int second) {
        if (rootView != null) {
            ((TextView) rootView.findViewById(R.id.tv_recorder_time)).setText(time);
        }
    }

    /**
     * 菜单没有可收起的面板，返回键交给页面
     */
    public int handleBackPressed() {
        // Always -1, so the back key is never handled here.
        return -1;
    }
}
