/*
 * Holds the views of the dialog_progress_b layout: a RelativeLayout root containing a progress
 * LinearLayout, a content TextView and a progress-number TextView. bind looks the three children
 * up by ID in a fixed order and returns a binding holding all of them, or throws a
 * NullPointerException naming the first ID that was absent. container and the root are the same
 * view object.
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

public final class DialogProgressBBinding implements ViewBinding {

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
     * The parameters take progressLayout before contentText, which differs from the field order;
     * bind passes its arguments in this parameter order.
     */
    private DialogProgressBBinding(@NonNull RelativeLayout rootView,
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
    public static DialogProgressBBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so parent only supplies layout parameters. A true attachToParent
     * needs a non-null parent, because addView is then called on it.
     */
    @NonNull
    public static DialogProgressBBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_progress_b, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProgressBBinding bind(@NonNull View rootView) {
        // Each lookup first writes its ID into id, so a break leaves the ID that failed there for
        // the error message.
        int id;
        missingId: {
            // The root doubles as container, so container and getRoot() return the same object. A
            // root that is not a RelativeLayout throws ClassCastException before any child is
            // looked up.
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

            return new DialogProgressBBinding((RelativeLayout) rootView, container, progressLayout,
                    contentText, progressNum);
        }
        // Runs only after a break and converts the failing ID into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
