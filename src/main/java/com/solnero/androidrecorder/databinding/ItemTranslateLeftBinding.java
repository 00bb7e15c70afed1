/*
 * Declares the data-binding base for a left-side translation row. It holds eighteen child views:
 * groups, Lottie animations, images, text views and layout containers. It also holds two bindable
 * view models, one for the translate screen and one for the item. inflate delegates to
 * inflateWithComponent using the default binding component, and that method inflates
 * item_translate_left and casts the result to this type. Concrete subclasses implement the two
 * setters that store the models and refresh the views.
 */
package com.solnero.androidrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.viewholer.TranslateItemViewModel;
import com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel;

public abstract class ItemTranslateLeftBinding extends ViewDataBinding  {

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final Group groupFirst;

    @NonNull
    public final Group groupSecond;

    @NonNull
    public final LottieAnimationView lottieFirst;

    @NonNull
    public final LottieAnimationView lottieSecond;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final LinearLayoutCompat layoutFirst;

    @NonNull
    public final View spacerView;

    @NonNull
    public final AppCompatTextView textFirst;

    @NonNull
    public final AppCompatTextView textFourth;

    @NonNull
    public final AppCompatTextView textSecond;

    @NonNull
    public final AppCompatTextView textThird;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView txtContentTitle;

    @NonNull
    public final TextView txtFifth;

    @NonNull
    public final TextView txtFourth;

    @NonNull
    public final TextView txtSecond;

    // Bound data
    @Bindable
    protected TranslateViewModel mTranslateViewModel;

    /**
     * The per-item view model for this row; it is also nullable.
     */
    @Bindable
    protected TranslateItemViewModel mTranslateItemViewModel;


    /**
     * The subclass passes every view already resolved from the layout, and each one is stored in
     * the field of the same name.
     */
    protected ItemTranslateLeftBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier barrier, Group groupFirst, Group groupSecond, LottieAnimationView lottieFirst, LottieAnimationView lottieSecond, ImageView imageFirst, ImageView imageSecond, LinearLayoutCompat layoutFirst, View spacerView, AppCompatTextView textFirst, AppCompatTextView textFourth, AppCompatTextView textSecond, AppCompatTextView textThird, ConstraintLayout contentLayout, TextView txtContentTitle, TextView txtFifth, TextView txtFourth, TextView txtSecond) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.groupFirst = groupFirst;
        this.groupSecond = groupSecond;
        this.lottieFirst = lottieFirst;
        this.lottieSecond = lottieSecond;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.layoutFirst = layoutFirst;
        this.spacerView = spacerView;
        this.textFirst = textFirst;
        this.textFourth = textFourth;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.contentLayout = contentLayout;
        this.txtContentTitle = txtContentTitle;
        this.txtFifth = txtFifth;
        this.txtFourth = txtFourth;
        this.txtSecond = txtSecond;
    }

    /**
     * Implementations store the model and schedule a rebind rather than updating the views at
     * once.
     */
    public abstract void setTranslateViewModel(@Nullable TranslateViewModel mTranslateViewModel);
    public abstract void setTranslateItemViewModel(@Nullable TranslateItemViewModel mTranslateItemViewModel);

    @NonNull
    public static ItemTranslateLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, so callers need no component of their
        // own.
        return ItemTranslateLeftBinding.inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTranslateLeftBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates item_translate_left, optionally attaching it to root. The cast
        // succeeds only if that layout is bound to a subclass of this type.
        return (ItemTranslateLeftBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_translate_left, root, attachToRoot, component);
    }
}
