/*
 * Offers a bottom-sheet choice between two genders and reports a pick only when it differs from
 * the current one. show(EnGender, callback) stores the current value and the callback. show() then
 * highlights the matching option in the accent color. Each option button dismisses the dialog and
 * calls back only when its value is not already stored, so reselecting the current option just
 * closes the dialog.
 */
package com.solnero.androidrecorder.module.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.enums.EnGender;
import com.solnero.androidrecorder.databinding.DialogEditGenderBinding;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EditGenderDialog extends BaseDialog {
    private DialogEditGenderBinding mBinding;

    /**
     * Current value passed to show. It is NULL until then, which highlights neither option.
     */
    private EnGender enGender = EnGender.NULL;

    @Nullable
    private EditGenderDialogCallback callback;

    public EditGenderDialog(@NotNull final Context context) {
        super(context, R.style.bottom_dialog);
    }

    private void initView() {
        mBinding.tvMan.setOnClickListener(this::onClickManBtn);
        mBinding.tvWoman.setOnClickListener(this::onClickWomanBtn);
        mBinding.tvCancel.setOnClickListener(this::onClickCancelBtn);
    }

    @SensorsDataInstrumented
    public void onClickCancelBtn(final View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public void onClickManBtn(final View view) {
        dismiss();
        // Dismissal comes first, so the dialog closes whether or not the callback fires. If
        // enGender is already MAN, nothing is reported.
        if (enGender != EnGender.MAN && null != callback) {
            callback.onGenderSelected(EnGender.MAN);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public void onClickWomanBtn(final View view) {
        dismiss();
        // Same rule as the man option: WOMAN is not reported again when it is already stored.
        if (enGender != EnGender.WOMAN && null != callback) {
            callback.onGenderSelected(EnGender.WOMAN);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();
        mBinding = DialogEditGenderBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setBottomDialog();
        initData();
        initView();
    }

    private void initData() {

    }

    public void show(final EnGender enGender, @NotNull final EditGenderDialogCallback callback) {
        this.callback = callback;
        this.enGender = enGender;
        show();
    }

    @Override
    public void show() {
        // super.show() runs first so that the view and binding exist on first use before the text
        // colors below touch mBinding.
        super.show();
        if (enGender == EnGender.MAN) {
            mBinding.tvMan.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            mBinding.tvWoman.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGray));
        } else {
            mBinding.tvMan.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGray));
            mBinding.tvWoman.setTextColor(ContextCompat.getColor(mContext, enGender == EnGender.WOMAN ? R.color.colorAccent : R.color.textColorGray));
        }
    }

    public interface EditGenderDialogCallback {
        /**
         * 性别选择之后的回调
         *
         * @param gender
         */
        void onGenderSelected(final EnGender gender);
    }
}
