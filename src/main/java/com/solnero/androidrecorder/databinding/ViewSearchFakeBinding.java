/*
 * Wraps an existing view tree whose root is a ConstraintLayout. bind finds the edit_text child as
 * a TextView and reuses the root itself as layout, so getRoot and layout return the same object.
 * bind only accepts a view that has already been created.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class ViewSearchFakeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    
    // Bound views
    @NonNull
    public final android.widget.TextView editTextView;
    // Bound views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layout;

    private ViewSearchFakeBinding(
        @NonNull ConstraintLayout rootView
        , @NonNull android.widget.TextView editTextView
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout layout
    ) {
        this.rootView = rootView;
        this.editTextView = editTextView;
        this.layout = layout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchFakeBinding bind(@NonNull View rootView) {
        
        int id;
        // Only edit_text is looked up. If it is absent, the block is left with id still set to it,
        // and the NullPointerException names that id.
        missingId: {
            // Bound views
            id = R.id.edit_text;
            android.widget.TextView editTextView = ViewBindings.findChildViewById(rootView, id);
            if (editTextView == null) {
                break missingId;
            }
            // Bound views
            androidx.constraintlayout.widget.ConstraintLayout layout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
            
            return new ViewSearchFakeBinding((ConstraintLayout) rootView
                , editTextView
                , layout
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
