/*
 * Binds an AudioChangeVoiceItemViewModel to the sound-effect item: its title, iconResId, icon and
 * selected fields drive the views, and a click on the outer layout calls applySoundEffect. The
 * view model and each of its four observable fields are registered as local fields. A change
 * notification sets one bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears the bits under the lock, re-reads only the fields whose bits are set, and updates only
 * the views that depend on them.
 */
package com.solnero.androidrecorder.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.generated.callback.OnClickListener;
import com.solnero.androidrecorder.module.main.util.AudioChangeVoiceItemViewModel;

public class ItemDefaultSoundEffectBindingImpl extends ItemDefaultSoundEffectBinding implements OnClickListener.Listener {

    /**
     * Both are null: the layout has no included layouts and no views found only by id, so
     * mapBindings fills the array from tagged views alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView4;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public ItemDefaultSoundEffectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array: slot 0 is the outer ConstraintLayout, slots 1 to 3
        // the public views, and slot 4 the extra image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemDefaultSoundEffectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 5 is the local field count, one slot per observed object, matching ids 0 to 4 in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (View) bindings[3]
            );
        // Clears the binding tags that mapBindings relied on; setRootTag then ties the root view
        // to this binding.
        this.imageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.textView.setTag(null);
        this.viewMask.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Replaces the all-ones starting value of mDirtyFlags with 0x20 and requests the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies inside every mask executeBindings tests (0x3f, 0x31, 0x32, 0x34,
                // 0x38), so this one bit forces every field to be re-read, every view to be set
                // and the click listener to be attached.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still pending; only executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id leaves the binding unchanged and
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((AudioChangeVoiceItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AudioChangeVoiceItemViewModel ViewModel) {
        // Moves observation in slot 4 to the new view model, so its BR._all notifications reach
        // onChangeViewModel.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of each per-field mask, so a new view model makes all four observable
            // fields be fetched and re-registered.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 title, 1 iconResId, 2 selected,
        // 3 icon, 4 the view model itself; any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelIconResId((ObservableField<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelSelected((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIcon((ObservableField<Drawable>) object, fieldId);
            case 4 :
                return onChangeViewModel((AudioChangeVoiceItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        // Only a notification for BR._all, which is what ObservableField.set sends, marks the
        // title dirty; other property ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconResId(ObservableField<Integer> ViewModelIconResId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelected(ObservableField<Boolean> ViewModelSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIcon(ObservableField<Drawable> ViewModelIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Notifications from the view model itself count only when they carry BR._all; a specific
     * property id returns false and leaves the views as they are.
     */
    private boolean onChangeViewModel(AudioChangeVoiceItemViewModel ViewModel, int fieldId) {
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
            // Snapshot and clear under the lock, so a change reported during this pass sets fresh
            // bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model or a field is null: text null, color 0,
        // drawable null, selected false.
        String viewModelTitleGet = null;
        ObservableField<String> viewModelTitle = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIconResIdGet = 0;
        ObservableField<Integer> viewModelIconResId = null;
        Drawable viewModelIconGet = null;
        ObservableField<Drawable> viewModelIcon = null;
        int viewModelSelectedViewVISIBLEViewINVISIBLE = 0;
        boolean viewModelSelectedGet = false;
        ObservableField<Boolean> viewModelSelected = null;
        AudioChangeVoiceItemViewModel viewModel = mViewModel;
        int viewModelSelectedViewVISIBLEViewGONE = 0;

        // 0x3f covers bits 0 to 5; view-model values are read only when one of them is set.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 means the title bit, the view-model bit or the full-invalidation bit.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Re-registers slot 0 on the title field just fetched, so swapping the view
                    // model moves observation to the new field; a null field leaves slot 0
                    // unobserved.
                    updateRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconResId
                        viewModelIconResId = viewModel.getIconResId();
                    }
                    updateRegistration(1, viewModelIconResId);


                    // safeUnbox turns a null Integer into 0, so an unset iconResId yields 0.
                    if (viewModelIconResId != null) {
                        // read viewModel.iconResId.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIconResIdGet = ViewDataBinding.safeUnbox(viewModelIconResId.get());
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selected
                        viewModelSelected = viewModel.getSelected();
                    }
                    updateRegistration(2, viewModelSelected);


                    if (viewModelSelected != null) {
                        // read viewModel.selected.get()
                        viewModelSelectedGet = ViewDataBinding.safeUnbox(viewModelSelected.get());
                    }
                // Records which side of the selected branch was taken in bits 6 to 9 of the local
                // copy only; mDirtyFlags is not touched.
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelSelectedGet) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.selected.get() ? View.VISIBLE : View.INVISIBLE
                    viewModelSelectedViewVISIBLEViewINVISIBLE = ((viewModelSelectedGet) ? (View.VISIBLE) : (View.INVISIBLE));
                    // read viewModel.selected.get() ? View.VISIBLE : View.GONE
                    viewModelSelectedViewVISIBLEViewGONE = ((viewModelSelectedGet) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x38 means the icon bit, the view-model bit or the full-invalidation bit.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.icon
                        viewModelIcon = viewModel.getIcon();
                    }
                    updateRegistration(3, viewModelIcon);


                    if (viewModelIcon != null) {
                        // read viewModel.icon.get()
                        viewModelIconGet = viewModelIcon.get();
                    }
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // With no view model or no icon field, viewModelIconGet stays null and the image is
            // cleared.
            ImageViewBindingAdapter.setImageDrawable(this.imageView, viewModelIconGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Set only on a full invalidation; mCallback1 never changes, so later passes do not
            // need to set it again.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // When selected is true, both views are VISIBLE; when it is false, mboundView4 becomes
            // GONE and gives up its space, while the mask becomes INVISIBLE and keeps its space; a
            // null selected value unboxes to false.
            this.mboundView4.setVisibility(viewModelSelectedViewVISIBLEViewGONE);
            this.viewMask.setVisibility(viewModelSelectedViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.textView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The unboxed iconResId value is passed directly as the color int.
            this.textView.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelIconResIdGet);
        }
    }

    /**
     * Reached through mCallback1, built with source id 1, when the outer layout is clicked;
     * sourceId is not checked because there is only one callback.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // read the view model once into a local
        AudioChangeVoiceItemViewModel viewModel = mViewModel;



        // mViewModel is read into a local once, so the null check and the call use the same
        // object; with no view model the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.applySoundEffect();
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.iconResId
        flag 2 (0x4L): viewModel.selected
        flag 3 (0x8L): viewModel.icon
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flags 6-9 (0x40L-0x200L): branches taken on viewModel.selected
    flag mapping end*/
}
