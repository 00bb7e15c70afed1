/*
 * Binds the dialog layout with a LinearLayout root, locating eleven child views by id and handing
 * them to the superclass as typed fields. It accepts one variable, an OpenVIPViewModel. However,
 * executeBindings only clears the dirty flag, so no view is updated from the model.
 */
package com.solnero.androidhudunvideo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

public class DialogContinueVipBindingImpl extends DialogContinueVipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The ids map to slots 1 to 11, and slot 0 is the root, which is why mapBindings is asked
        // for 12 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.rg_vip_type, 2);
        sViewsWithIds.put(R.id.vip_forever, 3);
        sViewsWithIds.put(R.id.vip_year, 4);
        sViewsWithIds.put(R.id.vip_month, 5);
        sViewsWithIds.put(R.id.tv_vip_timer, 6);
        sViewsWithIds.put(R.id.rg_money_type_select, 7);
        sViewsWithIds.put(R.id.rb_we_chat, 8);
        sViewsWithIds.put(R.id.rb_ali_pay, 9);
        sViewsWithIds.put(R.id.tv_open_vip, 10);
        sViewsWithIds.put(R.id.tv_user_agreement, 11);
    }

    @NonNull
    private final LinearLayout rootLayout;

  // property getters and setters

  public void setViewModel(@Nullable final com.solnero.androidhudunvideo.viewmodel.OpenVIPViewModel ViewModel) {
    // Only stores the reference: no dirty bit is set, no rebind is requested, and executeBindings
    // reads nothing from the model.
    this.mViewModel = ViewModel;
  }

  // dirty flag
  private long dirtyFlags = -1L;

    public DialogContinueVipBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private DialogContinueVipBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
      // The casts must line up with the superclass parameters, so the order here differs from the
      // id table. For example, aliPayButton takes slot 9 (rb_ali_pay) and weChatButton takes slot
      // 8 (rb_we_chat).
      super(bindingComponent, root, 0
          , (android.widget.ImageView) bindings[1]
          , (com.solnero.androidhudunvideo.view.CustomOptionsButton) bindings[9]
          , (com.solnero.androidhudunvideo.view.CustomOptionsButton) bindings[8]
          , (com.solnero.androidhudunvideo.view.CustomOptionsGroup) bindings[7]
          , (android.widget.RadioGroup) bindings[2]
          , (android.widget.TextView) bindings[10]
          , (android.widget.TextView) bindings[11]
          , (com.solnero.androidhudunvideo.view.TimestampView) bindings[6]
          , (com.solnero.androidhudunvideo.view.VipTypeButton) bindings[3]
          , (com.solnero.androidhudunvideo.view.VipTypeButton) bindings[5]
          , (com.solnero.androidhudunvideo.view.VipTypeButton) bindings[4]
      );
      this.rootLayout = (LinearLayout) bindings[0];
      this.rootLayout.setTag(null);

      setRootTag(root);
      invalidateAll();
    }

    @Override
    public void invalidateAll() {
      synchronized (this) {
        // Sets bit 0x2 only; any nonzero value keeps hasPendingBindings true until executeBindings
        // sets it back to 0.
        dirtyFlags = 0x2L;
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
      boolean variableSet = true;
        // 26 is the only id accepted, and the value is cast to OpenVIPViewModel. A null passes
        // through the cast, while an object of another type throws ClassCastException. Any other
        // id leaves the field untouched and returns false.
        if (26 == variableId) {
          setViewModel((com.solnero.androidhudunvideo.viewmodel.OpenVIPViewModel) variable);
        } else {
          variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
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
