/*
 * Data-binding implementation for the record-effect selection dialog layout. It ties a
 * SelectRecordEffectDialog variable to two throttled click handlers and to a hint text driven by
 * the dialog's recordingState LiveData. Setters and LiveData changes only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock and
 * refreshes just the parts they cover. Click callbacks carry a source id that
 * _internalCallbackOnClick maps back to a dialog method.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;

public class DialogSelectRecordEffectBindingImpl extends DialogSelectRecordEffectBinding implements com.solnero.androidrecorder.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to slots in the bindings array. The slots not listed here, 0 to 3, hold the
     * root and the views that carry binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guild_start, 4);
        sViewsWithIds.put(R.id.guild_end, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback3;

    public DialogSelectRecordEffectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an 8-slot array, one slot per bound view, before
        // the private constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogSelectRecordEffectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; the recordingState LiveData occupies
        // local field 0, as used in onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to find these views, so later
        // lookups by tag do not see them.
        this.mboundView0.setTag(null);
        this.tvCancel.setTag(null);
        this.tvConfirm.setTag(null);
        this.tvHint.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 2);
        // Source ids 1 and 2 route clicks back into _internalCallbackOnClick: 1 for cancel, 2 for
        // confirm.
        mCallback3 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets only flag 2, which replaces the all-ones field initializer and forces
                // a full refresh, including the click bindings.
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.dialog == variableId) {
            setDialog((com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog) variable);
        }
        else {
            // An unknown variable id is ignored and reported as not set by returning false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // Flag 1 marks the dialog as changed. That falls inside the 0x7 mask, so the hint is
            // refreshed, but the click bindings are not, because they sit behind 0x4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the recordingState LiveData registered in executeBindings;
                // other ids are not observed.
                return onChangeDialogRecordingState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDialogRecordingState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DialogRecordingState, int fieldId) {
        // Only a whole-object change (BR._all) dirties the state; any other field id is ignored
        // and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared together under the lock, so changes made
            // during this pass schedule a new one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean dialogRecordingStateGetValue = null;
        com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog dialog = this.mDialog;
        boolean dialogRecordingState = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> dialogRecordingState1 = null;

        // Any of the three flags reloads recordingState. For example, dirtyFlags 0x1 from a
        // LiveData change gives 0x1 & 0x7, which is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {

                if (dialog != null) {
                    // read dialog.recordingState
                    dialogRecordingState1 = dialog.getRecordingState();
                }
                // This runs even when the dialog is null, passing null so that a LiveData observed
                // earlier is released.
                updateLiveDataRegistration(0, dialogRecordingState1);

                if (dialogRecordingState1 != null) {
                    // read dialog.recordingState.getValue()
                    dialogRecordingStateGetValue = dialogRecordingState1.getValue();
                }

                // read safeUnbox(dialog.recordingState.getValue())
                dialogRecordingState = androidx.databinding.ViewDataBinding.safeUnbox(dialogRecordingStateGetValue);
        }
        // The click handlers are bound only on invalidateAll; they read mDialog at click time, so
        // they need no rebind when the dialog changes.
        if ((dirtyFlags & 0x4L) != 0) {

            com.solnero.androidrecorder.bindingadapter.ViewThrottleBindingAdapter.bindThrottledClick(this.tvCancel, (android.view.View.OnClickListener)mCallback3);
            com.solnero.androidrecorder.bindingadapter.ViewThrottleBindingAdapter.bindThrottledClick(this.tvConfirm, (android.view.View.OnClickListener)mCallback4);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindVoiceChangerDialogTips(this.tvHint, dialogRecordingState);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mDialog is read when the click happens, so a click with no dialog set does nothing.
        switch(sourceId) {
            case 2: {
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog dialog = this.mDialog;

                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {

                    // Confirm (source 2, mCallback4 on tvConfirm).
                    dialog.confirmSelection();
                }
                break;
            }
            case 1: {
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog
                com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog dialog = this.mDialog;

                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {

                    // Cancel (source 1, mCallback3 on tvCancel).
                    dialog.dismissWithoutSelection();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialog.recordingState
        flag 1 (0x2L): dialog
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
