/*
 * Wires activity_folder_search into ActivityFolderSearchBinding. mapBindings finds the views
 * listed in sViewsWithIds, the constructor hands them to the parent, and a single dirty bit drives
 * rebinding. setViewModel sets that bit and asks for a rebind. executeBindings later clears the
 * bit and, when a model is present, pushes its adapter into the list; the model must then be a
 * BaseFileSearchViewModel and recyclerView a RecyclerView, or the casts throw. A null model leaves
 * the list's current adapter in place.
 */
package com.solnero.androidrecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;

/**
 * Binds activity_folder_search: the views its callers use, found by id, and the variables they set.
 */
public class ActivityFolderSearchBindingImpl extends ActivityFolderSearchBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 holds the root, so the four
     * views occupy slots 1 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layer_empty, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.sv_search, 3);
        sViewsWithIds.put(R.id.tv_empty, 4);
    }

    /**
     * Starts with every bit set, so the binding reports pending work even before invalidateAll
     * runs. After that, only bit 0x1 (viewModel) is used.
     */
    private long mDirtyFlags = -1L;

    public ActivityFolderSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityFolderSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (com.solnero.androidrecorder.view.search.SearchView) bindings[3]
            , (android.widget.TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding, so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
        // Schedules the first bind, so a model set before the bind runs is applied at that point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for BR.viewModel; any other id gets false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((Object) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable Object viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered on this binding that viewModel changed, before the rebind is
        // queued.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the work, so a setViewModel arriving mid-bind marks them
            // again and triggers another pass.
            mDirtyFlags = 0;
        }
        // viewModel.adapter feeds the list, as in activity_file_search.
        if (mViewModel != null) {
            ((androidx.recyclerview.widget.RecyclerView) recyclerView).setAdapter(
                    ((com.solnero.androidrecorder.module.file.activity.fileSearch.BaseFileSearchViewModel) mViewModel).getAdapter());
        }
    }
}
