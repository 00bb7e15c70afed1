/*
 * Holds the views of the dialog_progress_c layout: a RelativeLayout root containing a cancel
 * TextView, a progress LinearLayout, a content TextView and a progress-number TextView. inflate
 * builds the tree, and bind resolves the four children by ID in that order, returning a binding
 * only when all are present. When a child is absent, bind throws a NullPointerException naming the
 * first absent ID. container holds the root view itself, not a separate child.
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

public final class DialogProgressCBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final LinearLayout progressLayout;

    @NonNull
    public final TextView progressNum;

    /**
     * progressLayout comes before contentText here, which differs from the field order; bind
     * passes its arguments to match these parameters.
     */
    private DialogProgressCBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout container, @NonNull TextView cancelButton,
            @NonNull LinearLayout progressLayout, @NonNull TextView contentText,
            @NonNull TextView progressNum) {
        this.rootView = rootView;
        this.container = container;
        this.cancelButton = cancelButton;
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
    public static DialogProgressCBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used for layout parameters during inflation, and the root is attached only when
     * attachToParent is true. In that case parent must not be null, or addView throws.
     */
    @NonNull
    public static DialogProgressCBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_progress_c, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProgressCBinding bind(@NonNull View rootView) {
        // id always holds the most recently tried ID, so a break out of the labeled block leaves
        // the failing one there for the message.
        int id;
        missingId: {
            // The cast happens before any lookup, so a root that is not a RelativeLayout throws
            // ClassCastException rather than the missing-view exception.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.btn_cancel;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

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

            return new DialogProgressCBinding((RelativeLayout) rootView, container, cancelButton,
                    progressLayout, contentText, progressNum);
        }
        // Reached only through a break. The failing ID becomes its full resource name in the
        // thrown message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
