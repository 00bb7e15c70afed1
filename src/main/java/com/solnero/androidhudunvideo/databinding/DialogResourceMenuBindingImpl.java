/*
 * Routes clicks from a menu dialog layout to a ResourceMenuDialog variable. setMenuDialog stores
 * the dialog, sets dirty bit 0x1 and requests a rebind. executeBindings then points one cached
 * listener at the dialog and attaches it to the close icon and five action texts. Each click calls
 * the dialog's handleClick with the tapped view and is then reported to the analytics auto-track
 * helper.
 */
package com.solnero.androidhudunvideo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogResourceMenuBindingImpl extends DialogResourceMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slots 7 and 8 are found by id. The six clickable views in slots 1 to 6 are found
        // through their binding tags, and slot 0 is the root, for 9 entries.
        sViewsWithIds.put(R.id.textView4, 7);
        sViewsWithIds.put(R.id.view9, 8);
    }

    @NonNull
    private final FrameLayout rootLayout;

  // property getters and setters

  @Override
  public void setMenuDialog(@Nullable final com.solnero.androidhudunvideo.ui.view.ResourceMenuDialog MenuDialog) {
    this.mMenuDialog = MenuDialog;
    synchronized(this) {
      // Setting the bit before requestRebind lets the scheduled pass see 0x1.
      // notifyPropertyChanged(18) uses the same id that setVariable accepts.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  // dirty flag
  private long dirtyFlags = -1L;

    public DialogResourceMenuBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogResourceMenuBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
      // Casts follow the superclass parameter order: slot 7 (textView4) is the second argument,
      // and the plain View from slot 8 (view9) is the last.
      super(bindingComponent, root, 0
          , (android.widget.ImageView) bindings[1]
          , (android.widget.TextView) bindings[7]
          , (android.widget.TextView) bindings[6]
          , (android.widget.TextView) bindings[3]
          , (android.widget.TextView) bindings[2]
          , (android.widget.TextView) bindings[4]
          , (android.widget.TextView) bindings[5]
          , (android.view.View) bindings[8]
      );
      // Clears the binding tags on the six clickable views and the root once mapping has used
      // them.
      this.tvEdit.setTag(null);
      this.rootLayout = (FrameLayout) bindings[0];
      this.rootLayout.setTag(null);
      this.ivClose.setTag(null);
      this.tvExport.setTag(null);
      this.tvRename.setTag(null);
      this.tvShare.setTag(null);
      this.tvDelete.setTag(null);

      setRootTag(root);
      invalidateAll();
    }

    @Override
    public void invalidateAll() {
      synchronized (this) {
        // After construction the flag is 0x2, and executeBindings masks with 0x3. Since 0x2 & 0x3
        // = 2, listeners are bound on the first pass even with no dialog set.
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
        // 18 is the only accepted id, and the value is cast to ResourceMenuDialog; other ids
        // return false and change nothing.
        if (18 == variableId) {
          setMenuDialog((com.solnero.androidhudunvideo.ui.view.ResourceMenuDialog) variable);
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
            // Taking and clearing the flags under the lock keeps a concurrent setMenuDialog from
            // losing its bit.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OnClickListenerImpl clickHandlerObj = null;

        com.solnero.androidhudunvideo.ui.view.ResourceMenuDialog menuDialog = mMenuDialog;

      if ((dirtyFlags & 0x3L) != 0) {
        // A null dialog leaves clickHandlerObj null, so all six views are rebound with null.
        if (menuDialog != null) {
              if (clickHandler == null) {
                // Created once and reused on later passes; setDialog repoints it at the current
                // dialog.
                clickHandler = new OnClickListenerImpl();
              }
            clickHandlerObj = clickHandler;
            clickHandlerObj = clickHandlerObj.setDialog(menuDialog);

        }
      }
        // All six views share one listener, so the view passed to handleClick is its only
        // indication of which one was tapped.
        if ((dirtyFlags & 0x3L) != 0) {
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.tvEdit, clickHandlerObj);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.ivClose, clickHandlerObj);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.tvExport, clickHandlerObj);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.tvRename, clickHandlerObj);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.tvShare, clickHandlerObj);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.tvDelete, clickHandlerObj);
        }
    }
    // Listener Stub Implementations
      public static class OnClickListenerImpl implements android.view.View.OnClickListener{
          private com.solnero.androidhudunvideo.ui.view.ResourceMenuDialog dialog;

          public OnClickListenerImpl setDialog(com.solnero.androidhudunvideo.ui.view.ResourceMenuDialog dialog) {
              this.dialog = dialog;
              // A null dialog yields null, so no listener with a null target is attached to a
              // view.
              return dialog == null ? null : this;
          }

          @Override
          @SensorsDataInstrumented
          public void onClick(View arg0) {
            // Forwards to the dialog first, then records the click with the analytics helper.
            dialog.handleClick(arg0);SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
          }
      }
      // callback impls
      private DialogResourceMenuBindingImpl.OnClickListenerImpl clickHandler;
}
