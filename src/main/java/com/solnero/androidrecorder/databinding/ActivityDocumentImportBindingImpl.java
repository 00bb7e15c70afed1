/*
 * Binds a layout that has no variables or expressions, so the data binding object only captures
 * views. The constructor maps the inflated tree into a 24-slot array, hands 23 views to the
 * generated superclass and marks one full pass pending. A pass has nothing to apply, so
 * executeBindings only clears the dirty flag. After that, hasPendingBindings reports false until
 * invalidateAll runs again.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.R;

public class ActivityDocumentImportBindingImpl extends ActivityDocumentImportBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is left out because it holds
        // the root layout.
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.btn_title_bar_back, 1);
        sViewIds.put(R.id.btn_title_bar_online_service, 2);
        sViewIds.put(R.id.layout_bottom, 3);
        sViewIds.put(R.id.btn_load_file, 4);
        sViewIds.put(R.id.scroll_view, 5);
        sViewIds.put(R.id.layout_support_tips, 6);
        sViewIds.put(R.id.iv_support_tips_1, 7);
        sViewIds.put(R.id.tv_support_tips_1, 8);
        sViewIds.put(R.id.iv_support_tips_2, 9);
        sViewIds.put(R.id.tv_support_tips_2, 10);
        sViewIds.put(R.id.tv_document_tip, 11);
        sViewIds.put(R.id.v_divider, 12);
        sViewIds.put(R.id.tv_question_title, 13);
        sViewIds.put(R.id.tv_question_label_1, 14);
        sViewIds.put(R.id.tv_question_1, 15);
        sViewIds.put(R.id.iv_question_1, 16);
        sViewIds.put(R.id.tv_question_label_2, 17);
        sViewIds.put(R.id.tv_question_2, 18);
        sViewIds.put(R.id.iv_question_2, 19);
        sViewIds.put(R.id.tv_question_label_3, 20);
        sViewIds.put(R.id.tv_question_3, 21);
        sViewIds.put(R.id.iv_question_3, 22);
        sViewIds.put(R.id.tv_online_service_tips, 23);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityDocumentImportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the array length: slot 0 for the root plus slots 1 to 23 from the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewIds));
    }
    private ActivityDocumentImportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields; nothing is registered, so no observable
        // change reaches onFieldChange.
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
        // Only the root has its tag reset, before setRootTag attaches this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the only flag bit this class uses; requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between invalidateAll and the next pass, and false once executeBindings has
            // cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no field change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass only resets the flag under the instance lock that invalidateAll also takes;
            // no view is read or changed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
