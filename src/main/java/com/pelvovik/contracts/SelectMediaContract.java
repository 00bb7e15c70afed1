/*
 * Activity result contract for the album. createIntent builds the album intent from the format and
 * limit in IParam, and parseResult returns the "album_result" string list, or null when the result
 * is not RESULT_OK or no data came back.
 */
package com.pelvovik.contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

import com.pelvovik.activity.SelectMediaActivity;

import java.util.List;

/**
 * 从相册选择媒体: 结果为所选的路径 (取消时为 null)
 */
public class SelectMediaContract extends ActivityResultContract<SelectMediaContract.IParam, List<String>> {

    /**
     * format: 0 全部，1 视频，2 图片；limit: 最多选几个，0 不限
     */
    public static class IParam {
        final int format;
        final int limit;

        /**
         * 选一个 (替换、贴纸、封面)
         */
        public IParam(int format, boolean camera) {
            this(format, 1);
        }

        public IParam(int format, int limit) {
            this.format = format;
            this.limit = limit;
        }
    }

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, IParam input) {
        // setClass fixes the target as SelectMediaActivity, whatever component albumIntent had
        // set.
        return SelectMediaActivity.albumIntent(context, input.format, input.limit)
                .setClass(context, SelectMediaActivity.class);
    }

    @Override
    public List<String> parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        // Also null if the extra is absent, and callers must treat that the same way as a cancel.
        return intent.getStringArrayListExtra("album_result");
    }
}
