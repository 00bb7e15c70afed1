/*
 * Connects the change-voice screen's layout to two view models: it finds the layout's views once,
 * then pushes model state into a few of them whenever something marks the binding dirty. Setters
 * and observable callbacks record what changed as bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the same lock and updates only the views
 * tied to the bits that are set. The wave model's processing flag drives whether the animation and
 * divider views are shown, while the voice model supplies the voice list's adapter and layout
 * manager. Every read and write of mDirtyFlags synchronizes on this binding.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.solnero.androidrecorder.BR;

public class ActivityAudioChangeVoiceBindingImpl extends ActivityAudioChangeVoiceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each listed view id its slot in the array built by mapBindings, using slots 4 to 31;
     * slots 0 to 3 hold the root and the three views this binding updates, which are not in this
     * table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // 0x1: animation visibility field, 0x2: waveViewModel, 0x4: audioChangeVoiceModel, 0x8: invalidate all
    private long mDirtyFlags = -1L;
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.title_bar, 4);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.wave_view, 5);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.frame_play_line, 6);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_start_time, 7);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_end_time, 8);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.ctl, 9);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tvDefault, 10);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tvCustomize, 11);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tvSpeedTitle, 12);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.seek_bar_speed, 13);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.ivReduceSpeed, 14);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tvSpeedValue, 15);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.ivAddSpeed, 16);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tvToneTitle, 17);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.seek_bar_tone, 18);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.ivReduceTone, 19);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tvToneValue, 20);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.ivAddTone, 21);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_tips, 22);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.btn_reset, 23);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.btn_cut, 24);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.layout_play, 25);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.seek_bar, 26);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_play_time, 27);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tv_play_duration, 28);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_fast_backward, 29);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.btn_play, 30);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.iv_fast_forward, 31);
    }

    public ActivityAudioChangeVoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings returns a 32-slot array, one slot for each index 0 to 31 read by the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityAudioChangeVoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding can track; only local field 0, the
        // processing flag, is used. The included title bar at slot 4 is wrapped in its own binding
        // only when that view was found, otherwise null is passed.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[24]
            , (com.solnero.androidrecorder.view.player.AudioPlayButton) bindings[30]
            , (android.widget.TextView) bindings[23]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (com.solnero.androidrecorder.view.audio.FramePlayLine) bindings[6]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[19]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.SeekBar) bindings[26]
            , (android.widget.SeekBar) bindings[13]
            , (android.widget.SeekBar) bindings[18]
            , bindings[4] != null ? com.solnero.androidrecorder.databinding.LayoutEditTitleBarBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[1]
            , (com.solnero.androidrecorder.view.audio.WaveView) bindings[5]
            );
        // Slots 0 to 3 are the root and the views updated in executeBindings; each has its tag
        // cleared once the view is held in a field.
        this.animationView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.voiceList.setTag(null);
        this.dividerView.setTag(null);
        // Stores this binding on the root view so the root can be mapped back to it.
        setRootTag(root);
        // Marks everything dirty so the first pass fills every bound view even if no setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them: 0x8 alone passes both the 0xb and 0xc
                // masks in executeBindings, so both groups of views are refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts here, including the invalidate-all bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not declare, so the caller can tell the
        // value was ignored; a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.waveViewModel == variableId) {
            setWaveViewModel((com.solnero.androidrecorder.module.record.activity.WaveViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            // The layout variable named viewModel is served by the AudioChangeVoiceModel setter.
            setAudioChangeVoiceModel((com.solnero.androidrecorder.module.main.util.AudioChangeVoiceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWaveViewModel(@Nullable com.solnero.androidrecorder.module.record.activity.WaveViewModel waveViewModel) {
        this.mWaveViewModel = waveViewModel;
        synchronized(this) {
            // The bit is set under the lock before requestRebind, so the pass that runs next is
            // certain to see it and recompute the visibility from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.waveViewModel);
        super.requestRebind();
    }
    @Override
    public void setAudioChangeVoiceModel(@Nullable com.solnero.androidrecorder.module.main.util.AudioChangeVoiceModel audioChangeVoiceModel) {
        this.mAudioChangeVoiceModel = audioChangeVoiceModel;
        synchronized(this) {
            // Bit 0x4 reaches only the voice list block in executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the processing flag registered in executeBindings; no other id is
        // registered, so any other id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeObservable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObservable(androidx.databinding.ObservableBoolean Observable, int fieldId) {
        // Only whole-object change notices are acted on; returning true tells the caller a rebind
        // is needed, with bit 0x1 already recording the reason.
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
        // Copies and clears the flags in one locked step, so a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solnero.androidrecorder.module.record.activity.WaveViewModel waveViewModel = mWaveViewModel;
        com.solnero.androidrecorder.module.main.util.AudioChangeVoiceModel audioChangeVoiceModel = mAudioChangeVoiceModel;
        com.solnero.androidrecorder.module.file.adapter.DefaultSoundEffectAdapter audioChangeVoiceModelAdapter = null;
        int waveViewModelAnimationVisibleViewVISIBLEViewGONE = 0;
        androidx.recyclerview.widget.GridLayoutManager audioChangeVoiceModelLayoutManager = null;

        // 0xb covers bits 0x1, 0x2 and 0x8: a new processing value, a new wave model, or a full
        // refresh. For example, flags of 0x4 alone skip this block and leave the visibility as it
        // was.
        if ((dirtyFlags & 0xbL) != 0) {
                androidx.databinding.ObservableBoolean waveViewModelAnimationVisible = null;
                boolean waveViewModelAnimationVisibleGet = false;

                if (waveViewModel != null) {
                    waveViewModelAnimationVisible = waveViewModel.getProcessing();
                }
                // Points local field 0 at the current model's processing observable, moving the
                // listener when the model changes; with no model, null is passed and nothing is
                // observed.
                updateRegistration(0, waveViewModelAnimationVisible);

                if (waveViewModelAnimationVisible != null) {
                    waveViewModelAnimationVisibleGet = waveViewModelAnimationVisible.get();
                }

                if(waveViewModelAnimationVisibleGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

                // A missing model or observable leaves the flag false, so both views end up GONE.
                waveViewModelAnimationVisibleViewVISIBLEViewGONE = ((waveViewModelAnimationVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xc covers the voice model bit 0x4 and the full-refresh bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
                if (audioChangeVoiceModel != null) {
                    audioChangeVoiceModelAdapter = audioChangeVoiceModel.getSoundEffectAdapter();
                    audioChangeVoiceModelLayoutManager = audioChangeVoiceModel.getLayoutManager();
                }
        }

        if ((dirtyFlags & 0xbL) != 0) {
            this.animationView.setVisibility(waveViewModelAnimationVisibleViewVISIBLEViewGONE);
            this.dividerView.setVisibility(waveViewModelAnimationVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // With no voice model both calls receive null, so the list is given neither an adapter
            // nor a layout manager.
            this.voiceList.setAdapter(audioChangeVoiceModelAdapter);
            this.voiceList.setLayoutManager(audioChangeVoiceModelLayoutManager);
        }
    }
}
