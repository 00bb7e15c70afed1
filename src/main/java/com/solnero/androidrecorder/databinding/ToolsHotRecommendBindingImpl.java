/*
 * Routes taps on twenty icons and labels of a tools layout to ToolsFragmentViewModel.handleClick,
 * and each tap sends one EnToolsFragmentClick value. The public constructor has mapBindings sort
 * the inflated views into a 24-slot array. The private constructor passes those views to the
 * superclass, creates one numbered OnClickListener per clickable view and calls invalidateAll.
 * executeBindings attaches the listeners when the full-rebind bit 0x2 is set, and a tap then comes
 * back through _internalCallbackOnClick, which picks the value by listener number. The dirtyFlags
 * field is read and written only inside synchronized(this), and it is the state that setViewModel,
 * invalidateAll and the binding pass share.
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

/** Data binding implementation for the hot recommendation tools section. */
public class ToolsHotRecommendBindingImpl extends ToolsHotRecommendBinding implements OnClickListener.Listener {

    /**
     * Null means this binding has no included layouts, so mapBindings builds no nested bindings
     * for it.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Holds the views located by resource id rather than by binding tag. Each entry gives the
     * bindings slot the view goes in, so bg_view, title_tv and group_google fill slots 21, 22 and
     * 23, above the root in slot 0 and the tagged views in 1 to 20. The private constructor reads
     * those same slots, for example the Group from bindings[23].
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.bg_view, 21);
        viewIdMap.put(R.id.title_tv, 22);
        viewIdMap.put(R.id.group_google, 23);
    }
    // bit 0: view model changed, bit 1: rebind everything
    private long dirtyFlags = -1;
    /**
     * Root ConstraintLayout from bindings[0]; in this class it is used only to clear its tag.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * These label views are kept in this class rather than passed to the superclass, and are taken
     * from bindings[16], [18] and [20]. executeBindings gives each one the listener whose number
     * equals its slot: 16, 18 and 20.
     */
    @NonNull
    private final TextView textView1;
    @NonNull
    private final TextView textView2;
    @NonNull
    private final TextView textView3;
    // Listeners
    @Nullable
    private final View.OnClickListener clickListener15;
    /**
     * Each listener carries the number given at construction, and _internalCallbackOnClick switches on that
     * number. The field name and the number must agree, or a click runs another tool's action.
     */
    @Nullable
    private final View.OnClickListener clickListener5;
    @Nullable
    private final View.OnClickListener clickListener13;
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final View.OnClickListener clickListener11;
    /**
     * Numbers 1 to 20 come in pairs: each odd number goes to an icon and the next even number to
     * its label, and both reach the same handleClick value. For example, 1 on videoToTextIv and 2
     * on videoToTextTv both send VideoToText, and 15 on recorderPromptIv and 16 on textView1 both
     * send RecorderPrompt.
     */
    @Nullable
    private final View.OnClickListener clickListener1;
    @Nullable
    private final View.OnClickListener clickListener9;
    @Nullable
    private final View.OnClickListener clickListener7;
    @Nullable
    private final View.OnClickListener clickListener19;
    @Nullable
    private final View.OnClickListener clickListener17;
    @Nullable
    private final View.OnClickListener clickListener6;
    @Nullable
    private final View.OnClickListener clickListener4;
    @Nullable
    private final View.OnClickListener clickListener16;
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener14;
    @Nullable
    private final View.OnClickListener clickListener12;
    @Nullable
    private final View.OnClickListener clickListener20;
    @Nullable
    private final View.OnClickListener clickListener10;
    @Nullable
    private final View.OnClickListener clickListener18;
    @Nullable
    private final View.OnClickListener clickListener8;

    /**
     * mapBindings walks the root view into an array of 24 slots, indices 0 to 23, which the
     * private constructor unpacks. The count must stay one above the highest slot read, 23, or
     * reading bindings[23] would go out of range.
     */
    public ToolsHotRecommendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, includedLayouts, viewIdMap));
    }
    /**
     * The 0 is the number of observed fields, which is why onFieldChange never has a field to
     * handle. Each cast that follows must match the view held in that slot, or construction fails
     * with a ClassCastException.
     */
    private ToolsHotRecommendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[21]
            , (androidx.constraintlayout.widget.Group) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tag each view carried so mapBindings could place it in its slot, which leaves
        // the tag free for other code.
        this.imgToAudioTv.setTag(null);
        this.imgToTextTv.setTag(null);
        this.imgToAudioIv.setTag(null);
        this.imgToTextIv.setTag(null);
        this.recorderIv.setTag(null);
        this.recorderPromptIv.setTag(null);
        this.simultaneousInterpretationIv.setTag(null);
        this.textToVoiceIv.setTag(null);
        this.videoToAudioIv.setTag(null);
        this.videoToTextIv.setTag(null);
        this.voiceChangerIv.setTag(null);
        this.voiceTranslateIv.setTag(null);
        // The root always arrives in slot 0 of the bindings array.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView1 = (android.widget.TextView) bindings[16];
        this.textView1.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[18];
        this.textView2.setTag(null);
        this.textView3 = (android.widget.TextView) bindings[20];
        this.textView3.setTag(null);
        this.recorderTv.setTag(null);
        this.textToVoiceTv.setTag(null);
        this.videoToAudioTv.setTag(null);
        this.videoToTextTv.setTag(null);
        this.voiceTranslateTv.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        clickListener15 = new OnClickListener(this, 15);
        clickListener5 = new OnClickListener(this, 5);
        clickListener13 = new OnClickListener(this, 13);
        clickListener3 = new OnClickListener(this, 3);
        clickListener11 = new OnClickListener(this, 11);
        clickListener1 = new OnClickListener(this, 1);
        clickListener9 = new OnClickListener(this, 9);
        clickListener7 = new OnClickListener(this, 7);
        clickListener19 = new OnClickListener(this, 19);
        clickListener17 = new OnClickListener(this, 17);
        clickListener6 = new OnClickListener(this, 6);
        clickListener4 = new OnClickListener(this, 4);
        clickListener16 = new OnClickListener(this, 16);
        clickListener2 = new OnClickListener(this, 2);
        clickListener14 = new OnClickListener(this, 14);
        clickListener12 = new OnClickListener(this, 12);
        clickListener20 = new OnClickListener(this, 20);
        clickListener10 = new OnClickListener(this, 10);
        clickListener18 = new OnClickListener(this, 18);
        clickListener8 = new OnClickListener(this, 8);
        // Runs only after all twenty listeners exist, because the pass it schedules hands them to
        // the views. It also replaces the field's starting value of -1 with 0x2, so the first pass
        // attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 from setViewModel is dropped. Nothing
                // is lost, because executeBindings acts only on 0x2, which attaches every
                // listener.
                dirtyFlags = 0x2L;
        }
        // Asks the binding framework to run executeBindings later rather than binding inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so a lone 0x1 from setViewModel reports pending work even though
            // executeBindings does nothing for it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. For any other id nothing is stored, and false tells the
        // caller this layout has no such variable. A non-null object of another type makes the
        // cast throw ClassCastException, while null is stored as is.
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
        // Listeners read this field at tap time, so a new model takes effect without reattaching
        // them, and null makes every tap do nothing.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel property changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observed fields, so no change is ever reported here, and
        // false means nothing needs rebinding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them in one locked step. A setter running during this pass
        // therefore sets a fresh bit and schedules another pass, instead of having its bit wiped
        // afterwards.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the full-rebind bit attaches listeners. A pass started by setViewModel alone (flags
        // 0x1) skips this block, and the listeners already attached keep reading the current model
        // at tap time.
        if ((dirtyFlags & 0x2L) != 0) {
                    this.imgToAudioTv.setOnClickListener(clickListener12);
                    this.imgToTextTv.setOnClickListener(clickListener14);
                    this.imgToAudioIv.setOnClickListener(clickListener11);
                    this.imgToTextIv.setOnClickListener(clickListener13);
                    this.recorderIv.setOnClickListener(clickListener7);
                    this.recorderPromptIv.setOnClickListener(clickListener15);
                    this.simultaneousInterpretationIv.setOnClickListener(clickListener19);
                    this.textToVoiceIv.setOnClickListener(clickListener3);
                    this.videoToAudioIv.setOnClickListener(clickListener9);
                    this.videoToTextIv.setOnClickListener(clickListener1);
                    this.voiceChangerIv.setOnClickListener(clickListener17);
                    this.voiceTranslateIv.setOnClickListener(clickListener5);
                    this.textView1.setOnClickListener(clickListener16);
                    this.textView2.setOnClickListener(clickListener18);
                    this.textView3.setOnClickListener(clickListener20);
                    this.recorderTv.setOnClickListener(clickListener8);
                    this.textToVoiceTv.setOnClickListener(clickListener4);
                    this.videoToAudioTv.setOnClickListener(clickListener10);
                    this.videoToTextTv.setOnClickListener(clickListener2);
                    this.voiceTranslateTv.setOnClickListener(clickListener6);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the number the tapped view's listener was built with. A number outside 1 to
        // 20 matches no case and the tap is ignored. callbackArg_0, the tapped view, is not used,
        // and the order of the cases has no effect.
        switch(sourceId) {
            // Listener 15 sits on recorderPromptIv; textView1's listener 16 sends the same
            // RecorderPrompt value through its own case.
            case 15: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.RecorderPrompt)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.RecorderPrompt)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // The model is read once into the local copy, so a setViewModel(null) on another
                // thread between this check and the call cannot cause a NullPointerException. When
                // no model is set, the tap is dropped.
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.RecorderPrompt);
                }
                break;
            }
            // Tap on voiceTranslateIv; case 6, for voiceTranslateTv, sends the same VoiceTranslate
            // value.
            case 5: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.VoiceTranslate)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.VoiceTranslate)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.VoiceTranslate);
                }
                break;
            }
            // Tap on imgToTextIv, which shares ImgToText with imgToTextTv in case 14.
            case 13: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.ImgToText)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.ImgToText)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.ImgToText);
                }
                break;
            }
            // Tap on textToVoiceIv, which shares TextToVoice with textToVoiceTv in case 4.
            case 3: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.TextToVoice)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.TextToVoice)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.TextToVoice);
                }
                break;
            }
            // Tap on imgToAudioIv, which shares ImgToAudio with imgToAudioTv in case 12.
            case 11: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.ImgToAudio)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.ImgToAudio)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.ImgToAudio);
                }
                break;
            }
            // Tap on videoToTextIv, the lowest number, which shares VideoToText with videoToTextTv
            // in case 2.
            case 1: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.VideoToText)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.VideoToText)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.VideoToText);
                }
                break;
            }
            // Tap on videoToAudioIv, which shares VideoToAudio with videoToAudioTv in case 10.
            case 9: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.VideoToAudio)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.VideoToAudio)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.VideoToAudio);
                }
                break;
            }
            // Tap on recorderIv, which shares Recorder with recorderTv in case 8.
            case 7: {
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
            // Tap on simultaneousInterpretationIv, which shares its value with textView3 in case
            // 20.
            case 19: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.SimultaneousInterpretation)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.SimultaneousInterpretation)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.SimultaneousInterpretation);
                }
                break;
            }
            // Tap on voiceChangerIv; it sends VoiceChangerRecorder, the same value textView2 sends
            // in case 18.
            case 17: {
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
            // Tap on voiceTranslateTv, the label half of the VoiceTranslate pair with case 5.
            case 6: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.VoiceTranslate)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.VoiceTranslate)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.VoiceTranslate);
                }
                break;
            }
            // Tap on textToVoiceTv, the label half of the pair with case 3.
            case 4: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.TextToVoice)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.TextToVoice)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.TextToVoice);
                }
                break;
            }
            // Tap on textView1 from bindings[16], a label held in this class, sending
            // RecorderPrompt like case 15.
            case 16: {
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
            // Tap on videoToTextTv, the label half of the pair with case 1.
            case 2: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.VideoToText)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.VideoToText)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.VideoToText);
                }
                break;
            }
            // Tap on imgToTextTv, the label half of the pair with case 13.
            case 14: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.ImgToText)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.ImgToText)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.ImgToText);
                }
                break;
            }
            // Tap on imgToAudioTv, the label half of the pair with case 11.
            case 12: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.ImgToAudio)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.ImgToAudio)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.ImgToAudio);
                }
                break;
            }
            // Tap on textView3 from bindings[20], the highest number, sending
            // SimultaneousInterpretation like case 19.
            case 20: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.SimultaneousInterpretation)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.SimultaneousInterpretation)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.SimultaneousInterpretation);
                }
                break;
            }
            // Tap on videoToAudioTv, the label half of the pair with case 9.
            case 10: {
                // localize variables for thread safety
                // viewModel.handleClick(EnToolsFragmentClick.VideoToAudio)
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;
                // viewModel.handleClick(EnToolsFragmentClick.VideoToAudio)
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.handleClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.VideoToAudio);
                }
                break;
            }
            // Tap on recorderTv, the label half of the pair with case 7.
            case 8: {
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
            // Tap on textView2 from bindings[18], sending VoiceChangerRecorder like case 17. This
            // is the last case, and any unmatched number leaves the switch with no call.
            case 18: {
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
        }
    }
}
