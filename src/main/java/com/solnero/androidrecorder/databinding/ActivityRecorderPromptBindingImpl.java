/*
 * The concrete binding for activity_recorder_prompt. Its constructor walks the view tree once with
 * mapBindings, filling a 17-slot array: slot 0 is the root and slots 1 to 16 are the ids listed in
 * sViewsWithIds. It casts each slot into the superclass constructor, tags the root and schedules a
 * first binding pass. A RecorderPromptViewModel arrives through setVariable or setViewModel.
 * executeBindings only clears mDirtyFlags, and every read and write of those flags happens under
 * the lock on this.
 */
package com.solnero.androidrecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptViewModel;

/**
 * Binds activity_recorder_prompt: the views its callers use, found by id, and the variables they set.
 */
public class ActivityRecorderPromptBindingImpl extends ActivityRecorderPromptBinding {

    /**
     * Keys are view ids and values are slot indexes in the array that mapBindings fills.
     * R.id.scroll_view maps to 10, for example, so the ScrollView arrives as bindings[10] and is
     * cast to ScrollView in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.touch_view, 1);
        sViewsWithIds.put(R.id.tip_text, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.bottom_layout, 4);
        sViewsWithIds.put(R.id.hint_text, 5);
        sViewsWithIds.put(R.id.edit_text, 6);
        sViewsWithIds.put(R.id.icon_image, 7);
        sViewsWithIds.put(R.id.inner_layout, 8);
        sViewsWithIds.put(R.id.lottie_view, 9);
        sViewsWithIds.put(R.id.scroll_view, 10);
        sViewsWithIds.put(R.id.title_layout, 11);
        sViewsWithIds.put(R.id.title_text, 12);
        sViewsWithIds.put(R.id.subtitle_text, 13);
        sViewsWithIds.put(R.id.volume_view, 14);
        sViewsWithIds.put(R.id.layout_edit, 15);
        sViewsWithIds.put(R.id.tv_clear, 16);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is already true before the constructor's
     * invalidateAll narrows the flags to bit 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityRecorderPromptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the highest slot, 16, plus one for the root at index 0. Adding an id to
        // sViewsWithIds means raising this count and adding a matching constructor argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private ActivityRecorderPromptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which fits
        // onFieldChange always returning false. If title_layout is absent, slot 11 is null and the
        // include binding becomes null instead of throwing.
        super(bindingComponent, root, 0
            , (com.solnero.androidrecorder.view.TouchView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (android.widget.ScrollView) bindings[10]
            , bindings[11] != null ? com.solnero.androidrecorder.databinding.LayoutEditTitleBarBinding.bind((View) bindings[11]) : null
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.solnero.androidrecorder.view.volume.VoiceLineWaveView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]);
        ((View) bindings[0]).setTag(null);
        // Runs after the root's layout tag has been cleared above. It stores this binding on the
        // root view, so the binding can later be found from that view.
        setRootTag(root);
        // Marks the binding dirty and requests a pass, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag this class uses. hasPendingBindings reports true until
            // executeBindings resets it to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted; any other id returns false so the caller can tell the
        // variable was not taken. A value that is not a RecorderPromptViewModel makes the cast
        // throw, while null passes through.
        if (BR.viewModel == variableId) {
            setViewModel((RecorderPromptViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable RecorderPromptViewModel viewModel) {
        this.viewModel = viewModel;
        // Only stores the model and notifies registered property callbacks. No dirty bit is set
        // and no rebind is requested.
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expressions: the views are set up by the callers.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
