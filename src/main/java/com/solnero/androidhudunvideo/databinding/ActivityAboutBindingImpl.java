/*
 * Builds the binding for an inflated activity_about tree. The static id table tells mapBindings
 * where to place the single named TextView, and the private constructor hands that view to the
 * base class. One dirty bit tracks a pending rebind: invalidateAll sets it and executeBindings
 * clears it. The click-listener variable is stored and announced to property listeners.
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
 * Binds activity_about: the views its callers use, found by id, and the variables they set.
 */
public class ActivityAboutBindingImpl extends ActivityAboutBinding {

    /**
     * Maps a view id to its slot in the bindings array. Slot 0 is kept for the root, so
     * tv_app_code gets slot 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_app_code, 1);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the array size: the root at index 0 plus one id-mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]);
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
        if (BR.clickListener == variableId) {
            // Any other id falls through to false, which tells the caller this binding has no such
            // variable.
            setClickListener((Object) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setClickListener(@Nullable Object clickListener) {
        // Only stores the value and notifies listeners. No dirty bit is set, so this call
        // schedules no rebind.
        this.mClickListener = clickListener;
        notifyPropertyChanged(BR.clickListener);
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
