/*
 * Activity result contract that passes the ICrop values to EditPictureActivity and reads the
 * edited image path from the "picture_path" extra of the result.
 */
package com.pelvovik.contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

import com.pelvovik.demo.picture.EditPictureActivity;

/**
 * 封面图片编辑 (裁剪): 结果为编辑后的图片路径 (取消时为 null)
 */
public class CoverEditContact extends ActivityResultContract<CoverEditContact.ICrop, String> {

    /**
     * 图片路径、视频比例 (宽 / 高)、标题、功能、是否来自封面
     */
    public static class ICrop {
        final String path;
        final float aspectRatio;
        final String title;
        final int function;
        final boolean fromCover;

        public ICrop(String path, float aspectRatio, String title, int function, boolean fromCover) {
            this.path = path;
            this.aspectRatio = aspectRatio;
            this.title = title;
            this.function = function;
            this.fromCover = fromCover;
        }
    }

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, ICrop input) {
        // The values are passed in this order: path, ratio, title, function, fromCover.
        return EditPictureActivity.createIntent(context, input.path, input.aspectRatio, input.title, input.function,
                input.fromCover);
    }

    @Override
    public String parseResult(int resultCode, Intent intent) {
        // Missing result data is treated like a cancel, so callers only need to check for null.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        return intent.getStringExtra("picture_path");
    }
}
