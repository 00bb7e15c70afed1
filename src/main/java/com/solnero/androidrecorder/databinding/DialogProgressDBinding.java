/*
 * Holds the views of the dialog_progress_d layout: a RelativeLayout root containing a progress
 * LinearLayout, a content TextView and a progress-number TextView. bind looks the three children
 * up by ID in that order, returning a binding when all are found or throwing a
 * NullPointerException that names the first absent ID. The container field refers to the root view
 * itself.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class DialogProgressDBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final LinearLayout progressLayout;

    @NonNull
    public final TextView progressNum;

    /**
     * contentText follows progressLayout in the parameters, unlike the field order; bind passes
     * its arguments in this parameter order.
     */
    private DialogProgressDBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout container, @NonNull LinearLayout progressLayout,
            @NonNull TextView contentText, @NonNull TextView progressNum) {
        this.rootView = rootView;
        this.container = container;
        this.progressLayout = progressLayout;
        this.contentText = contentText;
        this.progressNum = progressNum;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProgressDBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attaching off, so parent only supplies layout parameters. When attachToParent
     * is true, parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static DialogProgressDBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_progress_d, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProgressDBinding bind(@NonNull View rootView) {
        // Because id is set before each lookup, a break leaves in id the ID that could not be
        // found.
        int id;
        missingId: {
            // Casting the root first means a root that is not a RelativeLayout throws
            // ClassCastException before any child lookup. container and getRoot() share this one
            // object.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.layout_progress;
            LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.tv_progress_num;
            TextView progressNum = ViewBindings.findChildViewById(rootView, id);
            if (progressNum == null) {
                break missingId;
            }

            return new DialogProgressDBinding((RelativeLayout) rootView, container, progressLayout,
                    contentText, progressNum);
        }
        // Runs only after a break and turns the failing ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
