package com.pelvovik.utils;

/**
 * 时间线尺寸: 一个缩略图格子宽 itemWidth 像素，表示 itemDuration 秒 (缩放改变 itemDuration)。
 */
public class EditValueUtils {

    /**
     * 默认一格的秒数
     */
    public static final float DEFAULT_ITEM_DURATION = 1f;
    /**
     * 导出码率 (Mbps): 行为尺寸 480P、720P、1080P、2K/4K，列为帧率 24、25、30、50、60
     */
    public static final float[][] BIT_RATES = {
            {2f, 2f, 2.5f, 4f, 5f},
            {4f, 4f, 5f, 8f, 10f},
            {8f, 8f, 10f, 16f, 20f},
            {30f, 30f, 35f, 50f, 60f}};
    /**
     * 封面 (模板中) 的时长 (秒)
     */
    public static final float COVER_DURATION = 0.1f;
    /**
     * 覆盖整个视频的时长 (毫秒)
     */
    public static final int MAX_DURATION = Integer.MAX_VALUE;
    /**
     * 片尾时长 (秒)
     */
    public static final float ENDING_DURATION = 2f;
    /**
     * 时间线上字幕模板的颜色
     */
    public static final int WORD_TEMPLATE_COLOR = 0xFF7B5CF5;
    /**
     * 时间线上贴纸的颜色
     */
    public static final int STICKER_COLOR = 0xFFF5A623;
    /**
     * 时间线上声音 (配乐、音效、配音) 的颜色
     */
    public static final int SOUND_COLOR = 0xFF2FB98A;

    /**
     * 一格的宽 (px)，在编辑页按屏幕密度设置
     */
    public static int itemWidth = 150;
    /**
     * 一格表示的秒数
     */
    public static float itemDuration = DEFAULT_ITEM_DURATION;
    /**
     * 缩略图的高 (px)
     */
    public static int thumbHeight = 150;
    /**
     * 数据轨道 (字幕、贴纸、音乐…) 一行的高 (px)
     */
    public static int itemHeight = 90;
    /**
     * 平板侧边栏占去的宽 (px)
     */
    public static int reservedWidth = 0;

    public static void setItemDuration(float duration) {
        itemDuration = duration;
    }
}
