/*
 * Binds the view_search layout without data binding. inflate creates the tree, and bind finds the
 * cancel ImageView and the EditText under the root, throwing as soon as one is absent. The root
 * must be a ConstraintLayout, or the cast in bind throws ClassCastException. The two child views
 * are public final fields, set once in the private constructor.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class ViewSearchBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    
    // Bound views
    @NonNull
    public final android.widget.ImageView btnCancel;
    // Bound views
    @NonNull
    public final android.widget.EditText editText;

    private ViewSearchBinding(
        @NonNull ConstraintLayout rootView
        , @NonNull android.widget.ImageView btnCancel
        , @NonNull android.widget.EditText editText
    ) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.editText = editText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than parent,
        // which bind needs. When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.view_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSearchBinding bind(@NonNull View rootView) {
        
        // id always holds the id of the lookup in progress, so leaving the labeled block reports
        // the first view that was missing, checking btn_cancel before edit_text.
        int id;
        missingId: {
            // Bound views
            id = R.id.btn_cancel;
            android.widget.ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
                
            // Bound views
            id = R.id.edit_text;
            android.widget.EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }
            return new ViewSearchBinding((ConstraintLayout) rootView
                , btnCancel
                , editText
            );
        }
        // getResourceName turns the missing id into its full package:type/name form for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
