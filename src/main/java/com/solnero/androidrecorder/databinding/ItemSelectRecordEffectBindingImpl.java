/*
 * Renders a SoundEffectItem into a row made of an image, a text label and a Lottie animation.
 * setSoundEffectItem and invalidateAll set bits in dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object's lock, reads the item, and
 * updates all three views when bit 0x1 (item changed) or bit 0x2 (full refresh) is set. The
 * constructor maps the tagged views and calls invalidateAll, so the first pass runs even before
 * any item is supplied.
 */
package com.solnero.androidrecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.bindingadapter.WidgetBindingAdapter;
import com.solnero.androidrecorder.data.items.SoundEffectItem;

public class ItemSelectRecordEffectBindingImpl extends ItemSelectRecordEffectBinding {


    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Stays null, so mapBindings relies only on view tags and resolves no extra views by id.
     */
    private static final SparseIntArray sparseIntArray;

    static {
        sparseIntArray = null;
    }

    // views
    @NonNull
    private final ImageView imageView;
    @NonNull
    private final TextView textView;
    @NonNull
    private final LottieAnimationView animationView;

    // State
    private long dirtyFlags = -1;

    public ItemSelectRecordEffectBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Maps four views, the root plus three tagged children, into objects[0..3], in the order
        // the private constructor reads them.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, includedLayouts, sparseIntArray));
    }
    
    @Override
    public void setSoundEffectItem(@Nullable SoundEffectItem item) {
        this.soundEffectItem = item;
        synchronized (this) {
            // The dirty bit is set under the same lock that executeBindings uses to read and clear
            // the flags, so a change that races with a running pass is kept for the next one
            // instead of being lost.
            this.dirtyFlags |= 0x1L;
        }
        // Notifies observers of the soundEffectItem property before the views are refreshed; the
        // actual view update happens later, when the requested rebind runs.
        this.notifyPropertyChanged(BR.soundEffectItem);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared together under the lock. Any later dirty bits therefore
        // land in the field and trigger another pass, while this pass works only from its local
        // copy.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // region declare values

        boolean itemLoading = false;
        String itemText = null;
        boolean itemSelected = false;
        int visibility = 0;
        // The field is read into a local once, so every view in this pass reflects the same item
        // even if the setter runs concurrently.
        SoundEffectItem item = this.soundEffectItem;

        // endregion declare values

        if ((dirtyFlags & 0x3L) != 0) {
            // region obtain values
            if (item != null) {
                // The item's playing state is what drives the animation's visibility below.
                itemLoading = item.getPlaying();
                itemText = item.getText();
                itemSelected = item.getSelected();
            }
            // endregion obtain values

            // region handle dirty values
            if ((dirtyFlags & 0x3L) != 0) {
                // Bits 0x8 and 0x4 record which branch the visibility took, and they are set only
                // on the local copy, never on the field.
                if (itemLoading) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // With a null item, itemLoading stays false, so the animation is GONE, the text is set
            // to null and the selection styling is turned off. Example: an item whose getPlaying
            // returns true gives VISIBLE.
            if (itemLoading) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            // endregion handle dirty values
        }

        // requires check updated values
        if ((dirtyFlags & 0x3L) != 0) {
            // region handle update views
            WidgetBindingAdapter.bindEffectImageViewBackgroundSelected(this.imageView, itemSelected);
            // The selected state drives both the image background and the text colour, through the
            // app's binding adapters.
            WidgetBindingAdapter.bindTextViewTextColor(this.textView, itemSelected);
            TextViewBindingAdapter.setText(this.textView, itemText);
            // All three views are updated together whenever bit 0x1 or 0x2 is set; no view is
            // refreshed on its own.
            this.animationView.setVisibility(visibility);
            // endregion handle update views
        }

    }

    // State
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags with the full-refresh bit instead of OR-ing it in, which is
            // still enough because 0x2 falls inside the 0x3 mask that executeBindings checks.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable fields are registered (the super call passes a local field count of 0), so
        // no field change ever triggers a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean result = false;
        // Only the soundEffectItem variable id is accepted; any other id returns false and leaves
        // the binding unchanged. The value must be a SoundEffectItem or null, or the cast throws.
        if (BR.soundEffectItem == variableId) {
            setSoundEffectItem((SoundEffectItem) value);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    private ItemSelectRecordEffectBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // objects[0] must be the ConstraintLayout root.
        super(component, view, 0, (ConstraintLayout) objects[0]);
        // binding root
        this.rootView.setTag(null);
        this.imageView = (ImageView) objects[1];
        // Tags are cleared on each bound view once it is mapped, so the binding tags do not stay
        // on the views.
        this.imageView.setTag(null);
        this.textView = (TextView) objects[2];
        this.textView.setTag(null);
        this.animationView = (LottieAnimationView) objects[3];
        this.animationView.setTag(null);
        // Attaches this binding to the root view, so the binding can later be found again from
        // that view.
        setRootTag(view);
        // schedules the initial binding
        invalidateAll();
    }
}
