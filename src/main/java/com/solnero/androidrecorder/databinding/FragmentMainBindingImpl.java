/*
 * Builds the fragment_main binding from an inflated root. mapBindings fills eight slots, the root
 * at 0 and seven id-mapped views at 1 to 7. The constructor casts each slot to its field type
 * before passing it to the superclass, and slot 3 is wrapped in its own ItemMainHeadBinding. The
 * dirty-flag word runs the same set-and-clear cycle, as there are no variables or observed fields.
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
 * Binds fragment_main: the views its callers use, found by id, and the variables they set.
 */
public class FragmentMainBindingImpl extends FragmentMainBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot index the view takes in the bindings array; the constructor reads
        // slots 1 to 7 in this order.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.head_binding, 3);
        sViewsWithIds.put(R.id.lottie_title_vip, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.recycler_view_empty, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
    }

    private long mDirtyFlags = -1L;

    public FragmentMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the seven ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // When no view was found under head_binding, slot 3 is null and headBinding is passed as
        // null instead of calling bind.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (cn.hd.banner.Banner) bindings[2]
            , (bindings[3] != null) ? com.solnero.androidrecorder.databinding.ItemMainHeadBinding.bind((android.view.View) bindings[3]) : null
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expressions: the views are set up by the callers.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
