package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.R;
import com.pelvovik.ui.edit.ProportionalCropView;

/**
 * 裁剪、旋转、镜像一个片段 (第一个媒体)；裁剪框为预览的宽高比 (未给时为媒体的)，拖动、双指缩放媒体选出框内部分；
 * 完成时以 "intent_extra_scene" 返回片段
 */
public class CropRotateMirrorActivity extends BaseActivity {

    private static final String EXTRA_SCENE = "intent_extra_scene";
    private static final String EXTRA_LOCK_ANGLE = "lock_angle";
    private static final String EXTRA_RATIO = "aspect_ratio";

    private Scene scene;
    private VirtualVideo virtualVideo;

    public static void startForResult(Context context, Scene scene, boolean lockAngle, int requestCode) {
        Intent intent = new Intent(context, CropRotateMirrorActivity.class);
        intent.putExtra(EXTRA_SCENE, scene);
        intent.putExtra(EXTRA_LOCK_ANGLE, lockAngle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void cropMedia(Context context, Scene scene, boolean lockAngle, int requestCode) {
        startForResult(context, scene, lockAngle, requestCode);
    }

    /**
     * @param aspectRatio 预览的宽高比
     * @param position    预览位置 (秒，相对片段开头)
     */
    public static void startCrop(Context context, Scene scene, float aspectRatio, float position, boolean lockAngle,
                                 int requestCode) {
        Intent intent = new Intent(context, CropRotateMirrorActivity.class);
        intent.putExtra(EXTRA_SCENE, scene);
        intent.putExtra(EXTRA_LOCK_ANGLE, lockAngle);
        intent.putExtra(EXTRA_RATIO, aspectRatio);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pelvovik_s3b_activity_crop_rotate_mirror);
        scene = getIntent().getParcelableExtra(EXTRA_SCENE);
        if (scene == null || scene.getAllMedia().isEmpty()) {
            finish();
            return;
        }
        MediaObject media = scene.getAllMedia().get(0);
        setViewVisibility(R.id.btn_crop_rotate, !getIntent().getBooleanExtra(EXTRA_LOCK_ANGLE, false));
        // 预览放媒体的副本 (不带裁剪区域)，其显示区域随框下的媒体走，返回的片段不受影响
        MediaObject shown = media.copy();
        shown.setClipRectF(null);
        Scene preview = VirtualVideo.createScene();
        preview.addMedia(shown);
        ProportionalCropView cropView = $(R.id.pcv);
        cropView.setShadowColor(Color.parseColor("#99101010"));
        float ratio = getIntent().getFloatExtra(EXTRA_RATIO, 0);
        // 按当前角度重新建框，预览跟上角度、镜像
        Runnable layOut = () -> {
            shown.setShowAngle(media.getShowAngle());
            shown.setFlipType(media.getFlipType());
            shown.setShowRectF(cropView.init(ratio, null, null, media));
            shown.refresh();
        };
        $(R.id.btn_crop_rotate).setOnClickListener(v -> {
            media.setShowAngle((media.getShowAngle() + 90) % 360);
            layOut.run();
        });
        // 镜像为画面的左右翻转: 媒体横放 (转了 90、270) 时翻它的上下
        $(R.id.btn_crop_mirror).setOnClickListener(v -> {
            media.setFlipType(Utils.onHorizontalFlipType(media));
            shown.setFlipType(media.getFlipType());
            shown.refresh();
        });
        $(R.id.btn_crop_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        cropView.setListener(new ProportionalCropView.OnProportionalListener() {
            @Override
            public void onChange(RectF rect) {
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
                return media.getAngle() + media.getShowAngle();
            }

            @Override
            public void onDown() {
            }
        });
        virtualVideo = new VirtualVideo();
        cropView.post(() -> {
            layOut.run();
            VirtualVideoView player = $(R.id.vvp_crop);
            float aspect = cropView.getWidth() * 1f / cropView.getHeight();
            player.setPreviewAspectRatio(aspect);
            virtualVideo.setPreviewAspectRatio(aspect);
            virtualVideo.addScene(preview);
            try {
                virtualVideo.build(player);
            } catch (InvalidStateException e) {
                e.printStackTrace();
            }
        });
        $(R.id.btn_crop_sure).setOnClickListener(v -> {
            RectF clip = cropView.getCropRectF()[1];
            if (clip != null) {
                media.setClipRectF(clip);
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_SCENE, scene));
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (virtualVideo != null) {
            ((VirtualVideoView) $(R.id.vvp_crop)).cleanUp();
            virtualVideo.release();
        }
    }
}
