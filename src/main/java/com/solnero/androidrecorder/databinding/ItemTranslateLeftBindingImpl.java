/*
 * Binds one left-side row of a translation list: it keeps a TranslateItemViewModel and a
 * TranslateViewModel, and mirrors the item's observable fields into the row's views. Setters and
 * observable change callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings
 * then takes and clears those bits under the lock, and refreshes just the views whose masks match.
 * Nine click listeners all call back into _internalCallbackOnClick with a numeric id. That method
 * forwards the tap, with the current item, to the matching TranslateViewModel action, and does
 * nothing when no TranslateViewModel is set.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter;
import com.solnero.androidrecorder.data.enums.EnTranslateMenu;
import com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel;
import com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel;

/**
 * Implementing the callback Listener lets each of the nine click listeners built in the
 * constructor hand its id back to this object.
 */
public class ItemTranslateLeftBindingImpl extends ItemTranslateLeftBinding implements com.solnero.androidrecorder.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no bound expression still get slots in the bindings array: 16, 17 and 18,
        // which the private constructor passes on as the sub layout, divider and barrier.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sub_layout, 16);
        sViewsWithIds.put(R.id.line_divider, 17);
        sViewsWithIds.put(R.id.barrie_right, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback13;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback14;
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback15;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback7;

    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings fills an array of 19 views, indexes 0 to 18, found under root; index 0 is the
     * root ConstraintLayout itself.
     */
    public ItemTranslateLeftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The 8 passed to super is the number of observable slots, which matches localFieldIds 0 to 7
     * in onFieldChange. The casts must follow the base constructor's parameter order, so the array
     * indexes here are fixed by the layout's numbering.
     */
    private ItemTranslateLeftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (androidx.constraintlayout.widget.Barrier) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (android.view.View) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag on each bound view once mapBindings has placed it in the array.
        this.groupFirst.setTag(null);
        this.groupSecond.setTag(null);
        this.lottieFirst.setTag(null);
        this.lottieSecond.setTag(null);
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        this.layoutFirst.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textFirst.setTag(null);
        this.textFourth.setTag(null);
        this.textSecond.setTag(null);
        this.textThird.setTag(null);
        this.txtContentTitle.setTag(null);
        this.txtFifth.setTag(null);
        this.txtFourth.setTag(null);
        this.txtSecond.setTag(null);
        // A null TranslateViewModel here is not an error: clicks read it later and skip the
        // action.
        setRootTag(root);
        // listeners
        mCallback13 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 7);
        // Each listener keeps the id that _internalCallbackOnClick switches on; ids 1 to 9 go to
        // the root, lottieFirst, imageFirst, txtFourth, imageSecond, textFirst, textSecond,
        // textFourth and textThird, as wired in executeBindings.
        mCallback8 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 2);
        mCallback14 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 8);
        mCallback9 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 3);
        mCallback15 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 9);
        mCallback11 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 5);
        mCallback12 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 6);
        mCallback10 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 4);
        mCallback7 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 1);
        // Called last, so that the first binding pass runs with every listener field already set.
        invalidateAll();
    }

    /**
     * mDirtyFlags starts at -1 and is overwritten here with 0x200, a bit that every mask in
     * executeBindings includes, so the next pass refreshes every view. Bits 0x1 to 0x80 stand for
     * observable slots 0 to 7, 0x8 also marks a new item model, and 0x100 marks a new
     * TranslateViewModel.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // Only schedules a pass; the views change when executeBindings runs, not on return.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x100 alone, counts as pending, even though a 0x100-only pass
            // changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this binding does not hold, so the caller can tell the variable
        // was ignored.
        boolean variableSet = true;
        if (BR.translateItemViewModel == variableId) {
            setTranslateItemViewModel((TranslateItemViewModel) variable);
        }
        else if (BR.translateViewModel == variableId) {
            setTranslateViewModel((TranslateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTranslateItemViewModel(@Nullable TranslateItemViewModel TranslateItemViewModel) {
        // Slot 3 listens to the item model itself, so a change reported on it lands in
        // onItemViewModelChanged. Passing null drops that listener.
        updateRegistration(3, TranslateItemViewModel);
        this.mTranslateItemViewModel = TranslateItemViewModel;
        synchronized(this) {
            // 0x8 appears in every mask executeBindings tests apart from 0x200, so a new item
            // makes the next pass re-read every item field and rerun the menu and link adapters.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.translateItemViewModel);
        super.requestRebind();
    }
    @Override
    public void setTranslateViewModel(@Nullable TranslateViewModel TranslateViewModel) {
        // Not registered for changes: the click handlers read mTranslateViewModel at tap time.
        this.mTranslateViewModel = TranslateViewModel;
        synchronized(this) {
            // 0x100 lies outside every view mask (0x2ff and its parts), so this bit never redraws
            // a view on its own.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.translateViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Returning false
        // for an unknown slot tells the caller nothing was marked dirty.
        switch (localFieldId) {
            case 0 :
                return onSoundPlayingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onLoadingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onOriginalTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onItemViewModelChanged((TranslateItemViewModel) object, fieldId);
            case 4 :
                return onStatusTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onSelectedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onTranslatedTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onSoundPlayingChanged(androidx.databinding.ObservableBoolean ObservableItemViewModel, int fieldId) {
        // Only a change reported with BR._all sets the bit; any other field id returns false and
        // leaves mDirtyFlags as it was. The seven handlers below follow the same rule for their
        // own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.databinding.ObservableBoolean ObservableItemViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onOriginalTextChanged(androidx.databinding.ObservableField<java.lang.String> ObservableItemViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onItemViewModelChanged(TranslateItemViewModel TranslateItemViewModel, int fieldId) {
        // Sets the same 0x8 bit as setTranslateItemViewModel, so a change reported on the item
        // model re-reads all of its fields.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onStatusTextChanged(androidx.databinding.ObservableField<java.lang.String> ObservableItemViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelectedChanged(androidx.databinding.ObservableBoolean ObservableItemViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onTranslatedTextChanged(androidx.databinding.ObservableField<java.lang.String> ObservableItemViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onVisibleChanged(androidx.databinding.ObservableBoolean ObservableItemViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step. A change that arrives while views
        // are being updated sets a fresh bit, which calls for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy, so one pass works with a single item even if the setter runs during it.
        TranslateItemViewModel itemViewModel = mTranslateItemViewModel;
        int translateAudioBlueRawInt = 0;
        int ivAudioSoundBlueDrawableInt = 0;
        // Both resource ids are needed only when bindLottieAnimation runs, which uses the same
        // 0x228 mask.
        if ((dirtyFlags & 0x228L) != 0) {
            translateAudioBlueRawInt = R.raw.translate_audio_blue;
            ivAudioSoundBlueDrawableInt = R.drawable.iv_audio_sound_blue;
        }
        String itemViewModelOriginalTextString = null;
        String itemViewModelStatusTextString = null;
        String itemViewModelTranslatedTextString = null;
        boolean itemViewModelSelectedBoolean = false;
        // These defaults are 0, which equals View.VISIBLE. They are used only when their block
        // runs, since each setVisibility call below is guarded by the same mask as the block that
        // computes its value.
        int soundPlayingVisibility = 0;
        int loadingVisibility = 0;
        int visibleVisibility = 0;

        // 0x2ff covers bits 0x1 to 0x80 plus 0x200. Example: after setTranslateViewModel alone,
        // the flags are 0x100, this test fails, and only the click handlers see the new model.
        if ((dirtyFlags & 0x2ffL) != 0) {

            // 0x209 is 0x200, 0x8 or 0x1. Example: a change on the playing flag sets 0x1, which
            // matches here but not 0x20a, 0x20c, 0x218, 0x228, 0x248 or 0x288. So only
            // groupFirst's visibility is recomputed.
            if ((dirtyFlags & 0x209L) != 0) {
                ObservableBoolean itemViewModelSoundPlaying = null;
                boolean itemViewModelSoundPlayingBoolean = false;
                if (itemViewModel != null) {
                    // read itemViewModel.soundPlaying
                    itemViewModelSoundPlaying = itemViewModel.getPlaying();
                }
                // Re-registers slot 0 against whatever getPlaying returns now, so a replaced
                // ObservableBoolean is watched instead of the old one. With a null item it passes
                // null.
                updateRegistration(0, itemViewModelSoundPlaying);
                if (itemViewModelSoundPlaying != null) {
                    itemViewModelSoundPlayingBoolean = itemViewModelSoundPlaying.get();
                }
                if ((dirtyFlags & 0x209L) != 0) {
                    dirtyFlags |= itemViewModelSoundPlayingBoolean ? 0x2000L : 0x1000L;
                }
                // true gives VISIBLE and false gives GONE; a null item or a null ObservableBoolean
                // counts as false, which hides groupFirst.
                soundPlayingVisibility = itemViewModelSoundPlayingBoolean ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x20aL) != 0) {
                ObservableBoolean itemViewModelLoading = null;
                boolean itemViewModelLoadingBoolean = false;
                if (itemViewModel != null) {
                    // read itemViewModel.loading
                    itemViewModelLoading = itemViewModel.getLoading();
                }
                // Slot 1 follows getLoading, which shows or hides lottieSecond.
                updateRegistration(1, itemViewModelLoading);
                if (itemViewModelLoading != null) {
                    itemViewModelLoadingBoolean = itemViewModelLoading.get();
                }
                if ((dirtyFlags & 0x20aL) != 0) {
                    dirtyFlags |= itemViewModelLoadingBoolean ? 0x800L : 0x400L;
                }
                loadingVisibility = itemViewModelLoadingBoolean ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x20cL) != 0) {
                ObservableField<String> itemViewModelOriginalText = null;
                if (itemViewModel != null) {
                    // read itemViewModel.originalText
                    itemViewModelOriginalText = itemViewModel.getSourceText();
                }
                // Slot 2 follows getSourceText, whose value goes into txtFifth. A null field or
                // item leaves the text null.
                updateRegistration(2, itemViewModelOriginalText);
                if (itemViewModelOriginalText != null) {
                    itemViewModelOriginalTextString = itemViewModelOriginalText.get();
                }
            }
            if ((dirtyFlags & 0x218L) != 0) {
                ObservableField<String> itemViewModelStatusText = null;
                if (itemViewModel != null) {
                    // read itemViewModel.statusText
                    itemViewModelStatusText = itemViewModel.getStatusText();
                }
                // Slot 4 follows getStatusText, whose value goes into txtSecond.
                updateRegistration(4, itemViewModelStatusText);
                if (itemViewModelStatusText != null) {
                    itemViewModelStatusTextString = itemViewModelStatusText.get();
                }
            }
            if ((dirtyFlags & 0x228L) != 0) {
                ObservableBoolean itemViewModelSelected = null;
                if (itemViewModel != null) {
                    // read itemViewModel.selected
                    itemViewModelSelected = itemViewModel.getSelected();
                }
                // Slot 5 follows getSelected. Unlike the other booleans, it is passed raw to
                // bindLottieAnimation rather than turned into a visibility.
                updateRegistration(5, itemViewModelSelected);
                if (itemViewModelSelected != null) {
                    itemViewModelSelectedBoolean = itemViewModelSelected.get();
                }
            }
            if ((dirtyFlags & 0x248L) != 0) {
                ObservableField<String> itemViewModelTranslatedText = null;
                if (itemViewModel != null) {
                    // read itemViewModel.translatedText
                    itemViewModelTranslatedText = itemViewModel.getTranslatedText();
                }
                // Slot 6 follows getTranslatedText, whose value goes into txtContentTitle.
                updateRegistration(6, itemViewModelTranslatedText);
                if (itemViewModelTranslatedText != null) {
                    itemViewModelTranslatedTextString = itemViewModelTranslatedText.get();
                }
            }
            if ((dirtyFlags & 0x288L) != 0) {
                ObservableBoolean itemViewModelVisible = null;
                boolean itemViewModelVisibleBoolean = false;
                if (itemViewModel != null) {
                    // read itemViewModel.visible
                    itemViewModelVisible = itemViewModel.getRetryVisible();
                }
                // Slot 7 follows getRetryVisible, which shows or hides groupSecond.
                updateRegistration(7, itemViewModelVisible);
                if (itemViewModelVisible != null) {
                    itemViewModelVisibleBoolean = itemViewModelVisible.get();
                }
                if ((dirtyFlags & 0x288L) != 0) {
                    dirtyFlags |= itemViewModelVisibleBoolean ? 0x8000L : 0x4000L;
                }
                visibleVisibility = itemViewModelVisibleBoolean ? View.VISIBLE : View.GONE;
            }
        }
        // From here on, each view is touched only if its mask matched, so unrelated views are not
        // reset.
        if ((dirtyFlags & 0x209L) != 0) {
            this.groupFirst.setVisibility(soundPlayingVisibility);
        }
        if ((dirtyFlags & 0x288L) != 0) {
            this.groupSecond.setVisibility(visibleVisibility);
        }
        // Only 0x200 sets the listeners, and only invalidateAll sets that bit. The listeners are
        // attached once, and they stay valid across item changes because they read the fields at
        // click time.
        if ((dirtyFlags & 0x200L) != 0) {
            this.lottieFirst.setOnClickListener(mCallback8);
            this.imageFirst.setOnClickListener(mCallback9);
            this.imageSecond.setOnClickListener(mCallback11);
            this.mboundView0.setOnClickListener(mCallback7);
            this.textFirst.setOnClickListener(mCallback12);
            this.textFourth.setOnClickListener(mCallback14);
            this.textSecond.setOnClickListener(mCallback13);
            this.textThird.setOnClickListener(mCallback15);
            this.txtFourth.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x228L) != 0) {
            // Runs on a new item, a change in selected, or a full pass. It always receives the
            // blue audio raw and drawable ids, since they are loaded under this same mask.
            WidgetBindingAdapter.bindLottieAnimation(this.lottieFirst, itemViewModelSelectedBoolean, translateAudioBlueRawInt, ivAudioSoundBlueDrawableInt);
        }
        if ((dirtyFlags & 0x20aL) != 0) {
            this.lottieSecond.setVisibility(loadingVisibility);
        }
        // 0x208 holds no observable bit, so the menu layout and the two link views are rebuilt
        // only for a new item or a full pass. A change inside the item does not rebuild them.
        if ((dirtyFlags & 0x208L) != 0) {
            WidgetBindingAdapter.bindTranslateMenu(this.layoutFirst, itemViewModel);
            WidgetBindingAdapter.bindTranslateLinkView(this.textFirst, itemViewModel);
            WidgetBindingAdapter.bindTranslateLinkView(this.textThird, itemViewModel);
        }
        if ((dirtyFlags & 0x248L) != 0) {
            // Each text view follows its own field bit together with 0x8 and 0x200, as its block
            // above does.
            TextViewBindingAdapter.setText(this.txtContentTitle, itemViewModelTranslatedTextString);
        }
        if ((dirtyFlags & 0x20cL) != 0) {
            TextViewBindingAdapter.setText(this.txtFifth, itemViewModelOriginalTextString);
        }
        if ((dirtyFlags & 0x218L) != 0) {
            TextViewBindingAdapter.setText(this.txtSecond, itemViewModelStatusTextString);
        }
    }

    /**
     * Runs on the click, not during binding, so it uses the view models set at that moment. A null
     * item is passed through as is.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // itemViewModel
                TranslateItemViewModel itemViewModel = mTranslateItemViewModel;
                // translateViewModel
                TranslateViewModel translateViewModel = mTranslateViewModel;
                // translateViewModel != null
                boolean translateViewModelJavaLangObjectNull = false;

                // Each case first checks that a TranslateViewModel is set; when none is, the tap
                // is dropped without error.
                translateViewModelJavaLangObjectNull = (translateViewModel) != (null);
                if (translateViewModelJavaLangObjectNull) {

                    // Id 1 comes from the root view; imageSecond (id 5) calls the same toggle.
                    translateViewModel.toggleItemExpanded(itemViewModel);
                }
                break;
            }
            case 2: {
                // itemViewModel
                TranslateItemViewModel itemViewModel = mTranslateItemViewModel;
                // translateViewModel
                TranslateViewModel translateViewModel = mTranslateViewModel;
                // translateViewModel != null
                boolean translateViewModelJavaLangObjectNull = false;

                translateViewModelJavaLangObjectNull = (translateViewModel) != (null);
                if (translateViewModelJavaLangObjectNull) {

                    // Id 2 comes from lottieFirst, the play animation.
                    translateViewModel.playItem(itemViewModel);
                }
                break;
            }
            case 3: {
                // itemViewModel
                TranslateItemViewModel itemViewModel = mTranslateItemViewModel;
                // translateViewModel
                TranslateViewModel translateViewModel = mTranslateViewModel;
                // translateViewModel != null
                boolean translateViewModelJavaLangObjectNull = false;

                translateViewModelJavaLangObjectNull = (translateViewModel) != (null);
                if (translateViewModelJavaLangObjectNull) {

                    // Id 3 (imageFirst) and id 4 (txtFourth) both retry the item, so either view
                    // starts the same action.
                    translateViewModel.retryItem(itemViewModel);
                }
                break;
            }
            case 4: {
                // itemViewModel
                TranslateItemViewModel itemViewModel = mTranslateItemViewModel;
                // translateViewModel
                TranslateViewModel translateViewModel = mTranslateViewModel;
                // translateViewModel != null
                boolean translateViewModelJavaLangObjectNull = false;

                translateViewModelJavaLangObjectNull = (translateViewModel) != (null);
                if (translateViewModelJavaLangObjectNull) {

                    translateViewModel.retryItem(itemViewModel);
                }
                break;
            }
            case 5: {
                // itemViewModel
                TranslateItemViewModel itemViewModel = mTranslateItemViewModel;
                // translateViewModel
                TranslateViewModel translateViewModel = mTranslateViewModel;
                // translateViewModel != null
                boolean translateViewModelJavaLangObjectNull = false;

                translateViewModelJavaLangObjectNull = (translateViewModel) != (null);
                if (translateViewModelJavaLangObjectNull) {

                    // Id 5, imageSecond, shares the root's toggle.
                    translateViewModel.toggleItemExpanded(itemViewModel);
                }
                break;
            }
            case 6: {
                // itemViewModel
                TranslateItemViewModel itemViewModel = mTranslateItemViewModel;
                // translateViewModel
                TranslateViewModel translateViewModel = mTranslateViewModel;
                // translateViewModel != null
                boolean translateViewModelJavaLangObjectNull = false;

                translateViewModelJavaLangObjectNull = (translateViewModel) != (null);
                if (translateViewModelJavaLangObjectNull) {

                    // translateViewModel.showItemMenu(EnTranslateMenu.MENU_COPY, itemViewModel)
                    translateViewModel.showItemMenu(EnTranslateMenu.MENU_COPY, itemViewModel);
                }
                break;
            }
            case 7: {
                // itemViewModel
                TranslateItemViewModel itemViewModel = mTranslateItemViewModel;
                // translateViewModel
                TranslateViewModel translateViewModel = mTranslateViewModel;
                // translateViewModel != null
                boolean translateViewModelJavaLangObjectNull = false;

                translateViewModelJavaLangObjectNull = (translateViewModel) != (null);
                if (translateViewModelJavaLangObjectNull) {

                    // translateViewModel.showItemMenu(EnTranslateMenu.MENU_EDIT, itemViewModel)
                    translateViewModel.showItemMenu(EnTranslateMenu.MENU_EDIT, itemViewModel);
                }
                break;
            }
            case 8: {
                // itemViewModel
                TranslateItemViewModel itemViewModel = mTranslateItemViewModel;
                // translateViewModel
                TranslateViewModel translateViewModel = mTranslateViewModel;
                // translateViewModel != null
                boolean translateViewModelJavaLangObjectNull = false;

                translateViewModelJavaLangObjectNull = (translateViewModel) != (null);
                if (translateViewModelJavaLangObjectNull) {

                    // translateViewModel.showItemMenu(EnTranslateMenu.MENU_DELETE, itemViewModel)
                    translateViewModel.showItemMenu(EnTranslateMenu.MENU_DELETE, itemViewModel);
                }
                break;
            }
            case 9: {
                // itemViewModel
                TranslateItemViewModel itemViewModel = mTranslateItemViewModel;
                // translateViewModel
                TranslateViewModel translateViewModel = mTranslateViewModel;
                // translateViewModel != null
                boolean translateViewModelJavaLangObjectNull = false;

                translateViewModelJavaLangObjectNull = (translateViewModel) != (null);
                if (translateViewModelJavaLangObjectNull) {

                    // translateViewModel.showItemMenu(EnTranslateMenu.MENU_FULL_SCREEN, itemViewModel)
                    translateViewModel.showItemMenu(EnTranslateMenu.MENU_FULL_SCREEN, itemViewModel);
                }
                break;
            }
        }
    }
}
