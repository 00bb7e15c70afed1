/*
 * Maps the share-select dialog's root and fifteen id-bearing child views into the typed fields the
 * superclass constructor takes. The static table gives each child id a slot, and mapBindings fills
 * a 16-slot array from the root. The private constructor passes those slots to the superclass and
 * then marks the binding dirty. No variables or observed fields are handled, so a rebind here only
 * clears the dirty flag.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.R;

public class DialogGoogleShareSelectBindingImpl extends DialogGoogleShareSelectBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Each child id maps to its slot in the bindings array, and slot 0 is kept for the root.
        // The highest slot, 15, is why the array size passed to mapBindings below is 16.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_file_share, 1);
        sViewsWithIds.put(R.id.btn_share_recognize_text, 2);
        sViewsWithIds.put(R.id.iv_share_recognize_text, 3);
        sViewsWithIds.put(R.id.tv_share_recognize_text, 4);
        sViewsWithIds.put(R.id.iv_share_recognize_text_vip_label, 5);
        sViewsWithIds.put(R.id.btn_export_word_file, 6);
        sViewsWithIds.put(R.id.iv_export_word_file, 7);
        sViewsWithIds.put(R.id.tv_export_word_file, 8);
        sViewsWithIds.put(R.id.iv_export_word_file_vip_label, 9);
        sViewsWithIds.put(R.id.btn_export_pdf_file, 10);
        sViewsWithIds.put(R.id.iv_export_pdf_file, 11);
        sViewsWithIds.put(R.id.tv_export_pdf_file, 12);
        sViewsWithIds.put(R.id.iv_export_pdf_file_vip_label, 13);
        sViewsWithIds.put(R.id.btn_generate_video_share, 14);
        sViewsWithIds.put(R.id.btn_cancel, 15);
    }

    public DialogGoogleShareSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The binding component may be null. The root is walked once here to collect the views for
        // every slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DialogGoogleShareSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not slot order. For example, slot 15
        // (btn_cancel) goes first as a TextView and slot 10 (btn_export_pdf_file) second as a
        // RelativeLayout. A view whose real type differs from its cast fails here with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag to 1 replaces the all-ones starting value. Any nonzero value
                // makes hasPendingBindings report true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock that invalidateAll and executeBindings use to write
        // it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and stores nothing, so setting a variable never changes the
        // views.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view takes a value from data here, so executing bindings only clears the flag. After
        // that, hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
