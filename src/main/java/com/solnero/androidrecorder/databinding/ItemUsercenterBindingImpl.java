/*
 * Connects an item_usercenter row to a UserCenterItemViewModel through the data binding runtime.
 * The constructor maps four child views into slots, hands them to the superclass and marks the
 * binding dirty. setViewModel stores the model and requests a rebind, and executeBindings then
 * copies the model's title and icon into the row and wires the row's click.
 */
package com.solnero.androidrecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.viewholer.UserCenterItemViewModel;

/**
 * Binds item_usercenter: the views its callers use, found by id, and the variables they set.
 */
public class ItemUsercenterBindingImpl extends ItemUsercenterBinding {

    /**
     * Maps each child id to its slot in the array that mapBindings fills; slot 0 is read as the
     * root-level view, hence five slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_view, 1);
        sViewsWithIds.put(R.id.arrow_view, 2);
        sViewsWithIds.put(R.id.title_view, 3);
        sViewsWithIds.put(R.id.subtitle_view, 4);
    }

    /**
     * Starts with every bit set. invalidateAll sets it to 0x1, setViewModel adds 0x2, and
     * executeBindings clears it, which is what hasPendingBindings reads.
     */
    private long mDirtyFlags = -1L;

    public ItemUsercenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemUsercenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 must be ImageViews and slots 3 and 4 TextViews, matching the superclass
        // parameter order; any other view type at those ids fails the cast.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]);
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
        if (BR.viewModel == variableId) {
            setViewModel((UserCenterItemViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable UserCenterItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so changes inside the view model reach the views only
        // when a rebind runs.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The row shows its view model's title and icon, and a tap runs its item action.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        UserCenterItemViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        titleView.setText(viewModel.getTitle().get());
        avatarView.setImageDrawable(viewModel.getIcon().get());
        // Each pass replaces the root's click listener, so taps reach the model that was read on
        // the latest pass.
        getRoot().setOnClickListener(v -> viewModel.onItemClick());
    }
}
