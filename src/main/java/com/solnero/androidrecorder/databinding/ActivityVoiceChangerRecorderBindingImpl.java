/*
 * Binds a VERecorderViewModel to the voice-changer recorder screen. It finds the layout's views
 * once, observes five LiveData values from the view model, and pushes their values into view
 * visibility, text and binding adapters. Each observed LiveData owns one bit in mDirtyFlags; the
 * view model itself owns 0x20 and a full refresh owns 0x40. onFieldChange and setViewModel set
 * bits and request a rebind, and executeBindings later clears them and updates only the views
 * whose masks overlap the set bits. The bit field is shared between observer callbacks and the
 * binding pass, so every later read and write of it takes the object's lock.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;

public class ActivityVoiceChangerRecorderBindingImpl extends ActivityVoiceChangerRecorderBinding {

    /**
     * No included layouts are mapped through this; the title layout in slot 10 is bound in the
     * constructor by LayoutEditTitleBarBinding.bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 10 to 19 of the bindings array, which mapBindings fills by id; slots
     * 0 to 9 are filled by mapBindings without an entry here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 10);
        sViewsWithIds.put(R.id.volume_view, 11);
        sViewsWithIds.put(R.id.btn_sound_effect_set, 12);
        sViewsWithIds.put(R.id.tv_sound_effect_set, 13);
        sViewsWithIds.put(R.id.iv_sound_effect_set, 14);
        sViewsWithIds.put(R.id.btn_add_tag, 15);
        sViewsWithIds.put(R.id.no_vip_tip_img, 16);
        sViewsWithIds.put(R.id.join_vip_hint_txt, 17);
        sViewsWithIds.put(R.id.btn_join_vip, 18);
        sViewsWithIds.put(R.id.iv_guide, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityVoiceChangerRecorderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the size of the bindings array, one slot per view index 0 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityVoiceChangerRecorderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable fields this binding tracks, matching localFieldId 0 to 4
        // in onFieldChange and the slots passed to updateLiveDataRegistration. The check on slot
        // 10 leaves the title binding null when the layout has no view with title_layout.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.Button) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[16]
            , bindings[10] != null ? com.solnero.androidrecorder.databinding.LayoutEditTitleBarBinding.bind((View) bindings[10]) : null
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (com.solnero.androidrecorder.view.volume.VoiceLineWaveView) bindings[11]
            );
        // Clears the tags on the views mapBindings placed in slots 0 to 9, after it has read them
        // to fill the array.
        this.backImage.setTag(null);
        this.statusText.setTag(null);
        this.layoutNoVipTip.setTag(null);
        this.waveAnimation.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.hintText.setTag(null);
        this.durationText.setTag(null);
        this.tvNotStartTips.setTag(null);
        this.shareText.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the starting value -1L with 0x40 and schedules the first executeBindings. Every
        // mask tested there includes 0x40, so the first pass reads all values and sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of OR-ing drops any other pending bits; this costs nothing, because
        // 0x40 alone selects every branch in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True whenever any bit is waiting for executeBindings, including the -1L start value
        // before the constructor's invalidateAll.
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
        // Only the viewModel id is accepted; any other id returns false and changes nothing. A
        // non-null object of another type throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.solnero.androidrecorder.module.record.activity.recorder.VERecorderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.module.record.activity.recorder.VERecorderViewModel ViewModel) {
        // Bit 0x20 makes every branch re-read the getters from the new model and re-register the
        // observers. A null model unregisters all five LiveData values and turns every bound value
        // into false or 0.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding that the BR.viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and slot N sets bit 1 <<
        // N: slot 0 getReviewableLiveData gives 0x1, slot 1 getDurationLiveData 0x2, slot 2
        // getMemberLiveData 0x4, slot 3 getStopEnabledLiveData 0x8, slot 4 getRecordingLiveData
        // 0x10. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onFlag1Changed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onFlag2Changed((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onFlag4Changed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onFlag8Changed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onFlag16Changed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onFlag1Changed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFlag1, int fieldId) {
        // Only BR._all counts as a change; returning true tells the base class that a rebind is
        // needed, and any other fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFlag2Changed(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelFlag2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onFlag4Changed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFlag4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onFlag8Changed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFlag8, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onFlag16Changed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFlag16, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so bits that observers set during
            // this pass stay in mDirtyFlags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsRecording = false;
        int viewModelCurrentDuration = 0;
        boolean viewModelIsStop = false;
        boolean viewModelIsMember = false;
        int viewModelIsMemberViewVISIBLEViewINVISIBLE = 0;
        int viewModelIsMemberViewINVISIBLEViewVISIBLE = 0;
        int viewModelIsContentHiddenViewGONEViewVISIBLE = 0;

        com.solnero.androidrecorder.module.record.activity.recorder.VERecorderViewModel viewModel = mViewModel;

        // 0x7f covers bits 0x1 to 0x40; if none of them is set, no value is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x72 is 0x40, 0x20, 0x10 and 0x2: a full refresh, a new view model, or a change in
            // getRecordingLiveData or getDurationLiveData.
            if ((dirtyFlags & 0x72L) != 0) {

                    com.solnero.androidrecorder.module.record.activity.recorder.VERecorderListener viewModelRecorderListener = null;
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRecordingData = null;
                    if (viewModel != null) {
                        // read viewModel.getRecorderListener()
                        viewModelRecorderListener = viewModel.getRecorderListener();
                        // read viewModel.isRecording()
                        viewModelIsRecordingData = viewModel.getRecordingLiveData();
                    }
                    // Moves the slot 4 observer to the current LiveData; passing null removes the
                    // previous observer.
                    updateLiveDataRegistration(4, viewModelIsRecordingData);


                    androidx.lifecycle.LiveData<java.lang.Integer> viewModelCurrentDurationData = null;
                    // The duration LiveData is reached through the recorder listener, so a null
                    // view model or a null listener leaves slot 1 unobserved and the duration at
                    // 0.
                    if (viewModelRecorderListener != null) {
                        // read viewModel.getRecorderListener().getCurrentDuration()
                        viewModelCurrentDurationData = viewModelRecorderListener.getDurationLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelCurrentDurationData);


                    // safeUnbox maps a null LiveData or a null value to false or 0.
                    viewModelIsRecording = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRecordingData != null ? viewModelIsRecordingData.getValue() : null);
                    viewModelCurrentDuration = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCurrentDurationData != null ? viewModelCurrentDurationData.getValue() : null);
            }
            // 0x69 is 0x40, 0x20, 0x8 and 0x1, which covers slots 0 and 3.
            if ((dirtyFlags & 0x69L) != 0) {

                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsStopData = null;
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsMemberData = null;
                    if (viewModel != null) {
                        // read viewModel.isStop()
                        viewModelIsStopData = viewModel.getReviewableLiveData();
                        // read viewModel.isMember()
                        viewModelIsMemberData = viewModel.getStopEnabledLiveData();
                    }


                    // Slot 0 holds getReviewableLiveData (viewModelIsStopData) and slot 3 holds
                    // getStopEnabledLiveData (viewModelIsMemberData); onFieldChange must use the
                    // same slot numbers.
                    updateLiveDataRegistration(0, viewModelIsStopData);
                    updateLiveDataRegistration(3, viewModelIsMemberData);


                    viewModelIsStop = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsStopData != null ? viewModelIsStopData.getValue() : null);
                    viewModelIsMember = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMemberData != null ? viewModelIsMemberData.getValue() : null);
                // 0x68 leaves out 0x1. A change in slot 0 alone still reads both values for
                // bindRecorderBtn but skips the visibility work, and the block that applies
                // visibility uses the same mask, so the default 0 values are never written.
                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModelIsMember) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                }
                // Example: when viewModelIsMember is false, including the null-model case, the
                // first value is INVISIBLE and the second is VISIBLE.
                if ((dirtyFlags & 0x68L) != 0) {
                    // read viewModel.isMember() ? View.VISIBLE : View.INVISIBLE
                    viewModelIsMemberViewVISIBLEViewINVISIBLE = (viewModelIsMember) ? (View.VISIBLE) : (View.INVISIBLE);
                    // read viewModel.isMember() ? View.INVISIBLE : View.VISIBLE
                    viewModelIsMemberViewINVISIBLEViewVISIBLE = (viewModelIsMember) ? (View.INVISIBLE) : (View.VISIBLE);
                }
            }

            // 0x64 is 0x40, 0x20 and 0x4, which covers slot 2, getMemberLiveData, stored as
            // viewModelIsContentHiddenData.
            if ((dirtyFlags & 0x64L) != 0) {

                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsContentHiddenData = null;
                    if (viewModel != null) {
                        // read viewModel.isContentHidden()
                        viewModelIsContentHiddenData = viewModel.getMemberLiveData();
                    }


                    updateLiveDataRegistration(2, viewModelIsContentHiddenData);


                    // True gives GONE; false, a null value or a null LiveData gives VISIBLE.
                    boolean viewModelIsContentHidden = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsContentHiddenData != null ? viewModelIsContentHiddenData.getValue() : null);
                if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModelIsContentHidden) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.isContentHidden() ? View.GONE : View.VISIBLE
                    viewModelIsContentHiddenViewGONEViewVISIBLE = (viewModelIsContentHidden) ? (View.GONE) : (View.VISIBLE);
            }
        }

        // Members see mboundView2 and shareText; non-members see backImage, waveAnimation and
        // tvNotStartTips. INVISIBLE keeps the hidden views' layout space.
        if ((dirtyFlags & 0x68L) != 0) {

            this.backImage.setVisibility(viewModelIsMemberViewINVISIBLEViewVISIBLE);
            this.waveAnimation.setVisibility(viewModelIsMemberViewINVISIBLEViewVISIBLE);
            this.mboundView2.setVisibility(viewModelIsMemberViewVISIBLEViewINVISIBLE);
            this.tvNotStartTips.setVisibility(viewModelIsMemberViewINVISIBLEViewVISIBLE);
            this.shareText.setVisibility(viewModelIsMemberViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x69L) != 0) {

            // The adapter receives both values, so it reruns when slot 0 or slot 3 fires, as well
            // as on 0x20 or 0x40.
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindRecorderBtn(this.backImage, viewModelIsStop, viewModelIsMember);
        }
        if ((dirtyFlags & 0x72L) != 0) {

            // statusText receives the duration and the recording flag together, so it reruns when
            // either slot 1 or slot 4 fires.
            com.solnero.androidrecorder.bindingadapter.TimeAdapter.bindRecorderButtonVisible(this.statusText, viewModelCurrentDuration, viewModelIsRecording);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // GONE removes layoutNoVipTip from the layout, unlike the INVISIBLE toggles above.
            this.layoutNoVipTip.setVisibility(viewModelIsContentHiddenViewGONEViewVISIBLE);
        }
        // 0x62 leaves out 0x10, so a change in getRecordingLiveData alone does not touch these
        // three views. Example: the duration LiveData posts 5; bit 0x2 is set; the 0x72 block
        // reads 5; this block passes 5L to all three adapters; the 0x68, 0x69 and 0x64 blocks are
        // skipped.
        if ((dirtyFlags & 0x62L) != 0) {

            // The int duration is widened to long because the three time adapters are called with
            // a long.
            long viewModelCurrentDurationLong = viewModelCurrentDuration;
            com.solnero.androidrecorder.bindingadapter.TimeAdapter.bindRecordTranslatingHint1(this.hintText, viewModelCurrentDurationLong);
            com.solnero.androidrecorder.bindingadapter.TimeAdapter.bindRecordTranslatingHint2(this.durationText, viewModelCurrentDurationLong);
            com.solnero.androidrecorder.bindingadapter.TimeAdapter.bindRecorderTimeCurrent(this.shareText, viewModelCurrentDurationLong);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isStop()
        flag 1 (0x2L): viewModel.getRecorderListener().getCurrentDuration()
        flag 2 (0x4L): viewModel.isContentHidden()
        flag 3 (0x8L): viewModel.isMember()
        flag 4 (0x10L): viewModel.isRecording()
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidateAll()
        flag 7 (0x80L): viewModel.isMember() is false
        flag 8 (0x100L): viewModel.isMember() is true
        flag 9 (0x200L): viewModel.isContentHidden() is false
        flag 10 (0x400L): viewModel.isContentHidden() is true
        flag 11 (0x800L): viewModel.isMember() is false
        flag 12 (0x1000L): viewModel.isMember() is true
    flag mapping end*/
}
