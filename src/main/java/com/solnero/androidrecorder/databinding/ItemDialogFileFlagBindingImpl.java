/*
 * Binds one flag row in a dialog list to two data-binding variables: an item view model whose
 * three observable strings fill the label, timeText and sizeText views, and a list-level view
 * model that receives clicks. Setters and field-change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes a snapshot of those bits and touches only the
 * views whose inputs changed. The click listeners are fixed objects installed once; at click time
 * they read both view models and route label, row and icon clicks to editTagComment, seekToItem
 * and deleteTag.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;

/**
 * Implements the click listener interface so the three click helpers can call back into
 * _internalCallbackOnClick with their source id.
 */
public class ItemDialogFileFlagBindingImpl extends ItemDialogFileFlagBinding implements com.solnero.androidrecorder.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, each mapped from its id to its slot in the
     * bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The arrow is found by its id and stored in slot 6, the last of the 7 slots that
        // mapBindings allocates.
        sViewsWithIds.put(R.id.flag_arrow_iv, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Each helper carries the source id that _internalCallbackOnClick switches on: 1 for the
     * label, 2 for the row container, 3 for the icon.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ItemDialogFileFlagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 7-slot array, indexed by binding
        // tag or by sViewsWithIds; the private constructor then casts those slots into typed
        // fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemDialogFileFlagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observable local fields this binding can register on (ids 0..3: the
        // item view model and its three text fields). The slot order passed here must match the
        // parent constructor's parameters.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // this.root is the ConstraintLayout from slot 3, a child view distinct from both the root
        // parameter and mboundView0 (slot 0). Clearing the tags removes the markers mapBindings
        // used to find these views.
        this.root.setTag(null);
        this.label.setTag(null);
        this.iconView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timeText.setTag(null);
        this.sizeText.setTag(null);
        // Tags the top view with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback3 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 2);
        // Leaves only the 0x20 bit set, and every mask in executeBindings includes it, so the
        // first pass fills all three texts and installs the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: earlier bits, including the all-ones initial value, are
                // replaced by 0x20 alone, which still reaches every view because each mask
                // contains it.
                mDirtyFlags = 0x20L;
        }
        // Schedules a later executeBindings pass rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True even when only the viewModel bit 0x10 is set, although that bit updates no view.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.itemViewModel == variableId) {
            setItemViewModel((com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagItemViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagItemViewModel ItemViewModel) {
        // Registering under local field id 0 moves the change listener from the previous item view
        // model, if any, to the new one, so its notifications arrive in onFieldChange case 0.
        updateRegistration(0, ItemViewModel);
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            // Bit 0x1 is in all three text masks, so a new item view model refreshes all three
            // texts and re-registers their fields.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagViewModel ViewModel) {
        // Not registered for changes: this view model drives no displayed value and is read only
        // when a click arrives.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 appears in no mask in executeBindings, so this rebind changes no view.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the updateRegistration calls: 0 in setItemViewModel, 1 to 3 in
        // executeBindings. Returning true asks the base class to rebind; false means the change is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeItemViewModel((com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagItemViewModel) object, fieldId);
            case 1 :
                return onChangePrimaryText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSecondaryText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeTertiaryText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemViewModel(com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagItemViewModel ItemViewModel, int fieldId) {
        // Only a whole-object notification counts; a change reported for one specific property of
        // the item view model leaves the views as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrimaryText(androidx.databinding.ObservableField<java.lang.String> PrimaryText, int fieldId) {
        // ObservableField reports each set under BR._all, so every new primaryText value lands
        // here and marks bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryText(androidx.databinding.ObservableField<java.lang.String> SecondaryText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTertiaryText(androidx.databinding.ObservableField<java.lang.String> TertiaryText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared under the lock, so a change that arrives while views
            // are updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemViewModelPrimaryTextGet = null;
        com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagItemViewModel itemViewModel = mItemViewModel;
        androidx.databinding.ObservableField<java.lang.String> itemViewModelSecondaryText = null;
        androidx.databinding.ObservableField<java.lang.String> itemViewModelTertiaryText = null;
        java.lang.String itemViewModelTertiaryTextGet = null;
        java.lang.String itemViewModelSecondaryTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> itemViewModelPrimaryText = null;

        // 0x2f is the union of the three text masks below, so these reads are skipped when only
        // the viewModel bit changed.
        if ((dirtyFlags & 0x2fL) != 0) {


            // 0x23 covers the item view model (0x1), primaryText (0x2) or a full invalidate
            // (0x20). Example: only secondaryText changes, giving 0x4; 0x4 & 0x23 is 0 and 0x4 &
            // 0x25 is 0x4, so only timeText is rewritten.
            if ((dirtyFlags & 0x23L) != 0) {

                if (itemViewModel != null) {
                    // read itemViewModel.primaryText
                    itemViewModelPrimaryText = itemViewModel.getPrimaryText();
                }
                // Re-registers local field 1 on the current primaryText object and drops the
                // listener on a previous item's field; with a null item view model the field is
                // null and nothing stays registered.
                updateRegistration(1, itemViewModelPrimaryText);


                // When the item view model or its field is null, the text stays null and the label
                // is set to null.
                if (itemViewModelPrimaryText != null) {
                    // read itemViewModel.primaryText.get()
                    itemViewModelPrimaryTextGet = itemViewModelPrimaryText.get();
                }
            }
            // Same pattern as the primary text, keyed on bit 0x4 and local field 2, feeding
            // timeText.
            if ((dirtyFlags & 0x25L) != 0) {

                if (itemViewModel != null) {
                    // read itemViewModel.secondaryText
                    itemViewModelSecondaryText = itemViewModel.getSecondaryText();
                }
                updateRegistration(2, itemViewModelSecondaryText);


                if (itemViewModelSecondaryText != null) {
                    // read itemViewModel.secondaryText.get()
                    itemViewModelSecondaryTextGet = itemViewModelSecondaryText.get();
                }
            }
            // Same pattern, keyed on bit 0x8 and local field 3, feeding sizeText.
            if ((dirtyFlags & 0x29L) != 0) {

                if (itemViewModel != null) {
                    // read itemViewModel.tertiaryText
                    itemViewModelTertiaryText = itemViewModel.getTertiaryText();
                }
                updateRegistration(3, itemViewModelTertiaryText);


                if (itemViewModelTertiaryText != null) {
                    // read itemViewModel.tertiaryText.get()
                    itemViewModelTertiaryTextGet = itemViewModelTertiaryText.get();
                }
            }
        }
        // Only the full-invalidate bit installs listeners; they never need replacing because they
        // read the view models at click time.
        if ((dirtyFlags & 0x20L) != 0) {

            this.root.setOnClickListener(mCallback2);
            this.label.setOnClickListener(mCallback1);
            this.iconView.setOnClickListener(mCallback3);
        }
        // Uses the same mask as the read above, so the text is only applied in a pass that
        // computed it.
        if ((dirtyFlags & 0x23L) != 0) {

            // The adapter leaves the TextView alone when the new text equals the current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, itemViewModelPrimaryTextGet);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, itemViewModelSecondaryTextGet);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, itemViewModelTertiaryTextGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // itemViewModel
                com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagItemViewModel itemViewModel = mItemViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagViewModel viewModel = mViewModel;


                // A click with no view model set is dropped; the item view model is passed on even
                // when it is null.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Label click, source 1.
                    viewModel.editTagComment(itemViewModel);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // itemViewModel
                com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagItemViewModel itemViewModel = mItemViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Row container click, source 2.
                    viewModel.seekToItem(itemViewModel);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // itemViewModel
                com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagItemViewModel itemViewModel = mItemViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Icon click, source 3.
                    viewModel.deleteTag(itemViewModel);
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemViewModel
        flag 1 (0x2L): itemViewModel.primaryText
        flag 2 (0x4L): itemViewModel.secondaryText
        flag 3 (0x8L): itemViewModel.tertiaryText
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
