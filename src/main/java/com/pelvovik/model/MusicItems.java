/*
 * Copies each file in the assets music folder into the local audio directory, so built-in tracks
 * can be used by file path.
 */
package com.pelvovik.model;

import android.content.Context;

import com.alvaza.base.lib.utils.CoreUtils;
import com.pelvovik.utils.PathUtils;

import java.io.File;
import java.io.IOException;

/**
 * 内置音乐: assets 的 music 目录中的音乐文件，复制到本地音频目录后可按路径播放、使用
 */
public class MusicItems {
    private static final String ASSETS_DIR = "music";

    /**
     * 复制内置音乐 (已复制的跳过)
     */
    public void loadAssetsMusic(Context context) {
        try {
            // AssetManager.list returns the names directly inside the folder; a null result leaves
            // nothing to copy.
            String[] names = context.getAssets().list(ASSETS_DIR);
            if (names == null) {
                return;
            }
            for (String name : names) {
                File file = new File(PathUtils.getAudioDirectory(), name);
                // The check is by file name only, so a file already present is never overwritten
                // and repeated calls do no copying.
                if (!file.exists()) {
                    CoreUtils.assetRes2File(context.getAssets(), ASSETS_DIR + "/" + name, file.getAbsolutePath());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
