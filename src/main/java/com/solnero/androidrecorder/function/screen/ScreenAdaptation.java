/*
 * Overrides display metrics so that a fixed number of dp spans the screen width. adaptApplication
 * changes the application metrics for a 360 dp width. adaptActivityToWidth changes both the
 * application and activity metrics for a chosen width. The first adapt call records the original
 * density and scaledDensity, using density == 0 as its only-once flag, and registers a
 * ComponentCallbacks that re-reads scaledDensity when a configuration arrives with a positive font
 * scale. Font scaling always follows the new density. designWidth starts at 360, and
 * logScreenMetrics replaces it with the device's width in dp, which adaptActivityToDesignWidth
 * then uses.
 */
package com.solnero.androidrecorder.function.screen;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.solnero.androidrecorder.util.LOG;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ScreenAdaptation {

    /**
     * Holds 0 until the first adapt call stores the device density; both adapt methods share this
     * field as their flag, so the callback is registered at most once.
     */
    private static float density;
    private static float designWidth = 360;
    private static float scaledDensity;

    private ScreenAdaptation() {
    }

    /**
     * Stores the value and also returns it, so the callback can assign and store in one
     * expression.
     */
    static float setScaledDensity(float density) {
        scaledDensity = density;
        return density;
    }



    public static void logScreenMetrics(@NotNull Context context) {
        final WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        final int width = metrics.widthPixels;                                 // 屏幕宽度（像素）
        final int height = metrics.heightPixels;                               // 屏幕高度（像素）
        final float density = metrics.density;                                 // 屏幕密度（0.75 / 1.0 / 1.5）
        final int densityDPI = metrics.densityDpi;                             // 屏幕密度dpi（120 / 160 / 240）
        // designWidth becomes the screen width in dp at the current density; for example, 1080 px
        // at density 3.0 gives 360.
        designWidth = width / density;
        String screenInfo = "屏幕宽度（像素）：" + width;
        screenInfo += "屏幕高度（像素）：" + height;
        screenInfo += "屏幕密度（0.75 / 1.0 / 1.5）：" + density;
        screenInfo += "屏幕密度dpi（120 / 160 / 240）：" + densityDPI;
        screenInfo += "屏幕宽度（dp）：" + (int) (width / density);
        screenInfo += "屏幕高度（dp）：" + (int) (height / density);

    }

    public static void adaptActivity(@Nullable Activity activity) {
        adaptActivityToWidth(activity,360);
    }

    /**
     * 按设计宽度修改应用和Activity的屏幕密度
     */
    public static void adaptActivityToWidth(@Nullable Activity activity, float width) {
        if (activity == null) {
            return;
        }
        DisplayMetrics dm = activity.getApplication().getResources().getDisplayMetrics();
        // The original values are captured before the metrics are overwritten below; on later
        // calls density is nonzero and this block is skipped.
        if (density == 0) {
            Application application = activity.getApplication();
            density = dm.density;
            scaledDensity = dm.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(@NotNull Configuration newConfig) {
                    if (null != newConfig && newConfig.fontScale > 0) {
                        scaledDensity = setScaledDensity(application.getResources().getDisplayMetrics().scaledDensity);
                        LOG.e("ScreenAdaptation", "onConfigurationChanged "+scaledDensity);

                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }
        // Pixels per dp needed to fit the given width; for 1080 px and width 360 this is 3.0.
        float targetDensity = dm.widthPixels / width;
        int orientation = activity.getResources().getConfiguration().orientation;
        // In landscape, heightPixels is divided instead of widthPixels; in portrait the result
        // matches the default above.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            int widthPixels = dm.heightPixels;
            targetDensity = widthPixels / width;
        } else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            int widthPixels = dm.widthPixels;
            targetDensity = widthPixels / width;
        }
        // Android's baseline is 160 dpi at density 1.0, so density 3.0 gives densityDpi 480.
        int targetDensityDpi = (int) (160 * targetDensity);

        /**
         * 这里不独立修改字体大小
         */
        float targetScaledDensity = targetDensity;
        dm.density = targetDensity;
        dm.scaledDensity = targetScaledDensity;
        dm.densityDpi = targetDensityDpi;

        // The activity's own metrics are overridden too, so its views inflate with the same
        // density as the application resources.
        DisplayMetrics activityDm = activity.getResources().getDisplayMetrics();
        activityDm.density = targetDensity;
        activityDm.scaledDensity = targetScaledDensity;
        activityDm.densityDpi = targetDensityDpi;
    }

    /**
     * 按360dp设计宽度修改应用的屏幕密度
     */
    public static void adaptApplication(@NotNull Application application) {
        // Called before the overrides so designWidth is computed from the unmodified display
        // density.
        logScreenMetrics(application);
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        if (density == 0) {
            density = dm.density;
            scaledDensity = dm.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(@NotNull Configuration newConfig) {
                    if (null != newConfig && newConfig.fontScale > 0) {
                        scaledDensity = setScaledDensity(application.getResources().getDisplayMetrics().scaledDensity);
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }
        // Always fits 360 dp; a 720 px wide screen gets density 2.0 and densityDpi 320.
        float targetDensity = dm.widthPixels / 360f;
        int targetDensityDpi = (int) (160 * targetDensity);

        /**
         * 这里不独立修改字体大小
         */
        float targetScaledDensity = targetDensity;
        dm.density = targetDensity;
        dm.scaledDensity = targetScaledDensity;
        dm.densityDpi = targetDensityDpi;
    }

    public static void adaptActivityToDesignWidth(@NotNull Activity activity) {
        // Uses 360 unless logScreenMetrics has run, in which case the device's native width in dp
        // applies, which leaves the density near its original value.
        adaptActivityToWidth(activity, designWidth);
    }
}
