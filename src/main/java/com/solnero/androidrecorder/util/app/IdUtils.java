/*
 * Resolves drawable resource ids from their names using the application Context held by
 * AppContext, falling back to a caller-supplied id or to an invalid-image placeholder.
 */
package com.solnero.androidrecorder.util.app;

import android.content.Context;
import android.text.TextUtils;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.configs.profiles.AppContext;

import org.jetbrains.annotations.NotNull;

/**
 * 根据名称获取相关信息的工具类。主要针对id
 */

public class IdUtils {


    /**
     * 根据drawable名称获取id
     * 默认返回一个无效占位图的id
     *
     * @param drawableName drawable名称
     * @return drawable的id
     */
    public static int getDrawableId(@NotNull String drawableName) {
        return getDrawableIdOrDefault(drawableName, R.drawable.ic_invalid_img);
    }

    /**
     * 根据drawable名称获取id
     *
     * @param drawableName drawable名称
     * @param defaultDrawableId 名称为空时返回的id
     * @return drawable的id
     */
    public static int getDrawableIdOrDefault(@NotNull String drawableName, int defaultDrawableId) {
        // The default survives only when the name is empty or the lookup throws; getIdentifier
        // itself returns 0 rather than the default when no drawable has that name.
        int drawableId = defaultDrawableId;
        Context context = AppContext.instance.getContext();
        if (!TextUtils.isEmpty(drawableName)) {
            try {
                drawableId = context.getResources().getIdentifier(
                        drawableName, "drawable", context.getPackageName());
            } catch (Exception ignore) {

            }
        }
        return drawableId;
    }
}
