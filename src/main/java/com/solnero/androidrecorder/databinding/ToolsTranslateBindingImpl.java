/*
 * Wires a translate tools panel to a ToolsFragmentViewModel through viewModel.handleClick. Six
 * views (three icons and three labels) report SimultaneousInterpretation, and one icon-and-label
 * pair reports VoiceTranslate. The constructor maps the tree into 12 slots, keeps the root and
 * three labels in its own fields, passes the rest to the base binding, builds eight callback
 * listeners with ids 1 to 8 and calls invalidateAll. Its dirty bit 0x2 makes the first
 * executeBindings attach every listener. The 0x1 bit from setViewModel changes no view, since a
 * click reads the current view model. Every read and write of mDirtyFlags inside the methods runs
 * under synchronized(this).
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.enums.EnToolsFragmentClick;

public class ToolsTranslateBindingImpl extends ToolsTranslateBinding implements com.solnero.androidrecorder.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 9 to 11 hold views that have ids but no binding expressions. Slot 0 is the root,
        // and slots 1 to 8 are the eight clickable views.
        sViewsWithIds.put(R.id.bg_view, 9);
        sViewsWithIds.put(R.id.title_tv_translate, 10);
        sViewsWithIds.put(R.id.group_google, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * These three labels (slots 4, 6 and 8) are kept in private fields here instead of being
     * passed to the base binding.
     */
    @NonNull
    private final android.widget.TextView firstTextView;
    @NonNull
    private final android.widget.TextView secondTextView;
    @NonNull
    private final android.widget.TextView thirdTextView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener simultaneousListenerFirst;
    /**
     * The six simultaneous listeners carry ids 3 to 8, and the two voice-translate listeners carry
     * ids 1 and 2. Suffix order does not match id order: First holds 8 and Sixth holds 3.
     */
    @Nullable
    private final android.view.View.OnClickListener simultaneousListenerSecond;
    @Nullable
    private final android.view.View.OnClickListener simultaneousListenerThird;
    @Nullable
    private final android.view.View.OnClickListener simultaneousListenerFourth;
    @Nullable
    private final android.view.View.OnClickListener simultaneousListenerFifth;
    @Nullable
    private final android.view.View.OnClickListener simultaneousListenerSixth;
    @Nullable
    private final android.view.View.OnClickListener voiceTranslateListenerFirst;
    @Nullable
    private final android.view.View.OnClickListener voiceTranslateListenerSecond;

    public ToolsTranslateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots is the highest slot used (11) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ToolsTranslateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts and their order must match the ToolsTranslateBinding constructor's parameters.
        // The 0 means no observed fields, in line with onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags used to locate these views during mapping.
        this.firstImageView.setTag(null);
        this.secondImageView.setTag(null);
        this.thirdImageView.setTag(null);
        this.voiceTranslateImageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstTextView = (android.widget.TextView) bindings[4];
        this.firstTextView.setTag(null);
        this.secondTextView = (android.widget.TextView) bindings[6];
        this.secondTextView.setTag(null);
        this.thirdTextView = (android.widget.TextView) bindings[8];
        this.thirdTextView.setTag(null);
        this.voiceTranslateTextView.setTag(null);
        // Stores this binding on root so it can later be recovered from the view.
        setRootTag(root);
        // listeners
        simultaneousListenerFirst = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 8);
        simultaneousListenerSecond = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 6);
        simultaneousListenerThird = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 7);
        simultaneousListenerFourth = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 4);
        simultaneousListenerFifth = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 5);
        simultaneousListenerSixth = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 3);
        voiceTranslateListenerFirst = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 1);
        voiceTranslateListenerSecond = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 2);
        // Placed after the listener fields are set, so the scheduled first pass attaches no null
        // listener.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2, the one bit executeBindings checks, so the next pass
     * reattaches all eight listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Returns true for any set bit, including a lone 0x1 whose pass changes no view.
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
     * Only BR.viewModel is handled; any other id returns false with nothing changed. A value of
     * the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null view model is accepted and makes clicks no-ops. Bit 0x1 is set but never tested by
     * executeBindings.
     */
    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Always returns false, because no observable fields were registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes a snapshot of the flags and clears them under the lock, so bits set during the pass
     * wait for the next one. A snapshot of 0x2 attaches the listeners; a snapshot of 0x1 alone
     * does nothing.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The first, second and third icons get ids 3, 5 and 7, and their labels get ids 4, 6
            // and 8, all giving SimultaneousInterpretation. The voice icon gets id 1 and its label
            // id 2, both giving VoiceTranslate.
            this.firstImageView.setOnClickListener(simultaneousListenerSixth);
            this.secondImageView.setOnClickListener(simultaneousListenerFifth);
            this.thirdImageView.setOnClickListener(simultaneousListenerThird);
            this.voiceTranslateImageView.setOnClickListener(voiceTranslateListenerFirst);
            this.firstTextView.setOnClickListener(simultaneousListenerFourth);
            this.secondTextView.setOnClickListener(simultaneousListenerSecond);
            this.thirdTextView.setOnClickListener(simultaneousListenerFirst);
            this.voiceTranslateTextView.setOnClickListener(voiceTranslateListenerSecond);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Dispatches on the id fixed at listener construction. An unknown id matches no case and
        // is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;


                // Checks and calls through one local copy of the field, so another thread clearing
                // viewModel mid-click cannot cause a NullPointerException. With no view model the
                // click is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.handleClick(EnToolsFragmentClick.VoiceTranslate);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.handleClick(EnToolsFragmentClick.VoiceTranslate);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.handleClick(EnToolsFragmentClick.SimultaneousInterpretation);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.handleClick(EnToolsFragmentClick.SimultaneousInterpretation);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.handleClick(EnToolsFragmentClick.SimultaneousInterpretation);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.handleClick(EnToolsFragmentClick.SimultaneousInterpretation);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.handleClick(EnToolsFragmentClick.SimultaneousInterpretation);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.handleClick(EnToolsFragmentClick.SimultaneousInterpretation);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
