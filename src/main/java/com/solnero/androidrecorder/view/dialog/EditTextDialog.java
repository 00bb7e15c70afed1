/*
 * Collects one line of text in a dialog. show() fills the field from the stored default text, and
 * each change updates the clear button and runs checkInput to enable or disable confirm. Confirm
 * passes the untrimmed field text to the callback, then dismisses. dismiss() also empties the
 * field, so reopening starts from the default text again. setDefaultText must be called before
 * show() for its value to appear.
 */
package com.solnero.androidrecorder.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.databinding.DialogTagRenameBinding;
import com.solnero.androidrecorder.function.app.softinput.SoftKeyboardUtil;
import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper;
import com.solnero.androidrecorder.util.LOG;
import com.solnero.androidrecorder.util.PatternUtils;
import com.solnero.androidrecorder.view.toast.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EditTextDialog extends Dialog implements TextWatcher {
    private final Context context;
    /**
     * Used only as the log tag.
     */
    private final String tag = "RenameFolderDialog";
    private DialogTagRenameBinding binding;
    private EditTextCallBack callback;
    /**
     * Placed into the field on each show(). Never null, and empty until setDefaultText stores a
     * non-empty value.
     */
    @NotNull
    private String text = "";

    public EditTextDialog(Activity context, @NotNull EditTextCallBack callback) {
        super(context, R.style.dialogsp);
        this.context = context;
        this.callback = callback;
    }

    private void setListeners() {
        binding.leftButton.setOnClickListener(this::onCancelClick);
        binding.rightButton.setOnClickListener(this::onConfirmClick);
        binding.clearButton.setOnClickListener(this::onClearClick);
    }

    private void addTextWatcher() {
        binding.editText.addTextChangedListener(this);
    }

    /**
     * Returns false and shows the warning when PatternUtils reports illegal characters. The limit
     * text is set only for input longer than 100 characters; otherwise the warning keeps whatever
     * text it already had. Valid input hides the warning.
     */
    private boolean checkInput(String text) {
        if (PatternUtils.containsIllegalFileChars(text)) {
            binding.warningView.setVisibility(View.VISIBLE);

            if (text.length() > 100) {
                binding.warningView.setText(R.string.dialog_frame_flag_text_limit);
            }
            return false;
        }

        binding.warningView.setVisibility(View.GONE);
        return true;
    }

    private void onMaxLengthReached(int maxLength) {
        ToastUtils.showNonBlankText(this.context.getString(R.string.reach_maximum_char));
    }

    private void showKeyboard() {
        // The binding is null before onCreate, so a delayed call arriving then does nothing.
        if (binding != null) {
            SoftKeyboardUtil.showSoftKeyboardInBackground(context, binding.editText);
            binding.editText.setSelection(binding.editText.length());
        }
    }

    @SensorsDataInstrumented
    private void onClearClick(View v) {
        binding.editText.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        SoftKeyboardUtil.hideSoftKeyboardInBackground(this.context, this.binding.editText);
        // Sends the text untrimmed; requireNonNull throws if the field has no Editable.
        this.callback.onTextConfirmed(Objects.requireNonNull(binding.editText.getText()).toString());
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the field fires onTextChanged, which hides the clear button.
        binding.editText.setText("");
    }

    public void setDefaultText(String text) {
        // Empty or null input is ignored, and the earlier default stays.
        if (!TextUtils.isEmpty(text)) {
            this.text = text;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOG.e(tag, "onCreate");
        binding = DialogTagRenameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);
        addTextWatcher();
        setListeners();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 清空输入框文案逻辑处理
        if (TextUtils.isEmpty(s)) {
            binding.clearButton.setVisibility(View.GONE);
        } else {
            binding.clearButton.setVisibility(View.VISIBLE);
        }

        // 检查输入内容是否合法
        boolean isValid = checkInput(s.toString());

        binding.rightButton.setEnabled(isValid);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void show() {
        super.show();

        LOG.e(tag, "show");
        // Setting the text runs onTextChanged and therefore checkInput.
        binding.editText.setText(text);
        binding.editText.setMaxLengthEditTextListener(this::onMaxLengthReached);
        // Set to true after the text is set, so confirm starts enabled whatever checkInput decided
        // for the default text; later edits validate again.
        binding.rightButton.setEnabled(true);
        // Opens the keyboard 100 ms later on the main thread.
        ThreadPoolWrapper.postToMainThreadDelayed(this::showKeyboard, 100);
    }

    public interface EditTextCallBack {
        void onTextConfirmed(String text);
    }
}
