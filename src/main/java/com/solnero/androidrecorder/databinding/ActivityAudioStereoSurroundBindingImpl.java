/*
 * Connects an inflated layout to a WaveViewModel through the data binding library. Only one value
 * is bound: the processing ObservableBoolean, which decides whether lottieProcessing and
 * viewProcessing are shown. setViewModel, a change to the observed boolean and invalidateAll each
 * set a bit in mDirtyFlags under the instance lock and request a rebind. executeBindings later
 * takes and clears those bits, re-registers the listener on the current boolean, and gives both
 * views one visibility.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;

public class ActivityAudioStereoSurroundBindingImpl extends ActivityAudioStereoSurroundBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each plain view id to its slot in the bindings array. Slots 0 to 2 are absent: 0 is the
     * root, and 1 and 2 are the two views whose visibility is bound, which the constructor reads
     * from those slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewIds;
    static {
        sIncludes = null;
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.title_bar, 3);
        sViewIds.put(R.id.wave_view, 4);
        sViewIds.put(R.id.layout_clips_frame, 5);
        sViewIds.put(R.id.tv_start_time, 6);
        sViewIds.put(R.id.tv_end_time, 7);
        sViewIds.put(R.id.ctl, 8);
        sViewIds.put(R.id.tv_seb_title, 9);
        sViewIds.put(R.id.seekBar_effect, 10);
        sViewIds.put(R.id.tv_surround_effect_value, 11);
        sViewIds.put(R.id.tv_tips, 12);
        sViewIds.put(R.id.btn_cancel, 13);
        sViewIds.put(R.id.btn_cut, 14);
        sViewIds.put(R.id.layout_play, 15);
        sViewIds.put(R.id.seek_bar, 16);
        sViewIds.put(R.id.tv_play_time, 17);
        sViewIds.put(R.id.tv_play_duration, 18);
        sViewIds.put(R.id.iv_fast_backward, 19);
        sViewIds.put(R.id.btn_play, 20);
        sViewIds.put(R.id.iv_fast_forward, 21);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityAudioStereoSurroundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array length, covering slot 0 for the root up to the highest mapped slot, 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewIds));
    }
    private ActivityAudioStereoSurroundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; slot 0 is the processing boolean registered
        // in executeBindings. Slot 3 holds the included title bar root, which is wrapped in its
        // own binding only when present.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (com.solnero.androidrecorder.view.audio.FramePlayLine) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.SeekBar) bindings[16]
            , (android.widget.SeekBar) bindings[10]
            , bindings[3] != null ? LayoutEditTitleBarBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[1]
            , (com.solnero.androidrecorder.view.audio.WaveView) bindings[4]
            );
        // The two bound views and the root have their tags reset once captured, before setRootTag
        // attaches this binding to root.
        this.lottieProcessing.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewProcessing.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone already falls inside the 0x7 mask that makes
                // executeBindings recompute everything.
                mDirtyFlags = 0x4L;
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
        // Only the viewModel variable is accepted; any other id leaves the binding untouched and
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.solnero.androidrecorder.module.record.activity.WaveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.module.record.activity.WaveViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the view model as changed, so the next pass reads processing from the new
            // instance, which may be null.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the processing ObservableBoolean, the only field
                // executeBindings registers.
                return handleBooleanChange((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean handleBooleanChange(androidx.databinding.ObservableBoolean Boolean, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all, which ObservableBoolean.set reports) marks bit
            // 0x1. Returning true lets the base class schedule a rebind; other field ids are
            // ignored.
            case BR._all :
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
        // Snapshots and clears the flags under the lock, so a change arriving while views are
        // updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int processingVisibility = 0;
        boolean viewModelProcessingGet = false;
        androidx.databinding.ObservableBoolean viewModelProcessing = null;
        com.solnero.androidrecorder.module.record.activity.WaveViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.processing
                    viewModelProcessing = viewModel.getProcessing();
                }
                // Points field slot 0 at whatever boolean the current view model returns and drops
                // the listener on any previous one; passing null just unregisters.
                updateRegistration(0, viewModelProcessing);

                // With no view model or no processing boolean the value stays false, so both views
                // end up GONE.
                if (viewModelProcessing != null) {
                    // read viewModel.processing.get()
                    viewModelProcessingGet = viewModelProcessing.get();
                }

                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelProcessingGet) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // viewModel.processing.get() ? View.VISIBLE : View.GONE
                processingVisibility = ((viewModelProcessingGet) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Both views share one visibility, written only on passes with bit 0x1, 0x2 or 0x4
            // pending.
            this.lottieProcessing.setVisibility(processingVisibility);
            this.viewProcessing.setVisibility(processingVisibility);
        }
    }
    // dirty flag: 0x1 viewModel.processing changed, 0x2 viewModel set, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
