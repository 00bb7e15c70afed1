/*
 * Connects the file manager layout, whose root is a ConstraintLayout, to five typed references: a
 * title bar binding, a ListView of files, a horizontal scroll view, a radio group and a
 * root-directory text view. bind resolves them by id in that order and wraps the included toolbar
 * in LayoutTitleBarBinding. It throws a NullPointerException that names the first id it cannot
 * find.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class ActivityFileManagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * A nested binding built from the included toolbar, not the raw included view.
     */
    @NonNull
    public final LayoutTitleBarBinding appToolbar;

    @NonNull
    public final ListView fileListView;

    @NonNull
    public final HorizontalScrollView horizontalScrollView;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final TextView tvRootDirectory;

    /**
     * Private, so instances exist only after bind has found all five children.
     */
    private ActivityFileManagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull LayoutTitleBarBinding appToolbar, @NonNull ListView fileListView,
            @NonNull HorizontalScrollView horizontalScrollView, @NonNull RadioGroup radioGroup,
            @NonNull TextView tvRootDirectory) {
        this.root = rootView;
        this.appToolbar = appToolbar;
        this.fileListView = fileListView;
        this.horizontalScrollView = horizontalScrollView;
        this.radioGroup = radioGroup;
        this.tvRootDirectory = tvRootDirectory;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityFileManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFileManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout's root is returned. Attaching it afterwards needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_file_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout, or the final cast throws ClassCastException.
     */
    @NonNull
    public static ActivityFileManagerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.app_toolbar;
            View appToolbar = ViewBindings.findChildViewById(rootView, id);
            if (appToolbar == null) {
                break missingId;
            }
            // Wraps the toolbar before the other lookups run, so anything its bind throws comes
            // first.
            LayoutTitleBarBinding binding_appToolbar = LayoutTitleBarBinding.bind(appToolbar);

            id = R.id.file_list_view;
            ListView fileListView = ViewBindings.findChildViewById(rootView, id);
            if (fileListView == null) {
                break missingId;
            }

            // This id is camel case, unlike the snake-case ids around it. The lookup depends on
            // the exact name R.id.horizontalScrollView, so renaming it in the layout alone breaks
            // binding.
            id = R.id.horizontalScrollView;
            HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
            if (horizontalScrollView == null) {
                break missingId;
            }

            id = R.id.radio_group;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.tv_root_directory;
            TextView tvRootDirectory = ViewBindings.findChildViewById(rootView, id);
            if (tvRootDirectory == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded.
            return new ActivityFileManagerBinding((ConstraintLayout) rootView, binding_appToolbar,
                    fileListView, horizontalScrollView, radioGroup, tvRootDirectory);
        }
        // Reports the id that caused the break by its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
