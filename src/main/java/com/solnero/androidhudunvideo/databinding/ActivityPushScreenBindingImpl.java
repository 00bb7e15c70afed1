/*
 * Wires activity_push_screen to its binding. Six ids in a static table are resolved into slots of
 * the array that mapBindings returns, and the constructor casts each slot to the type the
 * superclass expects. The layout has no variables and no bound expressions, so binding work comes
 * down to a dirty-flag word that invalidateAll sets and executeBindings clears.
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
 * Binds activity_push_screen: the views its callers use, found by id, and the variables they set.
 */
public class ActivityPushScreenBindingImpl extends ActivityPushScreenBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 6 follow the order of the superclass constructor's parameters; for example,
        // tv_push_timer in slot 5 is cast to TextView and passed fifth. Changing a slot number
        // here would hand a view to the wrong field or fail the cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_toolbar, 1);
        sViewsWithIds.put(R.id.bind_not_quick_click, 2);
        sViewsWithIds.put(R.id.loading_layout, 3);
        sViewsWithIds.put(R.id.switch_automatic_recording, 4);
        sViewsWithIds.put(R.id.tv_push_timer, 5);
        sViewsWithIds.put(R.id.tv_video_push, 6);
    }

    /**
     * All bits are set at first, so hasPendingBindings is true before the constructor runs
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityPushScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ActivityPushScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.welbetec.customview.MyToolbar) bindings[1]
            , (android.view.View) bindings[2]
            , (com.solnero.androidhudunvideo.ui.view.LoadingLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass, after the root has been tagged.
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
        // No variables exist for this layout, so every id is refused.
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
            // Clearing under the lock keeps hasPendingBindings consistent with a concurrent
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
