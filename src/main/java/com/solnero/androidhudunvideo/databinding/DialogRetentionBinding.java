/*
 * Holds typed references to a dialog layout's views: close, background and pay images, a
 * payment-method group with two option buttons, a timer view and an agreement text. The subclass
 * passes each view through the constructor. These final fields are all this binding exposes, since
 * it declares no variables.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.view.CustomOptionsButton;
import com.solnero.androidhudunvideo.view.CustomOptionsGroup;
import com.solnero.androidhudunvideo.view.RetentionTimerView;

public abstract class DialogRetentionBinding extends ViewDataBinding {

    @NonNull
    public final ImageView closeImage;

    /**
     * Filled from the iv_bg view in slot 1.
     */
    @NonNull
    public final ImageView backgroundImage;

    /**
     * Filled from iv_start_pay in slot 7, although it is the third constructor argument.
     */
    @NonNull
    public final ImageView startPayImage;

    @NonNull
    public final CustomOptionsButton aliPayButton;

    @NonNull
    public final CustomOptionsButton rbWeChat;

    @NonNull
    public final CustomOptionsGroup rgMoneyTypeSelect;

    /**
     * Filled from tv_timer in slot 3. Because it is declared as RetentionTimerView, the subclass
     * cast fails if that view is of another type.
     */
    @NonNull
    public final RetentionTimerView timerView;

    @NonNull
    public final TextView agreementText;


    /**
     * The parameter order fixes which bindings slot each field gets. For example, slot 6
     * (rb_ali_pay) becomes aliPayButton and slot 5 (rb_we_chat) becomes rbWeChat.
     */
    protected DialogRetentionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView closeImage
        , ImageView backgroundImage
        , ImageView startPayImage
        , CustomOptionsButton aliPayButton
        , CustomOptionsButton rbWeChat
        , CustomOptionsGroup rgMoneyTypeSelect
        , RetentionTimerView timerView
        , TextView agreementText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeImage = closeImage;
        this.backgroundImage = backgroundImage;
        this.startPayImage = startPayImage;
        this.aliPayButton = aliPayButton;
        this.rbWeChat = rbWeChat;
        this.rgMoneyTypeSelect = rgMoneyTypeSelect;
        this.timerView = timerView;
        this.agreementText = agreementText;
    }
}
