/*
 * Finds the five id-tagged views of an inflated activity_auth_manage tree through mapBindings and
 * passes them to the base constructor in slot order. One dirty bit marks a pending rebind: the
 * constructor sets it through invalidateAll, and executeBindings clears it. setVariable routes
 * only BR.activity, which is stored and announced to property listeners.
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
 * Binds activity_auth_manage: the views its callers use, found by id, and the variables they set.
 */
public class ActivityAuthManageBindingImpl extends ActivityAuthManageBinding {

    /**
     * Slots 1 to 5 here must match the bindings indices cast in the private constructor. Slot 0 is
     * the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_auth_five, 1);
        sViewsWithIds.put(R.id.tv_auth_four_auth, 2);
        sViewsWithIds.put(R.id.tv_auth_one_auth, 3);
        sViewsWithIds.put(R.id.tv_auth_three_auth, 4);
        sViewsWithIds.put(R.id.tv_auth_tow_auth, 5);
    }

    private long mDirtyFlags = -1L;

    public ActivityAuthManageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the array size: the root plus five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityAuthManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules the pass that ends in executeBindings.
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
        if (BR.activity == variableId) {
            setActivity((Object) variable);
        } else {
            // Unknown ids return false and leave the binding untouched.
            return false;
        }
        return true;
    }

    @Override
    public void setActivity(@Nullable Object activity) {
        this.mActivity = activity;
        notifyPropertyChanged(BR.activity);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given zero local fields, so no observed field exists whose change needs
        // handling.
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
