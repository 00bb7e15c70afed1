/*
 * Connects the file merge search layout, rooted in a ConstraintLayout, to eight typed views: two
 * guidelines, an empty-state image, layer and text, a RecyclerView, the app's SearchView and a
 * cancel text. The inflate overloads lead to bind. bind resolves the views by id in a fixed order
 * and builds the binding only when all are present; otherwise it throws a NullPointerException
 * with the missing id's name.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.search.SearchView;

public final class ActivityFileMergeSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Guideline and Layer are ConstraintLayout helper views. bind requires them like any other
     * child, so removing one from the layout makes binding fail.
     */
    @NonNull
    public final Guideline guideEnd;

    @NonNull
    public final Guideline guideStart;

    @NonNull
    public final ImageView imgNoFile;

    @NonNull
    public final Layer layerEmpty;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The field is named searchView, but bind finds it under R.id.sv_search, so a rename on either
     * side must keep that pairing.
     */
    @NonNull
    public final SearchView searchView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvEmpty;

    /**
     * Private, so instances come only from bind with all eight views present.
     */
    private ActivityFileMergeSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
            @NonNull ImageView imgNoFile, @NonNull Layer layerEmpty,
            @NonNull RecyclerView recyclerView, @NonNull SearchView searchView,
            @NonNull TextView tvCancel, @NonNull TextView tvEmpty) {
        this.root = rootView;
        this.guideEnd = guideEnd;
        this.guideStart = guideStart;
        this.imgNoFile = imgNoFile;
        this.layerEmpty = layerEmpty;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.tvCancel = tvCancel;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityFileMergeSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFileMergeSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout's root is returned. The manual addView that follows
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_file_merge_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout, or the cast in the constructor call throws
     * ClassCastException.
     */
    @NonNull
    public static ActivityFileMergeSearchBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookup order decides which id is reported when several views are missing: the earliest
        // in this sequence wins.
        missingId: {
            id = R.id.guide_end;
            Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
            if (guideEnd == null) {
                break missingId;
            }

            id = R.id.guide_start;
            Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
            if (guideStart == null) {
                break missingId;
            }

            id = R.id.img_no_file;
            ImageView imgNoFile = ViewBindings.findChildViewById(rootView, id);
            if (imgNoFile == null) {
                break missingId;
            }

            id = R.id.layer_empty;
            Layer layerEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layerEmpty == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            // Typed as the plain androidx RecyclerView here, unlike the swipe variant used by the
            // other list screens.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.sv_search;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view.
            return new ActivityFileMergeSearchBinding((ConstraintLayout) rootView, guideEnd, guideStart,
                    imgNoFile, layerEmpty, recyclerView, searchView, tvCancel, tvEmpty);
        }
        // Names the id that stopped the lookup in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
