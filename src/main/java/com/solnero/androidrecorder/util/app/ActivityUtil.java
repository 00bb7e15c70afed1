/*
 * Static helpers that report whether an Activity is finishing or destroyed; isActive is simply the
 * negation of isFinishedOrDestroyed, and a null activity counts as finished.
 */
package com.solnero.androidrecorder.util.app;

import android.app.Activity;
import android.os.Build;

/**
 * Description：<br>
 * activity相关工具类
 */
public class ActivityUtil {
    private ActivityUtil() {
    }

    /**
     * activity是否关闭或destroy
     */
    @Deprecated
    public static boolean isFinishedOrDestroyed(final Activity activity) {
        if (activity == null) {
            return true;
        }
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older versions fall through to
        // the isFinishing check alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (activity.isFinishing() || activity.isDestroyed())) {
            return true;
        }
        return activity.isFinishing();
    }


    /**
     * activity 当前活动状态
     */
    @Deprecated
    public static boolean isActive(final Activity activity) {
        return !isFinishedOrDestroyed(activity);
    }

}
