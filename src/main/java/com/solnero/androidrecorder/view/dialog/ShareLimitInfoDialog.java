/*
 * Shows a share-limit notice for one share target, chosen with setType before show and defaulting
 * to WeChat. The confirm button reports the chosen type through the optional callback without
 * closing the dialog. Every dismissal, however triggered, reports onLimitDialogDismiss. The button
 * and tip texts are set in show, after super.show has created mBinding.
 */
package com.solnero.androidrecorder.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.enums.EnShareFunctionModelType;
import com.solnero.androidrecorder.databinding.DialogShareLimitInfoBinding;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ShareLimitInfoDialog extends BaseDialog {

    private DialogShareLimitInfoBinding mBinding;
    /**
     * Only WECHAT selects the WeChat texts in show; every other value selects the QQ texts.
     */
    private @NotNull
    EnShareFunctionModelType type = EnShareFunctionModelType.WECHAT;
    @Nullable
    private ShareLimitInfoDialogCallback callback;

    public ShareLimitInfoDialog(@NotNull Context context) {
        super(context, R.style.dialog_style);
        mContext = context;
    }

    private void initView() {
        // initView runs after onCreate sets this to false, so this true value is the one that
        // takes effect.
        setCanceledOnTouchOutside(true);
        mBinding.btnOk.setOnClickListener(this::onClickBtnOk);
        // The callback field is read when the dialog is dismissed, not when this listener is
        // installed, so setCallback may be called after creation.
        setOnDismissListener(dialog -> {
            if (callback != null) {
                callback.onLimitDialogDismiss();
            }
        });
    }

    @SensorsDataInstrumented
    void onClickBtnOk(View v) {
        if (callback != null) {
            callback.onShareTypeChosen(type);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(false);

        mBinding = DialogShareLimitInfoBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        initData();
        initView();
    }

    private void initData() {

    }

    public void setCallback(@Nullable ShareLimitInfoDialogCallback callback) {
        this.callback = callback;
    }

    public void setType(@NotNull EnShareFunctionModelType type) {
        this.type = type;
    }

    /**
     * The texts are applied on every show, so changing the type between shows updates them.
     * super.show comes first because it creates mBinding on the first show.
     */
    @Override
    public void show() {
        super.show();
        if (type == EnShareFunctionModelType.WECHAT) {
            mBinding.btnOk.setText(mContext.getString(R.string.open_we_chat));
            mBinding.tvText2.setText(mContext.getString(R.string.we_chat_share_limit_tips));
        } else {
            mBinding.btnOk.setText(mContext.getString(R.string.open_qq));
            mBinding.tvText2.setText(mContext.getString(R.string.qq_share_limit_tips));
        }
    }

    public interface ShareLimitInfoDialogCallback {
        void onShareTypeChosen(EnShareFunctionModelType type);

        void onLimitDialogDismiss();
    }
}
