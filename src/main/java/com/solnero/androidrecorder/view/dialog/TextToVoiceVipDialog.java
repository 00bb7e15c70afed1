/*
 * Two-button dialog whose content and button texts can be overridden through chained setters
 * before show. The texts are applied on each show, once onCreate has looked up the views. Both
 * buttons share onClick, which reads the clicked view's id and records the click for analytics.
 */
package com.solnero.androidrecorder.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnero.androidrecorder.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TextToVoiceVipDialog extends Dialog implements View.OnClickListener {
    private String contentText;
    private String leftButtonText;
    private String rightButtonText;
    /**
     * Looked up in initViews during onCreate, so they are null until the dialog is first shown.
     */
    private TextView contentView, leftButton, rightButton;
    private TextToVoiceVipCallback callback;
    /**
     * Starts at 0 and is only changed together with the callback through setTypeAndCallback.
     */
    private int type = 0;

    public TextToVoiceVipDialog(@NotNull Context context) {
        super(context, R.style.dialog_style);
    }


    private void initViews() {
        contentView = (TextView) findViewById(R.id.tv_content);
        leftButton = (TextView) findViewById(R.id.btn_left);
        rightButton = (TextView) findViewById(R.id.btn_right);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }


    public TextToVoiceVipDialog setTypeAndCallback(int type, TextToVoiceVipCallback callback) {
        this.type = type;
        this.callback = callback;
        return this;
    }

    public TextToVoiceVipDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public TextToVoiceVipDialog setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
        return this;
    }

    public TextToVoiceVipDialog setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
        return this;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        v.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_to_voice_vip);
        initViews();

        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Runs first so onCreate has run and the TextViews exist. A null or empty text leaves the
        // layout's own text in place.
        super.show();

        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }

        if (!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setText(leftButtonText);
        }

        if (!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setText(rightButtonText);
        }
    }

    public interface TextToVoiceVipCallback {

    }

}
