/*
 * Gives ViewBinding callers the TextView held in rootView as the root, and exposes no other view.
 */
package com.solnero.androidrecorder.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewTabLayoutBinding implements ViewBinding {

    @NonNull
    private TextView rootView;

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }
}
