/*
 * Concrete binding for activity_window_permission that wires its two buttons to the activity set
 * as its variable. setActivity, or setVariable with the activity id, stores the activity, sets
 * dirty bit 0x1 and requests a rebind. executeBindings then clears the flags and gives tv_open and
 * tv_continue one shared listener that forwards to the activity's onClickView. The dirty flags are
 * guarded by the instance lock, while the activity field is read outside it.
 */
package com.solnero.androidhudunvideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solnero.androidhudunvideo.BR;
import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.ui.WindowPermissionActivity;

/**
 * Binds activity_window_permission: the views its callers use, found by id, and the variables they set.
 */
public class ActivityWindowPermissionBindingImpl extends ActivityWindowPermissionBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The values are slots in the array that mapBindings returns; slot 0 is the root, so the
        // two buttons land in slots 1 and 2.
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_open, 1);
        sViewsWithIds.put(com.solnero.androidhudunvideo.R.id.tv_continue, 2);
    }

    @NonNull
    private final View tvOpen;
    @NonNull
    private final View tvContinue;

    private long mDirtyFlags = -1L;

    public ActivityWindowPermissionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 covers the root plus the two id-mapped buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityWindowPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvOpen = (View) bindings[1];
        this.tvContinue = (View) bindings[2];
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
        // Any other id returns false; a value that is not a WindowPermissionActivity fails the
        // cast with a ClassCastException.
        if (BR.activity == variableId) {
            setActivity((WindowPermissionActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable WindowPermissionActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        // notifyPropertyChanged tells this binding's observers that the activity property changed;
        // requestRebind then asks the library for a later executeBindings pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Both buttons go to the activity's onClickView; with no activity they get no listener.
        final WindowPermissionActivity activity = mActivity;
        View.OnClickListener listener = activity == null ? null : activity::onClickView;
        this.tvOpen.setOnClickListener(listener);
        this.tvContinue.setOnClickListener(listener);
    }
}
