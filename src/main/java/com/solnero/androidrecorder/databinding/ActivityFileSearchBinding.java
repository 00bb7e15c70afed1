/*
 * Declares the data-binding base for the file search screen: six final view references plus a
 * bindable FileSearchViewModel slot. The subclass supplies setViewModel, which stores into
 * mViewModel and schedules a rebind, while getViewModel simply reads the field back.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchViewModel;
import com.solnero.androidrecorder.view.search.SearchView;

public abstract class ActivityFileSearchBinding extends ViewDataBinding {

    /**
     * Hands the binding component, root and observed-field count to ViewDataBinding, then stores
     * the views the subclass has already resolved from its slots.
     */
    protected ActivityFileSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgNoFile, Layer layerEmpty, RecyclerView recyclerView, SearchView svSearch, TextView tvCancel, TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgNoFile = imgNoFile;
        this.layerEmpty = layerEmpty;
        this.recyclerView = recyclerView;
        this.svSearch = svSearch;
        this.tvCancel = tvCancel;
        this.tvEmpty = tvEmpty;
    }

    public abstract void setViewModel(@Nullable FileSearchViewModel viewModel);

    @Bindable
    protected FileSearchViewModel mViewModel;

    @Nullable
    public FileSearchViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public final ImageView imgNoFile;
    @NonNull
    public final Layer layerEmpty;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SearchView svSearch;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvEmpty;
}
