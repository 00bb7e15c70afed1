/*
 * Lets the user change a caption's text on the template page. It opens a dialog holding an input
 * box, writes the text back to one of three caption kinds, then seeks the preview to the current
 * position and refreshes it.
 */
package com.pelvovik.model.template;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.VirtualVideoView;
import com.pelvovik.R;
import com.pelvovik.model.WordInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.utils.Utils;

/**
 * 模板使用页改字幕文字: 弹出输入框，确定后把文字写回字幕并刷新预览 (停在当前位置)
 */
public class EditWordHandler {

    /**
     * The host page supplies the preview view and the playback position.
     */
    public interface OnWordListener {
        FrameLayout getContainer();

        VirtualVideoView getEditor();

        /**
         * 当前播放位置 (毫秒)
         */
        int getPosition();
    }

    private interface OnTextListener {
        void onText(String text);
    }

    private final Activity activity;
    private final OnWordListener listener;

    /**
     * @param root 页面的根布局 (输入框以对话框弹出，不放进其中)
     */
    public EditWordHandler(Activity activity, View root, OnWordListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * A null info is ignored and no dialog opens. The same holds for the next two methods.
     */
    public void editWordExt(WordInfoExt info) {
        if (info != null) {
            showInput(info.getText(), text -> {
                info.setText(text);
                // The refresh is done by the caption itself before the preview refresh that
                // showInput runs.
                info.refresh(true);
            });
        }
    }

    public void editWordTemplate(WordTemplateInfo info) {
        if (info != null) {
            showInput(info.getText(), text -> {
                info.setText(text);
                info.refresh(true);
            });
        }
    }

    public void editWord(WordInfo info) {
        if (info != null) {
            showInput(info.getInputText(), text -> {
                // The old text is kept so it can be put back if apply rejects the new one.
                String previous = info.getInputText();
                info.setInputText(text);
                CaptionObject caption = info.getCaptionObject();
                if (caption != null) {
                    try {
                        caption.apply();
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                        // On rejection the old text is restored and the message is shown. The
                        // preview is still sought and refreshed afterwards by showInput.
                        info.setInputText(previous);
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void showInput(String text, OnTextListener onText) {
        // The dialog starts with the current text and the cursor placed at its end.
        EditText input = new EditText(activity);
        input.setText(text);
        input.setSelection(input.getText().length());
        new AlertDialog.Builder(activity)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    // Cancel does nothing. Only the positive button applies the text.
                    onText.onText(input.getText().toString());
                    VirtualVideoView editor = listener.getEditor();
                    if (editor != null) {
                        // getPosition is in milliseconds and is converted by Utils.ms2s before the
                        // seek.
                        editor.seekTo(Utils.ms2s(listener.getPosition()));
                        editor.refresh();
                    }
                })
                .show();
    }
}
