/*
 * Binds activity_save and attaches click listeners: img_player and share are kept as private
 * views, and each time the activity variable changes the binding is marked dirty and rebound.
 * executeBindings then points both views at the activity's onClickView, or clears their listeners
 * when no activity is set. The dirty word is read and written under the object's lock, and the
 * constructor schedules the first pass.
 */
package com.solnero.androidhudunvideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solnero.androidhudunvideo.BR;
import com.solnero.androidhudunvideo.R;
import com.solnero.androidhudunvideo.ui.SaveActivity;

/**
 * Binds activity_save: the views its callers use, found by id, and the variables they set.
 */
public class ActivitySaveBindingImpl extends ActivitySaveBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bind_not_quick_click, 1);
        sViewsWithIds.put(R.id.img_cover, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        // img_player and share take slots 4 and 5 but are not passed to the superclass; they stay
        // private because only executeBindings uses them.
        sViewsWithIds.put(R.id.img_player, 4);
        sViewsWithIds.put(R.id.share, 5);
    }

    @NonNull
    private final View imgPlayer;
    @NonNull
    private final View share;

    private long mDirtyFlags = -1L;

    public ActivitySaveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six entries cover the root in slot 0 and the five mapped ids in slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivitySaveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.welbetec.customview.MyToolbar) bindings[3]);
        // Kept here because executeBindings sets their listeners on each pass.
        this.imgPlayer = (View) bindings[4];
        this.share = (View) bindings[5];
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
        if (BR.activity == variableId) {
            // Casts to SaveActivity, so a value of another type throws ClassCastException here
            // instead of returning false.
            setActivity((SaveActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable SaveActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // Setting bit 0x1 makes hasPendingBindings true, and requestRebind then schedules
            // executeBindings to attach listeners for the new activity; without both steps the old
            // listeners would stay.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the views are touched, so a setActivity that runs during this pass
            // sets the bit again and gets its own rebind.
            mDirtyFlags = 0;
        }
        // Both views go to the activity's onClickView; with no activity they get no listener.
        final SaveActivity activity = mActivity;
        // The method reference captures the current activity instance, so a later setActivity
        // needs another pass to take effect.
        View.OnClickListener listener = activity == null ? null : activity::onClickView;
        this.imgPlayer.setOnClickListener(listener);
        this.share.setOnClickListener(listener);
    }
}
