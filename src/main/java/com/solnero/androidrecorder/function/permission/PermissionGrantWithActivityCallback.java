/*
 * Gets the activity, caller's type code and permissions back after a request ends, without the
 * outcome.
 */
package com.solnero.androidrecorder.function.permission;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

public interface PermissionGrantWithActivityCallback {
    void onResult(@NotNull Activity activity, long type,
                  @NotNull String[] permissions);
}
