/*
 * Recorder beauty panel: three seek bars report skin smoothing and face shaping to
 * OnBeautyListener, and the sure button calls onSure on the host. onAttach casts the Context to
 * OnRecorderFragmentListener. The big-eye and thin-face values are kept in fields, because every
 * face callback carries both together.
 */
package com.pelvovik.fragment.recorder;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.alvaza.models.VisualFilterConfig;
import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.model.BeautyFaceInfo;

/**
 * 拍摄美颜: 磨皮 (0 ~ 1)，大眼、瘦脸 (0 ~ 1)
 */
public class RecorderBeautyFragment extends BaseFragment {

    private OnBeautyListener beautyListener;
    private OnRecorderFragmentListener listener;
    /**
     * A single instance is passed with every face callback, never a new one.
     */
    private final BeautyFaceInfo faceInfo = new BeautyFaceInfo();
    /**
     * Last big-eye and thin-face values, both 0 until their bar is first moved.
     */
    private float bigEye;
    private float thinFace;

    public static RecorderBeautyFragment newInstance() {
        return new RecorderBeautyFragment();
    }

    public void setBeautyListener(OnBeautyListener beautyListener) {
        this.beautyListener = beautyListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = (OnRecorderFragmentListener) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pelvovik_s3b_fragment_recorder_beauty;
    }

    @Override
    public void initView(View view) {
        // Item codes 0, 1 and 2 tell bind whether a bar sets skin, big eye or thin face.
        view.findViewById(R.id.btn_recorder_beauty_sure).setOnClickListener(v -> listener.onSure());
        bind(view, R.id.sb_recorder_skin, 0);
        bind(view, R.id.sb_recorder_big_eye, 1);
        bind(view, R.id.sb_recorder_thin_face, 2);
    }

    private void bind(View view, int id, int item) {
        ((SeekBar) view.findViewById(id)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made in code, and drags with no listener set, are ignored and are not
                // stored.
                if (!fromUser || beautyListener == null) {
                    return;
                }
                // Example: progress 35 gives 0.35.
                float value = progress / 100f;
                if (item == 0) {
                    // Skin smoothing is sent alone as a new SkinBeauty and leaves the face values
                    // unchanged.
                    beautyListener.onSkinBeautyChanged(new VisualFilterConfig.SkinBeauty(value));
                    return;
                }
                if (item == 1) {
                    bigEye = value;
                } else {
                    thinFace = value;
                }
                // Moving one face bar resends the other's stored value; for example, big eye at
                // 0.6 with thin face never moved sends 0.6 and 0.
                beautyListener.onFaceAdjustmentChanged(bigEye, thinFace, faceInfo);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Start and stop bracket each drag on any of the three bars.
                if (beautyListener != null) {
                    beautyListener.onTouchStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (beautyListener != null) {
                    beautyListener.onTouchStop();
                }
            }
        });
    }

    public interface OnBeautyListener {
        void onFaceAdjustmentChanged(float big_eye, float thin_face, BeautyFaceInfo info);

        void onSkinBeautyChanged(VisualFilterConfig.SkinBeauty skinBeauty);

        void onTouchStart();

        void onTouchStop();
    }
}
