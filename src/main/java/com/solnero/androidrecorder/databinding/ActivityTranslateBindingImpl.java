/*
 * Keeps the translate screen's views in step with a TranslateViewModel through Android data
 * binding. Each observable field of the view model is registered in a numbered slot. A change sets
 * that slot's bit in mDirtyFlags, and executeBindings later reads only the flagged values and
 * pushes them into texts, visibilities, the list adapter and the WidgetBindingAdapter calls. Edits
 * in three TextViews flow back into the view model through InverseBindingListener objects. Clicks
 * on six views return through _internalCallbackOnClick, which routes each numeric source id to one
 * view model method, and every read or write of the flags holds the lock on this binding.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.LanguageBean;
import com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel;
import com.solnero.androidrecorder.module.record.adapter.TranslateAdapter;

public class ActivityTranslateBindingImpl extends ActivityTranslateBinding  implements com.solnero.androidrecorder.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are still found by mapBindings, so each
        // id maps to its slot in the bindings array: slots 14 to 18, after the bound views at 0 to
        // 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.line_divider, 14);
        sViewsWithIds.put(R.id.layout_low_voice_tip, 15);
        sViewsWithIds.put(R.id.low_voice_tip_txt, 16);
        sViewsWithIds.put(R.id.guide_top, 17);
        sViewsWithIds.put(R.id.guide_bottom, 18);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Container at binding slot 8; executeBindings shows or hides it from the view model's
     * recognitionStarted flag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView8;
    // writes the text of textRight back into viewModel.leftText
    private InverseBindingListener inputTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The TextWatcher set on textRight calls this after each edit; with no view model or
            // no leftText field, the edit has nowhere to go and is dropped.
            String callbackArg0 = TextViewBindingAdapter.getTextString(textRight);
            TranslateViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelLeftText = viewModel.getLeftText();
                if (viewModelLeftText != null) {
                    viewModelLeftText.set(callbackArg0);
                }
            }
        }
    };
    // writes the text of lineTextView back into viewModel.previewText
    private InverseBindingListener outputTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The TextWatcher on lineTextView calls this; a null view model or previewText field
            // drops the change.
            String callbackArg0 = TextViewBindingAdapter.getTextString(lineTextView);
            TranslateViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelPreviewText = viewModel.getPreviewText();
                if (viewModelPreviewText != null) {
                    viewModelPreviewText.set(callbackArg0);
                }
            }
        }
    };
    // writes the text of textOutputB back into viewModel.rightText
    private InverseBindingListener resultTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The TextWatcher on textOutputB calls this; a null view model or rightText field
            // drops the change.
            String callbackArg0 = TextViewBindingAdapter.getTextString(textOutputB);
            TranslateViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelRightText = viewModel.getRightText();
                if (viewModelRightText != null) {
                    viewModelRightText.set(callbackArg0);
                }
            }
        }
    };
    /**
     * Each click field wraps the same dispatcher, built with this binding and a source id, so the
     * action a click triggers is fixed by the id given in the constructor, not by the field name.
     */
    @Nullable
    private final android.view.View.OnClickListener stopClickListener;
    @Nullable
    private final android.view.View.OnClickListener startClickListener;
    @Nullable
    private final android.view.View.OnClickListener switchClickListener;
    @Nullable
    private final android.view.View.OnClickListener backClickListener;
    @Nullable
    private final android.view.View.OnClickListener speakClickListener;
    @Nullable
    private final android.view.View.OnClickListener playClickListener;

    public ActivityTranslateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and returns 19 entries, one per bound or id-carrying
        // view, indexed by the slot numbers used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityTranslateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 given to the superclass is the number of observable slots, 0 to 12, that
        // onFieldChange and updateRegistration use. Array entries are passed in the order the
        // superclass constructor declares its view fields, which is not slot order.
        super(bindingComponent, root, 13
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (com.solnero.androidrecorder.module.record.view.RecordButton) bindings[12]
            , (com.solnero.androidrecorder.module.record.view.RecordButton) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (com.solnero.androidrecorder.view.textView.MutableLineTextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (com.solnero.androidrecorder.view.VoiceLineView) bindings[11]
            );
        // Clearing each bound view's tag removes the marker that let mapBindings find it in the
        // layout.
        this.imageLeft.setTag(null);
        this.imageCenter.setTag(null);
        this.imageRight.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.recordButtonSource.setTag(null);
        this.recordButtonTarget.setTag(null);
        this.recyclerView.setTag(null);
        this.textLeft.setTag(null);
        this.textRight.setTag(null);
        this.lineTextView.setTag(null);
        this.textOutputA.setTag(null);
        this.textOutputB.setTag(null);
        this.voiceLineView.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        stopClickListener = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 6);
        // Source ids held by the six fields: stop 6, start 1, switch 3, back 2, speak 4, play 5.
        startClickListener = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 1);
        switchClickListener = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 3);
        backClickListener = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 2);
        speakClickListener = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 4);
        playClickListener = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 5);
        // Runs after the listener fields exist, because the first binding pass attaches them to
        // views; it replaces the all-ones initial flag value with 0x4000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x4000 alone is enough, because every mask tested
                // in executeBindings includes it, so listeners, texts and visibilities are all
                // reapplied and any pending bits it overwrites are covered.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a field change, a new view model or invalidateAll, means
            // executeBindings has not yet consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is recognised; for any other id it returns false, telling the caller
        // nothing was stored.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel ViewModel) {
        // Bit 0x2000 belongs to every value mask in executeBindings, so all fields are reread and
        // re-registered against the new model. The listener bit 0x4000 is left clear, so click and
        // text-watcher listeners stay attached. A null model leaves every value at its default,
        // giving empty text, GONE views and no adapter.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        // Observers of this binding hear of the new model before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot number, as passed to updateRegistration, goes to a handler that sets bit 1 <<
        // slot. The getter behind each slot is fixed in executeBindings, not by the handler names:
        // 0 leftSpeaking, 1 rightText, 2 recordLanguageText, 3 rightSpeaking, 4 selectedPosition,
        // 5 leftLanguage, 6 rightLanguage, 7 listEmpty, 8 previewText, 9 recordingActive, 10
        // leftText, 11 volumeLevel, 12 recognitionStarted.
        switch (localFieldId) {
            case 0 :
                return onTranslatingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onSourceTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onResultTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onSecondaryStateChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onCountChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onSourceLanguageChanged((androidx.databinding.ObservableField<com.solnero.androidrecorder.data.items.LanguageBean>) object, fieldId);
            case 6 :
                return onTargetLanguageChanged((androidx.databinding.ObservableField<com.solnero.androidrecorder.data.items.LanguageBean>) object, fieldId);
            case 7 :
                return onVisibilityFlagChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onOutputTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onRecordingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onInputTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onIndexChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 12 :
                return onLowVoiceTipChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // An unknown slot returns false, so no rebind is requested.
        return false;
    }
    private boolean onTranslatingChanged(androidx.databinding.ObservableBoolean ViewModelLeftSpeaking, int fieldId) {
        // Observable fields report a whole-value change with BR._all; any other property id
        // returns false and leaves the flags alone. Slot 0, leftSpeaking, sets bit 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSourceTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelRightText, int fieldId) {
        // Slot 1, rightText: bit 0x2 selects the block that sets the text of textOutputB.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onResultTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelRecordLanguageText, int fieldId) {
        // Slot 2, recordLanguageText: bit 0x4 drives the text of textOutputA.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondaryStateChanged(androidx.databinding.ObservableBoolean ViewModelRightSpeaking, int fieldId) {
        // Slot 3, rightSpeaking: bit 0x8 shares mask 0x6048 with rightLanguage, so a change to
        // either rebinds recordButtonTarget with both values.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onCountChanged(androidx.databinding.ObservableField<java.lang.Integer> ViewModelSelectedPosition, int fieldId) {
        // Slot 4, selectedPosition: bit 0x10 triggers a scroll of recyclerView.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onSourceLanguageChanged(androidx.databinding.ObservableField<com.solnero.androidrecorder.data.items.LanguageBean> ViewModelLeftLanguage, int fieldId) {
        // Slot 5, leftLanguage: bit 0x20 pairs with slot 0 in mask 0x6021 for recordButtonSource.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onTargetLanguageChanged(androidx.databinding.ObservableField<com.solnero.androidrecorder.data.items.LanguageBean> ViewModelRightLanguage, int fieldId) {
        // Slot 6, rightLanguage: bit 0x40, paired with slot 3.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onVisibilityFlagChanged(androidx.databinding.ObservableBoolean ViewModelListEmpty, int fieldId) {
        // Slot 7, listEmpty: bit 0x80 controls the visibility of imageCenter and textLeft.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onOutputTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelPreviewText, int fieldId) {
        // Slot 8, previewText: bit 0x100 sets the text of lineTextView.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onRecordingChanged(androidx.databinding.ObservableBoolean ViewModelRecordingActive, int fieldId) {
        // Slot 9, recordingActive: bit 0x200 pairs with slot 11 in mask 0x6a00 for voiceLineView.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onInputTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelLeftText, int fieldId) {
        // Slot 10, leftText: bit 0x400 sets the text of textRight.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onIndexChanged(androidx.databinding.ObservableInt ViewModelVolumeLevel, int fieldId) {
        // Slot 11, volumeLevel: bit 0x800, paired with slot 9.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onLowVoiceTipChanged(androidx.databinding.ObservableBoolean ViewModelPanelVisible, int fieldId) {
        // Slot 12, recognitionStarted: bit 0x1000 shows or hides mboundView8.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives while views update
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on a single view model.
        TranslateViewModel viewModel = mViewModel;
        // Defaults used when the view model or a field is null: false, null or 0, which show as
        // empty text, GONE or position 0.
        boolean viewModelLeftSpeakingGet = false;
        LanguageBean viewModelLeftLanguageGet = null;
        String viewModelRightTextGet1 = null;
        String viewModelRecordLanguageTextGet1 = null;
        boolean viewModelRightSpeakingGet = false;
        LanguageBean viewModelRightLanguageGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedPositionGet = 0;
        int viewModelListEmptyViewVISIBLEViewGONE = 0;
        String viewModelPreviewTextGet2 = null;
        boolean viewModelRecordingActiveGet = false;
        int viewModelVolumeLevelGet1 = 0;
        TranslateAdapter viewModelAdapter = null;
        String viewModelLeftTextGet2 = null;
        int viewModelPanelVisibleViewVISIBLEViewGONE = 0;

        // 0x7fff covers the 13 slot bits plus 0x2000 (new view model) and 0x4000 (full rebind),
        // and each inner mask adds those two bits to the slots it reads. Example: a change to
        // leftSpeaking sets 0x1, which matches only 0x6021 among the value masks, so only
        // recordButtonSource is rebound.
        if ((dirtyFlags & 0x7fffL) != 0) {

            if ((dirtyFlags & 0x6021L) != 0) {
                ObservableBoolean viewModelLeftSpeaking = null;
                ObservableField<LanguageBean> viewModelLeftLanguage = null;
                if (viewModel != null) {
                    viewModelLeftSpeaking = viewModel.getLeftSpeaking();
                    viewModelLeftLanguage = viewModel.getLeftLanguage();
                }
                // updateRegistration moves the listener in slots 0 and 5 onto the current
                // observables and drops the previous ones. With a null view model it only
                // unregisters, so a discarded model's fields are no longer heard.
                updateRegistration(0, viewModelLeftSpeaking);
                updateRegistration(5, viewModelLeftLanguage);

                if (viewModelLeftSpeaking != null) {
                    viewModelLeftSpeakingGet = viewModelLeftSpeaking.get();
                }
                if (viewModelLeftLanguage != null) {
                    viewModelLeftLanguageGet = viewModelLeftLanguage.get();
                }
            }
            if ((dirtyFlags & 0x6002L) != 0) {
                ObservableField<String> viewModelRightText = null;
                if (viewModel != null) {
                    viewModelRightText = viewModel.getRightText();
                }
                updateRegistration(1, viewModelRightText);

                if (viewModelRightText != null) {
                    viewModelRightTextGet1 = viewModelRightText.get();
                }
            }
            if ((dirtyFlags & 0x6004L) != 0) {
                ObservableField<String> viewModelRecordLanguageText = null;
                if (viewModel != null) {
                    viewModelRecordLanguageText = viewModel.getRecordLanguageText();
                }
                updateRegistration(2, viewModelRecordLanguageText);

                if (viewModelRecordLanguageText != null) {
                    viewModelRecordLanguageTextGet1 = viewModelRecordLanguageText.get();
                }
            }
            if ((dirtyFlags & 0x6048L) != 0) {
                ObservableBoolean viewModelRightSpeaking = null;
                ObservableField<LanguageBean> viewModelRightLanguage = null;
                if (viewModel != null) {
                    viewModelRightSpeaking = viewModel.getRightSpeaking();
                    viewModelRightLanguage = viewModel.getRightLanguage();
                }
                updateRegistration(3, viewModelRightSpeaking);
                updateRegistration(6, viewModelRightLanguage);

                if (viewModelRightSpeaking != null) {
                    viewModelRightSpeakingGet = viewModelRightSpeaking.get();
                }
                if (viewModelRightLanguage != null) {
                    viewModelRightLanguageGet = viewModelRightLanguage.get();
                }
            }
            if ((dirtyFlags & 0x6010L) != 0) {
                ObservableField<Integer> viewModelSelectedPosition = null;
                if (viewModel != null) {
                    viewModelSelectedPosition = viewModel.getSelectedPosition();
                }
                updateRegistration(4, viewModelSelectedPosition);

                // safeUnbox turns a null Integer into 0, so a missing selectedPosition scrolls to
                // position 0 instead of throwing.
                androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedPositionGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectedPosition != null ? viewModelSelectedPosition.get() : null);
            }
            if ((dirtyFlags & 0x6080L) != 0) {
                ObservableBoolean viewModelListEmpty = null;
                if (viewModel != null) {
                    viewModelListEmpty = viewModel.getListEmpty();
                }
                updateRegistration(7, viewModelListEmpty);

                boolean viewModelListEmptyGet = false;
                if (viewModelListEmpty != null) {
                    viewModelListEmptyGet = viewModelListEmpty.get();
                }
                if((dirtyFlags & 0x6080L) != 0) {
                    if(viewModelListEmptyGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                    // Example: listEmpty true gives View.VISIBLE; false, or no field at all, gives
                    // View.GONE, which also removes the views from layout.
                    viewModelListEmptyViewVISIBLEViewGONE = ((viewModelListEmptyGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x6100L) != 0) {
                ObservableField<String> viewModelPreviewText = null;
                if (viewModel != null) {
                    viewModelPreviewText = viewModel.getPreviewText();
                }
                updateRegistration(8, viewModelPreviewText);

                if (viewModelPreviewText != null) {
                    viewModelPreviewTextGet2 = viewModelPreviewText.get();
                }
            }
            if ((dirtyFlags & 0x6a00L) != 0) {
                ObservableBoolean viewModelRecordingActive = null;
                ObservableInt viewModelVolumeLevel = null;
                if (viewModel != null) {
                    viewModelRecordingActive = viewModel.getRecordingActive();
                    viewModelVolumeLevel = viewModel.getVolumeLevel();
                }
                updateRegistration(9, viewModelRecordingActive);
                updateRegistration(11, viewModelVolumeLevel);

                if (viewModelRecordingActive != null) {
                    viewModelRecordingActiveGet = viewModelRecordingActive.get();
                }
                if (viewModelVolumeLevel != null) {
                    viewModelVolumeLevelGet1 = viewModelVolumeLevel.get();
                }
            }
            // The adapter is not observable, so no slot is registered; it is fetched again only
            // when the view model changes or all bindings are invalidated.
            if ((dirtyFlags & 0x6000L) != 0) {
                if (viewModel != null) {
                    viewModelAdapter = viewModel.getAdapter();
                }
            }
            if ((dirtyFlags & 0x6400L) != 0) {
                ObservableField<String> viewModelLeftText = null;
                if (viewModel != null) {
                    viewModelLeftText = viewModel.getLeftText();
                }
                updateRegistration(10, viewModelLeftText);

                if (viewModelLeftText != null) {
                    viewModelLeftTextGet2 = viewModelLeftText.get();
                }
            }
            if ((dirtyFlags & 0x7000L) != 0) {
                ObservableBoolean viewModelPanelVisible = null;
                if (viewModel != null) {
                    // Slot 12 is read through getRecognitionStarted; its value decides whether
                    // mboundView8 is shown.
                    viewModelPanelVisible = viewModel.getRecognitionStarted();
                }
                updateRegistration(12, viewModelPanelVisible);

                boolean viewModelPanelVisibleGet = false;
                if (viewModelPanelVisible != null) {
                    viewModelPanelVisibleGet = viewModelPanelVisible.get();
                }
                if((dirtyFlags & 0x7000L) != 0) {
                    if(viewModelPanelVisibleGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                    // Example: recognitionStarted true shows the panel; false or null hides it
                    // with GONE.
                    viewModelPanelVisibleViewVISIBLEViewGONE = ((viewModelPanelVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Runs only on a pass that carries 0x4000, set by invalidateAll, so listeners are attached
        // once per invalidation and stay in place across later view model swaps.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.imageLeft.setOnClickListener(startClickListener);
            this.imageRight.setOnClickListener(switchClickListener);
            this.recordButtonSource.setOnClickListener(playClickListener);
            this.recordButtonTarget.setOnClickListener(stopClickListener);
            this.textRight.setOnClickListener(backClickListener);
            // Passing only the inverse listener attaches a TextWatcher that calls
            // inputTextListener after each change to textRight, feeding edits back into leftText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textRight, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lineTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, outputTextListener);
            this.textOutputB.setOnClickListener(speakClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textOutputB, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, resultTextListener);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            this.imageCenter.setVisibility(viewModelListEmptyViewVISIBLEViewGONE);
            this.textLeft.setVisibility(viewModelListEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            this.mboundView8.setVisibility(viewModelPanelVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6021L) != 0) {
            // leftLanguage and leftSpeaking go to recordButtonSource in one call, so a change to
            // either reapplies both.
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindRecordButton(this.recordButtonSource, viewModelLeftLanguageGet, viewModelLeftSpeakingGet);
        }
        if ((dirtyFlags & 0x6048L) != 0) {
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindRecordButton(this.recordButtonTarget, viewModelRightLanguageGet, viewModelRightSpeakingGet);
        }
        if ((dirtyFlags & 0x6000L) != 0) {
            // A null adapter, from a missing view model, detaches the list contents.
            this.recyclerView.setAdapter(viewModelAdapter);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            // Follows setAdapter, so when both run in one pass the scroll applies to the adapter
            // just set.
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindScrollToPosition(this.recyclerView, androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedPositionGet);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            // textRight shows leftText, and its watcher writes edits back to the same field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textRight, viewModelLeftTextGet2);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lineTextView, viewModelPreviewTextGet2);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textOutputA, viewModelRecordLanguageTextGet1);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textOutputB, viewModelRightTextGet1);
        }
        if ((dirtyFlags & 0x6a00L) != 0) {
            // volumeLevel and recordingActive share mask 0x6a00, so voiceLineView is rebound with
            // both values whenever either changes.
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindVoiceLine(this.voiceLineView, viewModelVolumeLevelGet1, viewModelRecordingActiveGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Every case checks the view model first, so clicks before one is set, or after it is
        // cleared, do nothing. Example: a tap on imageLeft carries id 1 and calls exitOrConfirm.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.exitOrConfirm();
                }
                break;
            }
            case 6: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 6 comes from stopClickListener, attached to recordButtonTarget.
                    viewModel.startRightVoiceInput();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 3 comes from switchClickListener, attached to imageRight.
                    viewModel.swapLanguages();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 2 comes from backClickListener, attached to textRight.
                    viewModel.showLeftLanguageDialog();
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 5 comes from playClickListener, attached to recordButtonSource.
                    viewModel.startLeftVoiceInput();
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 4 comes from speakClickListener, attached to textOutputB.
                    viewModel.showRightLanguageDialog();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
