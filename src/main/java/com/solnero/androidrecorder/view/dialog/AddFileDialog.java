/*
 * Collects a new name for an existing file and keeps that file's directory and extension. show()
 * prefills the field with the current name minus its extension. Every text change runs
 * checkFileName, and its result enables or disables the confirm button and sets the warning line.
 * Confirm hides the keyboard, builds the target path from the trimmed input, passes both the old
 * and new File to the callback, then dismisses; the dialog itself never touches the file system.
 * The binding exists only after onCreate, which Dialog runs on the first show().
 */
package com.solnero.androidrecorder.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.databinding.DialogAddFileBinding;
import com.solnero.androidrecorder.function.app.softinput.SoftKeyboardUtil;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.function.thread.ThreadPoolWrapper;
import com.solnero.androidrecorder.module.file.util.FileModeUtil;
import com.solnero.androidrecorder.util.LOG;
import com.solnero.androidrecorder.util.PatternUtils;
import com.solnero.androidrecorder.view.toast.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AddFileDialog extends Dialog implements TextWatcher {
    private Activity activity;
    private DialogAddFileBinding binding;

    public AddFileDialog(Activity activity, File file, @NotNull AddFileDialogCallback callback) {
        super(activity, R.style.dialogsp);
        this.activity = activity;
        // Must be non-null before confirm, because buildFilePath reads its parent directory and
        // name.
        this.file = file;
        this.callback = callback;
    }
    /**
     * Joins the source file's parent directory, the given name, a dot and the source's extension.
     * For example, with /rec/old.mp3 and input new, if getExtension yields mp3, the result is
     * /rec/new.mp3.
     */
    private String buildFilePath(CharSequence name) {
        return this.file.getParentFile().getAbsolutePath() + File.separator + name + "."
                + getFileExtension();
    }

    /**
     * Trimmed so leading or trailing spaces never reach the path; a blank entry becomes the empty
     * string.
     */
    private String getInputName() {
        return this.binding.mEditText.getText().toString().trim();
    }

    private String getFileExtension() {
        return FileModeUtil.getExtension(this.file.getName());
    }

    public interface AddFileDialogCallback {
        void onFileRenamed(@NotNull File oldFile, @NotNull File newFile);
    }

    @NotNull
    private AddFileDialogCallback callback;
    private File file;
    /**
     * Returns true only when both checks pass. Each failing branch shows the warning with its own
     * text, and success hides it. onTextChanged passes the trimmed text.
     */
    private boolean checkFileName(String name) {
        // 检测是否包含非法字符
        if (PatternUtils.containsIllegalFileChars(name)) {
            this.binding.mTvWarning.setVisibility(View.VISIBLE);
            // Inside the illegal-character branch the message depends on the input: an empty name
            // asks for input, over 100 characters reports the length, and anything else reports
            // special characters.
            if (TextUtils.isEmpty(name)) {
                this.binding.mTvWarning.setText(R.string.input_file_name);
            } else {
                if (name.length() > 100) {
                    this.binding.mTvWarning.setText(R.string.file_name_too_long);
                } else {
                    this.binding.mTvWarning.setText(R.string.file_name_contains_special_char);
                }
            }
            return false;
        }

        // 检测是否重复
        if (FileExtItemDbUtil.isFileDbExist(buildFilePath(name))) {
            this.binding.mTvWarning.setVisibility(View.VISIBLE);
            this.binding.mTvWarning.setText(R.string.file_name_has_existed);
            return false;
        }

        this.binding.mTvWarning.setVisibility(View.GONE);
        return true;
    }

    private void onMaxLengthReached(int maxLength) {
        ToastUtils.showNonBlankText(activity.getString(R.string.reach_maximum_char));
    }

    private void showKeyboard() {
        SoftKeyboardUtil.showSoftKeyboardInBackground(this.activity, this.binding.mEditText);
        // Moves the cursor to the end so typing appends to the prefilled name.
        this.binding.mEditText.setSelection(this.binding.mEditText.length());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DialogAddFileBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // Outside taps do not close it, so the user must pick cancel or confirm.
        setCanceledOnTouchOutside(false);
        this.binding.mEditText.addTextChangedListener(this);
        setListeners();
    }

    private void setListeners() {
        this.binding.mBtnClear.setOnClickListener(this::onClearClick);
        this.binding.mBtnLeft.setOnClickListener(this::onCancelClick);
        this.binding.mBtnRight.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void show() {
        // super.show() comes first because it runs onCreate on the first call, which creates the
        // binding used below.
        super.show();
        LOG.e("AddFileDialog", "show");
        if (this.file != null) {
            // Setting the text fires onTextChanged, so the prefilled name is validated at once and
            // the confirm state is set before the user types.
            this.binding.mEditText.setText(FileModeUtil.removeExtension(this.file.getName()));
        }
        this.binding.mEditText.setMaxLengthEditTextListener(this::onMaxLengthReached);
        // Opens the keyboard 200 ms later on the main thread, after the window has been shown.
        ThreadPoolWrapper.postToMainThreadDelayed(this::showKeyboard, 200);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 输入框清空按钮处理
        if (TextUtils.isEmpty(s)) {
            this.binding.mBtnClear.setVisibility(View.GONE);
        } else {
            this.binding.mBtnClear.setVisibility(View.VISIBLE);
        }

        // 文件名处理
        boolean isValid = checkFileName(s.toString().trim());

        // Confirm is enabled only for names that passed checkFileName.
        this.binding.mBtnRight.setEnabled(isValid);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @SensorsDataInstrumented
    private void onClearClick(View v) {
        this.binding.mEditText.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        // An empty or blank name shows the input prompt and returns before any path is built. The
        // click is still tracked.
        if (TextUtils.isEmpty(getInputName())) {
            this.binding.mTvWarning.setText(R.string.input_file_name);
            this.binding.mTvWarning.setVisibility(View.VISIBLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        SoftKeyboardUtil.hideSoftKeyboardInBackground(this.activity, this.binding.mEditText);

        // Reads the field again instead of reusing the last validation, and builds the path from
        // the trimmed text.
        String newFilePath = buildFilePath(getInputName());
        // Runs the callback before dismiss, with the original File and a File for the new path.
        this.callback.onFileRenamed(this.file, new File(newFilePath));
        LOG.e("AddFileDialog", "onClickRightButton " + newFilePath);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
