/*
 * Keeps the edit screen's input field and counter in step with a view model. setViewModel and the
 * LiveData callbacks only mark bits and ask for a rebind. executeBindings later takes and clears
 * those bits under the same lock and touches only the views whose inputs changed. Each pass
 * re-registers observers on whatever LiveData the current model returns, so replacing or clearing
 * the model moves or drops the observation.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;

/**
 * Binds StringEditViewModel's text, text length and max length LiveData to editText and
 * counterText. Bits in mDirtyFlags record which inputs changed since the last executeBindings.
 */
public class ActivityStringEditBindingImpl extends ActivityStringEditBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts, mapBindings fills slots only for views with binding
        // expressions and for the ids listed below.
        sIncludes = null;
        // Views that have ids but no binding expression go to slots 3 to 6 of the bindings array.
        // Slots 0 to 2 hold the root, editText and counterText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_title_bar_cancel, 3);
        sViewsWithIds.put(R.id.title_bar_text, 4);
        sViewsWithIds.put(R.id.btn_title_bar_back, 5);
        sViewsWithIds.put(R.id.scroll_view_recognize, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root's view tree into a seven-slot array, and the private constructor
     * then casts each slot to its view type.
     */
    public ActivityStringEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityStringEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed LiveData slots, matching local field ids 0 to 2 in
        // onFieldChange. The casts follow the slot numbers in sViewsWithIds: 5 back, 3 cancel, 6
        // scroll view, 4 title, plus editText at 1 and counterText at 2.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The tags on bound views held the markers mapBindings used to place them, and they are
        // cleared once each view is captured.
        this.editText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.counterText.setTag(null);
        setRootTag(root);
        // Runs last so the first executeBindings reads every expression and registers all three
        // observers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing, because flag 4 alone lies in both 0x19 and 0x1e and so already
        // selects every update.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        if (BR.viewModel == variableId) {
            setViewModel((com.solnero.androidrecorder.module.record.activity.edit.StringEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.module.record.activity.edit.StringEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 3 makes both branches re-read from the new model, which also swaps the
            // observers off the old model's LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids are the slots given to updateLiveDataRegistration: 0 text, 1 text length, 2
        // max length. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelFirstIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelSecondIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelText, int fieldId) {
        // A LiveData emission arrives with BR._all. Only then is flag 0 set and true returned, and
        // any other field id leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFirstIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelFirstIndex, int fieldId) {
        // Same pattern as the text callback, setting flag 1 for the getTextLength LiveData.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSecondIndex, int fieldId) {
        // Same pattern again, setting flag 2 for the getMaxLength LiveData.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a change arriving mid-pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelText = null;
        com.solnero.androidrecorder.module.record.activity.edit.StringEditViewModel viewModel = mViewModel;
        java.lang.String viewModelTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelFirstIndex = null;
        int viewModelFirstIndexGetValueInt = 0;
        java.lang.Integer viewModelFirstIndexGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelSecondIndex = null;
        int viewModelSecondIndexGetValueInt = 0;
        java.lang.Integer viewModelSecondIndexGetValue = null;

        // 0x1f is the union of all five flags, so this is false only when nothing is pending.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is flags 0, 3 and 4. A text emission (0x1) runs this branch, while a
            // text-length emission (0x2) gives 0x2 & 0x19 = 0 and skips it.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getText()
                        viewModelText = viewModel.getText();
                    }
                    // Runs even when viewModel is null, so a null LiveData drops the observer left
                    // on an earlier one and editText is then given null text.
                    updateLiveDataRegistration(0, viewModelText);


                if (viewModelText != null) {
                    // read viewModel.getText().getValue()
                    viewModelTextGetValue = viewModelText.getValue();
                }
            }
            // 0x1e is flags 1 to 4, so either count LiveData, a new model or invalidateAll
            // refreshes the counter.
            if ((dirtyFlags & 0x1eL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTextLength()
                        viewModelFirstIndex = viewModel.getTextLength();
                        // read viewModel.getMaxLength()
                        viewModelSecondIndex = viewModel.getMaxLength();
                    }
                    // Both slots are re-registered together even when only one changed, because
                    // the counter needs both values.
                    updateLiveDataRegistration(1, viewModelFirstIndex);
                    updateLiveDataRegistration(2, viewModelSecondIndex);


                if (viewModelFirstIndex != null) {
                    // read viewModel.getFirstIndex().getValue()
                    viewModelFirstIndexGetValue = viewModelFirstIndex.getValue();
                }
                if (viewModelSecondIndex != null) {
                    // read viewModel.getSecondIndex().getValue()
                    viewModelSecondIndexGetValue = viewModelSecondIndex.getValue();
                }

                // safeUnbox turns a null Integer into 0. With text length unset and max length
                // 200, bindMaxCount gets (0, 200).
                viewModelFirstIndexGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFirstIndexGetValue);
                viewModelSecondIndexGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSecondIndexGetValue);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelTextGetValue);
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindMaxCount(this.counterText, viewModelFirstIndexGetValueInt, viewModelSecondIndexGetValueInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getText()
        flag 1 (0x2L): viewModel.getFirstIndex()
        flag 2 (0x4L): viewModel.getSecondIndex()
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
