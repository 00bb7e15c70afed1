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
     * 一格的宽 (px)，在编辑页按屏幕密度设置
     */
    public static int itemWidth = 150;
    public static int itemHeight = 150;
    /**
     * 一格表示的秒数
     */
    public static float itemDuration = DEFAULT_ITEM_DURATION;

    public static void setItemDuration(float duration) {
        itemDuration = duration;
    }

    /**
     * 毫秒在时间线上的宽 (px)
     */
    public static int timeToWidth(int ms) {
        return (int) Math.ceil(Utils.ms2s(ms) / itemDuration * itemWidth);
    }

    /**
     * 时间线上的宽 (px) 对应的毫秒
     */
    public static int widthToTime(float width) {
        return Utils.s2ms(width / itemWidth * itemDuration);
    }
}
