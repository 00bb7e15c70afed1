/*
 * Keeps the recorder screen's views in step with a RecorderViewModel. setViewModel and the four
 * live-data callbacks set bits in mDirtyFlags under a lock and ask for a rebind. executeBindings
 * takes a snapshot of the bits, re-reads only the affected live data, moves the observers onto the
 * current objects, and updates the tip texts, low-voice layout, animation view and time text.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.bindingadapter.TimeAdapter;
import com.solnero.androidrecorder.module.record.activity.RecorderViewModel;

public class ActivityRecorderBindingImpl extends ActivityRecorderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indexes 6 to 11 are views found by id; the views at 0 to 5 are found by their binding
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 6);
        sViewsWithIds.put(R.id.volume_view, 7);
        sViewsWithIds.put(R.id.low_voice_tip_txt, 8);
        sViewsWithIds.put(R.id.bottom_animation_layout, 9);
        sViewsWithIds.put(R.id.audio_recorder_btn, 10);
        sViewsWithIds.put(R.id.startRecordTip, 11);
    }
    /**
     * The root view at index 0 is held only by this class, since the parent constructor takes no
     * root field.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityRecorderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the bindings array, one past the highest id index, 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityRecorderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observer slots, matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (com.solnero.androidrecorder.view.TouchView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , bindings[6] != null ? com.solnero.androidrecorder.databinding.LayoutEditTitleBarBinding.bind((android.view.View) bindings[6]) : null
            , (android.widget.TextView) bindings[5]
            , (com.solnero.androidrecorder.view.volume.VoiceLineWaveView) bindings[7]
            );
        // These views carried binding tags so mapBindings could find them; the tags are cleared
        // once the references are stored.
        this.tipTextFirst.setTag(null);
        this.tipTextSecond.setTag(null);
        this.lowVoiceTipLayout.setTag(null);
        this.lottieRecord.setTag(null);
        // Assigned after super because a final field of this class cannot be set before the parent
        // constructor runs.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Starts with a full rebind, so the first pass fills all four bound outputs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask tested in executeBindings, so a full rebind runs all four
                // reads and all four view updates.
                mDirtyFlags = 0x20L;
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
        // Any id other than viewModel changes nothing and returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.solnero.androidrecorder.module.record.activity.RecorderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.module.record.activity.RecorderViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in each read mask, so a new view model re-reads all four live data and
            // moves the observers onto its objects.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the silence live data, slot 1 the duration, slot 2 the clicked flag and
        // slot 3 the started flag, as registered in executeBindings; each cast depends on that.
        switch (localFieldId) {
            case 0 :
                return onRecordingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onDurationChanged((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 2 :
                return onStartTipChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onLowVoiceChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // An unknown slot returns false, so no rebind is requested.
        return false;
    }
    private boolean onRecordingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRecording, int fieldId) {
        // Only BR._all marks the slot dirty and returns true, which tells the base class to
        // rebind; any other id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDurationChanged(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelDuration, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onStartTipChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelStartTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onLowVoiceChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLowVoice, int fieldId) {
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
        // The bits are copied and cleared under one lock, so changes that arrive during the view
        // updates schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the view model into a local so the whole pass reads from one object.
        RecorderViewModel viewModel = this.viewModel;
        int silenceVisibility = 0;
        int clickedVisibility = 0;
        int recordingVisibility = 0;
        long durationValue = 0L;

        // 0x3f contains every input bit, so the reads are skipped only when no bit is set.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<Boolean> silenceLive = null;
                if (viewModel != null) {
                    silenceLive = viewModel.getSilenceLive();
                }
                updateLiveDataRegistration(0, silenceLive);
                // safeUnbox turns null into false. Example: true shows the low-voice layout, while
                // false or an unset value hides it.
                boolean silence = ViewDataBinding.safeUnbox(silenceLive != null ? silenceLive.getValue() : null);
                if ((dirtyFlags & 0x31L) != 0) {
                    if (silence) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
                silenceVisibility = silence ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<Long> durationLive = null;
                if (viewModel != null) {
                    durationLive = viewModel.getDurationLive();
                }
                updateLiveDataRegistration(1, durationLive);
                // A null duration becomes 0L and goes to the time adapter unchanged; no visibility
                // depends on it.
                durationValue = ViewDataBinding.safeUnbox(durationLive != null ? durationLive.getValue() : null);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<Boolean> clickedLive = null;
                if (viewModel != null) {
                    clickedLive = viewModel.getClickedLive();
                }
                updateLiveDataRegistration(2, clickedLive);
                // Inverted: true hides the record animation, and false or null shows it.
                boolean clicked = ViewDataBinding.safeUnbox(clickedLive != null ? clickedLive.getValue() : null);
                if ((dirtyFlags & 0x34L) != 0) {
                    if (clicked) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                clickedVisibility = clicked ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<Boolean> recordingLive = null;
                if (viewModel != null) {
                    recordingLive = viewModel.getStartedLive();
                }
                updateLiveDataRegistration(3, recordingLive);
                // True shows both tip texts, while false or null hides them.
                boolean recording = ViewDataBinding.safeUnbox(recordingLive != null ? recordingLive.getValue() : null);
                if ((dirtyFlags & 0x38L) != 0) {
                    if (recording) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
                recordingVisibility = recording ? View.VISIBLE : View.GONE;
            }
        }
        // Each view is written only under the mask that computed its value, so the defaults from
        // skipped branches never reach a view.
        if ((dirtyFlags & 0x38L) != 0) {
            this.tipTextFirst.setVisibility(recordingVisibility);
            this.tipTextSecond.setVisibility(recordingVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.lowVoiceTipLayout.setVisibility(silenceVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.lottieRecord.setVisibility(clickedVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TimeAdapter.bindRecorderTime(this.timeText, durationValue);
        }
    }
    // dirty flag: bits 0-3 track the observed live data, bit 4 the view model,
    // bit 5 a full rebind; higher bits record which branch each computed value took
    private  long mDirtyFlags = -1L;
}
