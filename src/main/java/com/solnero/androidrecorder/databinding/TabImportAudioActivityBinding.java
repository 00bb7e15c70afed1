/*
 * Holds typed references to the four child views of the tab_import_audio_activity layout, so
 * callers avoid repeated lookups. Callers can inflate the layout, optionally attaching it to a
 * parent, or pass an already inflated view to bind. Both routes end in bind, which finds each
 * child by id and builds an immutable binding. The first child that cannot be found stops the
 * lookup and raises an exception naming that id.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class TabImportAudioActivityBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView redPoint;

    @NonNull
    public final View selectIndicator;

    @NonNull
    public final ImageView tabImageView;

    @NonNull
    public final TextView tabTextView;

    private TabImportAudioActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView redPoint,
        @NonNull View selectIndicator, @NonNull ImageView tabImageView, @NonNull TextView tabTextView) {
        this.rootView = rootView;
        this.redPoint = redPoint;
        this.selectIndicator = selectIndicator;
        this.tabImageView = tabImageView;
        this.tabTextView = tabTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabImportAudioActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabImportAudioActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the returned view is the layout's own root
        // rather than the parent. The parent is still passed so the root gets that parent's layout
        // params.
        View root = inflater.inflate(R.layout.tab_import_audio_activity, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here. The one-argument overload passes
            // false, so a null parent is fine there.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabImportAudioActivityBinding bind(@NonNull View rootView) {
        // id holds the first required view that was not found
        int id;
        // Each lookup stores its id before searching, so a break leaves id at the view that was
        // missing. For example, if select_indicator is absent, id is R.id.select_indicator,
        // iv_red_point has already been found, and the last two ids are never searched.
        missingId: {
            id = R.id.iv_red_point;
            ImageView redPoint = ViewBindings.findChildViewById(rootView, id);
            if (redPoint == null) {
                break missingId;
            }

            id = R.id.select_indicator;
            View selectIndicator = ViewBindings.findChildViewById(rootView, id);
            if (selectIndicator == null) {
                break missingId;
            }

            id = R.id.tab_image_view;
            ImageView tabImageView = ViewBindings.findChildViewById(rootView, id);
            if (tabImageView == null) {
                break missingId;
            }

            id = R.id.tab_text_view;
            TextView tabTextView = ViewBindings.findChildViewById(rootView, id);
            if (tabTextView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so binding a view whose root is another type
            // fails with ClassCastException instead of the missing-view exception.
            return new TabImportAudioActivityBinding((ConstraintLayout) rootView, redPoint, selectIndicator,
                tabImageView, tabTextView);
        }
        // This is reached only through a break. The id's resource name goes into the message, so
        // the error shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
