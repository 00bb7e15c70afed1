/*
 * Wires click listeners in a login dialog layout to a LoginDialog variable. setDialog stores the
 * dialog, sets dirty bit 0x1 and requests a rebind. executeBindings then wraps the dialog in two
 * cached listener objects: the first goes on the two login rows, the second on the close icon, the
 * phone login text and the two agreement texts. Each click is forwarded to the dialog and then
 * reported to the analytics auto-track helper.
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogLoginBindingImpl extends DialogLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These ids cover slots 7 to 14. Slots 1 to 6 hold the clickable views, which mapBindings
        // finds by their binding tags instead, and slot 0 is the root, giving 15 entries in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 7);
        sViewsWithIds.put(R.id.textView30, 8);
        sViewsWithIds.put(R.id.imageView5, 9);
        sViewsWithIds.put(R.id.tv_wechat_login, 10);
        sViewsWithIds.put(R.id.imageView6, 11);
        sViewsWithIds.put(R.id.tv_qq_login, 12);
        sViewsWithIds.put(R.id.linear_agreement, 13);
        sViewsWithIds.put(R.id.cb_agreement, 14);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

  // property getters and setters

  @Override
  public void setDialog(@Nullable final com.solnero.androidhudunvideo.ui.view.LoginDialog Dialog) {
    // The dirty bit is set before requestRebind so that the scheduled executeBindings sees bit 0x1
    // and rebinds the listeners. notifyPropertyChanged(9) uses the same id that setVariable
    // accepts.
    this.mDialog = Dialog;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  // dirty flag
  private long dirtyFlags = -1L;

    public DialogLoginBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private DialogLoginBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
      // The casts follow the superclass parameter order, not slot order: slot 14 (cb_agreement)
      // comes first, then slots 2 and 1.
      super(bindingComponent, root, 0
          , (android.widget.CheckBox) bindings[14]
          , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
          , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
          , (android.widget.ImageView) bindings[7]
          , (android.widget.ImageView) bindings[9]
          , (android.widget.ImageView) bindings[11]
          , (android.widget.ImageView) bindings[4]
          , (android.widget.LinearLayout) bindings[13]
          , (android.widget.TextView) bindings[8]
          , (android.widget.TextView) bindings[3]
          , (android.widget.TextView) bindings[6]
          , (android.widget.TextView) bindings[12]
          , (android.widget.TextView) bindings[5]
          , (android.widget.TextView) bindings[10]
      );
      // Clears the binding tags on the six clickable views and the root now that mapBindings has
      // located them.
      this.clQqLogin.setTag(null);
      this.clWechatLogin.setTag(null);
      this.ivClose.setTag(null);
      this.rootLayout = (ConstraintLayout) bindings[0];
      this.rootLayout.setTag(null);
      this.tvPhoneLogin.setTag(null);
      this.tvUserAgreement.setTag(null);
      this.tvPrivacyPolicy.setTag(null);

      setRootTag(root);
      invalidateAll();
    }

    @Override
    public void invalidateAll() {
      synchronized (this) {
        // Bit 0x2 marks a full rebind, and executeBindings tests 0x3, so either this bit or the
        // dialog's bit 0x1 reattaches the listeners. After construction the flag is 0x2, and 0x2 &
        // 0x3 = 2, so the first pass binds even before any dialog is set.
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
        // Only id 9 is accepted, and the value is cast to LoginDialog; other ids return false
        // without changing anything.
        if (9 == variableId) {
          setDialog((com.solnero.androidhudunvideo.ui.view.LoginDialog) variable);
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
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and zeroed under the lock. A setDialog that races with this
            // pass therefore sets its bit afterwards and triggers another pass instead of being
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once so that both listeners and all six views see the same dialog in this pass.
        com.solnero.androidhudunvideo.ui.view.LoginDialog dialog = mDialog;
          OnClickListenerImpl clickHandlerObj = null;

          OnClickListenerImpl1 clickHandlerObj1 = null;

      if ((dirtyFlags & 0x3L) != 0) {
        // With a null dialog both handler variables stay null, so every view is rebound with null
        // rather than with a listener holding an older dialog. Example: setDialog(null) sets 0x1,
        // the mask test passes, and all six bindNotQuickClick calls receive null.
        if (dialog != null) {
              // Each listener is created once and reused; setDialog repoints it at the current
              // dialog on each pass.
              if (clickHandler == null) {
                clickHandler = new OnClickListenerImpl();
              }
            clickHandlerObj = clickHandler;
            clickHandlerObj = clickHandlerObj.setDialog(dialog);

              if (clickHandlerAlt == null) {
                clickHandlerAlt = new OnClickListenerImpl1();
              }
            clickHandlerObj1 = clickHandlerAlt;
            clickHandlerObj1 = clickHandlerObj1.setDialog(dialog);

        }
      }
        if ((dirtyFlags & 0x3L) != 0) {
            // The two login rows share the first listener, which calls onLoginClick; the remaining
            // four views share the second, which calls onClick.
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.clQqLogin, clickHandlerObj);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.clWechatLogin, clickHandlerObj);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.ivClose, clickHandlerObj1);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.tvPhoneLogin, clickHandlerObj1);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.tvUserAgreement, clickHandlerObj1);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.tvPrivacyPolicy, clickHandlerObj1);
        }
    }
    // Listener Stub Implementations
      public static class OnClickListenerImpl implements android.view.View.OnClickListener{
          private com.solnero.androidhudunvideo.ui.view.LoginDialog dialog;

          public OnClickListenerImpl setDialog(com.solnero.androidhudunvideo.ui.view.LoginDialog dialog) {
              this.dialog = dialog;
              // Returning null for a null dialog lets the caller hand null straight to the view
              // instead of a listener whose click would dereference null.
              return dialog == null ? null : this;
          }

          @Override
          @SensorsDataInstrumented
          public void onClick(View arg0) {
            // Forwards to the dialog first, then records the click with the analytics helper. The
            // binding only attaches this listener when setDialog returned it, which happens only
            // for a non-null dialog.
            dialog.onLoginClick(arg0);SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
          }
      }
      public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
          private com.solnero.androidhudunvideo.ui.view.LoginDialog dialog;

          public OnClickListenerImpl1 setDialog(com.solnero.androidhudunvideo.ui.view.LoginDialog dialog) {
              this.dialog = dialog;
              return dialog == null ? null : this;
          }

          @Override
          @SensorsDataInstrumented
          public void onClick(View arg0) {
            // Same forwarding as the first listener, but to the dialog's general onClick handler.
            dialog.onClick(arg0);SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
          }
      }
      // callback impls
      private DialogLoginBindingImpl.OnClickListenerImpl clickHandler;
      /**
       * Both listeners are cached across rebinds, so each pass updates an existing object instead
       * of allocating a new one.
       */
      private DialogLoginBindingImpl.OnClickListenerImpl1 clickHandlerAlt;
}
