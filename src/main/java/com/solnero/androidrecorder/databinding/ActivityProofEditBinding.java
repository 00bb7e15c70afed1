/*
 * Holds direct references to the views of the activity_proof_edit layout, found once by id so
 * callers avoid repeated lookups. inflate creates the layout and hands it to bind. bind looks up
 * each required child in a fixed order, stops at the first one that is absent, and throws with
 * that view's resource name. The nested title bar is wrapped in its own LayoutEditTitleBarBinding.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class ActivityProofEditBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind sets it to the same object as layoutContainer, since both come
     * from rootView.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final TextView btnFinish;

    @NonNull
    public final TextView btnReplay;

    @NonNull
    public final EditText editText;

    @NonNull
    public final LinearLayout keyboardTopLayout;

    @NonNull
    public final RelativeLayout layoutContent;

    @NonNull
    public final RelativeLayout layoutToLeft;

    @NonNull
    public final RelativeLayout layoutToRight;

    /**
     * Not looked up by id: it is the root view itself, so it can never be reported missing.
     */
    @NonNull
    public final RelativeLayout layoutContainer;

    @NonNull
    public final ScrollView scrollViewRecognize;

    /**
     * Child binding over the title bar view, created by LayoutEditTitleBarBinding.bind on that
     * view.
     */
    @NonNull
    public final LayoutEditTitleBarBinding titleBar;

    private ActivityProofEditBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView btnFinish,
            @NonNull TextView btnReplay, @NonNull EditText editText,
            @NonNull LinearLayout keyboardTopLayout, @NonNull RelativeLayout layoutContent,
            @NonNull RelativeLayout layoutToLeft, @NonNull RelativeLayout layoutToRight,
            @NonNull RelativeLayout layoutContainer, @NonNull ScrollView scrollViewRecognize,
            @NonNull LayoutEditTitleBarBinding titleBar) {
        this.rootLayout = rootLayout;
        this.btnFinish = btnFinish;
        this.btnReplay = btnReplay;
        this.editText = editText;
        this.keyboardTopLayout = keyboardTopLayout;
        this.layoutContent = layoutContent;
        this.layoutToLeft = layoutToLeft;
        this.layoutToRight = layoutToRight;
        this.layoutContainer = layoutContainer;
        this.scrollViewRecognize = scrollViewRecognize;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with a null parent, so the layout_ attributes on the root element have no parent to
     * apply to.
     */
    @NonNull
    public static ActivityProofEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProofEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and adds the view afterwards; when attachToParent is true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_proof_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProofEditBinding bind(@NonNull View rootView) {
        // Keeps the id of the most recent lookup so the throw after the block can name the view
        // that was missing.
        int id;
        // Any lookup that returns null breaks out of this labeled block; when every view is found,
        // the method returns from inside the block.
        missingId: {
            id = R.id.btn_finish;
            TextView btnFinish = ViewBindings.findChildViewById(rootView, id);
            if (btnFinish == null) {
                break missingId;
            }

            id = R.id.btn_replay;
            TextView btnReplay = ViewBindings.findChildViewById(rootView, id);
            if (btnReplay == null) {
                break missingId;
            }

            id = R.id.edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.keyboard_top_layout;
            LinearLayout keyboardTopLayout = ViewBindings.findChildViewById(rootView, id);
            if (keyboardTopLayout == null) {
                break missingId;
            }

            id = R.id.layout_content;
            RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layout_to_left;
            RelativeLayout layoutToLeft = ViewBindings.findChildViewById(rootView, id);
            if (layoutToLeft == null) {
                break missingId;
            }

            id = R.id.layout_to_right;
            RelativeLayout layoutToRight = ViewBindings.findChildViewById(rootView, id);
            if (layoutToRight == null) {
                break missingId;
            }

            // rootView must be a RelativeLayout; any other type fails this cast with
            // ClassCastException instead of the missing-view error.
            RelativeLayout layoutContainer = (RelativeLayout) rootView;

            id = R.id.scroll_view_recognize;
            ScrollView scrollViewRecognize = ViewBindings.findChildViewById(rootView, id);
            if (scrollViewRecognize == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // Runs only after all of this layout's own required views have been found.
            LayoutEditTitleBarBinding binding_titleBar = LayoutEditTitleBarBinding.bind(titleBar);

            return new ActivityProofEditBinding((RelativeLayout) rootView, btnFinish, btnReplay,
                    editText, keyboardTopLayout, layoutContent, layoutToLeft, layoutToRight,
                    layoutContainer, scrollViewRecognize, binding_titleBar);
        }
        // Reached only through a break; getResourceName gives the full package:type/entry name of
        // the missing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
