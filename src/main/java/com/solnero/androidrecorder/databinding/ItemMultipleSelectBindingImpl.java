/*
 * Keeps one row of a multiple-select file list in sync with an ImportMultipleItemViewModel, while
 * an ImportMultipleViewModel supplies the click actions and the seek bar listener. Each observable
 * the row reads is registered in its own slot from 0 to 13. A change in slot n sets bit 1<<n of
 * dirtyFlags; a new item view model sets 0x40, a new view model sets 0x4000 and invalidateAll sets
 * 0x8000, and each of these schedules executeBindings through requestRebind. executeBindings takes
 * and clears the flags under the object lock, rereads only the sections whose masks match,
 * re-registers their observables and pushes the values to the views. The check box is two-way
 * through checkedListener, and clicks on the root layout and the icon come back through
 * _internalCallbackOnClick.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleItemViewModel;
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel;

/**
 * Implementing the generated OnClickListener.Listener lets mCallback1 and mCallback2 hand every
 * click back to _internalCallbackOnClick, together with the source id they were built with.
 */
public class ItemMultipleSelectBindingImpl extends ItemMultipleSelectBinding implements com.solnero.androidrecorder.generated.callback.OnClickListener.Listener {

    /**
     * This layout includes no other layouts, so null is passed to mapBindings for the
     * included-layout table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // content_layout and guide_end carry ids but no bound expression, so they are mapped by id
        // into slots 11 and 12 of the bindings array. The private constructor reads them back from
        // exactly those slots, so these numbers and the casts there must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 11);
        sViewsWithIds.put(R.id.guide_end, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout4;
    // listeners
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        // Runs when the check box state changes through the listener installed with setListeners.
        // It copies mItemViewModel into a local first, so the null check and the write use the
        // same reference. If the item or its getSelected() is null, the tap is not stored
        // anywhere.
        @Override
        public void onChange() {
            // Writes the check box state back to itemViewModel.getSelected()
            boolean checkedViewModelCheckedGet = selectFlag.isChecked();
            // itemViewModel
            ImportMultipleItemViewModel viewModelItemViewModel = mItemViewModel;
            // itemViewModel != null
            boolean viewModelItemViewModelJavaLangObjectNull = false;
            // itemViewModel.getSelected() != null
            boolean viewModelItemViewModelCheckedJavaLangObjectNull = false;
            // itemViewModel.getSelected()
            androidx.databinding.ObservableBoolean viewModelItemViewModelChecked = null;



            viewModelItemViewModelJavaLangObjectNull = (viewModelItemViewModel) != (null);
            if (viewModelItemViewModelJavaLangObjectNull) {


                // This is the same ObservableBoolean that executeBindings registers in slot 3, so
                // the write below goes into the field the box is displaying.
                viewModelItemViewModelChecked = viewModelItemViewModel.getSelected();

                viewModelItemViewModelCheckedJavaLangObjectNull = (viewModelItemViewModelChecked) != (null);
                if (viewModelItemViewModelCheckedJavaLangObjectNull) {




                    // Setting the observable notifies registration slot 3, which sets bit 0x8 and
                    // schedules a rebind. That rebind calls setChecked on this box with the value
                    // it already shows.
                    viewModelItemViewModelChecked.set(((boolean) (checkedViewModelCheckedGet)));
                }
            }
        }
    };

    /**
     * Starts with all bits set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 0x8000. Every read and write of this field is made inside
     * synchronized(this).
     */
    private  long dirtyFlags = -1L;

    // OnClick Listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * mCallback1 (id 1) is attached to the root layout and mCallback2 (id 2) to the icon during
     * the full-rebind pass. Both are final and are created once per binding.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings walks the inflated tree into an array of 13 slots. Tagged views land at their
     * tag index and the two id-only views land at the indices given in sViewsWithIds.
     */
    public ItemMultipleSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemMultipleSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of observable registration slots, matching localFieldIds 0 to 13 in
        // onFieldChange. The views are passed in the order the base class expects; slot 0, the
        // root layout, is kept here as rootLayout4.
        super(bindingComponent, root, 14
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.CheckBox) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.SeekBar) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The tags used by mapBindings to locate each view are cleared once the view is stored, so
        // they do not stay on the views.
        this.icon.setTag(null);
        this.selectFlag.setTag(null);
        this.selectFlagLayout.setTag(null);
        this.rootLayout4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout4.setTag(null);
        this.seekBarProgress.setTag(null);
        this.tvFileName.setTag(null);
        this.selectFlagTv.setTag(null);
        this.tvFileDate.setTag(null);
        this.tvAudioSize.setTag(null);
        this.tvDurringTime.setTag(null);
        this.tvLoadingTip.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the root
        // view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 1);
        // The numbers 1 and 2 given to these callbacks are the sourceId values that
        // _internalCallbackOnClick switches on.
        mCallback2 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind bit, so the first executeBindings installs the listeners and fills
        // every view.
        invalidateAll();
    }

    /**
     * This assigns 0x8000 instead of ORing it in, which drops any pending bits. Nothing is lost,
     * because every section mask in executeBindings includes 0x8000.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x4000 for a new view model that changes
            // only the seek bar listener.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.itemViewModel or BR.viewModel, so the caller can tell
     * that the variable does not belong to this layout. The casts throw ClassCastException if the
     * object passed has the wrong type.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.itemViewModel == variableId) {
            setItemViewModel((ImportMultipleItemViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ImportMultipleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable ImportMultipleItemViewModel ItemViewModel) {
        // Observing the item view model itself in slot 6 means a whole-object notification from it
        // also sets 0x40. Because 0x40 is in every item section mask and in the seek bar mask
        // 0xc040, a new or changed item rereads everything.
        updateRegistration(6, ItemViewModel);
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ImportMultipleViewModel ViewModel) {
        // The view model is not registered as an observable. Its only flag, 0x4000, appears only
        // in mask 0xc040, so setting it rebuilds just the seek bar listener; the click handlers
        // read mViewModel at click time and need no flag.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number passed to updateRegistration, so each case casts the object
     * to the type registered in that slot. Changing a slot number in executeBindings means
     * changing its case here as well.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemViewModelProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeItemViewModelImage((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 3 :
                return onChangeItemViewModelChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeItemViewModelTextColor((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeItemViewModelSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeItemViewModel((com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleItemViewModel) object, fieldId);
            case 7 :
                return onChangeItemViewModelVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeItemViewModelSecondaryText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeItemViewModelSecondaryColor((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeItemViewModelTertiaryText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeItemViewModelBackgroundColor((androidx.databinding.ObservableInt) object, fieldId);
            case 12 :
                return onChangeItemViewModelFooterText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeItemViewModelFooterColor((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler in this group follows the same rule: it sets bit 1<<slot and returns true only
     * when fieldId is BR._all, which is the id the Observable types report for a value change. For
     * example, slot 5, the modified time, sets 0x20.
     */
    private boolean onChangeItemViewModelTitle(androidx.databinding.ObservableField<String> ItemViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelProgress(androidx.databinding.ObservableInt ItemViewModelProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelImage(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ItemViewModelImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelChecked(androidx.databinding.ObservableBoolean ItemViewModelChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelTextColor(androidx.databinding.ObservableInt ItemViewModelTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelSubtitle(androidx.databinding.ObservableField<String> ItemViewModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 is the item view model itself, so this handler sets the same 0x40 bit that
     * setItemViewModel sets.
     */
    private boolean onChangeItemViewModel(ImportMultipleItemViewModel ItemViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelVisibility(androidx.databinding.ObservableBoolean ItemViewModelVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelSecondaryText(androidx.databinding.ObservableField<String> ItemViewModelSecondaryText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelSecondaryColor(androidx.databinding.ObservableInt ItemViewModelSecondaryColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelTertiaryText(androidx.databinding.ObservableField<String> ItemViewModelTertiaryText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelBackgroundColor(androidx.databinding.ObservableInt ItemViewModelBackgroundColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelFooterText(androidx.databinding.ObservableField<String> ItemViewModelFooterText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelFooterColor(androidx.databinding.ObservableInt ItemViewModelFooterColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and zeroed under the lock, so a change that arrives during this pass
     * sets fresh bits for the next pass instead of being wiped out.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults (null text or drawable, 0 for colors and progress, false for the check
        // box and playing state) are what the views receive when the item or one of its
        // observables is null.
        java.lang.String itemViewModelTitleGet = null;
        int itemViewModelProgressGet = 0;
        android.graphics.drawable.Drawable itemViewModelImageGet = null;
        boolean itemViewModelCheckedGet = false;
        int itemViewModelTextColorGet = 0;
        com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel viewModel = this.mViewModel;
        java.lang.String itemViewModelSubtitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> itemViewModelTitle = null;
        androidx.databinding.ObservableBoolean itemViewModelChecked = null;
        androidx.databinding.ObservableInt itemViewModelProgress = null;
        com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleItemViewModel itemViewModel = this.mItemViewModel;
        androidx.databinding.ObservableField<java.lang.String> itemViewModelSubtitle = null;
        int itemViewModelSecondaryColorGet = 0;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> itemViewModelImage = null;
        androidx.databinding.ObservableField<java.lang.String> itemViewModelTertiaryText = null;
        androidx.databinding.ObservableBoolean itemViewModelVisibility = null;
        boolean itemViewModelVisibilityGet = false;
        java.lang.String itemViewModelSecondaryTextGet = null;
        int itemViewModelBackgroundColorGet = 0;
        java.lang.String itemViewModelFooterTextGet = null;
        androidx.databinding.ObservableInt itemViewModelFooterColor = null;
        androidx.databinding.ObservableField<java.lang.String> itemViewModelFooterText = null;
        int itemViewModelFooterColorGet = 0;
        androidx.databinding.ObservableField<java.lang.String> itemViewModelSecondaryText = null;
        androidx.databinding.ObservableInt itemViewModelSecondaryColor = null;
        java.lang.String itemViewModelTertiaryTextGet = null;
        androidx.databinding.ObservableInt itemViewModelBackgroundColor = null;
        android.widget.SeekBar.OnSeekBarChangeListener viewModelSeekBarChangeListener = null;
        int itemViewModelVisibilityViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableInt itemViewModelTextColor = null;

        // 0xffff covers bits 0 to 15, all the bits the setters and field handlers can set. Every
        // item section below sits inside this test.
        if ((dirtyFlags & 0xffffL) != 0) {


            // Each item section runs on its own bit, on 0x40 for a new item, or on 0x8000 for a
            // full rebind. Example: 0x8041 = 0x8000 | 0x40 | 0x1, so a change to the file name
            // alone rereads only this section.
            if ((dirtyFlags & 0x8041L) != 0) {

                    if (itemViewModel != null) {
                        // read itemViewModel.getFileName()
                        itemViewModelTitle = itemViewModel.getFileName();
                    }
                    // updateRegistration runs even when the value is null, so a new item, or an
                    // item without this observable, stops the row from listening to the previous
                    // one.
                    updateRegistration(0, itemViewModelTitle);


                    if (itemViewModelTitle != null) {
                        // read itemViewModel.getFileName().get()
                        itemViewModelTitleGet = itemViewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x8042L) != 0) {

                    if (itemViewModel != null) {
                        // read itemViewModel.getProgress()
                        itemViewModelProgress = itemViewModel.getProgress();
                    }
                    updateRegistration(1, itemViewModelProgress);


                    if (itemViewModelProgress != null) {
                        // read itemViewModel.getProgress().get()
                        itemViewModelProgressGet = itemViewModelProgress.get();
                    }
            }
            if ((dirtyFlags & 0x8044L) != 0) {

                    if (itemViewModel != null) {
                        // read itemViewModel.getIcon()
                        itemViewModelImage = itemViewModel.getIcon();
                    }
                    updateRegistration(2, itemViewModelImage);


                    if (itemViewModelImage != null) {
                        // read itemViewModel.getIcon().get()
                        itemViewModelImageGet = itemViewModelImage.get();
                    }
            }
            if ((dirtyFlags & 0x8048L) != 0) {

                    if (itemViewModel != null) {
                        // read itemViewModel.getSelected()
                        itemViewModelChecked = itemViewModel.getSelected();
                    }
                    updateRegistration(3, itemViewModelChecked);


                    if (itemViewModelChecked != null) {
                        // read itemViewModel.getSelected().get()
                        itemViewModelCheckedGet = itemViewModelChecked.get();
                    }
            }
            if ((dirtyFlags & 0x8050L) != 0) {

                    if (itemViewModel != null) {
                        // read itemViewModel.getTextColor()
                        itemViewModelTextColor = itemViewModel.getTextColor();
                    }
                    updateRegistration(4, itemViewModelTextColor);


                    if (itemViewModelTextColor != null) {
                        // read itemViewModel.getTextColor().get()
                        itemViewModelTextColorGet = itemViewModelTextColor.get();
                    }
            }
            if ((dirtyFlags & 0x8060L) != 0) {

                    if (itemViewModel != null) {
                        // read itemViewModel.getModifiedTime()
                        itemViewModelSubtitle = itemViewModel.getModifiedTime();
                    }
                    updateRegistration(5, itemViewModelSubtitle);


                    if (itemViewModelSubtitle != null) {
                        // read itemViewModel.getModifiedTime().get()
                        itemViewModelSubtitleGet = itemViewModelSubtitle.get();
                    }
            }
            // Mask 0x80c0 combines the full-rebind bit, the item bit and 0x80 for getPlaying().
            if ((dirtyFlags & 0x80c0L) != 0) {

                if (itemViewModel != null) {
                    // read itemViewModel.getPlaying()
                    itemViewModelVisibility = itemViewModel.getPlaying();
                }
                updateRegistration(7, itemViewModelVisibility);


                if (itemViewModelVisibility != null) {
                    // read itemViewModel.getPlaying().get()
                    itemViewModelVisibilityGet = itemViewModelVisibility.get();
                }
                if ((dirtyFlags & 0x80c0L) != 0) {
                    if (itemViewModelVisibilityGet) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // Example: getPlaying() holding true makes selectFlagLayout View.VISIBLE. A false
                // value, or a null item or observable, makes it View.GONE.
                itemViewModelVisibilityViewVISIBLEViewGONE = (itemViewModelVisibilityGet) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x8140L) != 0) {

                    if (itemViewModel != null) {
                        // read itemViewModel.getFileSize()
                        itemViewModelSecondaryText = itemViewModel.getFileSize();
                    }
                    updateRegistration(8, itemViewModelSecondaryText);


                    if (itemViewModelSecondaryText != null) {
                        // read itemViewModel.getFileSize().get()
                        itemViewModelSecondaryTextGet = itemViewModelSecondaryText.get();
                    }
            }
            if ((dirtyFlags & 0x8240L) != 0) {

                    if (itemViewModel != null) {
                        // read itemViewModel.getSubTextColor()
                        itemViewModelSecondaryColor = itemViewModel.getSubTextColor();
                    }
                    updateRegistration(9, itemViewModelSecondaryColor);


                    if (itemViewModelSecondaryColor != null) {
                        // read itemViewModel.getSubTextColor().get()
                        itemViewModelSecondaryColorGet = itemViewModelSecondaryColor.get();
                    }
            }
            if ((dirtyFlags & 0x8440L) != 0) {

                    if (itemViewModel != null) {
                        // read itemViewModel.getCurrentTime()
                        itemViewModelTertiaryText = itemViewModel.getCurrentTime();
                    }
                    updateRegistration(10, itemViewModelTertiaryText);


                    if (itemViewModelTertiaryText != null) {
                        // read itemViewModel.getCurrentTime().get()
                        itemViewModelTertiaryTextGet = itemViewModelTertiaryText.get();
                    }
            }
            if ((dirtyFlags & 0x8840L) != 0) {

                    if (itemViewModel != null) {
                        // read itemViewModel.getBackgroundColor()
                        itemViewModelBackgroundColor = itemViewModel.getBackgroundColor();
                    }
                    updateRegistration(11, itemViewModelBackgroundColor);


                    if (itemViewModelBackgroundColor != null) {
                        // read itemViewModel.getBackgroundColor().get()
                        itemViewModelBackgroundColorGet = itemViewModelBackgroundColor.get();
                    }
            }
            if ((dirtyFlags & 0x9040L) != 0) {

                    if (itemViewModel != null) {
                        // read itemViewModel.getTotalTime()
                        itemViewModelFooterText = itemViewModel.getTotalTime();
                    }
                    updateRegistration(12, itemViewModelFooterText);


                    if (itemViewModelFooterText != null) {
                        // read itemViewModel.getTotalTime().get()
                        itemViewModelFooterTextGet = itemViewModelFooterText.get();
                    }
            }
            if ((dirtyFlags & 0xa040L) != 0) {

                    if (itemViewModel != null) {
                        // read itemViewModel.getDurationColor()
                        itemViewModelFooterColor = itemViewModel.getDurationColor();
                    }
                    updateRegistration(13, itemViewModelFooterColor);


                    if (itemViewModelFooterColor != null) {
                        // read itemViewModel.getDurationColor().get()
                        itemViewModelFooterColorGet = itemViewModelFooterColor.get();
                    }
            }
        }
        // This test sits outside the 0xffff block because it also reacts to bit 14 (0x4000, a new
        // view model). The listener is rebuilt with the current item, which may be null, and stays
        // null when viewModel is null.
        if ((dirtyFlags & 0xc040L) != 0) {

                if (viewModel != null) {
                    // read viewModel.createSeekBarListener(itemViewModel)
                    viewModelSeekBarChangeListener = viewModel.createSeekBarListener(itemViewModel);
                }
        }
        // The click callbacks and checkedListener are fixed for the life of this binding, so they
        // are attached only on a full rebind.
        if ((dirtyFlags & 0x8000L) != 0) {

            this.icon.setOnClickListener(mCallback2);
            // A null change listener is passed together with checkedListener, so a check change
            // notifies only checkedListener, which writes the value back to the item.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.selectFlag, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
            this.rootLayout4.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x8044L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, itemViewModelImageGet);
        }
        if ((dirtyFlags & 0x8048L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectFlag, itemViewModelCheckedGet);
        }
        if ((dirtyFlags & 0x80c0L) != 0) {

            this.selectFlagLayout.setVisibility(itemViewModelVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8840L) != 0) {

            // The color int becomes a ColorDrawable background. With no item or color observable
            // the value is 0, which is fully transparent in ARGB.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout4, androidx.databinding.adapters.Converters.convertColorToDrawable(itemViewModelBackgroundColorGet));
        }
        if ((dirtyFlags & 0x8042L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBarProgress, itemViewModelProgressGet);
        }
        if ((dirtyFlags & 0xc040L) != 0) {

            // The listener is null whenever viewModel was null during this pass.
            com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter.bindSeekBarChangeListener(this.seekBarProgress, viewModelSeekBarChangeListener);
        }
        if ((dirtyFlags & 0x8041L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileName, itemViewModelTitleGet);
            // The file name is shown in both tvFileName and selectFlagTv, so a file name change
            // updates both views together.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectFlagTv, itemViewModelTitleGet);
        }
        if ((dirtyFlags & 0x8050L) != 0) {

            // One text color drives both tvFileName and tvAudioSize.
            this.tvFileName.setTextColor(itemViewModelTextColorGet);
            this.tvAudioSize.setTextColor(itemViewModelTextColorGet);
        }
        if ((dirtyFlags & 0x8060L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFileDate, itemViewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x8140L) != 0) {

            // tvAudioSize shows getFileSize(), while its text color comes from the 0x8050 section.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAudioSize, itemViewModelSecondaryTextGet);
        }
        if ((dirtyFlags & 0x8440L) != 0) {

            // tvDurringTime shows getCurrentTime().
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDurringTime, itemViewModelTertiaryTextGet);
        }
        if ((dirtyFlags & 0x9040L) != 0) {

            // tvLoadingTip shows getTotalTime().
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLoadingTip, itemViewModelFooterTextGet);
        }
        if ((dirtyFlags & 0xa040L) != 0) {

            // Footer color is applied to tvDurringTime, while footer text goes to tvLoadingTip.
            this.tvDurringTime.setTextColor(itemViewModelFooterColorGet);
        }
        if ((dirtyFlags & 0x8240L) != 0) {

            // Secondary color is applied to tvLoadingTip, while secondary text goes to tvAudioSize.
            this.tvLoadingTip.setTextColor(itemViewModelSecondaryColorGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // itemViewModel
        ImportMultipleItemViewModel viewModelItemViewModel = mItemViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ImportMultipleViewModel viewModel = this.mViewModel;



        // sourceId 1 comes from the root layout and toggles selection; sourceId 2 comes from the
        // icon and plays the item. Both do nothing when viewModel is null, but they pass the item
        // through even when it is null.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The row's selection changes through toggleSelect, which receives the item
                    // itself.
                    viewModel.toggleSelect(viewModelItemViewModel);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.playItem(viewModelItemViewModel);
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): itemViewModel.getFileName()
        flag 1 (0x2L): itemViewModel.getProgress()
        flag 2 (0x4L): itemViewModel.getIcon()
        flag 3 (0x8L): itemViewModel.getSelected()
        flag 4 (0x10L): itemViewModel.getTextColor()
        flag 5 (0x20L): itemViewModel.getModifiedTime()
        flag 6 (0x40L): itemViewModel
        flag 7 (0x80L): itemViewModel.getPlaying()
        flag 8 (0x100L): itemViewModel.getFileSize()
        flag 9 (0x200L): itemViewModel.getSubTextColor()
        flag 10 (0x400L): itemViewModel.getCurrentTime()
        flag 11 (0x800L): itemViewModel.getBackgroundColor()
        flag 12 (0x1000L): itemViewModel.getTotalTime()
        flag 13 (0x2000L): itemViewModel.getDurationColor()
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): full rebind
        flag 16 (0x10000L): itemViewModel.getPlaying().get() is false
        flag 17 (0x20000L): itemViewModel.getPlaying().get() is true
    flag mapping end*/
}
