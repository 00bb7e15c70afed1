/*
 * Concrete binding for adapter_picture that shows one picture per item. setPicture stores it and
 * sets bit 0x1, invalidateAll sets bit 0x2, and executeBindings loads the picture's path into one
 * image view and its name into one text view whenever either bit is set. Besides the four
 * id-mapped views held by the parent, it keeps two views with binding expressions, which
 * mapBindings finds through their layout tags rather than by id.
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
 * Binds adapter_picture: the views its callers use, found by id, and the variables they set.
 */
public class AdapterPictureBindingImpl extends AdapterPictureBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ico_dot, 1);
        sViewsWithIds.put(R.id.iv_resource_menu, 2);
        sViewsWithIds.put(R.id.iv_resource_select, 3);
        sViewsWithIds.put(R.id.picture_item, 4);
    }

    /**
     * Slots 5 and 6 follow the four id-mapped slots; the constructor clears their tags once they
     * are found.
     */
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    private long mDirtyFlags = -1L;

    public AdapterPictureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 is the root, the four id-mapped views and the two bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private AdapterPictureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[4]);
        ((View) bindings[0]).setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is separate from the picture's 0x1 bit, so a full invalidation and a new picture
            // both pass the 0x3 mask in executeBindings.
            mDirtyFlags = 0x2L;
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
        if (BR.picture == variableId) {
            setPicture((Object) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setPicture(@Nullable Object picture) {
        this.mPicture = picture;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.picture);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The row's picture and name come from the picture the adapter sets.
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setPicture that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solnero.androidhudunvideo.model.entity.Picture picture = (com.solnero.androidhudunvideo.model.entity.Picture) mPicture;
        // Example: after setPicture alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so both
        // views update; with a null picture neither view is touched and they keep what they showed
        // before.
        if ((dirtyFlags & 0x3L) != 0 && picture != null) {
            com.solnero.androidhudunvideo.view.binding.ImageViewAdapterKt.loadBackgroundBitmap(this.mboundView5, picture.getPath());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, picture.getName());
        }
    }
}
