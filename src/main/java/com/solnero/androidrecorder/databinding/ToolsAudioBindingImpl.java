/*
 * Connects the tools screen layout to a ToolsFragmentViewModel. Each of twelve audio tools has an
 * icon and a label, and a click on either one forwards that tool's EnToolsFragmentClick value to
 * the view model. Construction maps the layout's 29 views into an array, hands them to the
 * ToolsAudioBinding superclass and creates 24 numbered click callbacks. Data binding later calls
 * executeBindings, which attaches those callbacks, driven by dirty flags guarded by
 * synchronized(this). Each click comes back through _internalCallbackOnClick with its callback
 * number as the source id.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.enums.EnToolsFragmentClick;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel;

public class ToolsAudioBindingImpl extends ToolsAudioBinding implements com.solnero.androidrecorder.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts exist, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps four views that have ids but no binding expressions to array slots 25 to 28, after the
     * 25 tagged views in slots 0 to 24.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the bindings[] indices the constructor casts. For example,
        // slot 25 is cast to View and slot 26 to TextView, so renumbering one side alone would
        // pass the wrong views to the superclass.
        sViewsWithIds.put(R.id.bg_view, 25);
        sViewsWithIds.put(R.id.title_tv, 26);
        sViewsWithIds.put(R.id.guide_start, 27);
        sViewsWithIds.put(R.id.guide_end, 28);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each callback is created once in the constructor and reused. Its number is the source id
     * later switched on in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    /**
     * mapBindings walks the root and fills a 29-slot array, which is one slot more than the
     * highest index, 28. Tagged views land at their tag index, and the four id-only views land at
     * the slots given by sViewsWithIds.
     */
    public ToolsAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * The superclass fields come from fixed array indices. Icons sit at odd slots 1 to 23, labels
     * at even slots 2 to 24, and the root sits at slot 0. The 0 passed to super means no
     * observable fields are tracked, which is why onFieldChange never has work.
     */
    private ToolsAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[26]
            );
        // Clears the tags that mapBindings used to find each view by index, so the views' tag slot
        // is free again once mapping is done.
        this.audioChangeVoiceAltTv.setTag(null);
        this.audioConversionAltTv.setTag(null);
        this.audioCutAltTv.setTag(null);
        this.audioExtractApmAltTv.setTag(null);
        this.audioExtractHumanVoiceAltTv.setTag(null);
        this.audioMergeAltTv.setTag(null);
        this.audioMixingAltTv.setTag(null);
        this.audioPlayBackAltTv.setTag(null);
        this.audioSplitAltTv.setTag(null);
        this.audioStereoSeparationAltTv.setTag(null);
        this.audioStereoSurroundAltTv.setTag(null);
        this.audioStereoSynthesisAltTv.setTag(null);
        this.ivAudioChangeVoice.setTag(null);
        this.ivAudioConversion.setTag(null);
        this.ivAudioCut.setTag(null);
        this.ivAudioExtractApm.setTag(null);
        this.ivAudioExtractHumanVoice.setTag(null);
        this.ivAudioMerge.setTag(null);
        this.ivAudioMixing.setTag(null);
        this.ivAudioPlayBack.setTag(null);
        this.ivAudioSplit.setTag(null);
        this.ivAudioStereoSeparation.setTag(null);
        this.ivAudioStereoSurround.setTag(null);
        this.ivAudioStereoSynthesis.setTag(null);
        // Slot 0 is the layout root. It has no superclass field, so it is kept here and its tag is
        // cleared like the others.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This marks the root view with this binding, so the binding can later be recovered from
        // the view.
        setRootTag(root);
        // listeners
        mCallback13 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 13);
        // The number given to each callback equals the array slot of the view it is attached to.
        // For example, ivAudioConversion is bindings[1] and gets callback 1, and
        // audioConversionAltTv is bindings[2] and gets callback 2.
        mCallback1 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 1);
        mCallback9 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 9);
        mCallback21 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 21);
        mCallback5 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 5);
        mCallback16 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 16);
        mCallback2 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 2);
        mCallback14 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 14);
        mCallback22 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 22);
        mCallback10 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 10);
        mCallback18 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 18);
        mCallback17 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 17);
        mCallback3 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 3);
        mCallback11 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 11);
        mCallback23 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 23);
        mCallback7 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 7);
        mCallback19 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 19);
        mCallback15 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 15);
        mCallback6 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 6);
        mCallback24 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 24);
        mCallback12 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 12);
        mCallback20 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 20);
        mCallback8 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 8);
        mCallback4 = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 4);
        // This replaces the all-ones initial flags with 0x2 and requests a rebind, so the first
        // executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than OR-ed, so any pending 0x1 bit is dropped.
                // That loses nothing, because executeBindings acts only on 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock the setters use, so a change made on another
        // thread is seen. Any set bit means executeBindings still has work queued.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * This returns true only for BR.viewModel and ignores every other id. A value of the wrong
     * type for BR.viewModel fails in the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel ViewModel) {
        // The field is written before the flag is set. The listeners read this field at click
        // time, so a new view model takes effect even though executeBindings ignores the 0x1 flag.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told that the viewModel property changed, and then a
        // rebind pass is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared atomically, so a change that arrives during this pass
        // sets a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are set only on a full invalidation (0x2). Setting only the view model (0x1)
        // skips this block, which is fine because the callbacks do not capture the view model.
        if ((dirtyFlags & 0x2L) != 0) {
            // Each label gets the callback numbered after its array slot, so its paired icon's
            // callback is always one lower. For example, audioCutAltTv (slot 8) gets callback 8,
            // and ivAudioCut (slot 7) gets callback 7.
            this.audioChangeVoiceAltTv.setOnClickListener(mCallback16);
            this.audioConversionAltTv.setOnClickListener(mCallback2);
            this.audioCutAltTv.setOnClickListener(mCallback8);
            this.audioExtractApmAltTv.setOnClickListener(mCallback12);
            this.audioExtractHumanVoiceAltTv.setOnClickListener(mCallback14);
            this.audioMergeAltTv.setOnClickListener(mCallback4);
            this.audioMixingAltTv.setOnClickListener(mCallback10);
            this.audioPlayBackAltTv.setOnClickListener(mCallback18);
            this.audioSplitAltTv.setOnClickListener(mCallback6);
            this.audioStereoSeparationAltTv.setOnClickListener(mCallback22);
            this.audioStereoSurroundAltTv.setOnClickListener(mCallback20);
            this.audioStereoSynthesisAltTv.setOnClickListener(mCallback24);
            // Icons get the odd-numbered callbacks, which match their odd array slots.
            this.ivAudioChangeVoice.setOnClickListener(mCallback15);
            this.ivAudioConversion.setOnClickListener(mCallback1);
            this.ivAudioCut.setOnClickListener(mCallback7);
            this.ivAudioExtractApm.setOnClickListener(mCallback11);
            this.ivAudioExtractHumanVoice.setOnClickListener(mCallback13);
            this.ivAudioMerge.setOnClickListener(mCallback3);
            this.ivAudioMixing.setOnClickListener(mCallback9);
            this.ivAudioPlayBack.setOnClickListener(mCallback17);
            this.ivAudioSplit.setOnClickListener(mCallback5);
            this.ivAudioStereoSeparation.setOnClickListener(mCallback21);
            this.ivAudioStereoSurround.setOnClickListener(mCallback19);
            this.ivAudioStereoSynthesis.setOnClickListener(mCallback23);
        }
    }
    // callback impls
    // each tool's icon and label have their own source id but trigger the same action
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids come in pairs, 2k-1 for the icon and 2k for the label, and both members of a pair
        // send the same enum value. For example, 7 and 8 both send AudioCut, and 23 and 24 both
        // send AudioStereoSynthesis.
        switch(sourceId) {
            case 1: {
                // mViewModel is copied into a local before the null check, so the check and the
                // call use the same reference even if setViewModel runs meanwhile. A click made
                // before any view model is set does nothing.
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioConversion);
                }
                break;
            }
            case 2: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioConversion);
                }
                break;
            }
            case 3: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioMerge);
                }
                break;
            }
            case 4: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioMerge);
                }
                break;
            }
            case 5: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioSplit);
                }
                break;
            }
            case 6: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioSplit);
                }
                break;
            }
            case 7: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioCut);
                }
                break;
            }
            case 8: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioCut);
                }
                break;
            }
            case 9: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioMixing);
                }
                break;
            }
            case 10: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioMixing);
                }
                break;
            }
            case 11: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioExtractApm);
                }
                break;
            }
            case 12: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioExtractApm);
                }
                break;
            }
            case 13: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioExtractHumanVoice);
                }
                break;
            }
            case 14: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioExtractHumanVoice);
                }
                break;
            }
            case 15: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioChangeVoice);
                }
                break;
            }
            case 16: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioChangeVoice);
                }
                break;
            }
            case 17: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioPlayBack);
                }
                break;
            }
            case 18: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioPlayBack);
                }
                break;
            }
            case 19: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioStereoSurround);
                }
                break;
            }
            case 20: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioStereoSurround);
                }
                break;
            }
            case 21: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioStereoSeparation);
                }
                break;
            }
            case 22: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioStereoSeparation);
                }
                break;
            }
            case 23: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioStereoSynthesis);
                }
                break;
            }
            case 24: {
                ToolsFragmentViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.handleClick(EnToolsFragmentClick.AudioStereoSynthesis);
                }
                break;
            }
            // An id outside 1 to 24 is ignored without error.
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

}
