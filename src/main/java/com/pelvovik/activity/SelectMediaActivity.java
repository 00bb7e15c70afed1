/*
 * Subclasses the shared album picker so that editor code can open it through many named entry
 * points. Each entry point builds the parent's album intent aimed at this class with a media
 * format and a limit on the number of picks. In edit mode, picks are handed to SdkEntry.editMedia
 * instead of being returned. Whatever the editor returns is then passed straight back to the
 * caller.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alvaza.base.gallery.IImage;
import com.alvaza.exception.InvalidArgumentException;
import com.pelvovik.api.SdkEntry;

/**
 * 选择媒体 (相册): 编辑器各处的入口，页面即 com.dalrivio.publik 的相册，结果同样是
 * "album_result" (路径) 与 "extra_media_list" (媒体)
 */
public class SelectMediaActivity extends com.dalrivio.publik.SelectMediaActivity {
    /**
     * When true, the picks open the editor instead of being returned.
     */
    private static final String EXTRA_EDIT = "extra_album_edit";

    /**
     * @param format 0 全部，1 视频，2 图片
     * @param limit  最多选几个，0 不限
     */
    private static void open(Context context, int format, int limit, int requestCode) {
        ((Activity) context).startActivityForResult(albumIntent(context, format, limit)
                .setClass(context, SelectMediaActivity.class), requestCode);
    }

    /**
     * Opens the album for every media type with no limit on the number of picks.
     */
    public static void openAlbum(Context context, int requestCode) {
        open(context, FORMAT_ALL, 0, requestCode);
    }

    /**
     * 选好后进入编辑，编辑页的结果 (导出) 交回调用者
     */
    public static void openAlbumToEdit(Context context, int requestCode) {
        ((Activity) context).startActivityForResult(albumIntent(context, FORMAT_ALL, 0)
                .setClass(context, SelectMediaActivity.class).putExtra(EXTRA_EDIT, true), requestCode);
    }

    @Override
    protected void finishWithPicks() {
        // Outside edit mode, or with nothing picked, this finishes the normal way and returns the
        // picks.
        if (!getIntent().getBooleanExtra(EXTRA_EDIT, false) || mPicked.isEmpty()) {
            super.finishWithPicks();
            return;
        }
        try {
            // If editMedia rejects the picks, the screen falls back to returning them as a plain
            // pick.
            SdkEntry.editMedia(this, mPicked, false, 0);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            super.finishWithPicks();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In edit mode, the editor's result code and data are passed to the caller unchanged, and
        // this screen closes.
        if (getIntent().getBooleanExtra(EXTRA_EDIT, false)) {
            setResult(resultCode, data);
            finish();
        }
    }

    public static void openAlbum(Context context, boolean camera, int format, int limit, int requestCode) {
        // Uses the given format and limit.
        open(context, format, limit, requestCode);
    }

    public static void addMedia(Context context, int requestCode) {
        // Opens the album for every media type with no limit, the same as openAlbum(Context, int).
        open(context, FORMAT_ALL, 0, requestCode);
    }

    public static void startForResult(Context context, int requestCode) {
        // Picks exactly one image.
        open(context, FORMAT_IMAGE, 1, requestCode);
    }

    public static void replaceMedia(Context context, int format, boolean camera, int requestCode) {
        // This and the replace and picker entry points below all pick a single item of the given
        // format.
        open(context, format, 1, requestCode);
    }

    /**
     * @param duration 被替换片段的时长 (毫秒)
     */
    public static void replaceVideo(Context context, int format, boolean camera, int duration, int requestCode) {
        open(context, format, 1, requestCode);
    }

    public static void startForReplace(Context context, int format, boolean camera, int duration, int requestCode) {
        open(context, format, 1, requestCode);
    }

    public static void openPicker(Context context, int format, boolean camera, int duration, int requestCode) {
        open(context, format, 1, requestCode);
    }

    /**
     * 相册目录: 编号、名称、数量、封面 (无则为 null)
     */
    public static class DirectoryInfo {
        /**
         * Fields are final, so a DirectoryInfo cannot change once built.
         */
        private final String bucketId;
        private final String name;
        /**
         * The count is kept as text, ready for display.
         */
        private final String count;
        private final IImage cover;

        public DirectoryInfo(String bucketId, String name, String count, IImage cover) {
            this.bucketId = bucketId;
            this.name = name;
            this.count = count;
            this.cover = cover;
        }

        public String getBucketId() {
            return bucketId;
        }

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }

        public IImage getCover() {
            return cover;
        }
    }
}
