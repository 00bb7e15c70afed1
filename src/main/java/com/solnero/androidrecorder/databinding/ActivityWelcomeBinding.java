/*
 * Wraps the welcome layout, whose only bound view is its ConstraintLayout root; inflate and bind
 * both return a binding that holds just that root.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solnero.androidrecorder.R;

import java.util.Objects;

public final class ActivityWelcomeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout mRootView;

    private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView) {
        this.mRootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return mRootView;
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root only when attachToParent is true, which
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View rootView) {
        // A null root fails here with the message rootView; a root of any other type fails at the
        // cast with ClassCastException.
        Objects.requireNonNull(rootView, "rootView");

        return new ActivityWelcomeBinding((ConstraintLayout) rootView);
    }
}
