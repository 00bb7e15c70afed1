/*
 * Builds the resource library screen's binding by finding its twenty-seven id'd views in one pass
 * and handing them, cast to their types, to the abstract binding. The binding has no variables and
 * no observed fields. mDirtyFlags is the only state it keeps, and it just records whether a rebind
 * is pending: invalidateAll sets it and executeBindings clears it.
 */
package com.solnero.androidhudunvideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solnero.androidhudunvideo.BR;
import com.solnero.androidhudunvideo.R;

/**
 * Binds fragment_resource_library: the views its callers use, found by id, and the variables they set.
 */
public class FragmentResourceLibraryBindingImpl extends FragmentResourceLibraryBinding {

    /**
     * Each entry maps a view id to its slot in the bindings array. Slot 0 is the root, so the ids
     * fill slots 1 to 27 in the order the superclass constructor takes them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bind_not_quick_click, 1);
        sViewsWithIds.put(R.id.frame_resource, 2);
        sViewsWithIds.put(R.id.ico_picture_dot, 3);
        sViewsWithIds.put(R.id.ico_video_dot, 4);
        sViewsWithIds.put(R.id.iv_directory, 5);
        sViewsWithIds.put(R.id.left_text, 6);
        sViewsWithIds.put(R.id.line_screenshot, 7);
        sViewsWithIds.put(R.id.line_video, 8);
        sViewsWithIds.put(R.id.line_voice, 9);
        sViewsWithIds.put(R.id.ll_type_nochoose, 10);
        sViewsWithIds.put(R.id.ll_type_screenshot, 11);
        sViewsWithIds.put(R.id.ll_type_video, 12);
        sViewsWithIds.put(R.id.ll_type_voice, 13);
        sViewsWithIds.put(R.id.picvp, 14);
        sViewsWithIds.put(R.id.prompt, 15);
        sViewsWithIds.put(R.id.prompt_cencel, 16);
        sViewsWithIds.put(R.id.prompt_text, 17);
        sViewsWithIds.put(R.id.right_choose, 18);
        sViewsWithIds.put(R.id.tool_tabs, 19);
        sViewsWithIds.put(R.id.tv_screenshot, 20);
        sViewsWithIds.put(R.id.tv_storage, 21);
        sViewsWithIds.put(R.id.tv_title, 22);
        sViewsWithIds.put(R.id.tv_type_choose, 23);
        sViewsWithIds.put(R.id.tv_video, 24);
        sViewsWithIds.put(R.id.tv_voice, 25);
        sViewsWithIds.put(R.id.utils, 26);
        sViewsWithIds.put(R.id.videovp, 27);
    }

    /**
     * All bits set at first, so the binding reads as pending until the constructor's invalidateAll
     * sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentResourceLibraryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-eight slots: the root plus the twenty-seven ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }

    /**
     * Each cast must match the real view type in the layout. A mismatch fails here with a
     * ClassCastException.
     */
    private FragmentResourceLibraryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (com.solnero.androidrecorder.view.viewpager.NoScrollViewPager) bindings[14]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[26]
            , (com.solnero.androidrecorder.view.viewpager.NoScrollViewPager) bindings[27]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so a later lookup from the root finds it.
        setRootTag(root);
        // Requests a first pass. That pass only clears the flags, because nothing is bound from
        // data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit this binding uses. It just means a pass is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a pass clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so any call returns false and sets nothing.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, as the local field count 0 passed to the superclass
        // shows.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expressions: the views are set up by the callers.
        synchronized(this) {
            // Clearing the flags under the lock is all a pass does. hasPendingBindings then
            // reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
