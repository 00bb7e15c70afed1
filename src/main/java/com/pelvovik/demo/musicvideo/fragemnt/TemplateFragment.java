/*
 * Lists the .mp4 files in the export folder as audio items, reading each file's duration from its
 * metadata. The list and the tap handling come from RecommendFragment.
 */
package com.pelvovik.demo.musicvideo.fragemnt;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.pelvovik.demo.musicvideo.mode.Audio;
import com.pelvovik.demo.musicvideo.utils.AudioUtils;
import com.pelvovik.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 导入作品: 导出目录中的视频，用它的声音做音乐视频 (列表与选用同 RecommendFragment)
 */
public class TemplateFragment extends RecommendFragment {

    public static TemplateFragment newInstance() {
        return new TemplateFragment();
    }

    @Override
    protected ArrayList<Audio> loadAudios() {
        ArrayList<Audio> list = new ArrayList<>();
        File[] files = new File(PathUtils.getExportPath()).listFiles();
        // listFiles returns null when the folder is missing or unreadable, and an empty list is
        // shown then.
        if (files == null) {
            return list;
        }
        for (File file : files) {
            // Only files directly in the folder count, and the suffix match is case-sensitive, so
            // ".MP4" is skipped.
            if (file.isFile() && file.getName().endsWith(".mp4")) {
                list.add(AudioUtils.fileAudio(file.getAbsolutePath(), file.getName(), duration(file)));
            }
        }
        return list;
    }

    /**
     * 时长 ms; 读不出时为 0
     */
    private static long duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // Release runs on every path, including the early returns.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
