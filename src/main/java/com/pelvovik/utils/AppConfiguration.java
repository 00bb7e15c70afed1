/*
 * Static access to the editor's local settings in a private SharedPreferences file, plus a few
 * in-memory flags that are not persisted. init must run once before any method that reads or
 * writes preferences, because those methods use the static field unchecked. The recording size is
 * stored as an index into RECORD_MIN_SIDES and expanded into a 16:9 size when read. Config holds
 * switches, and saveConfig writes out their background-mode value.
 */
package com.pelvovik.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvaza.BaseVirtual;

/**
 * 编辑器的本地设置 (SharedPreferences): 拍摄尺寸和码率、画布提示、模板路径
 */
public class AppConfiguration {

    private static final String PREFS = "pelvovik_config";
    /**
     * 拍摄尺寸 (短边)，按索引 0..3
     */
    private static final int[] RECORD_MIN_SIDES = {480, 720, 1080, 1440};
    private static final int DEFAULT_BITRATE = 2000;

    /**
     * Null until init runs.
     */
    private static SharedPreferences preferences;
    private static boolean editEnabled;
    private static boolean padEnabled;
    private static final Config config = new Config();
    private static boolean recorderEnabled;

    /**
     * Keeps the first instance, so later calls with any context do nothing. The application
     * context is used so that the static field holds no activity.
     */
    public static void init(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    /**
     * 拍摄尺寸索引 (RecorderConfigActivity)
     */
    public static int getRecordSizeIndex() {
        // Defaults to index 1, the 720 short side.
        return preferences.getInt("record_size_index", 1);
    }

    /**
     * 拍摄码率 (kbps)
     */
    public static int getRecordBitrate() {
        return preferences.getInt("record_bitrate", DEFAULT_BITRATE);
    }

    public static void setRecordConfig(int bitrate, int sizeIndex) {
        preferences.edit().putInt("record_bitrate", bitrate).putInt("record_size_index", sizeIndex).apply();
    }

    /**
     * 拍摄尺寸 (16:9)，索引超出时取最大
     *
     * @param landscape 横屏
     */
    public static BaseVirtual.Size getRecordVideoSize(boolean landscape) {
        int index = getRecordSizeIndex();
        // Indexes 0 to 2 are used as given, and anything else, including negatives, maps to the
        // last entry; for example, index 5 gives 1440.
        int minSide = RECORD_MIN_SIDES[index >= 0 && index <= 2 ? index : RECORD_MIN_SIDES.length - 1];
        // Integer maths: 720 gives 1280, so index 1 is 1280 x 720 in landscape and 720 x 1280 in
        // portrait; 1080 gives 1920, and 1440 gives 2560.
        int maxSide = minSide * 16 / 9;
        return landscape ? new BaseVirtual.Size(maxSide, minSide) : new BaseVirtual.Size(minSide, maxSide);
    }

    /**
     * 画布的首次提示
     */
    public static boolean isCanvasPrompt() {
        return preferences.getBoolean("canvas_prompt", true);
    }

    public static void setCanvasPrompt(boolean prompt) {
        preferences.edit().putBoolean("canvas_prompt", prompt).apply();
    }

    /**
     * 画布样式的首次提示
     */
    public static boolean isShowCanvasPrompt() {
        return preferences.getBoolean("show_canvas_prompt", true);
    }

    public static void setShowCanvasPrompt(boolean prompt) {
        preferences.edit().putBoolean("show_canvas_prompt", prompt).apply();
    }

    /**
     * 首次进入编辑页的引导已显示
     */
    public static boolean isFirstLayoutShown() {
        return preferences.getBoolean("first_layout_shown", false);
    }

    public static void setFirstLayoutShown(boolean shown) {
        preferences.edit().putBoolean("first_layout_shown", shown).apply();
    }

    /**
     * 保存模板时的临时目录
     */
    public static String getTemplateTempPath() {
        return PathUtils.getDirectory("template_temp");
    }

    /**
     * 最近保存的模板
     */
    public static void setTemplatePath(String path) {
        preferences.edit().putString("template_path", path).apply();
    }

    /**
     * 又录了一段配音: 记下录过的段数
     */
    public static void updateRecordState() {
        // Starts from 0 when the key is absent, so the first recording stores 1.
        preferences.edit().putInt("record_audio_count", preferences.getInt("record_audio_count", 0) + 1).apply();
    }

    /**
     * 编辑页已打开
     */
    public static void setEditEnabled(boolean enabled) {
        editEnabled = enabled;
    }

    /**
     * 编辑页为平板布局
     */
    public static void setPadEnabled(boolean enabled) {
        padEnabled = enabled;
    }

    /**
     * 拍摄页已打开
     */
    public static boolean isRecorderEnabled() {
        return recorderEnabled;
    }

    public static void setRecorderEnabled(boolean enabled) {
        recorderEnabled = enabled;
    }

    /**
     * 编辑页的开关，saveConfig 写入本地设置
     */
    public static Config getConfig() {
        return config;
    }

    public static void saveConfig() {
        // Only enableBGMode is persisted; apply() writes asynchronously.
        preferences.edit().putBoolean("enable_bg_mode", config.enableBGMode).apply();
    }

    public static class Config {
        private boolean enableBGMode;

        /**
         * 后台模式
         */
        public void setEnableBGMode(boolean enable) {
            enableBGMode = enable;
        }
    }
}
