/*
 * Connects the import-multiple layout to its view model. It copies the model's title text,
 * selection state and adapter into the views and sends two clicks back to the model. Pending work
 * is tracked as bits in mDirtyFlags: setters and observable callbacks set bits and request a
 * rebind, and executeBindings takes and clears every bit under the lock, then updates only the
 * views whose inputs are marked. The title and hasSelection observables are registered as local
 * fields 0 and 1 during executeBindings, so their later changes arrive through onFieldChange.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;

public class ActivityImportMultipleBindingImpl extends ActivityImportMultipleBinding implements com.solnero.androidrecorder.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are mapped to slots 5, 6 and 7 of the
        // bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_bottom, 5);
        sViewsWithIds.put(R.id.guide_start, 6);
        sViewsWithIds.put(R.id.guide_end, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ActivityImportMultipleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array: slots 0 to 4 hold the views with expressions or
        // click handlers, and slots 5 to 7 are filled from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityImportMultipleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the local field count, one slot each for the title and hasSelection observables.
        // Slot 7 goes to guideEnd and slot 6 to guideStart, matching the ids put into
        // sViewsWithIds.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[4]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags used to locate these views during mapBindings leaves their tag
        // property free for other code.
        this.actionButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        this.infoText.setTag(null);
        setRootTag(root);
        // The source ids 1 and 2 passed here come back as sourceId in _internalCallbackOnClick: 1
        // is the text view in slot 2 and 2 is the action button.
        mCallback2 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 2);
        // After this call mDirtyFlags is 0x8, so the first executeBindings passes every mask test
        // and sets up all views and both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed: every mask tested in executeBindings includes 0x8, so
                // this bit alone makes them all match.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the writers use, so a bit set on another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, which tells the caller the variable does not belong
        // to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the rebind that follows reads the
        // new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the slots passed to updateRegistration: 0 for the title, 1 for
        // hasSelection. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeText(androidx.databinding.ObservableField<java.lang.String> Text, int fieldId) {
        // ObservableField reports a new value with BR._all; other property ids are ignored and
        // return false, so no rebind is scheduled.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(androidx.databinding.ObservableBoolean Enabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives while the
            // views are being updated sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textString = null;
        boolean enabledGet = false;
        com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> Text = null;
        androidx.databinding.ObservableBoolean Enabled = null;
        com.solnero.androidrecorder.module.file.adapter.MultipleSelectAdapter viewModelAdapter = null;

        // 0xf covers all four bits, so nothing is read from the model when no bit is set.
        if ((dirtyFlags & 0xfL) != 0) {


            // Each mask pairs one input with the viewModel and initial bits. If only the title
            // changes (0x1), then 0x1 & 0xd is nonzero, so infoText is refreshed, while 0x1 & 0xc
            // and 0x1 & 0xe are zero, so the adapter and button are left alone. A setViewModel
            // call (0x4) matches all three masks.
            if ((dirtyFlags & 0xcL) != 0) {
                    // read viewModel.adapter
                    viewModelAdapter = ((viewModel) != null) ? viewModel.getAdapter() : null;
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        Text = viewModel.getTitle();
                    }
                    // Registration runs even when Text is null, which drops the observable
                    // registered by a previous model after the model is replaced or cleared.
                    updateRegistration(0, Text);


                    if (Text != null) {
                        // read viewModel.title.get()
                        textString = Text.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasSelection
                        Enabled = viewModel.getHasSelection();
                    }
                    updateRegistration(1, Enabled);


                    // With no model or no observable, enabledGet stays false, so the action button
                    // is disabled.
                    if (Enabled != null) {
                        // read viewModel.hasSelection.get()
                        enabledGet = Enabled.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.actionButton.setEnabled(enabledGet);
        }
        // The listeners are set only on the initial pass. A later setViewModel does not need to
        // reinstall them, because the callbacks read mViewModel when the click happens.
        if ((dirtyFlags & 0x8L) != 0) {

            this.actionButton.setOnClickListener(mCallback3);
            this.mboundView2.setOnClickListener(mCallback2);
        }
        // The adapter is replaced only when the model changes or on the initial pass, never on
        // title or selection changes; viewModelAdapter is null when there is no model, which
        // removes the adapter.
        if ((dirtyFlags & 0xcL) != 0) {

            this.recyclerView.setAdapter(viewModelAdapter);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, textString);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.finish();
                }
                break;
            }
            case 2: {
                com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.importAll();
                }
                break;
            }
        }
    }

    // dirty flags: 0x1 title, 0x2 hasSelection, 0x4 viewModel, 0x8 initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
