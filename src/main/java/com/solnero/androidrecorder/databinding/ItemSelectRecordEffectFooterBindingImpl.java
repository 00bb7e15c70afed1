/*
 * Binding for a footer layout that has a root but no bound values. Its dirty flags still follow
 * the usual cycle: construction calls invalidateAll, which sets a flag and requests a rebind, and
 * executeBindings only clears the flag. setVariable reports every variable id as handled without
 * storing anything.
 */
package com.solnero.androidrecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemSelectRecordEffectFooterBindingImpl extends ItemSelectRecordEffectFooterBinding {


    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sparseIntArray;

    static {
        sparseIntArray = null;
    }

    // State
    private long dirtyFlags = 0xffffffffffffffffL;

    public ItemSelectRecordEffectFooterBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // One view is mapped, the root, so objects has a single entry.
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, includedLayouts, sparseIntArray));
    }
    @Override
    protected void executeBindings() {
        // nothing is bound in this layout; only the pending flags are cleared
        synchronized (this) {
            // Clearing under the lock makes hasPendingBindings return false after a pass.
            this.dirtyFlags = 0L;
        }
    }

    // State
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag is followed by a rebind request, whose pass simply clears it again.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean result = false;
        {
            // This returns true for any variable id and any value, and nothing is kept.
            result = true;
        }
        return result;
    }

    private ItemSelectRecordEffectFooterBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // objects[0] must be a ConstraintLayout.
        super(component, view, 0, (ConstraintLayout) objects[0]);
        // binding root
        this.rootView.setTag(null);
        setRootTag(view);
        // schedules the initial binding
        invalidateAll();
    }
}
