/*
 * Collects the six id-tagged views of an inflated activity_authority_mind tree with mapBindings
 * and passes them to the base constructor. A single dirty bit is set by invalidateAll and cleared
 * by executeBindings, and hasPendingBindings reads it under the same lock. setVariable accepts
 * only BR.clickListener and forwards it to setClickListener.
 */
package com.solnero.androidhudunvideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solnero.androidhudunvideo.BR;
import com.solnero.androidhudunvideo.R;

/**
 * Binds activity_authority_mind: the views its callers use, found by id, and the variables they set.
 */
public class ActivityAuthorityMindBindingImpl extends ActivityAuthorityMindBinding {

    /**
     * Ids map to slots 1 to 6, the same indices cast in the private constructor. Changing one side
     * without the other gives a field the wrong view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_float_window, 1);
        sViewsWithIds.put(R.id.rl_float_window_not_use, 2);
        sViewsWithIds.put(R.id.rl_notice, 3);
        sViewsWithIds.put(R.id.v1, 4);
        sViewsWithIds.put(R.id.v2, 5);
        sViewsWithIds.put(R.id.v3, 6);
    }

    private long mDirtyFlags = -1L;

    public ActivityAuthorityMindBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: index 0 is the root, and 1 to 6 come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ActivityAuthorityMindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, so hasPendingBindings reports true until executeBindings runs.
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
            // Reads under the same lock that invalidateAll and executeBindings write under.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.clickListener == variableId) {
            setClickListener((Object) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClickListener(@Nullable Object clickListener) {
        this.mClickListener = clickListener;
        // Stores the listener without setting a dirty bit, so this call schedules no rebind.
        notifyPropertyChanged(BR.clickListener);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, every call reports that nothing changed.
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
