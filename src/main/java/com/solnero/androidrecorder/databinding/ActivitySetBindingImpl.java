/*
 * Turns an inflated activity_set view tree into the typed view references its parent binding
 * exposes. The constructor maps the thirteen views that have ids into slots, hands them to the
 * parent, tags the root and marks everything dirty. The layout has no variables and no observed
 * fields, so a rebind only clears the dirty flag that hasPendingBindings reads.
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
 * Binds activity_set: the views its callers use, found by id, and the variables they set.
 */
public class ActivitySetBindingImpl extends ActivitySetBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array mapBindings returns. Slot 0 is the root, so
        // these ids fill slots 1 to 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.account_security, 1);
        sViewsWithIds.put(R.id.audio_output_format, 2);
        sViewsWithIds.put(R.id.cancel_account, 3);
        sViewsWithIds.put(R.id.cb_item_auto_wrap, 4);
        sViewsWithIds.put(R.id.cb_show_wifi, 5);
        sViewsWithIds.put(R.id.close_login, 6);
        sViewsWithIds.put(R.id.font_size, 7);
        sViewsWithIds.put(R.id.system_permission_manage, 8);
        sViewsWithIds.put(R.id.text_view3, 9);
        sViewsWithIds.put(R.id.title_bar, 10);
        sViewsWithIds.put(R.id.tv_only_wifi_enable, 11);
        sViewsWithIds.put(R.id.tv_select_font_size, 12);
        sViewsWithIds.put(R.id.tv_select_format, 13);
    }

    /**
     * Bit set of pending work. -1L has every bit set, so a new binding reports pending work until
     * its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivitySetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 14 slots: the root at index 0 plus the 13 entries of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private ActivitySetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no observable fields are tracked. Slot 10 holds the root of an included title
        // bar, so it is wrapped with LayoutTitleBarBinding.bind, and null is passed when that view
        // is absent.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (bindings[10] != null) ? com.solnero.androidrecorder.databinding.LayoutTitleBarBinding.bind((android.view.View) bindings[10]) : null
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]);
        ((View) bindings[0]).setTag(null);
        // The root's plain tag is cleared first; setRootTag then records this binding on the root
        // so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings true until executeBindings resets it.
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
        // The layout declares no variables, so every id is refused and false tells the caller
        // nothing was set.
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
            mDirtyFlags = 0;
        }
    }
}
