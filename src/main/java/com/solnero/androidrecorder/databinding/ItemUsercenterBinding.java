/*
 * Declares the item_usercenter row binding: four views plus a bindable UserCenterItemViewModel
 * that subclasses bind through setViewModel. Both inflate overloads end in
 * ViewDataBinding.inflateInternal, which inflates the layout and returns its binding, cast to this
 * type.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.viewholer.UserCenterItemViewModel;

/**
 * Data Binding class for ItemUsercenterBinding.
 */
public abstract class ItemUsercenterBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView avatarView;

    @NonNull
    public final android.widget.ImageView arrowView;

    @NonNull
    public final android.widget.TextView titleView;

    @NonNull
    public final android.widget.TextView subtitleView;

	@Bindable
    protected UserCenterItemViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass uses. The four
     * views are stored as given.
     */
    protected ItemUsercenterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView avatarView
        , android.widget.ImageView arrowView
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.arrowView = arrowView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    /**
     * Subclasses store the model and schedule a rebind. Passing null is allowed.
     */
    public abstract void setViewModel(@Nullable UserCenterItemViewModel ViewModel);

    @NonNull
    public static ItemUsercenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component, which leaves the component null unless one was
        // set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemUsercenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Throws ClassCastException if the binding built for item_usercenter is not an
        // ItemUsercenterBinding.
        return (ItemUsercenterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_usercenter, root, attachToRoot, component);
    }
}
