/*
 * Registered as application lifecycle callbacks, it reapplies the density override to every
 * BaseActivity on create, start and resume, so the override is reapplied each time the activity
 * becomes visible or returns to the foreground. When isAdaptScale is true the activity gets the
 * fixed 360 dp width; otherwise it gets ScreenAdaptation's designWidth. Activities that do not
 * extend BaseActivity are left unchanged.
 */
package com.solnero.androidrecorder.function.screen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.solnero.androidrecorder.module.base.activity.BaseActivity;

import org.jetbrains.annotations.NotNull;

public class ScreenAdapterActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(@NotNull Activity activity, Bundle savedInstanceState) {
        // Only BaseActivity exposes isAdaptScale, which decides between the fixed and the design
        // width.
        if (activity instanceof BaseActivity) {
            final boolean isAdaptScale = ((BaseActivity) activity).isAdaptScale();
            if (isAdaptScale) {
                ScreenAdaptation.adaptActivity(activity);
            } else {
                ScreenAdaptation.adaptActivityToDesignWidth(activity);
            }
        }
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
        if (activity instanceof BaseActivity) {
            final boolean isAdaptScale = ((BaseActivity) activity).isAdaptScale();
            if (isAdaptScale) {
                ScreenAdaptation.adaptActivity(activity);
            } else {
                ScreenAdaptation.adaptActivityToDesignWidth(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {
        if (activity instanceof BaseActivity) {
            final boolean isAdaptScale = ((BaseActivity) activity).isAdaptScale();
            if (isAdaptScale) {
                ScreenAdaptation.adaptActivity(activity);
            } else {
                ScreenAdaptation.adaptActivityToDesignWidth(activity);
            }
        }
    }

    /**
     * The pause, stop, save-state and destroy callbacks do nothing, so the override stays in place
     * until the next start or resume.
     */
    @Override
    public void onActivityPaused(@NotNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {

    }
}
