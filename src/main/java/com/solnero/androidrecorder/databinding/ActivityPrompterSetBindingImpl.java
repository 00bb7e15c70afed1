/*
 * Binds a prompter settings layout to a PrompterSetViewModel through the androidx data binding
 * runtime. The constructor resolves views into a 17-slot array, wires two click callbacks and
 * marks everything dirty. After that, setViewModel and LiveData changes set bits in mDirtyFlags
 * and request a rebind. executeBindings takes and clears those bits under the lock and updates
 * only the views whose bits are set: the font size goes to one TextView and the scroll delay
 * seconds to two views. Clicks come back through _internalCallbackOnClick to whichever view model
 * is set at click time.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;

/**
 * Implements the callback Listener so both button listeners call back into this binding instead of
 * each holding a view model.
 */
public class ActivityPrompterSetBindingImpl extends ActivityPrompterSetBinding implements com.solnero.androidrecorder.generated.callback.OnClickListener.Listener {

    /**
     * No views are registered as includes here; the title bar in slot 6 is wrapped by hand in the
     * private constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expression to fixed slots 6 through 16 of the array
     * that mapBindings fills; slots 0 to 5 hold the six views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 6);
        sViewsWithIds.put(R.id.scroll_view, 7);
        sViewsWithIds.put(R.id.iv_fill_view, 8);
        sViewsWithIds.put(R.id.layout_bottom, 9);
        sViewsWithIds.put(R.id.tv_text_size, 10);
        sViewsWithIds.put(R.id.fsv_font_size, 11);
        sViewsWithIds.put(R.id.iv_divider_font_size, 12);
        sViewsWithIds.put(R.id.tv_scroll_speed, 13);
        sViewsWithIds.put(R.id.fsv_scroll_speed, 14);
        sViewsWithIds.put(R.id.iv_divider_scroll_speed, 15);
        sViewsWithIds.put(R.id.tv_scroll_delay, 16);
    }
    /**
     * Built once in the constructor and attached only when bit 0x8 is set; the field is final, so
     * the listener instance never changes.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // 0x1: text size, 0x2: scroll duration visibility, 0x4: view model, 0x8: all bindings
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's tree and fills a 17-element array, placing id-mapped views by
     * sViewsWithIds; the private constructor then casts typed views out of it.
     */
    public ActivityPrompterSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityPrompterSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData fields, matching local field ids 0 and 1 in
        // onFieldChange and updateLiveDataRegistration; slot 6 becomes a LayoutTitleBarBinding, or
        // null when the layout has no view there.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.solnero.androidrecorder.view.text.FontSizeView) bindings[11]
            , (com.solnero.androidrecorder.view.seekbar.ScrollSpeedSeekBar) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , bindings[6] != null ? com.solnero.androidrecorder.databinding.LayoutTitleBarBinding.bind((android.view.View) bindings[6]) : null
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            );
        // Resets the tags of the six bound views to null after mapping, and setRootTag records
        // this binding on the root so it can be looked up from that view.
        this.btnSpeedDecrease.setTag(null);
        this.btnSpeedIncrease.setTag(null);
        this.mboundView0.setTag(null);
        this.tvScrollDuration.setTag(null);
        this.inputView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 choose the branch taken in _internalCallbackOnClick.
        mCallback1 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x8 so the first executeBindings pass runs every block, including attaching the
        // click listeners.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the flags: 0x8 alone already selects every block, since the masks
     * 0xd and 0xe both contain it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is between a change and the executeBindings pass that
     * clears mDirtyFlags.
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
     * Accepts only BR.viewModel and returns false for any other id, so the caller learns the
     * variable is not part of this layout; a value that is not a PrompterSetViewModel fails the
     * cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.solnero.androidrecorder.module.record.activity.recorderPrompt.PrompterSetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 falls in both masks 0xd and 0xe, so replacing the view model, even with null,
     * re-reads both LiveData values and re-registers their observers on the next pass; listeners
     * are not reattached because clicks read mViewModel when they happen.
     */
    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.module.record.activity.recorderPrompt.PrompterSetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the id given to updateLiveDataRegistration: 0 is the font size LiveData and
     * 1 the scroll delay LiveData; any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTextSize((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 1 :
                return onChangeViewModelScrollDurationVis((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported as BR._all sets bit 0x1; returning true tells the runtime that a
     * rebind is needed.
     */
    private boolean onChangeViewModelTextSize(androidx.lifecycle.MutableLiveData<java.lang.Float> ViewModelTextSize, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the font size handler, but it marks bit 0x2 so only the scroll delay views
     * rebind.
     */
    private boolean onChangeViewModelScrollDurationVis(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelScrollDurationVis, int fieldId) {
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
        // Snapshots and clears the flags under the same lock the setters use, so a change that
        // arrives during this pass sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float viewModelTextSize = 0f;
        int viewModelScrollDurationVisGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Float> viewModelTextSize1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelScrollDurationVis = null;
        com.solnero.androidrecorder.module.record.activity.recorderPrompt.PrompterSetViewModel viewModel = mViewModel;
        java.lang.Float viewModelTextSizeGetValue = null;
        java.lang.Integer viewModelScrollDurationVisGetValue1 = null;

        // Mask 0xf covers every bit, and the inner masks choose which values are read. For
        // example, flags 0x1 give 0x1 & 0xd = 1 and 0x1 & 0xe = 0, so only the font size is read
        // and applied; 0x4 or 0x8 pass both masks.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textSize
                        viewModelTextSize1 = viewModel.getFontSize();
                    }
                    // Moves the observer for field id 0 onto the current LiveData, or drops it
                    // when the view model is null, so later emissions reach onFieldChange.
                    updateLiveDataRegistration(0, viewModelTextSize1);


                    // With no view model or no value set, safeUnbox below yields 0f, and
                    // bindTextSizeSp then receives 0f.
                    if (viewModelTextSize1 != null) {
                        // read viewModel.textSize.getValue()
                        viewModelTextSizeGetValue = viewModelTextSize1.getValue();
                    }


                    // read safeUnbox(viewModel.textSize.getValue())
                    viewModelTextSize = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTextSizeGetValue);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.scrollDurationVis
                        viewModelScrollDurationVis = viewModel.getLiveScrollDelaySecond();
                    }
                    // Same registration under field id 1; a missing value is unboxed to 0 seconds.
                    updateLiveDataRegistration(1, viewModelScrollDurationVis);


                    if (viewModelScrollDurationVis != null) {
                        // read viewModel.scrollDurationVis.getValue()
                        viewModelScrollDurationVisGetValue1 = viewModelScrollDurationVis.getValue();
                    }


                    // read safeUnbox(viewModel.scrollDurationVis.getValue())
                    viewModelScrollDurationVisGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelScrollDurationVisGetValue1);
            }
        }
        // Listeners are attached only on a full invalidation and stay set across later partial
        // rebinds.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnSpeedDecrease.setOnClickListener(mCallback1);
            this.btnSpeedIncrease.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Both views receive the same unboxed second count.
            com.solnero.androidrecorder.bindingadapter.TimeAdapter.bindDelayTimeSecond(this.tvScrollDuration, viewModelScrollDurationVisGetValue);
            com.solnero.androidrecorder.bindingadapter.TimeAdapter.bindScrollDelayHint(this.inputView, viewModelScrollDurationVisGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindTextSizeSp(this.textView, viewModelTextSize);
        }
    }

    /**
     * Reads mViewModel at click time and does nothing while none is set; an unknown source id
     * matches no case and has no effect.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.module.record.activity.recorderPrompt.PrompterSetViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.decreaseDelaySecond();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.module.record.activity.recorderPrompt.PrompterSetViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.increaseDelaySecond();
                }
                break;
            }
        }
    }
}
