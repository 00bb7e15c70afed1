/*
 * Shows a text field prefilled with a file's name without its extension, lets the user type a new
 * one and hands the original and target File to a callback. Call setFilePath before show, because
 * show fills the field from that file and every path build reads its parent folder and extension.
 * show registers the dialog as its own TextWatcher, so each edit re-runs validation and enables or
 * disables the confirm button. dismiss removes that watcher and clears the warning, so the dialog
 * can be shown again.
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
import com.solnero.androidrecorder.databinding.DialogRenameFileBinding;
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

public class RenameFileDialog extends Dialog implements TextWatcher {
    private final Context context;
    private final String tag = "RenameFileDialog";

    /**
     * Created in onCreate; every method that touches the views relies on onCreate having run
     * first.
     */
    private DialogRenameFileBinding binding;

    @NotNull
    private final RenameFileDialogCallback callback;

    public RenameFileDialog(Activity context, @NotNull RenameFileDialogCallback callback) {
        super(context, R.style.dialogsp);
        this.context = context;
        this.callback = callback;
    }

    /**
     * Null until setFilePath is called; buildNewFilePath and getFileExtension dereference it
     * without a check.
     */
    private File file;

    /**
     * Keeps the file in its folder and keeps its extension, so only the base name can change. For
     * input "b" and a file inside /sdcard/rec, the result is /sdcard/rec/b, then ".", then
     * whatever FileModeUtil.getExtension returns for the old name.
     */
    private String buildNewFilePath(CharSequence editable) {
        StringBuilder pathBuilder = new StringBuilder(file.getParentFile().getAbsolutePath());
        pathBuilder.append(File.separator);
        pathBuilder.append(editable);
        pathBuilder.append(".");
        pathBuilder.append(getFileExtension());
        return pathBuilder.toString();
    }

    // 输入的文件名, 超过30个字符时只取前30个
    private String getInputName() {
        String fileName = binding.editText.getText().toString();
        if (fileName.length() > 30) {
            fileName = fileName.substring(0, 30);
        }
        return fileName;
    }

    // 获取当前文件的扩展
    private String getFileExtension() {
        return FileModeUtil.getExtension(file.getName());
    }

    private void initClickListeners() {
        binding.imageClearEdit.setOnClickListener(this::onClickClear);
        binding.textViewLeft.setOnClickListener(this::onClickCancel);
        binding.textViewRight.setOnClickListener(this::onClickConfirm);
    }

    /**
     * Returns whether the typed name may be used, and as a side effect sets the warning's text and
     * visibility. The illegal-character check runs on the full text; the database check runs on
     * the path built from the shortened name.
     */
    private boolean validateFileName(String fileName) {
        if (PatternUtils.containsIllegalFileChars(fileName)) {
            binding.tvWarning.setVisibility(View.VISIBLE);
            // The empty and over-100 messages are only chosen inside this branch, that is, once
            // PatternUtils has already reported the name as containing illegal characters.
            if (TextUtils.isEmpty(fileName)) {
                binding.tvWarning.setText(R.string.input_file_name);
            } else if (fileName.length() > 100) {
                binding.tvWarning.setText(R.string.file_name_too_long);
            } else {
                binding.tvWarning.setText(R.string.file_name_contains_special_char);
            }

            return false;
        }

        String filePath = buildNewFilePath(getInputName());
        if (FileExtItemDbUtil.isFileDbExist(filePath)) {
            // A path that is already recorded is still accepted when it is the file's own path, so
            // leaving the name unchanged does not show the duplicate warning.
            if (filePath.equals(file.getAbsolutePath())) {
                binding.tvWarning.setVisibility(View.GONE);
                return true;
            }
            binding.tvWarning.setVisibility(View.VISIBLE);
            binding.tvWarning.setText(R.string.file_name_has_existed);
            return false;
        } else {
            binding.tvWarning.setVisibility(View.GONE);
            return true;
        }
    }

    private void onMaxLengthReached(int maxInputLength) {
        ToastUtils.showNonBlankText(context.getString(R.string.reach_maximum_char));
    }

    /**
     * Run 200 ms after show. It also moves the cursor to the end of the prefilled name, so new
     * typing is appended.
     */
    private void focusInputWithKeyboard() {
        SoftKeyboardUtil.showSoftKeyboardInBackground(context, binding.editText);
        binding.editText.setSelection(binding.editText.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        LOG.e(tag, "beforeTextChanged start:" + start + " count:" + count + " after:" + after);
    }

    /**
     * Each edit toggles the clear icon on empty text and uses validateFileName's result as the
     * confirm button's enabled state.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LOG.e(tag, "onTextChanged start:" + start + " count:" + before + " after:" + count);
        if (TextUtils.isEmpty(s)) {
            binding.imageClearEdit.setVisibility(View.GONE);
        } else {
            binding.imageClearEdit.setVisibility(View.VISIBLE);
        }

        boolean valid = validateFileName(s.toString());

        binding.textViewRight.setEnabled(valid);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Removing the watcher matters because show adds it again; without the removal, a second show
     * would register it twice and run validation twice per edit.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        binding.tvWarning.setText("");
        binding.tvWarning.setVisibility(View.GONE);
        binding.editText.removeTextChangedListener(this);
        ToastUtils.cancel();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogRenameFileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);
        initClickListeners();
    }

    @Override
    public void show() {
        // Called first because Dialog.show runs onCreate on the first show, and that is what
        // creates binding.
        super.show();
        LOG.e(tag, "show");

        if (file != null) {
            // The text is set before the watcher is attached below, so this prefill does not
            // trigger validation. The confirm button keeps its previous enabled state until the
            // first edit.
            binding.editText.setText(FileModeUtil.removeExtension(file.getName()));
        }

        binding.editText.setMaxLengthEditTextListener(this::onMaxLengthReached);
        binding.editText.addTextChangedListener(this);

        ThreadPoolWrapper.postToMainThreadDelayed(this::focusInputWithKeyboard, 200L);

    }

    /**
     * Returns this so it can be chained before show.
     */
    public RenameFileDialog setFilePath(@NotNull String path) {
        file = new File(path);
        return this;
    }

    @SensorsDataInstrumented
    private void onClickCancel(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onClickConfirm(View v) {
        // There are three outcomes. Empty text shows a warning and leaves the dialog open. Text
        // made only of whitespace hides the keyboard and closes the dialog without calling the
        // callback. Any other text builds the target from the shortened input and passes both
        // files to onRename.
        String fileName = binding.editText.getText().toString();

        if (TextUtils.isEmpty(fileName)) {
            binding.tvWarning.setText(R.string.input_file_name);
            binding.tvWarning.setVisibility(View.VISIBLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        } else if (TextUtils.isEmpty(fileName.trim())) {
            SoftKeyboardUtil.hideSoftKeyboardInBackground(context, binding.editText);
        } else {
            String absolutePath = buildNewFilePath(getInputName());
            LOG.e(tag, "onClickRightButton " + absolutePath);
            SoftKeyboardUtil.hideSoftKeyboardInBackground(context, binding.editText);
            callback.onRename(file, new File(absolutePath));
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 清空输入的文件名
     */
    @SensorsDataInstrumented
    private void onClickClear(View view) {
        binding.editText.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The dialog does not rename anything itself; the receiver gets the current File and the
     * target File.
     */
    public interface RenameFileDialogCallback {
        void onRename(File originFile, File newFile);
    }
}
