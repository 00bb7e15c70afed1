/*
 * Ties the views of a layout rooted in a ConstraintLayout to the typed view fields of its
 * superclass, with no variables or data expressions involved. The public constructor has
 * mapBindings fill a 24-slot array using the id-to-slot table built in the static block. The
 * private constructor then casts each slot and passes it up. mDirtyFlags is guarded by the
 * instance lock: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.R;

public class ActivityEmptyBindingImpl extends ActivityEmptyBinding  {

    /**
     * Stays null because mapBindings is given no included layouts to resolve for this screen.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array from mapBindings, with slot 0 kept for the root
     * so slots run 1 to 23; for example R.id.btn_load_file goes to slot 4, which the private
     * constructor casts to TextView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_title_bar_back, 1);
        sViewsWithIds.put(R.id.btn_title_bar_online_service, 2);
        sViewsWithIds.put(R.id.layout_bottom, 3);
        sViewsWithIds.put(R.id.btn_load_file, 4);
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.layout_support_tips, 6);
        sViewsWithIds.put(R.id.iv_support_tips_1, 7);
        sViewsWithIds.put(R.id.tv_support_tips_1, 8);
        sViewsWithIds.put(R.id.iv_support_tips_2, 9);
        sViewsWithIds.put(R.id.tv_support_tips_2, 10);
        sViewsWithIds.put(R.id.tv_document_tip, 11);
        sViewsWithIds.put(R.id.v_divider, 12);
        sViewsWithIds.put(R.id.tv_question_title, 13);
        sViewsWithIds.put(R.id.tv_question_label_1, 14);
        sViewsWithIds.put(R.id.tv_question_1, 15);
        sViewsWithIds.put(R.id.iv_question_1, 16);
        sViewsWithIds.put(R.id.tv_question_label_2, 17);
        sViewsWithIds.put(R.id.tv_question_2, 18);
        sViewsWithIds.put(R.id.iv_question_2, 19);
        sViewsWithIds.put(R.id.tv_question_label_3, 20);
        sViewsWithIds.put(R.id.tv_question_3, 21);
        sViewsWithIds.put(R.id.iv_question_3, 22);
        sViewsWithIds.put(R.id.tv_online_service_tips, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so the binding counts as pending before anything runs; the
     * constructor's invalidateAll then narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityEmptyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the 23 mapped slots plus slot 0 for the root; an id added to sViewsWithIds without
        // raising this count would get a slot past the array's end.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go up in the superclass's parameter order, not slot order (slot 4 first, then
        // slots 1 and 2); the 0 is the count of observed local fields, which fits onFieldChange
        // reacting to nothing.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[12]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's tag before setRootTag links root to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first rebind, in which executeBindings only resets mDirtyFlags because no
        // view value is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, so callers see every variable as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Clearing the flags is the whole rebind, and it leaves hasPendingBindings false
                // until invalidateAll runs again.
                mDirtyFlags = 0x0L;
        }
    }
}
