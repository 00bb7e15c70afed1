/*
 * Holds the views of the dialog_progress_import layout: a ConstraintLayout root containing a
 * cancel TextView, a RelativeLayout centre area, a loading ImageView and a content TextView.
 * inflate builds the tree, and bind resolves the four children by ID in that order. bind returns a
 * binding holding all of them, or throws a NullPointerException naming the first absent ID.
 * container refers to the root view itself.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class DialogProgressImportBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final RelativeLayout centerLayout;

    @NonNull
    public final ImageView loadingIcon;

    @NonNull
    public final TextView contentText;

    /**
     * The parameter order matches the field order, and bind passes its arguments in this order.
     */
    private DialogProgressImportBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull TextView cancelButton,
            @NonNull RelativeLayout centerLayout, @NonNull ImageView loadingIcon,
            @NonNull TextView contentText) {
        this.rootView = rootView;
        this.container = container;
        this.cancelButton = cancelButton;
        this.centerLayout = centerLayout;
        this.loadingIcon = loadingIcon;
        this.contentText = contentText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProgressImportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attaching off, so parent only supplies layout parameters. A true
     * attachToParent requires a non-null parent, because addView is then called on it.
     */
    @NonNull
    public static DialogProgressImportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_progress_import, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProgressImportBinding bind(@NonNull View rootView) {
        // Each lookup first stores its ID, so after a break id identifies the view that could not
        // be found.
        int id;
        missingId: {
            // The cast comes before any lookup, so a root of another type throws
            // ClassCastException before the missing-view check. container and getRoot() return
            // this same object.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.btn_cancel;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.center_layout;
            RelativeLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
            if (centerLayout == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (loadingIcon == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            return new DialogProgressImportBinding((ConstraintLayout) rootView, container,
                    cancelButton, centerLayout, loadingIcon, contentText);
        }
        // Reached only through a break. The failing ID is resolved to its full resource name for
        // the thrown message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
