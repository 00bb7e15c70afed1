/*
 * Wires one click listener onto the nineteen tool text views of the edit page layout, and keeps
 * references to the banner, scroll view and other views for callers. The constructor maps the
 * inflated layout into a 27-slot array, passes the views to the parent class and schedules a first
 * binding pass. setOnClick, or setVariable with id 12, stores the listener and marks it dirty.
 * executeBindings later copies that listener onto every tool text. A long of dirty bits, guarded
 * by the binding's own lock, carries change requests from the setters to the binding pass.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.R;

public class FragmentEditPageBindingImpl extends FragmentEditPageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by their id rather than by a binding tag get fixed slots 20 to 26 in the
        // bindings array. Slot 0 is the root, and slots 1 to 19 hold the views found by their
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_home_vip, 20);
        sViewsWithIds.put(R.id.banner, 21);
        sViewsWithIds.put(R.id.view_scroll, 22);
        sViewsWithIds.put(R.id.constraintLayout6, 23);
        sViewsWithIds.put(R.id.video_edit_page, 24);
        sViewsWithIds.put(R.id.constraintLayout7, 25);
        sViewsWithIds.put(R.id.special_effects_editing, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentEditPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the slot count: the root, 19 tagged views and the seven id-mapped views listed
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentEditPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the parent that no observable fields are watched, so onFieldChange has
        // nothing to handle. Each cast throws ClassCastException if the layout puts a different
        // view type in that slot.
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ScrollView) bindings[22]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to find these views, which leaves
        // the tag free for other code. setRootTag then ties the root view to this binding.
        this.rootLayout.setTag(null);
        this.toolText12.setTag(null);
        this.toolText3.setTag(null);
        this.toolText6.setTag(null);
        this.toolText4.setTag(null);
        this.toolText5.setTag(null);
        this.toolText18.setTag(null);
        this.toolText8.setTag(null);
        this.toolText7.setTag(null);
        this.toolText2.setTag(null);
        this.toolText11.setTag(null);
        this.toolText1.setTag(null);
        this.toolText17.setTag(null);
        this.toolText10.setTag(null);
        this.toolText16.setTag(null);
        this.toolText19.setTag(null);
        this.toolText15.setTag(null);
        this.toolText9.setTag(null);
        this.toolText13.setTag(null);
        this.toolText14.setTag(null);
        this.setRootTag(root);
        // This replaces the all-ones initial flags with the full-rebind bit, so the first pass
        // binds the listener, which is still null at this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are assigned, not ORed, so a pending onClick bit is dropped. 0x2 alone
            // already makes executeBindings rebind every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings clears the flags, and again
            // after any setter runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 12 is known, and the cast throws ClassCastException for an object that is
            // not a listener. Every other id returns false without storing anything.
            if (12 == variableId) {
                setOnClick((android.view.View.OnClickListener) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        // The field is written before the dirty bit, so a pass that sees bit 0x1 also reads the
        // new listener. notifyPropertyChanged then informs observers of property 12.
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset in one locked step. A setter that runs during the
            // pass sets a fresh bit and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener onClick = mOnClick;

        // 0x3 covers both the listener bit and the full-rebind bit. A null listener is passed
        // through unchanged. The id-mapped views in slots 20 to 26 get no listener.
        if ((dirtyFlags & 0x3L) != 0) {
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.toolText12, onClick);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.toolText3, onClick);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.toolText6, onClick);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.toolText4, onClick);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.toolText5, onClick);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.toolText18, onClick);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.toolText8, onClick);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.toolText7, onClick);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.toolText2, onClick);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.toolText11, onClick);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.toolText1, onClick);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.toolText17, onClick);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.toolText10, onClick);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.toolText16, onClick);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.toolText19, onClick);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.toolText15, onClick);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.toolText9, onClick);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.toolText13, onClick);
            com.solnero.androidhudunvideo.view.binding.OnClickKt.bindNotQuickClick(this.toolText14, onClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClick
        flag 1 (0x2L): null
    flag mapping end*/
}
