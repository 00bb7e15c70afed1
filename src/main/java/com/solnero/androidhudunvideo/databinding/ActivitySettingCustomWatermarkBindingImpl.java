/*
 * Finds the seventeen views of the custom watermark layout by id and passes them to the base class
 * in its parameter order. The layout carries no binding expressions: setVariable stores nothing
 * and executeBindings only clears the dirty flag. The constructor clears the root's tag, registers
 * the binding on the root and calls invalidateAll last, so one rebind is scheduled after all
 * fields are set.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidhudunvideo.R;

public class ActivitySettingCustomWatermarkBindingImpl extends ActivitySettingCustomWatermarkBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 17; slot 0 is kept for the root LinearLayout.
        sViewsWithIds.put(R.id.top_view, 1);
        sViewsWithIds.put(R.id.onback, 2);
        sViewsWithIds.put(R.id.done, 3);
        sViewsWithIds.put(R.id.rl_background, 4);
        sViewsWithIds.put(R.id.watermark_background, 5);
        sViewsWithIds.put(R.id.turn_fullscreen, 6);
        sViewsWithIds.put(R.id.back_fullscreen, 7);
        sViewsWithIds.put(R.id.text_input, 8);
        // Example: et_content resolves to bindings[9], which the constructor passes as the eighth
        // view argument and the base class stores as contentEditText.
        sViewsWithIds.put(R.id.et_content, 9);
        sViewsWithIds.put(R.id.onSure, 10);
        sViewsWithIds.put(R.id.tool_tabs, 11);
        sViewsWithIds.put(R.id.tool_vp, 12);
        sViewsWithIds.put(R.id.btn_views, 13);
        sViewsWithIds.put(R.id.btn_changescreen, 14);
        sViewsWithIds.put(R.id.btn_fullscreen, 15);
        sViewsWithIds.put(R.id.btn_addtext, 16);
        sViewsWithIds.put(R.id.btn_addImage, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySettingCustomWatermarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen slots: the root plus the seventeen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivitySettingCustomWatermarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor, not slot numbers: bindings[7] (back_fullscreen)
        // comes first because backFullscreen is the first view parameter.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[11]
            , (com.solnero.androidrecorder.view.viewpager.NoScrollViewPager) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.AbsoluteLayout) bindings[5]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag so a rebind is scheduled and hasPendingBindings reports
                // true until it runs.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags, under the same lock the other methods use, since there is nothing to
     * bind.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
