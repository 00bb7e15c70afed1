/*
 * Implements the dialog_full_screen_content binding. The constructor maps five views that have ids
 * into slots, hands them to the parent, tags the root and marks everything dirty. The dialog
 * variable is stored and announced but bound to no view, so a rebind only clears mDirtyFlags,
 * which hasPendingBindings reads.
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
 * Binds dialog_full_screen_content: the views its callers use, found by id, and the variables they set.
 */
public class DialogFullScreenContentBindingImpl extends DialogFullScreenContentBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so these five ids take slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_recognize, 1);
        sViewsWithIds.put(R.id.et_translate, 2);
        sViewsWithIds.put(R.id.full_screen_button, 3);
        sViewsWithIds.put(R.id.scroll_view_recognize, 4);
        sViewsWithIds.put(R.id.scroll_view_translate, 5);
    }

    /**
     * -1L sets every bit, so pending work is reported from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DialogFullScreenContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 6 slots: the root plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DialogFullScreenContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed by index in the parent's parameter order. The 0 means no observable
        // fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.ScrollView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // The root's plain tag is cleared first; this then records the binding on the root so it
        // can be found from the view.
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
        // Only BR.dialog is accepted. Other ids return false, so the caller knows nothing was set.
        if (BR.dialog == variableId) {
            setDialog((Object) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setDialog(@Nullable Object dialog) {
        this.mDialog = dialog;
        notifyPropertyChanged(BR.dialog);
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
