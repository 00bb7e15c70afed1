/*
 * A crop panel that edits a copy of the given scene. Its first media gets an angle, a flip and a
 * clip rect. A second copy of that media, without a clip, plays in a preview under a
 * ProportionalCropView, and every change of the frame moves the preview's show rect. On confirm,
 * the frame becomes the media's clip, and the listener gets the copied scene and a file. For an
 * image, that file is a snapshot of the framed part. Cancel passes null for both.
 */
package com.pelvovik.fragment.edit;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.R;
import com.pelvovik.ui.edit.ProportionalCropView;
import com.pelvovik.utils.PathUtils;

/**
 * 裁剪面板 (平板的裁剪，手机的裁剪页也放它): 框下播放片段第一个媒体的副本，拖动、双指缩放媒体选出框内部分，旋转、镜像；
 * 改的是片段的副本。完成时交回它与其文件 (图片为框内部分存成的图片)，取消时两者都为 null
 */
public class CropFragment extends BaseFragment {

    private Scene scene;
    /**
     * media is the copied scene's first media, the one changed and handed back. shown is a further
     * copy used only for the preview.
     */
    private MediaObject media, shown;
    private ProportionalCropView cropView;
    private VirtualVideo virtualVideo;
    private OnCropListener cropListener;

    /**
     * @param enableRotate 可旋转
     */
    public static CropFragment newInstance(Scene scene, boolean enableRotate) {
        // Ratio 0 and time 0.
        return newInstance(scene, enableRotate, 0, 0);
    }

    /**
     * @param ratio 框的宽高比 (0 时为媒体显示的宽高比)
     * @param time  预览位置 (秒，相对片段开头)
     */
    public static CropFragment newInstance(Scene scene, boolean enableRotate, float ratio, float time) {
        CropFragment fragment = new CropFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("scene", scene);
        bundle.putBoolean("enable_rotate", enableRotate);
        bundle.putFloat("ratio", ratio);
        bundle.putFloat("time", time);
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
        // Rotation is offered only when the angle is not locked.
        return newInstance(scene, !lockAngle, ratio, time);
    }

    /**
     * 按比例裁剪
     *
     * @param lockRatio 锁定为 ratio
     */
    public static CropFragment newRatioInstance(Scene scene, boolean enableRotate, Boolean lockRatio, float ratio) {
        // A null or false lockRatio gives ratio 0.
        return newInstance(scene, enableRotate, Boolean.TRUE.equals(lockRatio) ? ratio : 0, 0);
    }

    public void setOnCropListener(OnCropListener cropListener) {
        this.cropListener = cropListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pelvovik_s3b_activity_crop_rotate_mirror, container, false);
        Scene given = requireArguments().getParcelable("scene");
        $(R.id.btn_crop_rotate).setVisibility(requireArguments().getBoolean("enable_rotate") ? View.VISIBLE : View.GONE);
        // Listeners are set before the early return below. Without a scene, cancel still reports
        // null, null, and confirm reports null for both because scene and media stay null.
        for (int id : new int[]{R.id.btn_crop_rotate, R.id.btn_crop_mirror, R.id.btn_crop_cancel, R.id.btn_crop_sure}) {
            $(id).setOnClickListener(this::clickView);
        }
        if (given == null || given.getAllMedia().isEmpty()) {
            return rootView;
        }
        // Working on a copy leaves the caller's scene untouched until the listener receives the
        // result.
        scene = given.copy();
        media = scene.getAllMedia().get(0);
        // 预览放媒体的副本 (不带裁剪区域)，其显示区域随框下的媒体走
        shown = media.copy();
        shown.setClipRectF(null);
        Scene preview = VirtualVideo.createScene();
        preview.addMedia(shown);
        cropView = $(R.id.pcv);
        cropView.setShadowColor(Color.parseColor("#99101010"));
        cropView.setListener(new ProportionalCropView.OnProportionalListener() {
            @Override
            public void onChange(RectF rect) {
                // The frame reports the media's visible part, and the preview's show rect follows
                // it, so the preview shows what is inside the frame.
                shown.setShowRectF(rect);
                shown.refresh();
            }

            @Override
            public int[] getMediaSize() {
                return new int[]{media.getWidth(), media.getHeight()};
            }

            @Override
            public void onClick() {
            }

            @Override
            public int getAngle() {
                // The frame uses the media's base angle plus the rotation added here.
                return media.getAngle() + media.getShowAngle();
            }

            @Override
            public void onDown() {
            }
        });
        virtualVideo = new VirtualVideo();
        // Posted so the crop view has its measured size before the frame is built and the
        // preview's aspect ratio is taken from it.
        cropView.post(() -> {
            layOut();
            VirtualVideoView player = $(R.id.vvp_crop);
            float aspect = cropView.getWidth() * 1f / cropView.getHeight();
            player.setPreviewAspectRatio(aspect);
            virtualVideo.setPreviewAspectRatio(aspect);
            virtualVideo.addScene(preview);
            try {
                virtualVideo.build(player);
                player.seekTo(requireArguments().getFloat("time"));
            } catch (InvalidStateException e) {
                // A failed build is only printed, leaving the preview empty.
                e.printStackTrace();
            }
        });
        return rootView;
    }

    /**
     * 按当前角度重新建框，预览跟上角度、镜像
     */
    private void layOut() {
        shown.setShowAngle(media.getShowAngle());
        shown.setFlipType(media.getFlipType());
        // Rebuilds the frame for the ratio argument and the current angle, and shows the rect it
        // returns.
        shown.setShowRectF(cropView.init(requireArguments().getFloat("ratio"), null, null, media));
        shown.refresh();
    }

    /**
     * 面板按钮 (页面也会把其工具栏的点击转来)
     */
    public void clickView(View view) {
        int id = view.getId();
        if (id == R.id.btn_crop_rotate && media != null) {
            // Each tap adds 90 and wraps around, so 270 becomes 0.
            media.setShowAngle((media.getShowAngle() + 90) % 360);
            layOut();
        } else if (id == R.id.btn_crop_mirror && media != null) {
            // 镜像为画面的左右翻转: 媒体横放 (转了 90、270) 时翻它的上下
            media.setFlipType(Utils.onHorizontalFlipType(media));
            shown.setFlipType(media.getFlipType());
            shown.refresh();
        } else if (id == R.id.btn_crop_sure && cropListener != null) {
            // Element 1 of the crop view's rects becomes the clip. A null clip leaves the media's
            // existing clip in place.
            RectF clip = media == null ? null : cropView.getCropRectF()[1];
            if (clip != null) {
                media.setClipRectF(clip);
            }
            // The clip is set before framedFile, which reads it.
            cropListener.onCrop(scene, media == null ? null : framedFile());
        } else if (id == R.id.btn_crop_cancel && cropListener != null) {
            cropListener.onCrop(null, null);
        }
    }

    /**
     * @return 图片: 框内部分 (镜像、裁剪、旋转后) 存成的 png，存不成时为原图；视频: 媒体文件
     */
    private String framedFile() {
        // Videos, and images with an empty clip, hand back the media's own file.
        if (media.getMediaType() != MediaType.MEDIA_IMAGE_TYPE || media.getClipRectF().isEmpty()) {
            return media.getMediaPath();
        }
        RectF clip = media.getClipRectF();
        // At 90 or 270 degrees the bitmap's sides swap. Example: a 400 by 300 clip turned 90
        // degrees gives a 300 by 400 bitmap.
        boolean turned = media.getShowAngle() % 180 != 0;
        Bitmap bitmap = Bitmap.createBitmap(Math.round(turned ? clip.height() : clip.width()),
                Math.round(turned ? clip.width() : clip.height()), Bitmap.Config.ARGB_8888);
        VirtualVideo snapshot = new VirtualVideo();
        Scene one = VirtualVideo.createScene();
        one.addMedia(media.copy());
        snapshot.addScene(one);
        // The current time in milliseconds gives each save its own name.
        String path = PathUtils.getFilePath("crop_" + System.currentTimeMillis() + ".png");
        // If the snapshot fails the save is skipped, and either failure falls back to the media's
        // own path.
        boolean saved = snapshot.getSnapshot(context, 0, bitmap) && BitmapUtils.saveBitmapToFile(bitmap, true, 100, path);
        snapshot.release();
        return saved ? path : media.getMediaPath();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // virtualVideo exists only when the scene had media, so the player is cleaned up only in
        // that case.
        if (virtualVideo != null) {
            ((VirtualVideoView) $(R.id.vvp_crop)).cleanUp();
            virtualVideo.release();
        }
    }

    public interface OnCropListener {
        /**
         * @param scene    裁剪后的片段，取消时为 null
         * @param filePath 片段媒体的文件 (图片为框内部分)，取消时为 null
         */
        void onCrop(Scene scene, String filePath);
    }
}
