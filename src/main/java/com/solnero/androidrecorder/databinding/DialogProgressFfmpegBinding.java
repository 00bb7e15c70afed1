/*
 * Holds the views of the dialog_progress_ffmpeg layout: a ConstraintLayout root with a cancel
 * TextView, a ProgressBar and four TextViews for description, progress description, progress
 * number and title. bind resolves the six children by ID in that order and returns a binding only
 * when all are present. Otherwise it throws a NullPointerException naming the first absent ID.
 * Unlike the other progress bindings in this package, this one has no container field; the root is
 * reached only through getRoot().
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class DialogProgressFfmpegBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView progressDescText;

    @NonNull
    public final TextView progressNum;

    @NonNull
    public final TextView titleText;

    /**
     * The parameters put progressBar before descriptionText, which differs from the field order;
     * bind supplies its arguments in this parameter order.
     */
    private DialogProgressFfmpegBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView cancelButton, @NonNull ProgressBar progressBar,
            @NonNull TextView descriptionText, @NonNull TextView progressDescText,
            @NonNull TextView progressNum, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.progressBar = progressBar;
        this.descriptionText = descriptionText;
        this.progressDescText = progressDescText;
        this.progressNum = progressNum;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProgressFfmpegBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent provides layout parameters during inflation, and the root is added to it only when
     * attachToParent is true. A true flag with a null parent makes addView throw.
     */
    @NonNull
    public static DialogProgressFfmpegBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_progress_ffmpeg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProgressFfmpegBinding bind(@NonNull View rootView) {
        // id is updated before each of the six lookups, so a break always leaves in id the ID that
        // was not found.
        int id;
        missingId: {
            // The root is not cast until all six children are found, so a root that is not a
            // ConstraintLayout fails only at construction, with a ClassCastException.
            id = R.id.btn_cancel;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_dec;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.tv_progress_dec;
            TextView progressDescText = ViewBindings.findChildViewById(rootView, id);
            if (progressDescText == null) {
                break missingId;
            }

            id = R.id.tv_progress_num;
            TextView progressNum = ViewBindings.findChildViewById(rootView, id);
            if (progressNum == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens here, after every lookup has succeeded.
            return new DialogProgressFfmpegBinding((ConstraintLayout) rootView, cancelButton,
                    progressBar, descriptionText, progressDescText, progressNum, titleText);
        }
        // Runs only after a break and turns the failing ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
