/*
 * Declares the data-binding base for a sound-effect footer row. It only keeps the ConstraintLayout
 * root and has no bindable variables.
 */
package com.solnero.androidrecorder.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSelectRecordEffectFooterBinding extends ViewDataBinding  {

    @NonNull
    public final ConstraintLayout rootView;


    protected ItemSelectRecordEffectFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
    }
}
