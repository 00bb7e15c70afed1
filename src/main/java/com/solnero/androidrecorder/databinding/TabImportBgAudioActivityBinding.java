/*
 * Holds typed references to the select indicator and tab text of the tab_import_bg_audio_activity
 * layout. Both inflate overloads create the layout and then call bind, which looks up the two
 * children by id. If either child is absent, bind throws an exception naming the first missing id.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class TabImportBgAudioActivityBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View selectIndicator;

    @NonNull
    public final TextView tabTextView;

    private TabImportBgAudioActivityBinding(@NonNull ConstraintLayout rootView,
        @NonNull View selectIndicator, @NonNull TextView tabTextView) {
        this.rootView = rootView;
        this.selectIndicator = selectIndicator;
        this.tabTextView = tabTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabImportBgAudioActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabImportBgAudioActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so the layout's root comes back and gets the
        // parent's layout params. Attaching happens below only on request, and it needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.tab_import_bg_audio_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabImportBgAudioActivityBinding bind(@NonNull View rootView) {
        // id holds the first required view that was not found
        int id;
        // The id is set before each lookup, so a break leaves it naming the missing view. For
        // example, if select_indicator is found but tab_text_view is not, id ends as
        // R.id.tab_text_view.
        missingId: {
            id = R.id.select_indicator;
            View selectIndicator = ViewBindings.findChildViewById(rootView, id);
            if (selectIndicator == null) {
                break missingId;
            }

            id = R.id.tab_text_view;
            TextView tabTextView = ViewBindings.findChildViewById(rootView, id);
            if (tabTextView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other root type causes a ClassCastException
            // here.
            return new TabImportBgAudioActivityBinding((ConstraintLayout) rootView, selectIndicator,
                tabTextView);
        }
        // This runs only after a break. It turns the numeric id into its resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
