/*
 * Binds one translation list row to a TranslateItemViewModel and sends the row's clicks to a
 * TranslateViewModel. Setters and change handlers only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits, then updates only the views whose
 * bits are set. Each observable the item exposes is registered in its own local slot from 0 to 6,
 * so a change comes back through onFieldChange with that slot number. Nine click wrappers, each
 * built with its own id, call _internalCallbackOnClick, which reads both view models at click time
 * and forwards the click to the matching TranslateViewModel method.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;

/**
 * Implementing the callback Listener lets each OnClickListener wrapper built in the constructor
 * call back into _internalCallbackOnClick with its own id.
 */
public class ItemTranslateRightBindingImpl extends ItemTranslateRightBinding implements com.solnero.androidrecorder.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that have no binding expression to their slots in the bindings
        // array: slots 15 to 18. Slots 0 to 14 are filled from the views that carry bindings, and
        // slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sub_layout, 15);
        sViewsWithIds.put(R.id.line_divider, 16);
        sViewsWithIds.put(R.id.tv_retry1, 17);
        sViewsWithIds.put(R.id.barrie_left, 18);
    }
    /**
     * Bit layout: 0x1 isLoading, 0x2 isSelected, 0x4 the item view model, 0x8 sourceText, 0x10
     * isPlaying, 0x20 translatedText, 0x40 isRetryVisible, 0x80 viewModel, 0x100 full
     * invalidation. The field starts as all ones, but the constructor's invalidateAll replaces it
     * with 0x100 before the first pass.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The click wrappers are final and built once in the constructor. They are attached to their
     * views only during a pass that carries bit 0x100.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ItemTranslateRightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array, covering slots 0 to 18 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ItemTranslateRightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the count of local observable slots; it must match the slots 0 to 6 handled in
        // onFieldChange. The casts index the same slots mapBindings filled, in the order the
        // superclass constructor takes its views.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.Barrier) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (android.view.View) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags mapBindings used to find the bound views, so those views keep no binding
        // markers.
        this.groupPrimary.setTag(null);
        this.groupSecondary.setTag(null);
        this.lottieAudioPlay.setTag(null);
        this.lottieAudioLoading.setTag(null);
        this.ivRetry.setTag(null);
        this.ivMore.setTag(null);
        this.llMenu.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMenuCopy.setTag(null);
        this.tvMenuDelete.setTag(null);
        this.tvMenuEdit.setTag(null);
        this.tvMenuFullScreen.setTag(null);
        this.tvTranslation.setTag(null);
        this.tvRetry.setTag(null);
        this.tvSourceText.setTag(null);
        // Ties this binding to the root view so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 6);
        mCallback1 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 1);
        mCallback7 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 7);
        mCallback2 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 8);
        mCallback3 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 3);
        mCallback9 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 9);
        mCallback5 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 5);
        mCallback4 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 4);
        // Schedules the first full pass only after every callback field is assigned, because that
        // pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing. 0x100 is in every mask executeBindings tests, so this
                // one bit refreshes every view and attaches every listener, and no other bit is
                // needed.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is waiting, including 0x80 alone, even though that bit updates no
            // view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for the two recognised ids. A value of the wrong type for a recognised
        // id throws ClassCastException at the cast.
        if (BR.itemViewModel == variableId) {
            setItemViewModel((com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel ItemViewModel) {
        // Moves slot 2's listener to the new item, so notifications from a previous item stop
        // marking this binding. A null item leaves the slot empty.
        updateRegistration(2, ItemViewModel);
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            // 0x4 is in every value mask in executeBindings, so a new item re-reads all six
            // observables and re-runs the menu adapters. Only the listener block, gated by 0x100
            // alone, is skipped.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel ViewModel) {
        // Not registered for change notifications. 0x80 also appears in none of executeBindings'
        // masks, so this only triggers an empty pass. The click handlers read mViewModel when a
        // click happens, so the new value takes effect on the next click.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in setItemViewModel and executeBindings.
        // An unknown slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeItemViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItemViewModelIsSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeItemViewModel((com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel) object, fieldId);
            case 3 :
                return onChangeItemViewModelSourceText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeItemViewModelIsPlaying((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeItemViewModelTranslatedText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeItemViewModelIsRetryVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemViewModelIsLoading(androidx.databinding.ObservableBoolean ItemViewModelIsLoading, int fieldId) {
        // Only a whole-object notification (BR._all) marks 0x1; any other field id is ignored.
        // Returning true tells the base class the change matters and a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelIsSelected(androidx.databinding.ObservableBoolean ItemViewModelIsSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModel(com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel ItemViewModel, int fieldId) {
        // Property-specific notifications from the item are ignored. Only a whole-object change on
        // the item marks 0x4, which then makes every getter be read again.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelSourceText(androidx.databinding.ObservableField<java.lang.String> ItemViewModelSourceText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the Lottie play binding alone. It also selects the two fixed animation
     * resources in executeBindings.
     */
    private boolean onChangeItemViewModelIsPlaying(androidx.databinding.ObservableBoolean ItemViewModelIsPlaying, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelTranslatedText(androidx.databinding.ObservableField<java.lang.String> ItemViewModelTranslatedText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelIsRetryVisible(androidx.databinding.ObservableBoolean ItemViewModelIsRetryVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and zeroes them under the lock. Any change that arrives while views are
        // being set adds fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every block in this pass and the menu adapters see the same item even if
        // setItemViewModel runs meanwhile.
        com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel itemViewModel = mItemViewModel;
        int itemViewModelIsLoadingGetViewVISIBLEViewGONE = 0;
        int itemViewModelIsSelectedGetViewVISIBLEViewGONE = 0;
        java.lang.String itemViewModelSourceTextGet = null;
        boolean itemViewModelIsPlayingGet = false;
        java.lang.String itemViewModelTranslatedTextGet = null;
        int itemViewModelIsRetryVisibleGetViewVISIBLEViewGONE = 0;
        int translateAudioWhite = 0;
        int ivAudioSoundWhite = 0;

        // 0x17f covers bits 0x1 to 0x40 plus 0x100 and leaves out 0x80, so a pass caused only by
        // setViewModel skips all reads.
        if ((dirtyFlags & 0x17fL) != 0) {

            // 0x105 is isLoading, item or full. Example: isLoading.set(true) marks 0x1, and
            // dirtyFlags 0x1 passes this test and the groupPrimary test. Masks 0x106, 0x10c,
            // 0x114, 0x124 and 0x144 fail, so only groupPrimary becomes VISIBLE.
            if ((dirtyFlags & 0x105L) != 0) {
                androidx.databinding.ObservableBoolean itemViewModelIsLoading = null;
                boolean itemViewModelIsLoadingGet = false;

                    if (itemViewModel != null) {
                        // read itemViewModel.isLoading
                        itemViewModelIsLoading = itemViewModel.getLoading();
                    }
                    // Registers slot 0 again on every such pass, so an item that hands back a
                    // different observable moves the listener with it. A null item passes null,
                    // which empties the slot and leaves the value false, so the group becomes
                    // GONE.
                    updateRegistration(0, itemViewModelIsLoading);

                if (itemViewModelIsLoading != null) {
                    // read itemViewModel.isLoading.get()
                    itemViewModelIsLoadingGet = itemViewModelIsLoading.get();
                }
                if((dirtyFlags & 0x105L) != 0) {
                    if(itemViewModelIsLoadingGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // read itemViewModel.isLoading.get() ? View.VISIBLE : View.GONE
                itemViewModelIsLoadingGetViewVISIBLEViewGONE = ((itemViewModelIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x106 is isSelected, item or full. The resulting VISIBLE or GONE is applied to
            // lottieAudioLoading further down.
            if ((dirtyFlags & 0x106L) != 0) {
                androidx.databinding.ObservableBoolean itemViewModelIsSelected = null;
                boolean itemViewModelIsSelectedGet = false;

                    if (itemViewModel != null) {
                        // read itemViewModel.isSelected
                        itemViewModelIsSelected = itemViewModel.getSelected();
                    }
                    updateRegistration(1, itemViewModelIsSelected);

                if (itemViewModelIsSelected != null) {
                    // read itemViewModel.isSelected.get()
                    itemViewModelIsSelectedGet = itemViewModelIsSelected.get();
                }
                if((dirtyFlags & 0x106L) != 0) {
                    if(itemViewModelIsSelectedGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // read itemViewModel.isSelected.get() ? View.VISIBLE : View.GONE
                itemViewModelIsSelectedGetViewVISIBLEViewGONE = ((itemViewModelIsSelectedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x10c is sourceText, item or full. A null item or a null field leaves the text null.
            if ((dirtyFlags & 0x10cL) != 0) {
                androidx.databinding.ObservableField<java.lang.String> itemViewModelSourceText = null;

                    if (itemViewModel != null) {
                        // read itemViewModel.sourceText
                        itemViewModelSourceText = itemViewModel.getSourceText();
                    }
                    updateRegistration(3, itemViewModelSourceText);

                if (itemViewModelSourceText != null) {
                    // read itemViewModel.sourceText.get()
                    itemViewModelSourceTextGet = itemViewModelSourceText.get();
                }
            }

            // 0x114 is isPlaying, item or full. With no item or no observable, the state passed on
            // is false.
            if ((dirtyFlags & 0x114L) != 0) {
                androidx.databinding.ObservableBoolean itemViewModelIsPlaying = null;

                    if (itemViewModel != null) {
                        // read itemViewModel.isPlaying
                        itemViewModelIsPlaying = itemViewModel.getPlaying();
                    }
                    updateRegistration(4, itemViewModelIsPlaying);

                if (itemViewModelIsPlaying != null) {
                    // read itemViewModel.isPlaying.get()
                    itemViewModelIsPlayingGet = itemViewModelIsPlaying.get();
                }
            }

            // 0x124 is translatedText, item or full. The same null rules as sourceText apply.
            if ((dirtyFlags & 0x124L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> itemViewModelTranslatedText = null;

                    if (itemViewModel != null) {
                        // read itemViewModel.translatedText
                        itemViewModelTranslatedText = itemViewModel.getTranslatedText();
                    }
                    updateRegistration(5, itemViewModelTranslatedText);

                if (itemViewModelTranslatedText != null) {
                    // read itemViewModel.translatedText.get()
                    itemViewModelTranslatedTextGet = itemViewModelTranslatedText.get();
                }
            }

            // 0x144 is isRetryVisible, item or full. The result sets groupSecondary's visibility.
            if ((dirtyFlags & 0x144L) != 0) {
                androidx.databinding.ObservableBoolean itemViewModelIsRetryVisible = null;
                boolean itemViewModelIsRetryVisibleGet = false;

                    if (itemViewModel != null) {
                        // read itemViewModel.isRetryVisible
                        itemViewModelIsRetryVisible = itemViewModel.getRetryVisible();
                    }
                    updateRegistration(6, itemViewModelIsRetryVisible);

                if (itemViewModelIsRetryVisible != null) {
                    // read itemViewModel.isRetryVisible.get()
                    itemViewModelIsRetryVisibleGet = itemViewModelIsRetryVisible.get();
                }
                if((dirtyFlags & 0x144L) != 0) {
                    if(itemViewModelIsRetryVisibleGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                // read itemViewModel.isRetryVisible.get() ? View.VISIBLE : View.GONE
                itemViewModelIsRetryVisibleGetViewVISIBLEViewGONE = ((itemViewModelIsRetryVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Assigned under the same mask that later passes them to bindLottieAnimation, so the
        // adapter never receives them as 0.
        if ((dirtyFlags & 0x114L) != 0) {
            translateAudioWhite = R.raw.translate_audio_white;
            ivAudioSoundWhite = R.drawable.iv_audio_sound_white;
        }

        if ((dirtyFlags & 0x105L) != 0) {
            this.groupPrimary.setVisibility(itemViewModelIsLoadingGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            this.groupSecondary.setVisibility(itemViewModelIsRetryVisibleGetViewVISIBLEViewGONE);
        }
        // Runs only on a full invalidation: the first pass or a later invalidateAll. Because the
        // wrappers are final, attaching them again sets the same objects.
        if ((dirtyFlags & 0x100L) != 0) {
            this.lottieAudioPlay.setOnClickListener(mCallback2);
            this.ivRetry.setOnClickListener(mCallback3);
            this.ivMore.setOnClickListener(mCallback5);
            this.mboundView0.setOnClickListener(mCallback1);
            this.tvMenuCopy.setOnClickListener(mCallback6);
            this.tvMenuDelete.setOnClickListener(mCallback8);
            this.tvMenuEdit.setOnClickListener(mCallback7);
            this.tvMenuFullScreen.setOnClickListener(mCallback9);
            this.tvRetry.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x114L) != 0) {
            // The adapter gets the current playing flag together with the two fixed resources, the
            // raw animation and the drawable.
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindLottieAnimation(this.lottieAudioPlay, itemViewModelIsPlayingGet, translateAudioWhite, ivAudioSoundWhite);
        }
        if ((dirtyFlags & 0x106L) != 0) {
            this.lottieAudioLoading.setVisibility(itemViewModelIsSelectedGetViewVISIBLEViewGONE);
        }
        // 0x104 is item or full only. These adapters receive the whole item, so a change to one of
        // its observables alone does not run them again.
        if ((dirtyFlags & 0x104L) != 0) {
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindTranslateMenu(this.llMenu, itemViewModel);
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindTranslateLinkView(this.tvMenuCopy, itemViewModel);
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindTranslateLinkView(this.tvMenuFullScreen, itemViewModel);
        }
        if ((dirtyFlags & 0x124L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged. A
            // null value from a missing item clears it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTranslation, itemViewModelTranslatedTextGet);
        }
        if ((dirtyFlags & 0x10cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSourceText, itemViewModelSourceTextGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads the current mViewModel and mItemViewModel. A click while viewModel is
        // null does nothing, and a null item is passed on as is. Root (1) and ivMore (5) both
        // toggle expansion; ivRetry (3) and tvRetry (4) both retry.
        switch(sourceId) {
            case 1: {
                com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel itemViewModel = mItemViewModel;
                com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.toggleItemExpanded(itemViewModel);
                }
                break;
            }
            case 2: {
                com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel itemViewModel = mItemViewModel;
                com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.playItem(itemViewModel);
                }
                break;
            }
            case 3: {
                com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel itemViewModel = mItemViewModel;
                com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.retryItem(itemViewModel);
                }
                break;
            }
            case 4: {
                com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel itemViewModel = mItemViewModel;
                com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.retryItem(itemViewModel);
                }
                break;
            }
            case 5: {
                com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel itemViewModel = mItemViewModel;
                com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.toggleItemExpanded(itemViewModel);
                }
                break;
            }
            case 6: {
                com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel itemViewModel = mItemViewModel;
                com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // Cases 6 to 9 differ only in the menu constant: copy from tvMenuCopy, edit
                    // from tvMenuEdit, delete from tvMenuDelete, full screen from
                    // tvMenuFullScreen.
                    viewModel.showItemMenu(com.solnero.androidrecorder.data.enums.EnTranslateMenu.MENU_COPY, itemViewModel);
                }
                break;
            }
            case 7: {
                com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel itemViewModel = mItemViewModel;
                com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.showItemMenu(com.solnero.androidrecorder.data.enums.EnTranslateMenu.MENU_EDIT, itemViewModel);
                }
                break;
            }
            case 8: {
                com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel itemViewModel = mItemViewModel;
                com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.showItemMenu(com.solnero.androidrecorder.data.enums.EnTranslateMenu.MENU_DELETE, itemViewModel);
                }
                break;
            }
            case 9: {
                com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel itemViewModel = mItemViewModel;
                com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.showItemMenu(com.solnero.androidrecorder.data.enums.EnTranslateMenu.MENU_FULL_SCREEN, itemViewModel);
                }
                break;
            }
        }
    }
}
