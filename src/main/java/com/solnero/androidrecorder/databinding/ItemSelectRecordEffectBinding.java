/*
 * Declares the data-binding base for a sound-effect row. It exposes the ConstraintLayout root and
 * a bindable SoundEffectItem, and leaves the setter abstract. Subclasses store the item and
 * schedule the work that pushes its values into the row's views.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.data.items.SoundEffectItem;

public abstract class ItemSelectRecordEffectBinding extends ViewDataBinding  {

    @NonNull
    public final ConstraintLayout rootView;

    // Bound data
    @Bindable
    protected SoundEffectItem soundEffectItem;


    protected ItemSelectRecordEffectBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
    }

    /**
     * Implementations store the item and request a rebind, so the views update on the next binding
     * pass rather than immediately.
     */
    public abstract void setSoundEffectItem(@Nullable SoundEffectItem item);
}
