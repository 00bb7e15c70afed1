/*
 * Holds the views of the add-file dialog: a clear button, left and right buttons, a length-limited
 * edit text, a title and a warning text. inflate creates the RelativeLayout root and passes it to
 * bind. bind finds all six children by id before it builds the binding, so a binding it returns
 * has no null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.edittext.MaxLengthEditText;

public final class DialogAddFileBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout mRootView;

    @NonNull
    public final ImageView mBtnClear;

    @NonNull
    public final TextView mBtnLeft;

    @NonNull
    public final TextView mBtnRight;

    @NonNull
    public final MaxLengthEditText mEditText;

    @NonNull
    public final TextView mTitle;

    @NonNull
    public final TextView mTvWarning;

    /**
     * Private, so bind, which has already checked every view, is the only way to create an
     * instance.
     */
    private DialogAddFileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClear,
            @NonNull TextView btnLeft, @NonNull TextView btnRight,
            @NonNull MaxLengthEditText editText, @NonNull TextView title,
            @NonNull TextView tvWarning) {
        this.mRootView = rootView;
        this.mBtnClear = btnClear;
        this.mBtnLeft = btnLeft;
        this.mBtnRight = btnRight;
        this.mEditText = editText;
        this.mTitle = title;
        this.mTvWarning = tvWarning;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return mRootView;
    }

    @NonNull
    public static DialogAddFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then adds the root only when attachToParent is true; that
        // case needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_add_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddFileBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order: btn_clear, btn_left, btn_right, edit_text, title,
        // tv_warning. The first miss breaks out with id still set to that view, so only one
        // missing id is reported even when several are absent.
        missingId: {
            id = R.id.btn_clear;
            ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btn_left;
            TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnLeft == null) {
                break missingId;
            }

            id = R.id.btn_right;
            TextView btnRight = ViewBindings.findChildViewById(rootView, id);
            if (btnRight == null) {
                break missingId;
            }

            id = R.id.edit_text;
            // The target type comes from the assignment, so a view with this id but of another
            // type fails with ClassCastException.
            MaxLengthEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_warning;
            TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
            if (tvWarning == null) {
                break missingId;
            }

            return new DialogAddFileBinding((RelativeLayout) rootView, btnClear, btnLeft, btnRight,
                    editText, title, tvWarning);
        }
        // getResourceName turns the int id into its package-qualified name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
