package com.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.R;

/**
 * 平板的裁剪面板: 旋转、镜像片段的第一个媒体；完成时交回片段与其文件，取消时两者都为 null
 */
public class CropFragment extends BaseFragment {

    private Scene scene;
    private OnCropListener cropListener;

    /**
     * @param enableRotate 可旋转
     */
    public static CropFragment newInstance(Scene scene, boolean enableRotate) {
        CropFragment fragment = new CropFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("scene", scene);
        bundle.putBoolean("enable_rotate", enableRotate);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 关键帧裁剪
     *
     * @param ratio     预览宽高比
     * @param time      预览位置 (秒，相对片段开头)
     * @param lockAngle 角度已锁定
     */
    public static CropFragment newKeyframeInstance(Scene scene, float ratio, float time, boolean lockAngle) {
        return newInstance(scene, !lockAngle);
    }

    /**
     * 按比例裁剪
     *
     * @param lockRatio 锁定为 ratio
     */
    public static CropFragment newRatioInstance(Scene scene, boolean enableRotate, Boolean lockRatio, float ratio) {
        return newInstance(scene, enableRotate);
    }

    public void setOnCropListener(OnCropListener cropListener) {
        this.cropListener = cropListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pelvovik_s3b_activity_crop_rotate_mirror, container, false);
        scene = requireArguments().getParcelable("scene");
        $(R.id.btn_crop_rotate).setVisibility(requireArguments().getBoolean("enable_rotate") ? View.VISIBLE : View.GONE);
        for (int id : new int[]{R.id.btn_crop_rotate, R.id.btn_crop_mirror, R.id.btn_crop_cancel, R.id.btn_crop_sure}) {
            $(id).setOnClickListener(this::clickView);
        }
        return rootView;
    }

    /**
     * 面板按钮 (页面也会把其工具栏的点击转来)
     */
    public void clickView(View view) {
        int id = view.getId();
        MediaObject media = scene == null || scene.getAllMedia().isEmpty() ? null : scene.getAllMedia().get(0);
        if (id == R.id.btn_crop_rotate && media != null) {
            media.setAngle((media.getAngle() + 90) % 360);
        } else if (id == R.id.btn_crop_mirror && media != null) {
            media.setFlipType(media.getFlipType() == FlipType.FLIP_TYPE_HORIZONTAL ? FlipType.FLIP_TYPE_NONE : FlipType.FLIP_TYPE_HORIZONTAL);
        } else if (id == R.id.btn_crop_sure && cropListener != null) {
            cropListener.onCrop(scene, media == null ? null : media.getMediaPath());
        } else if (id == R.id.btn_crop_cancel && cropListener != null) {
            cropListener.onCrop(null, null);
        }
    }

    public interface OnCropListener {
        /**
         * @param scene    裁剪后的片段，取消时为 null
         * @param filePath 片段媒体的文件，取消时为 null
         */
        void onCrop(Scene scene, String filePath);
    }
}
