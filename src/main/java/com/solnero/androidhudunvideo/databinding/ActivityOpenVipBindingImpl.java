/*
 * Connects the activity_open_vip layout to its binding object. A static table maps fourteen view
 * ids to slots, and the constructor fills a slot array from the inflated tree and passes the views
 * to the superclass. Two untyped variables, activity and viewModel, are stored for callers. A
 * dirty-flag word shows whether a rebind is pending: invalidateAll sets it and schedules a rebind,
 * and executeBindings clears it without touching any view.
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
 * Binds activity_open_vip: the views its callers use, found by id, and the variables they set.
 */
public class ActivityOpenVipBindingImpl extends ActivityOpenVipBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the array mapBindings returns; slot 0 holds the root, so
        // these ids use slots 1 to 14 and the array needs 15 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.cl_open_vip, 2);
        sViewsWithIds.put(R.id.image_view_bottom, 3);
        sViewsWithIds.put(R.id.image_view_top, 4);
        sViewsWithIds.put(R.id.ll_user_bottom, 5);
        sViewsWithIds.put(R.id.ll_user_top, 6);
        sViewsWithIds.put(R.id.rg_money_type_select, 7);
        sViewsWithIds.put(R.id.scroll_view, 8);
        sViewsWithIds.put(R.id.timestamp_view, 9);
        sViewsWithIds.put(R.id.vip_forever_button, 10);
        sViewsWithIds.put(R.id.vip_month, 11);
        sViewsWithIds.put(R.id.vip_year, 12);
        sViewsWithIds.put(R.id.virtual_user_bottom_text, 13);
        sViewsWithIds.put(R.id.virtual_user_top_text, 14);
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to one bit.
     */
    private long mDirtyFlags = -1L;

    public ActivityOpenVipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 15 must exceed the largest slot in sViewsWithIds; an id given slot 15 would
        // not fit the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private ActivityOpenVipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the superclass expects, in parameter order; for example,
        // vip_month sits in slot 11 and is passed as a VipTypeButton in eleventh place.
        super(bindingComponent, root, 0
            , (com.solnero.androidhudunvideo.view.Banner) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (com.solnero.androidhudunvideo.view.CustomOptionsGroup) bindings[7]
            , (com.solnero.androidhudunvideo.view.ObservableScrollView) bindings[8]
            , (com.solnero.androidhudunvideo.view.TimestampView) bindings[9]
            , (com.solnero.androidhudunvideo.view.VipTypeButton) bindings[10]
            , (com.solnero.androidhudunvideo.view.VipTypeButton) bindings[11]
            , (com.solnero.androidhudunvideo.view.VipTypeButton) bindings[12]
            , (com.solnero.androidhudunvideo.view.ScrollTextView) bindings[13]
            , (com.solnero.androidhudunvideo.view.ScrollTextView) bindings[14]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding, so the binding can be found again from the view.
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
        // Returns true only for the two ids this layout declares; any other id gets false, so the
        // caller can tell the value was not applied.
        if (BR.activity == variableId) {
            setActivity((Object) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((Object) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setActivity(@Nullable Object activity) {
        this.mActivity = activity;
        // Only notifies observers; it sets no dirty bit and requests no rebind, which fits an
        // executeBindings that reads neither variable.
        notifyPropertyChanged(BR.activity);
    }

    @Override
    public void setViewModel(@Nullable Object viewModel) {
        this.mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes a local field count of 0, so there is nothing observable whose
        // change could mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expressions: the views are set up by the callers.
        synchronized(this) {
            // Once the word is zero, hasPendingBindings reports false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
