/*
 * Receives the single boolean outcome of a permission request, true when granted.
 */
package com.solnero.androidrecorder.function.permission;

public interface PermissionGrantCallback {
    void onResult(boolean onResult);
}
