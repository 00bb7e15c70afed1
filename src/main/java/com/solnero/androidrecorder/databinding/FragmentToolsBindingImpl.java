/*
 * Concrete binding for fragment_tools. The constructor has mapBindings walk the inflated tree into
 * a 20-slot array, guided by the include table and the id table from the static block, then casts
 * those slots into the base-class fields and links the six included bindings as contained
 * bindings. All pending work is kept in the bit mask mDirtyFlags, guarded by synchronized(this):
 * setters and change callbacks OR in bits and request a rebind, and executeBindings takes and
 * clears the mask and then applies only the parts whose bits are set. The one expression it
 * evaluates hides the tools group while the main view model's paid flag is true. The tools view
 * model is passed to every included binding, and each included binding's own pass runs at the end.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;

public class FragmentToolsBindingImpl extends FragmentToolsBinding  {

    /**
     * Maps host slots to the included layouts; it is filled once in the static block and read by
     * mapBindings in the public constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots for views that carry ids but no binding expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 20 slots, numbered 0 to 19. Slot 1 hosts the tools_audio include in slot 10, slot 3
        // hosts slot 5, and slot 4 hosts slots 6 to 9.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"tools_audio"},
            new int[] {10},
            new int[] {R.layout.tools_audio});
        sIncludes.setIncludes(3, 
            new String[] {"tools_hot_recommend"},
            new int[] {5},
            new int[] {R.layout.tools_hot_recommend});
        sIncludes.setIncludes(4, 
            new String[] {"tools_transfer_text", "tools_transfer_audio", "tools_sound_recording", "tools_translate"},
            new int[] {6, 7, 8, 9},
            new int[] {R.layout.tools_transfer_text,
                R.layout.tools_transfer_audio,
                R.layout.tools_sound_recording,
                R.layout.tools_translate});
        // Views that have ids but no expressions, mapped to slots 11 to 19 so mapBindings can
        // place them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_tool_title, 11);
        sViewsWithIds.put(R.id.vip_bg, 12);
        sViewsWithIds.put(R.id.diamond_iv, 13);
        sViewsWithIds.put(R.id.vip_tv, 14);
        sViewsWithIds.put(R.id.vip_iv, 15);
        sViewsWithIds.put(R.id.layout_a_or_b, 16);
        sViewsWithIds.put(R.id.guide_start, 17);
        sViewsWithIds.put(R.id.guide_end, 18);
        sViewsWithIds.put(R.id.layout_b, 19);
    }
    /**
     * The ConstraintLayout found in slot 1, which is one of the three include hosts.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentToolsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count used by the tables above, so every slot index in them must stay
        // below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentToolsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed local fields, ids 0 to 6, as handled in onFieldChange. Slot
        // 0 is the OverScrollLayout root, slot 1 the ConstraintLayout kept as mboundView0 and slot
        // 2 toolsGroup, and each cast throws ClassCastException if the layout changes that view's
        // type.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.solnero.androidrecorder.databinding.ToolsHotRecommendBinding) bindings[5]
            , (com.solnero.androidrecorder.databinding.ToolsAudioBinding) bindings[10]
            , (com.solnero.androidrecorder.databinding.ToolsSoundRecordingBinding) bindings[8]
            , (com.solnero.androidrecorder.databinding.ToolsTransferAudioBinding) bindings[7]
            , (com.solnero.androidrecorder.databinding.ToolsTransferTextBinding) bindings[6]
            , (com.solnero.androidrecorder.databinding.ToolsTranslateBinding) bindings[9]
            , (com.solnero.androidrecorder.view.scrollview.OverScrollLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            );
        // mapBindings finds views without ids through tags placed in the layout, and these tags
        // are cleared once the views are held in fields.
        this.toolsGroup.setTag(null);
        this.layoutTop.setTag(null);
        this.layoutBottom.setTag(null);
        // Linking each included binding to this one means a rebind requested by a child is
        // forwarded up to this binding instead of being scheduled on its own.
        setContainedBinding(this.hotRecommend);
        setContainedBinding(this.toolsAudio);
        setContainedBinding(this.soundRecording);
        setContainedBinding(this.transferAudio);
        setContainedBinding(this.transferText);
        setContainedBinding(this.translate);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.overScrollLayout.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Replaces the all-ones starting mask with 0x200 and schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-invalidation bit and appears in both masks that
                // executeBindings tests, 0x281 and 0x300, so one pass reapplies the visibility and
                // the view models. Assigning it, rather than ORing it in, is enough because it
                // already selects every block.
                mDirtyFlags = 0x200L;
        }
        // The included bindings keep their own dirty flags, so they are invalidated outside this
        // object's lock.
        hotRecommend.invalidateAll();
        transferText.invalidateAll();
        transferAudio.invalidateAll();
        soundRecording.invalidateAll();
        translate.invalidateAll();
        toolsAudio.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's bits are read under the lock; the children are asked afterwards,
            // and any child with pending work makes the answer true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (hotRecommend.hasPendingBindings()) {
            return true;
        }
        if (transferText.hasPendingBindings()) {
            return true;
        }
        if (transferAudio.hasPendingBindings()) {
            return true;
        }
        if (soundRecording.hasPendingBindings()) {
            return true;
        }
        if (translate.hasPendingBindings()) {
            return true;
        }
        if (toolsAudio.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The tools view model is matched under BR.viewModel, not under a name of its own. Ids
        // other than these two return false, which tells the caller this layout declares no such
        // variable.
        if (BR.mainViewModel == variableId) {
            // An object of the wrong type throws ClassCastException at this cast.
            setMainViewModel((com.solnero.androidrecorder.module.main.activity.MainViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setToolsViewModel((com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainViewModel(@Nullable com.solnero.androidrecorder.module.main.activity.MainViewModel MainViewModel) {
        this.mainViewModel = MainViewModel;
        synchronized(this) {
            // 0x80 is part of the 0x281 mask, so setting the main view model reruns only the
            // visibility block.
            mDirtyFlags |= 0x80L;
        }
        // Observers of this binding are told the variable changed; the views themselves are
        // updated only by the rebind requested next.
        notifyPropertyChanged(BR.mainViewModel);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls in a row are handled by a single pass.
        super.requestRebind();
    }
    @Override
    public void setToolsViewModel(@Nullable com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel ToolsViewModel) {
        this.toolsViewModel = ToolsViewModel;
        synchronized(this) {
            // 0x100 together with 0x200 forms the 0x300 mask, which passes the tools view model to
            // the six included bindings.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Every included binding gets the same owner, so LiveData observed inside them follows the
        // same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        hotRecommend.setLifecycleOwner(lifecycleOwner);
        transferText.setLifecycleOwner(lifecycleOwner);
        transferAudio.setLifecycleOwner(lifecycleOwner);
        soundRecording.setLifecycleOwner(lifecycleOwner);
        translate.setLifecycleOwner(lifecycleOwner);
        toolsAudio.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the LiveData registered in slot 0 by executeBindings, and ids 1 to 6 are the
        // included bindings. A true result means a bit was set and a rebind follows, and any
        // unknown id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeToolsViewModelToolsLiveData(((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object), fieldId);
            case 1 :
                return onChangeHotRecommend((com.solnero.androidrecorder.databinding.ToolsHotRecommendBinding) object, fieldId);
            case 2 :
                return onChangeToolsAudio((com.solnero.androidrecorder.databinding.ToolsAudioBinding) object, fieldId);
            case 3 :
                return onChangeTranslate((com.solnero.androidrecorder.databinding.ToolsTranslateBinding) object, fieldId);
            case 4 :
                return onChangeSoundRecording((com.solnero.androidrecorder.databinding.ToolsSoundRecordingBinding) object, fieldId);
            case 5 :
                return onChangeTransferAudio((com.solnero.androidrecorder.databinding.ToolsTransferAudioBinding) object, fieldId);
            case 6 :
                return onChangeTransferText((com.solnero.androidrecorder.databinding.ToolsTransferTextBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolsViewModelToolsLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ToolsViewModelToolsLiveData, int fieldId) {
        // Only a change reported with BR._all sets the bit. Any other fieldId returns false and
        // schedules nothing.
        if (fieldId == BR._all) {
            // Bit 0x1 is part of the 0x281 mask, so a change of the paid flag's value reruns the
            // visibility block.
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 0x2 to 0x40 for the included bindings are in neither mask that executeBindings tests.
     * They only make this binding count as pending, and the pass then runs every child's bindings
     * through executeBindingsOn.
     */
    private boolean onChangeHotRecommend(com.solnero.androidrecorder.databinding.ToolsHotRecommendBinding HotRecommend, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolsAudio(com.solnero.androidrecorder.databinding.ToolsAudioBinding ToolsAudio, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTranslate(com.solnero.androidrecorder.databinding.ToolsTranslateBinding Translate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSoundRecording(com.solnero.androidrecorder.databinding.ToolsSoundRecordingBinding SoundRecording, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTransferAudio(com.solnero.androidrecorder.databinding.ToolsTransferAudioBinding TransferAudio, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTransferText(com.solnero.androidrecorder.databinding.ToolsTransferTextBinding TransferText, int fieldId) {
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
        // The mask is copied and cleared under the lock, so a change that arrives during the pass
        // sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read into locals once, so a setter called during the pass does not
        // change the values this pass uses.
        com.solnero.androidrecorder.module.main.activity.MainViewModel mainViewModel = this.mainViewModel;
        com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel toolsViewModel = this.toolsViewModel;
        // Starts at 0, which is View.VISIBLE, and changes only when the paid flag is true.
        int mainViewModelPaidFlagGetViewGONEViewVISIBLE = 0;
        // 0x281 is 0x200 (full invalidation), 0x80 (main view model set) and 0x1 (paid-flag value
        // changed).
        if ((dirtyFlags & 0x281L) != 0) {
            LiveData<Boolean> mainViewModelPaidFlag = null;
            boolean mainViewModelPaidFlagGet = false;
            if (mainViewModel != null) {
                mainViewModelPaidFlag = mainViewModel.getPaidFlag();
            }

        // Registering slot 0 on each pass moves the observer to the current LiveData, or drops it
        // when the model is null. Later value changes then arrive through onFieldChange with id 0.
        updateLiveDataRegistration(0, mainViewModelPaidFlag);


        // safeUnbox maps null to false. For example, with no main view model the LiveData is null,
        // the flag is false and the group stays VISIBLE.
        mainViewModelPaidFlagGet = safeUnbox(mainViewModelPaidFlag != null ? mainViewModelPaidFlag.getValue() : null);

            if((dirtyFlags & 0x281L) != 0) {
                if(mainViewModelPaidFlagGet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

            // The tools group is hidden once the paid flag is set.
            if (mainViewModelPaidFlagGet) {
                mainViewModelPaidFlagGetViewGONEViewVISIBLE = View.GONE;
            }
        }
        if ((dirtyFlags & 0x281L) != 0) {
            // Paid flag true gives GONE; false, null or a missing model gives VISIBLE.
            this.toolsGroup.setVisibility(mainViewModelPaidFlagGetViewGONEViewVISIBLE);
        }
        // 0x300 is 0x200 (full invalidation) plus 0x100 (tools view model set), and the same
        // instance, possibly null, goes to all six children.
        if ((dirtyFlags & 0x300L) != 0) {

                this.hotRecommend.setViewModel(toolsViewModel);
                this.toolsAudio.setViewModel(toolsViewModel);
                this.soundRecording.setViewModel(toolsViewModel);
                this.transferAudio.setViewModel(toolsViewModel);
                this.transferText.setViewModel(toolsViewModel);
                this.translate.setViewModel(toolsViewModel);
        }
        // The children's bindings run here, after the view model has been passed down, so they
        // show the new model in the same pass. These calls run on every pass, even when only this
        // binding's bits were set.
        executeBindingsOn(hotRecommend);
        executeBindingsOn(transferText);
        executeBindingsOn(transferAudio);
        executeBindingsOn(soundRecording);
        executeBindingsOn(translate);
        executeBindingsOn(toolsAudio);
    }
    /**
     * Every bit is set at field initialization, and the constructor's invalidateAll narrows the
     * mask to 0x200 before any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
