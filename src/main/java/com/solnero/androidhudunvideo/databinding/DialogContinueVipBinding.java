/*
 * Holds typed references to a dialog's views: a close image, a radio group of plan buttons, a
 * timer view, a payment-method group with two option buttons and two text views. It also holds a
 * bindable OpenVIPViewModel. The subclass maps the views by id and passes them in the
 * constructor's parameter order, and that order is what ties each slot to its field.
 */
package com.solnero.androidhudunvideo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidhudunvideo.view.CustomOptionsButton;
import com.solnero.androidhudunvideo.view.CustomOptionsGroup;
import com.solnero.androidhudunvideo.view.TimestampView;
import com.solnero.androidhudunvideo.view.VipTypeButton;
import com.solnero.androidhudunvideo.viewmodel.OpenVIPViewModel;

public abstract class DialogContinueVipBinding extends ViewDataBinding {

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final CustomOptionsButton aliPayButton;

    @NonNull
    public final CustomOptionsButton weChatButton;

    @NonNull
    public final CustomOptionsGroup rgMoneyTypeSelect;

    @NonNull
    public final RadioGroup vipTypeGroup;

    @NonNull
    public final TextView openVipText;

    @NonNull
    public final TextView userAgreementText;

    @NonNull
    public final TimestampView timerView;

    @NonNull
    public final VipTypeButton foreverButton;

    @NonNull
    public final VipTypeButton vipMonth;

    @NonNull
    public final VipTypeButton vipYear;


  /**
   * Assigned through the subclass's setViewModel and declared as a bindable property of this
   * binding.
   */
  @Bindable
  protected OpenVIPViewModel mViewModel;

    /**
     * Parameter order must match the casts in the subclass. For example, vipMonth comes from slot
     * 5 (vip_month) and vipYear from slot 4 (vip_year), even though vipYear's slot is the lower
     * one.
     */
    protected DialogContinueVipBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView closeImage
        , CustomOptionsButton aliPayButton
        , CustomOptionsButton weChatButton
        , CustomOptionsGroup rgMoneyTypeSelect
        , RadioGroup vipTypeGroup
        , TextView openVipText
        , TextView userAgreementText
        , TimestampView timerView
        , VipTypeButton foreverButton
        , VipTypeButton vipMonth
        , VipTypeButton vipYear
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeImage = closeImage;
        this.aliPayButton = aliPayButton;
        this.weChatButton = weChatButton;
        this.rgMoneyTypeSelect = rgMoneyTypeSelect;
        this.vipTypeGroup = vipTypeGroup;
        this.openVipText = openVipText;
        this.userAgreementText = userAgreementText;
        this.timerView = timerView;
        this.foreverButton = foreverButton;
        this.vipMonth = vipMonth;
        this.vipYear = vipYear;
    }
}
