/*
 * Keeps the simultaneous-interpretation screen's views in step with a SimInterpretationViewModel
 * and a SoftKeyBoardChangeListener by observing nine LiveData values in slots 0 to 8. The setters
 * store the new object and, like the LiveData callbacks, record what changed as bits in
 * mDirtyFlags under the object lock and then ask for a rebind. executeBindings later takes and
 * clears those bits in one step. It re-reads and re-registers only the LiveData whose own bit or
 * whose owner's bit is set, then pushes the values into the views, with each update gated by a
 * mask. A change to timeLive (bit 0x40), for example, updates only btnSave, timeText and the two
 * translating hints, and a null view model or listener leaves every value read from it at false, 0
 * or null.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;

/**
 * The views that have expressions, mViewModel and mSoftKeyBoardChangeListener are inherited from
 * ActivitySimultaneousInterpretationBinding; this class adds the change tracking in mDirtyFlags
 * and the code that writes values into those views.
 */
public class ActivitySimultaneousInterpretationBindingImpl extends ActivitySimultaneousInterpretationBinding  {

    /**
     * Null because no layout is bound through the include mechanism; the title bar in slot 20 is
     * located by id and wrapped with LayoutEditTitleBarBinding.bind in the private constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each view that is located by resource id its fixed slot, 20 to 28, in the 29-entry
     * array that mapBindings fills and the private constructor reads; these numbers must stay in
     * step with the indexes used there.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 20);
        sViewsWithIds.put(R.id.scroll_view_recognize, 21);
        sViewsWithIds.put(R.id.layout_low_voice_tip, 22);
        sViewsWithIds.put(R.id.low_voice_tip_txt, 23);
        sViewsWithIds.put(R.id.scroll_view_translate, 24);
        sViewsWithIds.put(R.id.no_vip_tip_img, 25);
        sViewsWithIds.put(R.id.join_vip_hint_txt, 26);
        sViewsWithIds.put(R.id.btn_join_vip, 27);
        sViewsWithIds.put(R.id.iv_guide, 28);
    }
    /**
     * These are views with expressions that the base type has no field for; the private
     * constructor takes them from slots 0, 11, 13, 3 and 6, and executeBindings writes into them
     * directly.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView timeText;
    @NonNull
    private final android.widget.ImageView recordingIcon;
    @NonNull
    private final android.widget.ImageView translateEnabledIcon;
    @NonNull
    private final android.widget.ImageView recordEnabledIcon;

    /**
     * Builds the slot array first: mapBindings walks the view tree under root and returns 29
     * entries, one per slot, and a slot stays null when its view is absent, which for slot 20
     * leaves the title bar binding null.
     */
    public ActivitySimultaneousInterpretationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Hands the views from the slot array to the base constructor; each cast must match the view
     * type inflated at that slot, or a ClassCastException is thrown.
     */
    private ActivitySimultaneousInterpretationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of LiveData observation slots, matching ids 0 to 8 in onFieldChange and
        // in the updateLiveDataRegistration calls of executeBindings.
        super(bindingComponent, root, 9
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.Button) bindings[27]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (android.widget.RelativeLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ScrollView) bindings[21]
            , (android.widget.ScrollView) bindings[24]
            , bindings[20] != null ? LayoutEditTitleBarBinding.bind((android.view.View) bindings[20]) : null
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (com.solnero.androidrecorder.view.volume.VoiceLineWaveView) bindings[1]
            );
        // Each view located for an expression has its tag cleared once the lookup is done; the
        // root's tag is set again by setRootTag below.
        this.btnControlRecord.setTag(null);
        this.btnFullScreen.setTag(null);
        this.btnSave.setTag(null);
        this.btnSelectRecognizeLanguage.setTag(null);
        this.btnSelectTranslateLanguage.setTag(null);
        this.btnSwitchLanguage.setTag(null);
        this.etRecognize.setTag(null);
        this.etTranslate.setTag(null);
        this.layoutNoVipTip.setTag(null);
        this.layoutStartRecord.setTag(null);
        // The root sits in slot 0 like the other bound views, so its tag is cleared here too.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeText = (android.widget.TextView) bindings[11];
        this.timeText.setTag(null);
        this.recordingIcon = (android.widget.ImageView) bindings[13];
        this.recordingIcon.setTag(null);
        this.translateEnabledIcon = (android.widget.ImageView) bindings[3];
        this.translateEnabledIcon.setTag(null);
        this.recordEnabledIcon = (android.widget.ImageView) bindings[6];
        this.recordEnabledIcon.setTag(null);
        this.tvTranslatingHint1.setTag(null);
        this.tvTranslatingHint2.setTag(null);
        this.tvNotStartTips.setTag(null);
        this.tvCount.setTag(null);
        this.volumeView.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Called last, after every view field is assigned, so the first executeBindings pass
        // writes into real views and pushes all current values.
        invalidateAll();
    }

    /**
     * Forces a full rebind: bit 11 (0x800) is in every mask that executeBindings tests, so on the
     * next pass all values are re-read and every bound view is written.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here, because bit 11 already covers everything any
                // other pending bit would trigger.
                mDirtyFlags = 2048L;
        }
        // Only schedules executeBindings; the views change on that later pass, not during this
        // call.
        requestRebind();
    }

    /**
     * Stays true from construction until the first pass clears the flags, and again after any
     * setter or LiveData change until the next pass runs.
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
     * Routes a variable by its BR id to the matching setter and returns false for any other id,
     * telling the caller the variable was not taken; the object is cast unchecked, so a value of
     * the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.softKeyBoardListener == variableId) {
            setSoftKeyBoardChangeListener((com.solnero.androidrecorder.function.app.softinput.SoftKeyBoardChangeListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solnero.androidrecorder.module.record.activity.simInterpretation.SimInterpretationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.module.record.activity.simInterpretation.SimInterpretationViewModel ViewModel) {
        // The field is written outside the lock, but executeBindings copies it into a local once
        // per pass, so one pass never mixes two view models.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 10 is in every mask, so a new view model, or null, re-reads and re-registers all
            // eight of its LiveData values and rewrites every bound view.
            mDirtyFlags |= 0x400L;
        }
        // Notifies callbacks that observe this binding for BR.viewModel, then requests the rebind
        // that applies the change.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * A null listener is accepted; the keyboard state then reads as false until another listener
     * is set.
     */
    public void setSoftKeyBoardChangeListener(@Nullable com.solnero.androidrecorder.function.app.softinput.SoftKeyBoardChangeListener SoftKeyBoardChangeListener) {
        this.mSoftKeyBoardChangeListener = SoftKeyBoardChangeListener;
        synchronized(this) {
            // Bit 9 (0x200) appears only in masks 0xe42 and 0xfff, so a new listener rebinds just
            // btnSave.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.softKeyBoardListener);
        super.requestRebind();
    }

    /**
     * Called when a registered LiveData changes, with localFieldId set to the slot it was
     * registered under, so case n must match updateLiveDataRegistration(n, ...). Returning true
     * requests a rebind, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRunningLive((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeSoftKeyBoardChangeListenerKeyboardVisibleState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelUserInfoLive((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelStringLiveChangerLiveText((androidx.lifecycle.MutableLiveData<android.text.SpannableStringBuilder>) object, fieldId);
            case 4 :
                return onChangeViewModelStringHighLighterLiveText((androidx.lifecycle.MutableLiveData<android.text.SpannableStringBuilder>) object, fieldId);
            case 5 :
                return onChangeViewModelRecordingLive((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelTimeLive((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 7 :
                return onChangeViewModelEnabledLive((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelErrorCodeLive((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, runningLive: bit 0x1 is only in masks 0xc21 and 0xfff, so it re-reads running and
     * recording and rebinds btnControlRecord, but skips the recording-driven visibilities that
     * need 0xc20.
     */
    private boolean onChangeViewModelRunningLive(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRunningLive, int fieldId) {
        switch (fieldId) {
            // Only BR._all marks the bit. Any other fieldId returns false and leaves the flags alone,
            // and the handlers below follow the same rule.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1, the keyboard state: bit 0x2 is in 0xe42, so the keyboard state and the time are
     * re-read and only btnSave is rebound.
     */
    private boolean onChangeSoftKeyBoardChangeListenerKeyboardVisibleState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SoftKeyBoardChangeListenerKeyboardVisibleState, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 2, userInfoLive: bit 0x4 reaches only the 0xc04 block, which sets the visibility of
     * layoutNoVipTip.
     */
    private boolean onChangeViewModelUserInfoLive(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUserInfoLive, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3, the changer's live text: bit 0x8 reaches only the 0xc08 blocks, which set the text
     * of etTranslate.
     */
    private boolean onChangeViewModelStringLiveChangerLiveText(androidx.lifecycle.MutableLiveData<android.text.SpannableStringBuilder> ViewModelStringLiveChangerLiveText, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4, the highlighter's live text: bit 0x10 reaches only the 0xc10 blocks, which set the
     * text of etRecognize.
     */
    private boolean onChangeViewModelStringHighLighterLiveText(androidx.lifecycle.MutableLiveData<android.text.SpannableStringBuilder> ViewModelStringHighLighterLiveText, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 5, recordingLive: bit 0x20 is in both 0xc21 and 0xc20, so it rebinds btnControlRecord
     * and every recording-driven view.
     */
    private boolean onChangeViewModelRecordingLive(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRecordingLive, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 6, timeLive: bit 0x40 is in 0xe42 and 0xc40, so it rebinds btnSave, timeText and both
     * translating hints.
     */
    private boolean onChangeViewModelTimeLive(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelTimeLive, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 7, enabledLive: bit 0x80 reaches only the 0xc80 blocks, which set the visibility of
     * volumeView.
     */
    private boolean onChangeViewModelEnabledLive(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnabledLive, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 8, errorCodeLive: bit 0x100 is in 0xd00, whose value reaches tvCount through
     * bindFormatATextCount.
     */
    private boolean onChangeViewModelErrorCodeLive(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelErrorCodeLive, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the work scheduled by requestRebind. Every mask includes bits 10 and 11, so a full
     * invalidation or a new view model passes every test; otherwise a block runs only when one of
     * its own LiveData bits is set. With only 0x2 set, for example, just the 0xe42 tests pass, so
     * btnSave alone is written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step; a bit set by a callback while this pass
        // runs stays in mDirtyFlags, and that callback's own rebind request picks it up in another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each variable once, so a setter that runs mid-pass cannot switch objects between
        // blocks; that setter's bit brings the new object in on the following pass.
        com.solnero.androidrecorder.function.app.softinput.SoftKeyBoardChangeListener softKeyBoardChangeListener = mSoftKeyBoardChangeListener;
        com.solnero.androidrecorder.module.record.activity.simInterpretation.SimInterpretationViewModel viewModel = mViewModel;
        // These defaults stand when a block is skipped or its source is null. A skipped value is
        // never written, because each view update is gated by the same mask as the block that
        // computed its value, or by a mask inside it.
        boolean softKeyBoardChangeListenerKeyboardVisibleState = false;
        boolean viewModelRunningLiveGetValue = false;
        boolean viewModelRecordingLiveGetValue = false;
        boolean viewModelRecordingLiveGetValueNot = false;
        int viewModelRecordingLiveViewGONEViewVISIBLE = 0;
        int viewModelRecordingLiveViewVISIBLEViewGONE = 0;
        int viewModelRecordingLiveViewINVISIBLEViewVISIBLE = 0;
        int ivRecordPauseVisibility = 0;
        android.text.SpannableStringBuilder viewModelStringLiveChangerLiveTextValue = null;
        int viewModelUserInfoLiveViewGONEViewVISIBLE = 0;
        android.text.SpannableStringBuilder viewModelStringHighLighterLiveTextValue = null;
        long viewModelTimeLiveGetValue = 0L;
        int viewModelEnabledLiveViewGONEViewVISIBLE = 0;
        int viewModelErrorCodeLiveGetValue = 0;

        // Depends only on the listener: a null listener leaves the LiveData null, which drops any
        // slot-1 observer and leaves the state false.
        if ((dirtyFlags & 0xe42L) != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> softKeyBoardChangeListenerKeyboardVisibleStateLive = null;
            if (softKeyBoardChangeListener != null) {
                softKeyBoardChangeListenerKeyboardVisibleStateLive = softKeyBoardChangeListener.getKeyboardVisibleState();
            }
            // Registering a different LiveData in a slot moves the observer from the old one to
            // the new one, and passing null only removes it; the later registration calls follow
            // the same rule.
            updateLiveDataRegistration(1, softKeyBoardChangeListenerKeyboardVisibleStateLive);
            softKeyBoardChangeListenerKeyboardVisibleState = androidx.databinding.ViewDataBinding.safeUnbox(softKeyBoardChangeListenerKeyboardVisibleStateLive != null ? softKeyBoardChangeListenerKeyboardVisibleStateLive.getValue() : null);
        }
        // Every view-model read sits inside this gate, which passes for any of bits 0 to 11.
        if ((dirtyFlags & 0xfffL) != 0) {
            // Running and recording are read together because btnControlRecord needs both; mask
            // 0xc21 passes for either bit, while the visibility values below also need recording's
            // own bit 0x20 or a view-model or full rebind (mask 0xc20).
            if ((dirtyFlags & 0xc21L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRunningLive = null;
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRecordingLive = null;
                if (viewModel != null) {
                    viewModelRunningLive = viewModel.getRunningLive();
                    viewModelRecordingLive = viewModel.getRecordingLive();
                }
                updateLiveDataRegistration(0, viewModelRunningLive);
                updateLiveDataRegistration(5, viewModelRecordingLive);
                // safeUnbox turns a null LiveData value into false, so a running or recording
                // LiveData that has not been set yet counts as false.
                viewModelRunningLiveGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRunningLive != null ? viewModelRunningLive.getValue() : null);
                viewModelRecordingLiveGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRecordingLive != null ? viewModelRecordingLive.getValue() : null);
                if ((dirtyFlags & 0xc20L) != 0) {
                    if (viewModelRecordingLiveGetValue) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x800000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x400000L;
                    }
                }
                if ((dirtyFlags & 0xc20L) != 0) {
                    // Worked case, recording true: tvNotStartTips is GONE, recordingIcon and
                    // tvCount are VISIBLE, layoutStartRecord is INVISIBLE, and the three language
                    // buttons and the two enabled icons receive false. With recording false, each
                    // of these flips.
                    viewModelRecordingLiveViewGONEViewVISIBLE = (viewModelRecordingLiveGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                    viewModelRecordingLiveViewVISIBLEViewGONE = (viewModelRecordingLiveGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // INVISIBLE keeps the space of layoutStartRecord in the layout while recording,
                    // where GONE would collapse it.
                    viewModelRecordingLiveViewINVISIBLEViewVISIBLE = (viewModelRecordingLiveGetValue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE);
                    viewModelRecordingLiveGetValueNot = androidx.databinding.ViewDataBinding.safeUnbox(!viewModelRecordingLiveGetValue);
                    // The pause button is shown only while recording.
                    ivRecordPauseVisibility = (viewModelRecordingLiveGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }
            }
            // The changer is fetched again on each pass, so a view model that returns a different
            // changer moves slot 3 onto the new changer's text LiveData.
            if ((dirtyFlags & 0xc08L) != 0) {
                com.solnero.androidrecorder.module.record.activity.simInterpretation.StringLiveChanger viewModelStringLiveChanger = null;
                if (viewModel != null) {
                    viewModelStringLiveChanger = viewModel.getStringLiveChanger();
                }
                androidx.lifecycle.LiveData<android.text.SpannableStringBuilder> viewModelStringLiveChangerLiveText = null;
                if (viewModelStringLiveChanger != null) {
                    viewModelStringLiveChangerLiveText = viewModelStringLiveChanger.getLiveText();
                }
                updateLiveDataRegistration(3, viewModelStringLiveChangerLiveText);
                if (viewModelStringLiveChangerLiveText != null) {
                    viewModelStringLiveChangerLiveTextValue = viewModelStringLiveChangerLiveText.getValue();
                }
            }
            // 0xc04: a true user info value hides layoutNoVipTip. A null value unboxes to false,
            // which shows it.
            if ((dirtyFlags & 0xc04L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelUserInfoLive = null;
                if (viewModel != null) {
                    viewModelUserInfoLive = viewModel.getUserInfoLive();
                }
                updateLiveDataRegistration(2, viewModelUserInfoLive);
                boolean viewModelUserInfoLiveGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUserInfoLive != null ? viewModelUserInfoLive.getValue() : null);
                if ((dirtyFlags & 0xc04L) != 0) {
                    if (viewModelUserInfoLiveGetValue) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                viewModelUserInfoLiveViewGONEViewVISIBLE = (viewModelUserInfoLiveGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
            // Follows the same steps as the changer block, but for slot 4; its text ends up in
            // etRecognize.
            if ((dirtyFlags & 0xc10L) != 0) {
                com.solnero.androidrecorder.module.record.activity.simInterpretation.StringHighLighter viewModelStringHighLighter = null;
                if (viewModel != null) {
                    viewModelStringHighLighter = viewModel.getStringHighLighter();
                }
                androidx.lifecycle.LiveData<android.text.SpannableStringBuilder> viewModelStringHighLighterLiveText = null;
                if (viewModelStringHighLighter != null) {
                    viewModelStringHighLighterLiveText = viewModelStringHighLighter.getLiveText();
                }
                updateLiveDataRegistration(4, viewModelStringHighLighterLiveText);
                if (viewModelStringHighLighterLiveText != null) {
                    viewModelStringHighLighterLiveTextValue = viewModelStringHighLighterLiveText.getValue();
                }
            }
            // This uses the same mask as the keyboard block, so the time is re-read even when only
            // the keyboard state or the listener changed. btnSave needs both values.
            if ((dirtyFlags & 0xe42L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Long> viewModelTimeLive = null;
                if (viewModel != null) {
                    viewModelTimeLive = viewModel.getTimeLive();
                }
                updateLiveDataRegistration(6, viewModelTimeLive);
                viewModelTimeLiveGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTimeLive != null ? viewModelTimeLive.getValue() : null);
            }
            // 0xc80: a true enabled value hides volumeView. A null value shows it.
            if ((dirtyFlags & 0xc80L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabledLive = null;
                if (viewModel != null) {
                    viewModelEnabledLive = viewModel.getEnabledLive();
                }
                updateLiveDataRegistration(7, viewModelEnabledLive);
                boolean viewModelEnabledLiveGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabledLive != null ? viewModelEnabledLive.getValue() : null);
                if ((dirtyFlags & 0xc80L) != 0) {
                    if (viewModelEnabledLiveGetValue) {
                        dirtyFlags |= 0x200000L;
                    }
                    else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                viewModelEnabledLiveViewGONEViewVISIBLE = (viewModelEnabledLiveGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
            // Reads the error code when bit 0x100, the view model or a full rebind is flagged; a
            // null value becomes 0.
            if ((dirtyFlags & 0xd00L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelErrorCodeLive = null;
                if (viewModel != null) {
                    viewModelErrorCodeLive = viewModel.getErrorCodeLive();
                }
                updateLiveDataRegistration(8, viewModelErrorCodeLive);
                viewModelErrorCodeLiveGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelErrorCodeLive != null ? viewModelErrorCodeLive.getValue() : null);
            }
        }
        // btnControlRecord takes both running and recording, so it is rebound for a change to
        // either one.
        if ((dirtyFlags & 0xc21L) != 0) {
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindRecorderBtn(this.btnControlRecord, viewModelRunningLiveGetValue, viewModelRecordingLiveGetValue);
        }
        // timeText gets its colour here from recording and its text further down from the time,
        // and tvCount gets its visibility here and its text from the error code, so each of those
        // views follows two sources.
        if ((dirtyFlags & 0xc20L) != 0) {
            this.btnFullScreen.setVisibility(ivRecordPauseVisibility);
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindWidgetEnable(this.btnSelectRecognizeLanguage, viewModelRecordingLiveGetValueNot);
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindWidgetEnable(this.btnSelectTranslateLanguage, viewModelRecordingLiveGetValueNot);
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindWidgetEnable(this.btnSwitchLanguage, viewModelRecordingLiveGetValueNot);
            this.layoutStartRecord.setVisibility(viewModelRecordingLiveViewINVISIBLEViewVISIBLE);
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindRecorderTimeTextColor(this.timeText, viewModelRecordingLiveGetValue);
            this.recordingIcon.setVisibility(viewModelRecordingLiveViewVISIBLEViewGONE);
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindWidgetEnable(this.translateEnabledIcon, viewModelRecordingLiveGetValueNot);
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindWidgetEnable(this.recordEnabledIcon, viewModelRecordingLiveGetValueNot);
            this.tvNotStartTips.setVisibility(viewModelRecordingLiveViewGONEViewVISIBLE);
            this.tvCount.setVisibility(viewModelRecordingLiveViewVISIBLEViewGONE);
        }
        // Both arguments were read under this same mask, so they are current whenever this line
        // runs.
        if ((dirtyFlags & 0xe42L) != 0) {
            com.solnero.androidrecorder.bindingadapter.TimeAdapter.bindRecorderButtonVisible(this.btnSave, viewModelTimeLiveGetValue, softKeyBoardChangeListenerKeyboardVisibleState);
        }
        // The adapter returns without calling setText when the new text matches the current one.
        if ((dirtyFlags & 0xc10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRecognize, viewModelStringHighLighterLiveTextValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTranslate, viewModelStringLiveChangerLiveTextValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            this.layoutNoVipTip.setVisibility(viewModelUserInfoLiveViewGONEViewVISIBLE);
        }
        // Mask 0xc40 lies inside 0xe42, so the time value has always been read by the time this
        // block uses it.
        if ((dirtyFlags & 0xc40L) != 0) {
            com.solnero.androidrecorder.bindingadapter.TimeAdapter.bindRecorderTimeCurrent(this.timeText, viewModelTimeLiveGetValue);
            com.solnero.androidrecorder.bindingadapter.TimeAdapter.bindRecordTranslatingHint1(this.tvTranslatingHint1, viewModelTimeLiveGetValue);
            com.solnero.androidrecorder.bindingadapter.TimeAdapter.bindRecordTranslatingHint2(this.tvTranslatingHint2, viewModelTimeLiveGetValue);
        }
        // tvCount's text is driven by the error code alone, apart from its visibility, which
        // follows recording.
        if ((dirtyFlags & 0xd00L) != 0) {
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindFormatATextCount(this.tvCount, viewModelErrorCodeLiveGetValue);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            this.volumeView.setVisibility(viewModelEnabledLiveViewGONEViewVISIBLE);
        }
    }
    // Bits 0-8: observed LiveData fields, bit 9: listener, bit 10: view model, bit 11: rebind all.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
