/*
 * Binds the player-speed dialog to a PlayerSetDialogViewModel and marks one of six speed labels as
 * selected, based on an integer held in an observable field of the model. Setting the model, or a
 * change to that field, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits, re-reads the field, and passes one boolean per label to
 * DataBindingAdapter.bindSeekSelected. The field is watched through listener slot 0, so
 * onFieldChange and the updateRegistration call in executeBindings must keep using that same slot
 * number. Every access to mDirtyFlags is guarded by synchronizing on the binding itself.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;

public class DialogPlayerSetBindingImpl extends DialogPlayerSetBinding {

    /**
     * With no included layouts, mapBindings gets null here and resolves views only through the
     * layout's tags and the ID table below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views have an ID but no expression; each is given a fixed slot in the bindings
        // array, from 7 to 10, after slots 0 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.display_layout, 7);
        sViewsWithIds.put(R.id.switch_looper, 8);
        sViewsWithIds.put(R.id.speed_seek, 9);
        sViewsWithIds.put(R.id.cancel, 10);
    }

    /**
     * Collects all views of the inflated root into one array of 11 slots (indices 0 to 10) and
     * hands it to the private constructor.
     */
    public DialogPlayerSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogPlayerSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable listener slot, which is slot 0, used for the speed
        // field. Each cast must match the view type at its index, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.solnero.androidrecorder.view.text.PlayerSpeedView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.CheckBox) bindings[8]
            );
        // Clears the tags on the root layout and the six speed labels. It then links this binding
        // to root and schedules a first full bind through invalidateAll.
        this.rootLayout.setTag(null);
        this.speedText0.setTag(null);
        this.speedText1.setTag(null);
        this.speedText2.setTag(null);
        this.speedText3.setTag(null);
        this.speedText4.setTag(null);
        this.speedText5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the dirty bits with 0x4 instead of adding to them. Because executeBindings tests
     * the mask 0x7, this bit alone forces all six labels to be recomputed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set. executeBindings clears the bits, so this becomes
     * false after a bind until the model or its field changes again.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the viewModel id and returns false for any other id, leaving the binding
     * untouched. A non-null object of another type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.solnero.androidrecorder.view.dialog.PlayerSetDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, which may be null, marks bit 0x2, tells observers of this binding that
     * viewModel changed, and schedules a rebind. Moving the listener onto the new model's field
     * happens later, in executeBindings, not here.
     */
    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.view.dialog.PlayerSetDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Routes change callbacks by listener slot. Only slot 0, the speed field, is handled; any
     * other slot returns false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for the whole-object notification BR._all, which ObservableField sends
     * when its value is set. Returning true tells the base class that a rebind is needed.
     */
    private boolean onChangeViewModelState(androidx.databinding.ObservableField<java.lang.Integer> ViewModelState, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so a change that arrives during this pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solnero.androidrecorder.view.dialog.PlayerSetDialogViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelState = null;
        java.lang.Integer viewModelStateGet = null;
        boolean viewModelStateInt4 = false;
        boolean viewModelStateInt0 = false;
        boolean viewModelStateInt5 = false;
        boolean viewModelStateInt3 = false;
        boolean viewModelStateInt2 = false;
        int viewModelStateGetUnboxedInt = 0;
        boolean viewModelStateInt1 = false;


        // Any one of the three bits triggers a full recompute of the six flags.
        if ((dirtyFlags & 0x7L) != 0) {



                // The field comes from getPlayerSpeed; with a null model, viewModelState stays
                // null.
                if (viewModel != null) {
                    // read viewModel.getState()
                    viewModelState = viewModel.getPlayerSpeed();
                }
                // Points listener slot 0 at the current field, or clears it when the field is
                // null, so the field of a replaced model stops causing rebinds.
                updateRegistration(0, viewModelState);


                // A null field or a null value leaves viewModelStateGet null, and safeUnbox then
                // yields 0, so speedText0 is shown as selected.
                if (viewModelState != null) {
                    // read viewModel.getState().get()
                    viewModelStateGet = viewModelState.get();
                }


                // read safeUnbox(viewModel.getState().get())
                viewModelStateGetUnboxedInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStateGet);
            // read viewModel.getState().get() == 4
            viewModelStateInt4 = (viewModelStateGetUnboxedInt) == (4);
            // read viewModel.getState().get() == 2
            viewModelStateInt2 = (viewModelStateGetUnboxedInt) == (2);
            // read viewModel.getState().get() == 0
            viewModelStateInt0 = (viewModelStateGetUnboxedInt) == (0);
            // read viewModel.getState().get() == 5
            viewModelStateInt5 = (viewModelStateGetUnboxedInt) == (5);
            // read viewModel.getState().get() == 3
            viewModelStateInt3 = (viewModelStateGetUnboxedInt) == (3);
            // read viewModel.getState().get() == 1
            viewModelStateInt1 = (viewModelStateGetUnboxedInt) == (1);
        }
        // For values 0 to 5, exactly one label gets true. A value of 3 sets only
        // viewModelStateInt3, so speedText3 is selected and the other five get false. A value such
        // as 7 leaves all six unselected.
        if ((dirtyFlags & 0x7L) != 0) {

            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSeekSelected(this.speedText0, viewModelStateInt0);
            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSeekSelected(this.speedText1, viewModelStateInt1);
            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSeekSelected(this.speedText2, viewModelStateInt2);
            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSeekSelected(this.speedText3, viewModelStateInt3);
            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSeekSelected(this.speedText4, viewModelStateInt4);
            com.solnero.androidrecorder.bindingadapter.DataBindingAdapter.bindSeekSelected(this.speedText5, viewModelStateInt5);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getState()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
