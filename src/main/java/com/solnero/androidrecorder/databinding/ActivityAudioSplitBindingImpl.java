/*
 * Holds the audio split screen's 21 views, found once by mapBindings, with no data-bound
 * expressions, so no source is observed and executeBindings only clears the dirty flags. The
 * constructor passes the views to the parent class, clears the tag of the slot-0 layout, stores
 * the binding on the root and calls invalidateAll. setWaveViewModel is the only variable accepted,
 * and it only stores the reference.
 */
package com.solnero.androidrecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;

public class ActivityAudioSplitBindingImpl extends ActivityAudioSplitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids fill slots 1 to 20. Slot 0 is found by its layout tag, so the 21 passed to mapBindings
     * must stay one above the highest slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Dirty Flag for invalidate bindings
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.wave_view, 2);
        sViewsWithIds.put(R.id.layout_clips_frame, 3);
        sViewsWithIds.put(R.id.tv_start_time, 4);
        sViewsWithIds.put(R.id.tv_end_time, 5);
        sViewsWithIds.put(R.id.ctl, 6);
        sViewsWithIds.put(R.id.tvSplit, 7);
        sViewsWithIds.put(R.id.ivReduce, 8);
        sViewsWithIds.put(R.id.tvSplitTime, 9);
        sViewsWithIds.put(R.id.ivAdd, 10);
        sViewsWithIds.put(R.id.iv_set_current_play_time_as_split_time, 11);
        sViewsWithIds.put(R.id.tv_tips, 12);
        sViewsWithIds.put(R.id.btn_cut, 13);
        sViewsWithIds.put(R.id.layout_play, 14);
        sViewsWithIds.put(R.id.seek_bar, 15);
        sViewsWithIds.put(R.id.tv_play_time, 16);
        sViewsWithIds.put(R.id.tv_play_duration, 17);
        sViewsWithIds.put(R.id.iv_fast_backward, 18);
        sViewsWithIds.put(R.id.btn_play, 19);
        sViewsWithIds.put(R.id.iv_fast_forward, 20);
    }

    public ActivityAudioSplitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots whose view is not found stay null, which is why slot 1 is checked before the title
        // bar is bound.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ActivityAudioSplitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields, which is why onFieldChange has nothing to handle.
        // Slot 1 becomes a bound title bar only when that view exists; otherwise the parent gets
        // null.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[13]
                , (android.widget.ImageView) bindings[19]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[11]
                , (com.solnero.androidrecorder.view.audio.split.ClipsSplitLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (android.widget.SeekBar) bindings[15]
                , (bindings[1] != null) ? com.solnero.androidrecorder.databinding.LayoutEditTitleBarBinding.bind((android.view.View) bindings[1]) : null
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[12]
                , (com.solnero.androidrecorder.view.volume.AudioCropView) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the -1L start value with 0x2. No expression reads the bit, so it only keeps
            // hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false instead of throwing, and a wrong type fails at the cast.
        if (BR.waveViewModel == variableId) {
            setWaveViewModel((com.solnero.androidrecorder.module.record.activity.WaveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only. No bit is set and no rebind is requested, since no view here
     * depends on it.
     */
    public void setWaveViewModel(@Nullable com.solnero.androidrecorder.module.record.activity.WaveViewModel WaveViewModel) {
        this.mWaveViewModel = WaveViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because nothing is ever registered, so no change can ask for a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a pass only resets the flags so hasPendingBindings
            // turns false.
            mDirtyFlags = 0;
        }
    }
}
