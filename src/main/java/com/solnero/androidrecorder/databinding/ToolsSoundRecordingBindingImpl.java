/*
 * Routes taps on eight icons and labels of a tools layout to ToolsFragmentViewModel.handleClick,
 * sending Recorder, RecorderPrompt or VoiceChangerRecorder. The public constructor has mapBindings
 * fill a 12-slot array. The private constructor hands the views to the superclass, builds
 * listeners numbered 1 to 8 and calls invalidateAll. executeBindings attaches them when bit 0x2 is
 * set, and each tap returns through _internalCallbackOnClick, whose switch picks the value by
 * number. The dirtyFlags field is touched only inside synchronized(this), and it is the state
 * shared by setViewModel, invalidateAll and the binding pass.
 */
package com.solnero.androidrecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.generated.callback.OnClickListener;

/** Data binding implementation for the sound recording tools section. */
public class ToolsSoundRecordingBindingImpl extends ToolsSoundRecordingBinding implements OnClickListener.Listener {

    /**
     * Null means no included layouts, so mapBindings builds no nested bindings here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views found by resource id go to slots 9, 10 and 11, after the root in slot 0 and the tagged
     * views in 1 to 8. The private constructor reads the Group from bindings[11] and the title
     * TextView from bindings[10].
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.bg_view, 9);
        viewIdMap.put(R.id.title_tv_sound, 10);
        viewIdMap.put(R.id.group_google, 11);
    }
    // bit 0: view model changed, bit 1: rebind everything
    private long dirtyFlags = -1;
    /**
     * Root ConstraintLayout from bindings[0], used in this class only to clear its tag.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * These labels are kept in this class and come from bindings[6] and [8]. They get listeners 6
     * and 8, and both send VoiceChangerRecorder.
     */
    @NonNull
    private final TextView textView1;
    @NonNull
    private final TextView textView2;
    // Listeners
    @Nullable
    private final View.OnClickListener clickListener8;
    @Nullable
    private final View.OnClickListener clickListener6;
    @Nullable
    private final View.OnClickListener clickListener7;
    @Nullable
    private final View.OnClickListener clickListener4;
    @Nullable
    private final View.OnClickListener clickListener5;
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener3;
    /**
     * Odd numbers go to icons and the next even number to a label. 1 on recorderIv and 2 on
     * recorderTv send Recorder, and 3 and 4 send RecorderPrompt. All four of 5 to 8
     * (voiceChangerIv, textView1, voiceChangerAltIv and textView2) send VoiceChangerRecorder.
     */
    @Nullable
    private final View.OnClickListener clickListener1;

    /**
     * The slot count 12 must stay one above the highest slot read, 11, or reading bindings[11]
     * would go out of range.
     */
    public ToolsSoundRecordingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
    }
    private ToolsSoundRecordingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, so onFieldChange has nothing to handle. Each cast must
        // match the view that slot holds, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tag mapBindings used to place each view, freeing it for other code.
        this.recorderIv.setTag(null);
        this.recorderPromptIv.setTag(null);
        this.voiceChangerIv.setTag(null);
        this.voiceChangerAltIv.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView1 = (android.widget.TextView) bindings[6];
        this.textView1.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[8];
        this.textView2.setTag(null);
        this.recorderTv.setTag(null);
        this.recorderPromptTv.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        clickListener8 = new OnClickListener(this, 8);
        clickListener6 = new OnClickListener(this, 6);
        clickListener7 = new OnClickListener(this, 7);
        clickListener4 = new OnClickListener(this, 4);
        clickListener5 = new OnClickListener(this, 5);
        clickListener2 = new OnClickListener(this, 2);
        clickListener3 = new OnClickListener(this, 3);
        clickListener1 = new OnClickListener(this, 1);
        // Called once all eight listeners exist; it sets the flags to 0x2, so the first pass
        // attaches every one of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending 0x1, which executeBindings would ignore
                // anyway, since 0x2 already covers every listener.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including a lone 0x1 that binds nothing.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is stored, and other ids return false. A non-null object of the wrong
        // type makes the cast throw ClassCastException.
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
        // Listeners read this field at tap time, so no reattachment is needed, and null makes
        // every tap do nothing.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered, so there is never a change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a bit set by a setter during this pass survives
        // and triggers the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs only for the full-rebind bit. The odd and even pairing decides each number, e.g.
        // voiceChangerAltIv gets 7 and textView2 gets 8.
        if ((dirtyFlags & 0x2L) != 0) {
                    this.recorderIv.setOnClickListener(clickListener1);
                    this.recorderPromptIv.setOnClickListener(clickListener3);
                    this.voiceChangerIv.setOnClickListener(clickListener5);
                    this.voiceChangerAltIv.setOnClickListener(clickListener7);
                    this.textView1.setOnClickListener(clickListener6);
                    this.textView2.setOnClickListener(clickListener8);
                    this.recorderTv.setOnClickListener(clickListener2);
                    this.recorderPromptTv.setOnClickListener(clickListener4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the tapped listener's number. Anything outside 1 to 8 does nothing, and the
        // tapped view argument is unused.
        switch(sourceId) {
            // Tap on textView2, one of four numbers that send VoiceChangerRecorder.
            case 8: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.VoiceChangerRecorder)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.VoiceChangerRecorder)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // The model is read once into a local, so a concurrent setViewModel(null) cannot
                // make this call fail; with no model the tap is dropped.
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.VoiceChangerRecorder);
                }
                break;
            }
            // Tap on textView1, which sends the same value as cases 5, 7 and 8.
            case 6: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.VoiceChangerRecorder)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.VoiceChangerRecorder)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.VoiceChangerRecorder);
                }
                break;
            }
            // Tap on voiceChangerAltIv, which sends the same value as voiceChangerIv in case 5.
            case 7: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.VoiceChangerRecorder)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.VoiceChangerRecorder)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.VoiceChangerRecorder);
                }
                break;
            }
            // Tap on recorderPromptTv, the label half of the RecorderPrompt pair with case 3.
            case 4: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.RecorderPrompt)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.RecorderPrompt)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.RecorderPrompt);
                }
                break;
            }
            // Tap on voiceChangerIv, the icon paired with textView1 in case 6.
            case 5: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.VoiceChangerRecorder)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.VoiceChangerRecorder)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.VoiceChangerRecorder);
                }
                break;
            }
            // Tap on recorderTv, the label half of the Recorder pair with case 1.
            case 2: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.Recorder)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.Recorder)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.Recorder);
                }
                break;
            }
            // Tap on recorderPromptIv, paired with recorderPromptTv in case 4.
            case 3: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.RecorderPrompt)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.RecorderPrompt)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.RecorderPrompt);
                }
                break;
            }
            // Tap on recorderIv. This is the last case, and unmatched numbers leave the switch
            // with no call.
            case 1: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.Recorder)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.Recorder)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.Recorder);
                }
                break;
            }
        }
    }
}
