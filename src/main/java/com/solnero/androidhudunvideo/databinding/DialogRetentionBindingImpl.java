/*
 * Binds a dialog layout with a ConstraintLayout root and eight child views found by id, passing
 * them to the superclass in its parameter order. It has no variables and no expressions.
 * invalidateAll only marks bit 0x1 dirty, and executeBindings only clears it.
 */
package com.solnero.androidhudunvideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

public class DialogRetentionBindingImpl extends DialogRetentionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 8 come from these ids, and slot 0 is the root, so mapBindings is given 9
        // entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.tv_timer, 3);
        sViewsWithIds.put(R.id.rg_money_type_select, 4);
        sViewsWithIds.put(R.id.rb_we_chat, 5);
        sViewsWithIds.put(R.id.rb_ali_pay, 6);
        sViewsWithIds.put(R.id.iv_start_pay, 7);
        sViewsWithIds.put(R.id.tv_user_agreement, 8);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

  // dirty flag
  private long dirtyFlags = -1L;

    public DialogRetentionBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogRetentionBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
      // Slot 7 (iv_start_pay) is the third argument, ahead of slots 6 and 5, because the order
      // follows the superclass parameters rather than the slots.
      super(bindingComponent, root, 0
          , (android.widget.ImageView) bindings[1]
          , (android.widget.ImageView) bindings[2]
          , (android.widget.ImageView) bindings[7]
          , (com.solnero.androidhudunvideo.view.CustomOptionsButton) bindings[6]
          , (com.solnero.androidhudunvideo.view.CustomOptionsButton) bindings[5]
          , (com.solnero.androidhudunvideo.view.CustomOptionsGroup) bindings[4]
          , (com.solnero.androidhudunvideo.view.RetentionTimerView) bindings[3]
          , (android.widget.TextView) bindings[8]
      );
      this.rootLayout = (ConstraintLayout) bindings[0];
      this.rootLayout.setTag(null);

      setRootTag(root);
      invalidateAll();
    }

    @Override
    public void invalidateAll() {
      synchronized (this) {
        // A nonzero value, so hasPendingBindings reports true until executeBindings runs.
        dirtyFlags = 0x1L;
      }
      requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
      synchronized (this) {
        if (dirtyFlags != 0) {
          return true;
        }
      }
      return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable)  {
      // No variable is declared, so any id returns true and nothing is stored.
      boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
      // Zero local fields were registered, so no id can reach a case and the method always returns
      // false.
      switch (localFieldId) {
        default:
        return false;
      }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
