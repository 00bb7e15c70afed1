/*
 * Concrete data binding for fragment_file, created from an already inflated root view. The
 * constructor has mapBindings collect the five id'd views into an array at the indices in
 * sViewsWithIds, passes them to FragmentFileBinding and marks everything dirty. setVariable routes
 * the fileFragment id to setFileFragment, which stores the value and notifies observers, while
 * executeBindings only clears the dirty flags.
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
 * Binds fragment_file: the views its callers use, found by id, and the variables they set.
 */
public class FragmentFileBindingImpl extends FragmentFileBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These indices fix the bindings array slots: img_no_file goes to slot 1 and utils to slot
        // 5, matching the casts in the private constructor.
        sViewsWithIds.put(R.id.img_no_file, 1);
        sViewsWithIds.put(R.id.layout_recycler_view_empty, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.tv_recycler_view_empty, 4);
        sViewsWithIds.put(R.id.utils, 5);
    }

    /**
     * Starts with all bits set and is reset to 1 by invalidateAll in the constructor; every read
     * and write holds this instance's lock.
     */
    private long mDirtyFlags = -1L;

    public FragmentFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size, slot 0 for the root and slots 1 to 5 for the mapped ids; null means
        // the layout has no included bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so there is nothing for onFieldChange to observe.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[2]
            , (com.yanzhenjie.recyclerview.SwipeRecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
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
        // Any other id returns false so the caller knows the variable does not belong to this
        // layout.
        if (BR.fileFragment == variableId) {
            setFileFragment((Object) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setFileFragment(@Nullable Object fileFragment) {
        this.mFileFragment = fileFragment;
        // Tells registered observers that fileFragment changed; mDirtyFlags is left as it is
        // because no expression reads the variable.
        notifyPropertyChanged(BR.fileFragment);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the layout has no observable fields to react to.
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
