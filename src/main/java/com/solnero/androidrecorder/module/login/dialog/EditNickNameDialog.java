/*
 * Edits a nickname in a dialog, checks the text and passes it on only when it is new. show(String,
 * callback) stores the previous name and the callback. show() fills the field with that name,
 * moves the cursor to the end and opens the soft keyboard after a delay. The OK button trims the
 * input and rejects it with a toast when it is empty or breaks the allowed pattern. Otherwise it
 * closes the dialog and calls back, unless the name equals the previous one.
 */
package com.solnero.androidrecorder.module.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.databinding.DialogEditNickNameBinding;
import com.solnero.androidrecorder.function.app.softinput.SoftKeyboardUtil;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.solnero.androidrecorder.util.LOG;
import com.solnero.androidrecorder.view.dialog.DialogUtil;
import com.solnero.androidrecorder.view.toast.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EditNickNameDialog extends BaseDialog {
    private DialogEditNickNameBinding mBinding;
    /**
     * Name shown on open. It is compared with the input so that an unchanged name is not reported.
     */
    private String preNickName;

    @Nullable
    private EditNickNameDialogCallback callback;

    public EditNickNameDialog(@NotNull final Context context) {
        super(context, R.style.dialogsp);
    }

    private void initView() {
        mBinding.btnRight.setOnClickListener(this::onClickOkBtn);
        mBinding.btnLeft.setOnClickListener(this::onClickCancelBtn);
    }

    private boolean isNickNameInValid(final String display) {
        return !Pattern.compile("^[\\u2E80-\\uFE4Fa-zA-Z0-9_.\\-]{0,14}$").matcher(display).matches();
    }

    @SensorsDataInstrumented
    public void onClickCancelBtn(final View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public void onClickOkBtn(final View view) {
        // Trimming means leading or trailing spaces never reach the checks or the callback.
        final String display = mBinding.etRename.getText().toString().trim();
        if (TextUtils.isEmpty(display)) {
            //昵称不能为空
            ToastUtils.showTextResource(R.string.nick_name_should_not_empty);
            // The early returns keep the dialog open so the user can correct the name, and the
            // click is still tracked.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (isNickNameInValid(display)) {
            //输入限制只能输入中英文字符、数字、下划线、减号、小数点。最多14个汉字或英文
            ToastUtils.showTextResource(R.string.nick_name_cannot_contains_special_char);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        dismiss();
        // An empty previous name makes any valid input count as a change.
        if (TextUtils.isEmpty(preNickName) || !display.equals(preNickName)) {
            if (null != callback) {
                callback.onNickNameSubmitted(display);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogEditNickNameBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();
        initView();
    }

    private void initData() {

    }

    public void show(@NotNull final String preNickName, @NotNull final EditNickNameDialogCallback callback) {
        this.callback = callback;
        this.preNickName = preNickName;
        show();
    }

    @Override
    public void show() {
        super.show();
        DialogUtil.clearWindowFlags(getWindow());
        LOG.e("", "preNickName " + preNickName);
        mBinding.etRename.setText(preNickName);
        // Puts the cursor at the end of the prefilled text, so typing appends to it.
        mBinding.etRename.setSelection(mBinding.etRename.length());
        // The keyboard request is posted to the main looper to run 500 ms after show.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            SoftKeyboardUtil.showSoftKeyboardInBackground(getContext(), mBinding.etRename);
        }, 500L);
    }

    public interface EditNickNameDialogCallback {
        /**
         * 昵称设置之后的回调
         *
         * @param nickName
         */
        void onNickNameSubmitted(final String nickName);
    }
}
