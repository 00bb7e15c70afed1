/*
 * Opens a screen that shows a scene in CropFragment and sends the cropped scene back as the
 * result. The start methods put the scene, a lock flag and, for startCrop, an aspect ratio and a
 * position into the intent. onCreate passes these to the fragment. When the fragment reports back,
 * the page finishes with RESULT_OK carrying the new scene, or RESULT_CANCELED when the scene is
 * null.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alvaza.models.Scene;
import com.pelvovik.fragment.edit.CropFragment;

/**
 * 裁剪、旋转、镜像一个片段 (第一个媒体)，页面放裁剪面板 (CropFragment)；裁剪框为预览的宽高比 (未给时为媒体的)；
 * 完成时以 "intent_extra_scene" 返回片段
 */
public class CropRotateMirrorActivity extends BaseActivity {

    /**
     * This same key carries the scene in and the cropped scene back out.
     */
    private static final String EXTRA_SCENE = "intent_extra_scene";
    private static final String EXTRA_LOCK_ANGLE = "lock_angle";
    private static final String EXTRA_RATIO = "aspect_ratio";
    private static final String EXTRA_POSITION = "position";

    /**
     * context must be an Activity, because it is cast to Activity to start for a result. No ratio
     * or position is sent, so the fragment receives 0 for both.
     */
    public static void startForResult(Context context, Scene scene, boolean lockAngle, int requestCode) {
        Intent intent = new Intent(context, CropRotateMirrorActivity.class);
        intent.putExtra(EXTRA_SCENE, scene);
        intent.putExtra(EXTRA_LOCK_ANGLE, lockAngle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * This behaves the same as startForResult.
     */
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
        intent.putExtra(EXTRA_POSITION, position);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing scene, or a scene with no media, closes the page with no result set.
        Scene scene = getIntent().getParcelableExtra(EXTRA_SCENE);
        if (scene == null || scene.getAllMedia().isEmpty()) {
            finish();
            return;
        }
        // The fragment is given the negation of the lock flag. A missing ratio or position reaches
        // it as 0.
        CropFragment fragment = CropFragment.newInstance(scene, !getIntent().getBooleanExtra(EXTRA_LOCK_ANGLE, false),
                getIntent().getFloatExtra(EXTRA_RATIO, 0), getIntent().getFloatExtra(EXTRA_POSITION, 0));
        // filePath from the fragment is not used; only the scene is returned.
        fragment.setOnCropListener((cropped, filePath) -> {
            if (cropped == null) {
                setResult(RESULT_CANCELED);
            } else {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_SCENE, cropped));
            }
            finish();
        });
        // No layout is set, so the fragment fills the activity's content view.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
