/*
 * Keeps the record-and-translate screen's views in step with a RecordAndTranslatingViewModel and a
 * SelectSceneAndLanguageDialog, using the AndroidX data binding base class. The constructor finds
 * the views, passes them to the abstract parent and schedules a full rebind. After that, the two
 * setters and the six live-data callbacks only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings then takes a snapshot of those bits and re-reads only the live data whose bits
 * are set. It moves the observers in slots 0 to 5 onto the current objects and writes
 * visibilities, text and times to the views. After construction, each read and write of the shared
 * flag word is guarded by synchronizing on this instance.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.bindingadapter.TimeAdapter;
import com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter;
import com.solnero.androidrecorder.module.main.dialog.SelectSceneAndLanguageDialog;
import com.solnero.androidrecorder.module.record.presenter.RecordAndTranslatingViewModel;

public class ActivityRecordAndTranslatingBindingImpl extends ActivityRecordAndTranslatingBinding {

    /**
     * No included layouts are merged, so mapBindings gets null here; the title bar at index 15 is
     * instead wrapped by hand in the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their indexes in the bindings array. Indexes 15 to 35 are filled from this
     * table, while the views at 0 to 14 are located by their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 15);
        sViewsWithIds.put(R.id.volume_view, 16);
        sViewsWithIds.put(R.id.layout_record_status, 17);
        sViewsWithIds.put(R.id.tv_record_status_a, 18);
        sViewsWithIds.put(R.id.lottie_record, 19);
        sViewsWithIds.put(R.id.layout_set_scene_and_language, 20);
        sViewsWithIds.put(R.id.iv_scene_and_language, 21);
        sViewsWithIds.put(R.id.recognize_layout, 22);
        sViewsWithIds.put(R.id.scroll_view_record, 23);
        sViewsWithIds.put(R.id.et_recognize_result, 24);
        sViewsWithIds.put(R.id.layout_low_voice_tip, 25);
        sViewsWithIds.put(R.id.low_voice_tip_txt, 26);
        sViewsWithIds.put(R.id.tv_tips_start_record, 27);
        sViewsWithIds.put(R.id.tv_not_start_tips, 28);
        sViewsWithIds.put(R.id.cancel_full_screen, 29);
        sViewsWithIds.put(R.id.btn_recorder, 30);
        sViewsWithIds.put(R.id.no_vip_tip_img, 31);
        sViewsWithIds.put(R.id.join_vip_hint_txt, 32);
        sViewsWithIds.put(R.id.btn_join_vip, 33);
        sViewsWithIds.put(R.id.iv_anim_guide_scene_select, 34);
        sViewsWithIds.put(R.id.lottie_guide_record, 35);
    }

    public ActivityRecordAndTranslatingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the length of the bindings array, one past the highest index, 35, in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivityRecordAndTranslatingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local observer slots, matching slots 0 to 5 in onFieldChange.
        // Each cast must match the view's real type or it throws ClassCastException. The title bar
        // gets its own binding only when a view was found at index 15; otherwise null is passed.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Button) bindings[33]
            , (com.solnero.androidrecorder.view.TouchView) bindings[30]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[29]
            , (com.solnero.androidrecorder.view.finger.FingerPointEditText) bindings[24]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[32]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[35]
            , (com.airbnb.lottie.LottieAnimationView) bindings[19]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ScrollView) bindings[23]
            , bindings[15] != null ? com.solnero.androidrecorder.databinding.LayoutEditTitleBarBinding.bind((android.view.View) bindings[15]) : null
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[27]
            , (com.solnero.androidrecorder.view.volume.VoiceLineWaveView) bindings[16]
            );
        // These views carried binding tags so that mapBindings could find them; the tags are
        // cleared once the references are stored.
        this.titleText.setTag(null);
        this.topLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.btnSave.setTag(null);
        this.fullScreen.setTag(null);
        this.linearGroup1.setTag(null);
        this.layoutNoVipTip.setTag(null);
        this.relativeGroup2.setTag(null);
        this.relativeGroup3.setTag(null);
        this.label3.setTag(null);
        this.label4.setTag(null);
        this.relativeGroup5.setTag(null);
        this.label7.setTag(null);
        this.tvRecordTime.setTag(null);
        this.tvSceneAndLanguage.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Starts with a full rebind, so the first executeBindings pass writes every bound view
        // even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x100 alone is enough, because each mask tested in
                // executeBindings includes it, so every branch runs.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether it comes from a variable, a live-data change
            // or a full invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Sends the value to the typed setter chosen by its BR id; an id this layout does not use
        // changes nothing and returns false.
        if (BR.selectSceneDialog == variableId) {
            setSelectSceneDialog((com.solnero.androidrecorder.module.main.dialog.SelectSceneAndLanguageDialog) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solnero.androidrecorder.module.record.presenter.RecordAndTranslatingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectSceneDialog(@Nullable com.solnero.androidrecorder.module.main.dialog.SelectSceneAndLanguageDialog SelectSceneDialog) {
        // The field is stored before the bit is set, so the rebind this call requests reads the
        // new dialog. Among the masks in executeBindings, bit 0x40 appears only in 0x142, so only
        // the scene text is recomputed.
        this.mSelectSceneDialog = SelectSceneDialog;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.selectSceneDialog);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.module.record.presenter.RecordAndTranslatingViewModel ViewModel) {
        // Bit 0x80 is in every view-model mask (0x1bd, 0x181, 0x18c, 0x184, 0x190, 0x1a0), so a
        // new view model re-reads all five of its live data and moves the observers onto them. The
        // dialog branch is skipped.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings registered the changed object in, and each
        // cast relies on that slot holding live data of that type. Slot 1 carries the dialog's
        // scene text and slot 3 the view model's subtitle count.
        switch (localFieldId) {
            case 0 :
                return onStatusChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onTranslationChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onCountChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onSceneChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onDurationChanged((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 5 :
                return onRecordingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // An unknown slot returns false, so no rebind is requested.
        return false;
    }
    private boolean onStatusChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelStatus, int fieldId) {
        // Only BR._all, the id a live-data observer reports, marks the slot dirty. Returning true
        // tells the base class a rebind is needed; any other id leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTranslationChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTranslation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x2 is part of mask 0x142, so it reruns the scene text read and the scene
                // label update.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCountChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x4 reruns the count read (mask 0x18c) and also the full-screen visibility
                // (mask 0x184).
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onSceneChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelScene, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x8 is in mask 0x18c but not in 0x184, so a subtitle count change updates
                // label7 without touching the full-screen view's visibility.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onDurationChanged(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelDuration, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x10 drives mask 0x190: the title and save button visibility plus the three
                // time adapters.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onRecordingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRecording, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x20 drives mask 0x1a0: the bottom layout, the two relative groups and the
                // full-screen adapter.
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pending bits are copied and the shared word is cleared under one lock. A change that
        // arrives while views are being written therefore sets fresh bits for another pass instead
        // of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the variables into locals so the whole pass works on the same two objects.
        SelectSceneAndLanguageDialog selectSceneDialog = mSelectSceneDialog;
        RecordAndTranslatingViewModel viewModel = mViewModel;
        // These defaults apply when a branch is skipped. Each value is written to a view only
        // under the same mask that computed it, so a skipped default never reaches a view.
        String sceneText = null;
        boolean loginStatus = false;
        int loginStatusVisibility = 0;
        int countValue = 0;
        int subtitleCountValue = 0;
        int countVisibility = 0;
        long timeValue = 0L;
        int timeVisibility = 0;
        boolean recording = false;
        int recordingVisibility = 0;

        // Mask 0x142 covers a full rebind, a new dialog or a scene text change. With no dialog,
        // the slot is unregistered and null is passed to the scene label.
        if ((dirtyFlags & 0x142L) != 0) {
            LiveData<String> sceneTextLiveData = null;
            if (selectSceneDialog != null) {
                sceneTextLiveData = selectSceneDialog.getSceneText();
            }
            // Registering on every pass moves slot 1's observer onto whatever live data the
            // current dialog returns, or drops it when there is none.
            updateLiveDataRegistration(1, sceneTextLiveData);
            if (sceneTextLiveData != null) {
                sceneText = sceneTextLiveData.getValue();
            }
        }
        // 0x1bd combines every view-model input bit with the view-model and full-rebind bits; the
        // dialog and scene text bits are left out.
        if ((dirtyFlags & 0x1bdL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                LiveData<Boolean> loginStatusLiveData = null;
                if (viewModel != null) {
                    loginStatusLiveData = viewModel.getLoginLiveData();
                }
                updateLiveDataRegistration(0, loginStatusLiveData);
                // safeUnbox turns a null value, or a missing view model, into false.
                loginStatus = ViewDataBinding.safeUnbox(loginStatusLiveData != null ? loginStatusLiveData.getValue() : null);
                if ((dirtyFlags & 0x181L) != 0) {
                    if (loginStatus) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // Inverted: true hides the no-VIP tip and false shows it, so an unset value leaves
                // the tip visible.
                loginStatusVisibility = loginStatus ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x18cL) != 0) {
                LiveData<Integer> countLiveData = null;
                LiveData<Integer> subtitleCountLiveData = null;
                if (viewModel != null) {
                    countLiveData = viewModel.getCountLiveData();
                    subtitleCountLiveData = viewModel.getSubtitleCountLiveData();
                }
                updateLiveDataRegistration(2, countLiveData);
                updateLiveDataRegistration(3, subtitleCountLiveData);
                // Both counts are read whenever either one changed, because label7 needs both;
                // null values become 0.
                countValue = ViewDataBinding.safeUnbox(countLiveData != null ? countLiveData.getValue() : null);
                subtitleCountValue = ViewDataBinding.safeUnbox(subtitleCountLiveData != null ? subtitleCountLiveData.getValue() : null);
                if ((dirtyFlags & 0x184L) != 0) {
                    // Example: a count of 0 or less makes the full-screen view GONE, and a count
                    // of 3 makes it VISIBLE.
                    boolean hasCount = countValue > 0;
                    if (hasCount) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                    countVisibility = hasCount ? View.VISIBLE : View.GONE;
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                LiveData<Long> timeLiveData = null;
                if (viewModel != null) {
                    timeLiveData = viewModel.getTimeLiveData();
                }
                updateLiveDataRegistration(4, timeLiveData);
                // A null time becomes 0 and hides the title and save button. 999 also hides them,
                // and 1000 or more shows them.
                timeValue = ViewDataBinding.safeUnbox(timeLiveData != null ? timeLiveData.getValue() : null);
                boolean overOneSecond = timeValue >= 1000L;
                if ((dirtyFlags & 0x190L) != 0) {
                    if (overOneSecond) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                timeVisibility = overOneSecond ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                LiveData<Boolean> recordingLiveData = null;
                if (viewModel != null) {
                    recordingLiveData = viewModel.getSavingLiveData();
                }
                updateLiveDataRegistration(5, recordingLiveData);
                // True hides the bottom layout and both relative groups; false or null shows them.
                recording = ViewDataBinding.safeUnbox(recordingLiveData != null ? recordingLiveData.getValue() : null);
                if ((dirtyFlags & 0x1a0L) != 0) {
                    if (recording) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                recordingVisibility = recording ? View.GONE : View.VISIBLE;
            }
        }
        // Views are written only for inputs that changed. The one time value drives two
        // visibilities and three text adapters.
        if ((dirtyFlags & 0x190L) != 0) {
            this.titleText.setVisibility(timeVisibility);
            this.btnSave.setVisibility(timeVisibility);
            TimeAdapter.bindRecordTranslatingHint1(this.label3, timeValue);
            TimeAdapter.bindRecordTranslatingHint2(this.label4, timeValue);
            TimeAdapter.bindRecorderTimeCurrent(this.tvRecordTime, timeValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // topLayout gets the raw status through a custom adapter, while the tip layout gets
            // the derived visibility.
            WidgetBindingAdapter.bindRecordAndTranslatingBottom(this.topLayout, loginStatus);
            this.layoutNoVipTip.setVisibility(loginStatusVisibility);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.bottomLayout.setVisibility(recordingVisibility);
            WidgetBindingAdapter.bindFullScreen(this.linearGroup1, recording);
            this.relativeGroup2.setVisibility(recordingVisibility);
            this.relativeGroup3.setVisibility(recordingVisibility);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            this.fullScreen.setVisibility(countVisibility);
        }
        if ((dirtyFlags & 0x18cL) != 0) {
            // The adapter takes the subtitle count first and the count second.
            WidgetBindingAdapter.bindTrueTextCount(this.label7, subtitleCountValue, countValue);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            TextViewBindingAdapter.setText(this.tvSceneAndLanguage, sceneText);
        }
    }
    // dirty flag: bits 0-5 track the observed live data, bit 6 the dialog, bit 7 the view model,
    // bit 8 a full rebind; higher bits record which branch each computed value took
    private  long mDirtyFlags = -1L;
}
