/*
 * Holds the views of the dialog_plicy layout: a RelativeLayout root with two RelativeLayout areas,
 * agree and disagree, plus a content TextView and a title TextView. inflate builds the view tree
 * and hands it to bind. bind looks up each child by ID and either returns a binding holding all
 * four or throws, naming the first ID it could not find.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class DialogPlicyBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout agreeView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final RelativeLayout disAgreeView;

    @NonNull
    public final TextView title;

    private DialogPlicyBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout agreeView,
            @NonNull TextView contentText, @NonNull RelativeLayout disAgreeView,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.agreeView = agreeView;
        this.contentText = contentText;
        this.disAgreeView = disAgreeView;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPlicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attaching turned off, so layout parameters come from parent while this method
     * decides whether to attach. When attachToParent is true, parent must be non-null or addView
     * throws a NullPointerException.
     */
    @NonNull
    public static DialogPlicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_plicy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlicyBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break out of the labeled block it still holds
        // the ID that failed. The exception message below is built from that ID.
        int id;
        missingId: {
            id = R.id.agreenView;
            RelativeLayout agreeView = ViewBindings.findChildViewById(rootView, id);
            if (agreeView == null) {
                break missingId;
            }

            id = R.id.contentText;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.disAgreenView;
            RelativeLayout disAgreeView = ViewBindings.findChildViewById(rootView, id);
            if (disAgreeView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so a root of another view type fails here with
            // ClassCastException even though all four children were found.
            return new DialogPlicyBinding((RelativeLayout) rootView, agreeView, contentText,
                    disAgreeView, title);
        }
        // Reached only through a break. The failing ID is turned into its full resource name, so
        // the message identifies the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
