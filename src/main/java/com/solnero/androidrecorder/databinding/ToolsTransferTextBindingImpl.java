/*
 * Wires a tools panel's four image-and-label pairs to a ToolsFragmentViewModel, so that a tap on
 * either view of a pair sends one EnToolsFragmentClick value to viewModel.handleClick. The
 * constructor maps the inflated tree into 12 slots, gives most of them to the base binding,
 * creates eight callback listeners with ids 1 to 8 and ends with invalidateAll. That call sets
 * dirty bit 0x2, so the first executeBindings attaches the listeners. Later setViewModel calls set
 * only bit 0x1, which changes no view, because each click reads the current view model when it
 * happens. Every read and write of mDirtyFlags inside the methods runs under synchronized(this).
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.enums.EnToolsFragmentClick;

public class ToolsTransferTextBindingImpl extends ToolsTransferTextBinding implements com.solnero.androidrecorder.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts, so mapBindings has no include slots to
     * fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have an id but no binding expression. Each number is the slot mapBindings
        // stores the view in, placed after slot 0 (the root) and slots 1 to 8 (the eight clickable
        // views).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg_view, 9);
        sViewsWithIds.put(R.id.title_tv_transfer_text, 10);
        sViewsWithIds.put(R.id.group_google, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener imgToTextListenerFirst;
    /**
     * Each listener holds this binding plus a fixed id, and a click comes back through
     * _internalCallbackOnClick with that id. The First and Second suffixes do not follow the id
     * order: recordTranslateListenerSecond carries id 1 and recordTranslateListenerFirst carries
     * id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener imgToTextListenerSecond;
    @Nullable
    private final android.view.View.OnClickListener videoToTextListenerFirst;
    @Nullable
    private final android.view.View.OnClickListener videoToTextListenerSecond;
    @Nullable
    private final android.view.View.OnClickListener importAudioListenerFirst;
    @Nullable
    private final android.view.View.OnClickListener importAudioListenerSecond;
    @Nullable
    private final android.view.View.OnClickListener recordTranslateListenerFirst;
    @Nullable
    private final android.view.View.OnClickListener recordTranslateListenerSecond;

    /**
     * mapBindings fills an array of 12 slots, one more than the highest slot used (11), and the
     * private constructor reads that array by index.
     */
    public ToolsTransferTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ToolsTransferTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts and their order have to line up with the ToolsTransferTextBinding
        // constructor's parameters. The 0 is the count of observed fields, which matches
        // onFieldChange tracking none.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that located these views during mapping, leaving each view's tag empty
        // for other code.
        this.imgToTextTextView.setTag(null);
        this.importAudioTextView.setTag(null);
        this.imgToTextImageView.setTag(null);
        this.importAudioImageView.setTag(null);
        this.recordTranslateImageView.setTag(null);
        this.videoToTextImageView.setTag(null);
        // The root ConstraintLayout in slot 0 is kept only in this class and is not handed to the
        // base binding.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recordTranslateTextView.setTag(null);
        this.videoToTextTextView.setTag(null);
        // setRootTag stores this binding on root, so the binding can later be recovered from the
        // view.
        setRootTag(root);
        // listeners
        imgToTextListenerFirst = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 7);
        imgToTextListenerSecond = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 8);
        videoToTextListenerFirst = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 5);
        videoToTextListenerSecond = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 6);
        importAudioListenerFirst = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 3);
        importAudioListenerSecond = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 4);
        recordTranslateListenerFirst = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 2);
        recordTranslateListenerSecond = new com.solnero.androidrecorder.generated.callback.OnClickListener(this, 1);
        // Runs after all eight listeners exist, so the binding pass it schedules never attaches a
        // null listener.
        invalidateAll();
    }

    /**
     * Replaces the flags with exactly 0x2 rather than OR-ing, which drops a pending 0x1. Since 0x2
     * is the only bit executeBindings acts on, the next pass reattaches every listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set. That includes the all-ones start value and a lone 0x1
     * from setViewModel, even though that pass changes no view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel and returns false for any other id, leaving state unchanged. A
     * value that is not a ToolsFragmentViewModel fails the cast with ClassCastException, while
     * null passes through.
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

    /**
     * Null is allowed and turns every later click into a no-op. Bit 0x1 records the change, but
     * executeBindings never tests it.
     */
    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's own properties, then requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (the 0 passed to the base), so changes inside the view
     * model never trigger a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so a bit another thread sets after the copy
     * survives for the next pass. After the constructor the copy is 0x2, and the listeners are
     * attached. After only setViewModel it is 0x1, 0x1 & 0x2 is 0, and nothing runs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The image and the label of each tool get listeners that report the same click. Ids 7
            // and 8 give ImgToText, 3 and 4 ImportExternalAudio, 1 and 2 RecordAndTranslating, and
            // 5 and 6 VideoToText.
            this.imgToTextTextView.setOnClickListener(imgToTextListenerSecond);
            this.importAudioTextView.setOnClickListener(importAudioListenerSecond);
            this.imgToTextImageView.setOnClickListener(imgToTextListenerFirst);
            this.importAudioImageView.setOnClickListener(importAudioListenerFirst);
            this.recordTranslateImageView.setOnClickListener(recordTranslateListenerSecond);
            this.videoToTextImageView.setOnClickListener(videoToTextListenerFirst);
            this.recordTranslateTextView.setOnClickListener(recordTranslateListenerFirst);
            this.videoToTextTextView.setOnClickListener(videoToTextListenerSecond);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id given to the listener at construction. Ids outside 1 to 8 match no
        // case and do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;


                // Reading this.viewModel once into a local means a setViewModel(null) from another
                // thread between the check and the call cannot cause a NullPointerException. With
                // no view model the click is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.handleClick(EnToolsFragmentClick.RecordAndTranslating);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.handleClick(EnToolsFragmentClick.RecordAndTranslating);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.handleClick(EnToolsFragmentClick.ImportExternalAudio);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.handleClick(EnToolsFragmentClick.ImportExternalAudio);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.handleClick(EnToolsFragmentClick.VideoToText);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.handleClick(EnToolsFragmentClick.VideoToText);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.handleClick(EnToolsFragmentClick.ImgToText);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.handleClick(EnToolsFragmentClick.ImgToText);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
