/*
 * Exposes the RelativeLayout held in rootLayout as this view binding's root through getRoot, with
 * no child views bound.
 */
package com.solnero.androidrecorder.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewRecordButtonBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootLayout;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
