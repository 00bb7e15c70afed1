/*
 * Binds the audio review screen's views to a player model and a review view model by reading their
 * LiveData and ObservableField values and writing visibility, text and time displays. The
 * constructor finds 59 views through mapBindings, hands them to the parent class and calls
 * invalidateAll, so the first executeBindings pass writes every bound view. The player and
 * view-model setters OR a bit into mDirtyFlags and request a rebind, and change callbacks from the
 * nine observed sources OR their own bit. executeBindings takes and clears the bits under the
 * lock, then re-reads only the touched sources and writes only the matching views.
 */
package com.solnero.androidrecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;

/**
 * Bit layout of mDirtyFlags: 0x1 to 0x100 are the observed sources with local ids 0 to 8, 0x200
 * the player model, 0x800 the review view model and 0x1000 a full invalidation. Every mask in
 * executeBindings includes 0x1000, so a full invalidation runs every block.
 */
public class ActivityAudioReviewBindingImpl extends ActivityAudioReviewBinding {

    /**
     * Stays null: the included title bar is not described to mapBindings here, so the constructor
     * binds it by hand from slot 13.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to the index in the bindings array where mapBindings puts that view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Taken from slot 1 in the constructor. Only its tag is cleared; no expression writes to it.
     */
    @NonNull
    private final LinearLayout mboundView0;
    // Dirty Flag for invalidate bindings
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // These ids fill slots 13 to 58. Slots 0 to 12 are found by their layout tags instead,
        // which is why only those views get setTag(null) in the constructor.
        sViewsWithIds = new SparseIntArray();
        // The slot order here decides which bindings[...] index each cast in the private
        // constructor reads. Moving an id means changing the matching index there as well.
        sViewsWithIds.put(R.id.title_bar, 13);
        sViewsWithIds.put(R.id.top_line, 14);
        sViewsWithIds.put(R.id.wave_view, 15);
        sViewsWithIds.put(R.id.scope_view, 16);
        sViewsWithIds.put(R.id.layout_status, 17);
        sViewsWithIds.put(R.id.tv_play_state, 18);
        sViewsWithIds.put(R.id.layout_content, 19);
        sViewsWithIds.put(R.id.layout_display_text, 20);
        sViewsWithIds.put(R.id.scroll_view_recognize, 21);
        sViewsWithIds.put(R.id.edit_recognize_result, 22);
        sViewsWithIds.put(R.id.layout_translate_result, 23);
        sViewsWithIds.put(R.id.scroll_view_translate, 24);
        sViewsWithIds.put(R.id.iv_cancel_translate, 25);
        sViewsWithIds.put(R.id.layout_translate_status, 26);
        sViewsWithIds.put(R.id.lottie_translate_status, 27);
        sViewsWithIds.put(R.id.layout_non_vip, 28);
        sViewsWithIds.put(R.id.layout_vip_empty, 29);
        sViewsWithIds.put(R.id.layout_recognize_status, 30);
        sViewsWithIds.put(R.id.tv_recognize_status, 31);
        sViewsWithIds.put(R.id.lottie_recognize_status, 32);
        sViewsWithIds.put(R.id.divider_layout_menus, 33);
        sViewsWithIds.put(R.id.layout_menus, 34);
        sViewsWithIds.put(R.id.menu_translate, 35);
        sViewsWithIds.put(R.id.menu_cut, 36);
        sViewsWithIds.put(R.id.menu_copy, 37);
        sViewsWithIds.put(R.id.menu_export, 38);
        sViewsWithIds.put(R.id.bottom_line, 39);
        sViewsWithIds.put(R.id.layout_play_progress, 40);
        sViewsWithIds.put(R.id.check_play_full_screen, 41);
        sViewsWithIds.put(R.id.seek_bar, 42);
        sViewsWithIds.put(R.id.layout_bottom_view, 43);
        sViewsWithIds.put(R.id.layout_flag_manager, 44);
        sViewsWithIds.put(R.id.iv_audio_loop_set, 45);
        sViewsWithIds.put(R.id.layout_audio_back, 46);
        sViewsWithIds.put(R.id.cb_player, 47);
        sViewsWithIds.put(R.id.layout_audio_go, 48);
        sViewsWithIds.put(R.id.layout_voice_speed, 49);
        sViewsWithIds.put(R.id.btn_record_and_translating, 50);
        sViewsWithIds.put(R.id.btn_convert_close, 51);
        sViewsWithIds.put(R.id.flag_dialog, 52);
        sViewsWithIds.put(R.id.btn_preview, 53);
        sViewsWithIds.put(R.id.btn_pause, 54);
        sViewsWithIds.put(R.id.btn_more, 55);
        sViewsWithIds.put(R.id.btn_to_edit, 56);
        sViewsWithIds.put(R.id.btn_full_screen, 57);
        sViewsWithIds.put(R.id.tv_record_text_count, 58);
    }

    /**
     * Public entry point. mapBindings walks root once and returns the views by slot; any slot
     * whose view is not found stays null, which is why slot 13 is checked before binding.
     */
    public ActivityAudioReviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 59 must stay one above the highest slot, 58. Otherwise mapBindings has no room for
        // tv_record_text_count.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }

    /**
     * Each argument pairs a slot with a parent-class field through its cast. The cast must match
     * the view's real type, or a ClassCastException is thrown here.
     */
    private ActivityAudioReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observed local fields. It matches ids 0 to 8, which the
        // update*Registration calls use and onFieldChange handles.
        super(bindingComponent, root, 9
                , (android.view.View) bindings[39]
                , (android.widget.LinearLayout) bindings[51]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.RelativeLayout) bindings[50]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.CheckBox) bindings[47]
                , (android.widget.ImageView) bindings[41]
                , (android.view.View) bindings[33]
                , (android.widget.EditText) bindings[22]
                , (android.widget.FrameLayout) bindings[52]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[45]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.RelativeLayout) bindings[46]
                , (android.widget.RelativeLayout) bindings[48]
                , (android.widget.LinearLayout) bindings[43]
                , (android.widget.RelativeLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.RelativeLayout) bindings[44]
                , (android.widget.LinearLayout) bindings[34]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.LinearLayout) bindings[40]
                , (android.widget.LinearLayout) bindings[30]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.RelativeLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.LinearLayout) bindings[29]
                , (android.widget.RelativeLayout) bindings[49]
                , (com.airbnb.lottie.LottieAnimationView) bindings[32]
                , (com.airbnb.lottie.LottieAnimationView) bindings[27]
                , (com.airbnb.lottie.LottieAnimationView) bindings[5]
                , (com.solnero.androidrecorder.module.record.view.RecorderMenuView) bindings[37]
                , (com.solnero.androidrecorder.module.record.view.RecorderMenuView) bindings[36]
                , (com.solnero.androidrecorder.module.record.view.RecorderMenuView) bindings[38]
                , (com.solnero.androidrecorder.module.record.view.RecorderMenuView) bindings[35]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.solnero.androidrecorder.view.audio.scopeview.ScopeView) bindings[16]
                , (android.widget.ScrollView) bindings[21]
                , (android.widget.ScrollView) bindings[24]
                , (android.widget.SeekBar) bindings[42]
                , (bindings[13] != null) ? com.solnero.androidrecorder.databinding.LayoutEditTitleBarBinding.bind((android.view.View) bindings[13]) : null
                , (android.view.View) bindings[14]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[7]
                , (android.widget.EditText) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (com.solnero.androidrecorder.view.volume.AudioCropView) bindings[15]
                , (android.widget.TextView) bindings[53]
                , (android.widget.ImageView) bindings[54]
                , (android.widget.ImageView) bindings[55]
                , (android.widget.TextView) bindings[56]
                , (android.widget.ImageView) bindings[57]
                , (android.widget.TextView) bindings[58]
        );
        // These are the tagged slots 0 to 12. Their layout tags were only needed so mapBindings
        // could find the views, and they are set back to null once the fields hold the views.
        this.btnFastForwardBackward.setTag(null);
        this.ivPlayer.setTag(null);
        this.btnPlay.setTag(null);
        this.ivBack.setTag(null);
        this.lottieRecording.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.layoutRoot.setTag(null);
        this.tvPlayTime.setTag(null);
        this.tvDuration.setTag(null);
        this.tvCurrentTime.setTag(null);
        this.tvAudioName.setTag(null);
        this.tvTip.setTag(null);
        this.tvTranslateResult.setTag(null);
        // Stores this binding as the root view's tag, which is how the binding is later found from
        // the view.
        setRootTag(root);
        // Called last so the first rebind runs after every field is set. It replaces the -1L start
        // value with 0x1000.
        invalidateAll();
    }

    /**
     * Assigns exactly 0x1000 instead of ORing it. Dropping pending bits loses nothing, because
     * 0x1000 alone selects every read block and every view write in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4096;
        }
        requestRebind();
    }

    /**
     * Looks only at this binding's own bits. It is true from construction until executeBindings
     * first runs, because the constructor calls invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a BR id to its typed setter. An unknown id returns false rather than throwing. A
     * value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.playerModel == variableId) {
            setPlayerModel((com.solnero.androidrecorder.module.record.activity.PlayerModel) variable);
        }
        else if (BR.waveViewModel == variableId) {
            setWaveViewModel((com.solnero.androidrecorder.module.record.activity.WaveViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setAudioReviewViewModel((com.solnero.androidrecorder.module.record.activity.AudioReviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x200. That bit selects both player blocks in executeBindings (masks 0x1210 and
     * 0x1240) and none of the view-model blocks, so only the time texts are refreshed.
     */
    @Override
    public void setPlayerModel(@Nullable com.solnero.androidrecorder.module.record.activity.PlayerModel PlayerModel) {
        this.mPlayerModel = PlayerModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.playerModel);
        super.requestRebind();
    }
    /**
     * Only stores the reference. Unlike the other two setters, it sets no dirty bit, requests no
     * rebind, and executeBindings never reads mWaveViewModel.
     */
    public void setWaveViewModel(@Nullable com.solnero.androidrecorder.module.record.activity.WaveViewModel WaveViewModel) {
        this.mWaveViewModel = WaveViewModel;
    }
    /**
     * Marks 0x800, which all seven view-model masks (0x1801 to 0x1900) contain. Each source is
     * then re-read and re-registered against the new model. A null model unregisters them and
     * leaves their values false, 0 or null.
     */
    @Override
    public void setAudioReviewViewModel(@Nullable com.solnero.androidrecorder.module.record.activity.AudioReviewViewModel AudioReviewViewModel) {
        this.mAudioReviewViewModel = AudioReviewViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the first argument given to updateLiveDataRegistration or updateRegistration
     * in executeBindings. Id 0 is buttonEnabled, 1 designEnabled, 2 getLiveRecognize, 3 the
     * status-code ObservableField, 4 duration, 5 fullScreen, 6 position, 7 selectedIndex and 8
     * getLiveTranslate. Returning true asks for a rebind; an id outside 0 to 8 returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onVipChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onRecognizingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onRecognizeResultChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onFlagCountChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onPlayVolumeChanged((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 5 :
                return onTranslateVisibleChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onPlayProgressChanged((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 7 :
                return onStatusCodeChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onTranslateResultChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported for the whole object (BR._all) sets the bit; any other fieldId
     * returns false. The same pattern holds for the eight helpers below. Bit 0x1 reruns only the
     * buttonEnabled block, which sets btnFastForwardBackward's visibility.
     */
    private boolean onVipChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> AudioReviewViewModelVip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reruns only the designEnabled block, which sets the visibility of btnPlay and
     * lottieRecording.
     */
    private boolean onRecognizingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> AudioReviewViewModelRecognizing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reruns only the getLiveRecognize block, which writes tvTranslateResult.
     */
    private boolean onRecognizeResultChanged(androidx.lifecycle.MutableLiveData<java.lang.String> AudioReviewViewModelRecognizeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reruns only the status-code block, which passes the code to bindSpeedIcon for
     * ivBack.
     */
    private boolean onFlagCountChanged(androidx.databinding.ObservableField<java.lang.Integer> AudioReviewViewModelFlagCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 reruns only the duration block (mask 0x1210), so a duration change writes
     * tvDuration and nothing else.
     */
    private boolean onPlayVolumeChanged(androidx.lifecycle.MutableLiveData<java.lang.Float> PlayerModelVolume, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 reruns only the fullScreen block, which sets ivPlayer's visibility.
     */
    private boolean onTranslateVisibleChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> AudioReviewViewModelTranslating, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 reruns only the position block (mask 0x1240), which writes tvPlayTime and
     * tvCurrentTime.
     */
    private boolean onPlayProgressChanged(androidx.lifecycle.MutableLiveData<java.lang.Float> PlayerModelPosition, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 reruns only the selectedIndex block, which feeds the two tvAudioName adapters.
     */
    private boolean onStatusCodeChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> AudioReviewViewModelStatusCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 reruns only the getLiveTranslate block, which writes tvTip.
     */
    private boolean onTranslateResultChanged(androidx.lifecycle.MutableLiveData<java.lang.String> AudioReviewViewModelTranslateText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: first it reads the values of dirty sources, then it writes the views
     * whose masks match. Example: after setPlayerModel only 0x200 is set. 0x200 & 0x1250 is
     * nonzero, so duration and position are read and re-registered. 0x200 & 0x19af is 0, so the
     * view-model reads are skipped. Only tvPlayTime, tvCurrentTime and tvDuration are written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change arriving mid-pass sets a fresh bit
        // for the next pass instead of being wiped by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The two models are read into locals once, so the whole pass works from the same pair of
        // references.
        com.solnero.androidrecorder.module.record.activity.PlayerModel playerModel = mPlayerModel;
        com.solnero.androidrecorder.module.record.activity.AudioReviewViewModel audioReviewViewModel = mAudioReviewViewModel;
        // Locals start as null, 0 or false. A skipped block leaves them so, but its view write
        // uses the same mask and is skipped too, so a default never reaches a view for a clean
        // source.
        androidx.lifecycle.LiveData<java.lang.Float> playerModelDuration = null;
        float playerModelDurationModelGetViewDatabindingSafeUnboxJavaLangFloat = 0;
        androidx.lifecycle.LiveData<java.lang.Float> playerModelPosition = null;
        float playerModelPositionModelGetViewDatabindingSafeUnboxJavaLangFloat = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> audioReviewViewModelButtonEnabled = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelButtonEnabledJavaLangBooleanFalse = false;
        int audioReviewViewModelVipViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> audioReviewViewModelDesignEnabled = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelDesignEnabledJavaLangBooleanFalse = false;
        int androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelDesignEnabledJavaLangBooleanFalseViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelDesignEnabledJavaLangBooleanFalseViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> audioReviewViewModelTranslateText = null;
        java.lang.String audioReviewViewModelTranslateTextJavaLangString = null;
        androidx.databinding.ObservableField<java.lang.Integer> audioReviewViewModelStatusCode = null;
        int androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelStatusCodeGet = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> audioReviewViewModelFullScreen = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelFullScreenJavaLangBooleanFalse = false;
        int androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelFullScreenJavaLangBooleanFalseViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> audioReviewViewModelSelectedIndex = null;
        int androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelSelectedIndex = 0;
        androidx.lifecycle.LiveData<java.lang.String> audioReviewViewModelRecognizeText = null;
        java.lang.String audioReviewViewModelRecognizeTextJavaLangString = null;

        // 0x1250 is the union of the two player masks below. It skips both reads when neither the
        // player model, its duration, its position nor a full invalidation is pending.
        if ((dirtyFlags & 0x1250L) != 0) {


            if ((dirtyFlags & 0x1210L) != 0) {

                    // read playerModel.duration
                    if (playerModel != null) {
                        // With a null playerModel the LiveData stays null. safeUnbox then turns
                        // the missing value into 0f, so 0 is passed for tvDuration.
                        playerModelDuration = playerModel.getDurationLiveData();
                    }
                    // Re-registering on each read keeps slot 4 attached to the current model's
                    // LiveData. Passing null drops the earlier observer, so a replaced model no
                    // longer triggers onFieldChange.
                    updateLiveDataRegistration(4, playerModelDuration);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(playerModel.duration.getValue())
                    playerModelDurationModelGetViewDatabindingSafeUnboxJavaLangFloat = androidx.databinding.ViewDataBinding.safeUnbox(playerModelDuration != null ? playerModelDuration.getValue() : null);
            }
            if ((dirtyFlags & 0x1240L) != 0) {

                    // read playerModel.position
                    if (playerModel != null) {
                        playerModelPosition = playerModel.getPositionLiveData();
                    }
                    // Slot 6 and bit 0x40 go together: a position change comes back through
                    // onFieldChange case 6 and reruns only this block.
                    updateLiveDataRegistration(6, playerModelPosition);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(playerModel.position.getValue())
                    playerModelPositionModelGetViewDatabindingSafeUnboxJavaLangFloat = androidx.databinding.ViewDataBinding.safeUnbox(playerModelPosition != null ? playerModelPosition.getValue() : null);
            }
        }
        // 0x19af is the union of the seven view-model masks below, plus the full-invalidation bit.
        if ((dirtyFlags & 0x19afL) != 0) {


            if ((dirtyFlags & 0x1801L) != 0) {

                    // read audioReviewViewModel.buttonEnabled
                    if (audioReviewViewModel != null) {
                        audioReviewViewModelButtonEnabled = audioReviewViewModel.getLiveBtnEnable();
                    }
                    // The resulting visibility goes to btnFastForwardBackward: true gives VISIBLE,
                    // and false or a missing value gives GONE.
                    updateLiveDataRegistration(0, audioReviewViewModelButtonEnabled);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(audioReviewViewModel.buttonEnabled.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelButtonEnabledJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(audioReviewViewModelButtonEnabled != null ? audioReviewViewModelButtonEnabled.getValue() : null);
                if((dirtyFlags & 0x1801L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelButtonEnabledJavaLangBooleanFalse) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(audioReviewViewModel.buttonEnabled.getValue()) ? View.VISIBLE : View.GONE
                    audioReviewViewModelVipViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelButtonEnabledJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1802L) != 0) {

                    // read audioReviewViewModel.designEnabled
                    if (audioReviewViewModel != null) {
                        // One value feeds two opposite visibilities. True shows btnPlay and hides
                        // lottieRecording; false or null does the reverse, so exactly one of the
                        // two is visible after the pass.
                        audioReviewViewModelDesignEnabled = audioReviewViewModel.getLivePreviewVisibility();
                    }
                    updateLiveDataRegistration(1, audioReviewViewModelDesignEnabled);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(audioReviewViewModel.designEnabled.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelDesignEnabledJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(audioReviewViewModelDesignEnabled != null ? audioReviewViewModelDesignEnabled.getValue() : null);
                if((dirtyFlags & 0x1802L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelDesignEnabledJavaLangBooleanFalse) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x80000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(audioReviewViewModel.designEnabled.getValue()) ? View.GONE : View.VISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelDesignEnabledJavaLangBooleanFalseViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelDesignEnabledJavaLangBooleanFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(audioReviewViewModel.designEnabled.getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelDesignEnabledJavaLangBooleanFalseViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelDesignEnabledJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1804L) != 0) {

                    // read audioReviewViewModel.translateText
                    if (audioReviewViewModel != null) {
                        // The view model keeps the translated text in liveRecognize and the
                        // translating tip in liveTranslate.
                        audioReviewViewModelTranslateText = audioReviewViewModel.getLiveRecognize();
                    }
                    // Registered in slot 2 to match bit 0x4. A missing model or value gives null
                    // text for tvTranslateResult rather than an exception.
                    updateLiveDataRegistration(2, audioReviewViewModelTranslateText);


                    // read audioReviewViewModel.translateText.getValue()
                    audioReviewViewModelTranslateTextJavaLangString = (audioReviewViewModelTranslateText != null) ? audioReviewViewModelTranslateText.getValue() : null;
            }
            if ((dirtyFlags & 0x1808L) != 0) {

                    // read audioReviewViewModel.statusCode
                    if (audioReviewViewModel != null) {
                        // This source is an ObservableField, not LiveData, so it is registered
                        // with updateRegistration and read with get(). A null value unboxes to 0
                        // before bindSpeedIcon receives it.
                        audioReviewViewModelStatusCode = audioReviewViewModel.getObservableTranslationStatusCode();
                    }
                    updateRegistration(3, audioReviewViewModelStatusCode);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(audioReviewViewModel.statusCode.get())
                    androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelStatusCodeGet = androidx.databinding.ViewDataBinding.safeUnbox(audioReviewViewModelStatusCode != null ? audioReviewViewModelStatusCode.get() : null);
            }
            if ((dirtyFlags & 0x1820L) != 0) {

                    // read audioReviewViewModel.fullScreen
                    if (audioReviewViewModel != null) {
                        // True makes ivPlayer VISIBLE; false or a missing value makes it GONE.
                        audioReviewViewModelFullScreen = audioReviewViewModel.getLiveFullScreen();
                    }
                    updateLiveDataRegistration(5, audioReviewViewModelFullScreen);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(audioReviewViewModel.fullScreen.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelFullScreenJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(audioReviewViewModelFullScreen != null ? audioReviewViewModelFullScreen.getValue() : null);
                if((dirtyFlags & 0x1820L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelFullScreenJavaLangBooleanFalse) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(audioReviewViewModel.fullScreen.getValue()) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelFullScreenJavaLangBooleanFalseViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelFullScreenJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1880L) != 0) {

                    // read audioReviewViewModel.selectedIndex
                    if (audioReviewViewModel != null) {
                        // A missing value becomes 0. The same int goes to both bindTextCount and
                        // bindTextCountVisible for tvAudioName.
                        audioReviewViewModelSelectedIndex = audioReviewViewModel.getLiveContentSelect();
                    }
                    updateLiveDataRegistration(7, audioReviewViewModelSelectedIndex);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(audioReviewViewModel.selectedIndex.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelSelectedIndex = androidx.databinding.ViewDataBinding.safeUnbox(audioReviewViewModelSelectedIndex != null ? audioReviewViewModelSelectedIndex.getValue() : null);
            }
            if ((dirtyFlags & 0x1900L) != 0) {

                    // read audioReviewViewModel.recognizeText
                    if (audioReviewViewModel != null) {
                        // Registered in slot 8 to match bit 0x100. Its text ends up in tvTip, and
                        // a missing value gives null text.
                        audioReviewViewModelRecognizeText = audioReviewViewModel.getLiveTranslate();
                    }
                    updateLiveDataRegistration(8, audioReviewViewModelRecognizeText);


                    // read audioReviewViewModel.recognizeText.getValue()
                    audioReviewViewModelRecognizeTextJavaLangString = (audioReviewViewModelRecognizeText != null) ? audioReviewViewModelRecognizeText.getValue() : null;
            }
        }

        // Writes happen only after all reads, each under the mask of the read block that filled
        // its local.
        if ((dirtyFlags & 0x1801L) != 0) {

            this.btnFastForwardBackward.setVisibility(audioReviewViewModelVipViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            this.ivPlayer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelFullScreenJavaLangBooleanFalseViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            this.btnPlay.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelDesignEnabledJavaLangBooleanFalseViewVISIBLEViewGONE);
            this.lottieRecording.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelDesignEnabledJavaLangBooleanFalseViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindSpeedIcon(this.ivBack, androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelStatusCodeGet);
        }
        // Both position texts get the same seconds value. Duration is written under its own mask,
        // so a position tick leaves tvDuration alone.
        if ((dirtyFlags & 0x1240L) != 0) {

            com.solnero.androidrecorder.bindingadapter.TimeAdapter.bindPlayerCurrentSeconds(this.tvPlayTime, playerModelPositionModelGetViewDatabindingSafeUnboxJavaLangFloat);
            com.solnero.androidrecorder.bindingadapter.TimeAdapter.bindPlayerCurrentSeconds(this.tvCurrentTime, playerModelPositionModelGetViewDatabindingSafeUnboxJavaLangFloat);
        }
        if ((dirtyFlags & 0x1210L) != 0) {

            com.solnero.androidrecorder.bindingadapter.TimeAdapter.bindPlayerCurrentSeconds(this.tvDuration, playerModelDurationModelGetViewDatabindingSafeUnboxJavaLangFloat);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindTextCount(this.tvAudioName, androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelSelectedIndex);
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindTextCountVisible(this.tvAudioName, androidxDatabindingViewDataBindingSafeUnboxAudioReviewViewModelSelectedIndex);
        }
        // tvTip takes the getLiveTranslate text and tvTranslateResult the getLiveRecognize text,
        // matching the registrations in slots 8 and 2.
        if ((dirtyFlags & 0x1900L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTip, audioReviewViewModelRecognizeTextJavaLangString);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTranslateResult, audioReviewViewModelTranslateTextJavaLangString);
        }
    }
}
