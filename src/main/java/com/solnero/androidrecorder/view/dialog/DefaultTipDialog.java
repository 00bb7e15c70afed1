/*
 * Shows a one-button tip dialog whose texts are set by chained setters before show(). show()
 * applies them: message fills tvTitle and hides it when empty, title fills tvContent, and a
 * non-empty buttonText replaces the button label. Each dismiss, including the one from the button,
 * reports the stored resultCode to the optional callback. Taps outside the dialog also close it.
 */
package com.solnero.androidrecorder.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.databinding.DialogDefaultTipBinding;
import com.solnero.androidrecorder.util.LOG;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import dagger.hilt.android.qualifiers.ActivityContext;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 默认的提示弹窗
 */
 public class DefaultTipDialog extends Dialog {
    private DefaultTipDialogCallback callback;

    private String title;
    private String message = "";
    private String buttonText;
    private DialogDefaultTipBinding binding;


    /**
     * Stays 0 unless setResultListener sets it, and is passed back unchanged to the callback.
     */
    private int resultCode = 0;

    @Inject
    public DefaultTipDialog(@NotNull @ActivityContext Context context) {
        super(context, R.style.dialog_style);
    }

    @SensorsDataInstrumented
    public void onButtonClick(View v){

        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    public DefaultTipDialog setResultListener(int resultCode, DefaultTipDialogCallback callback){
        this.resultCode = resultCode;
        this.callback=callback;
        return this;
    }

    public DefaultTipDialog setTitleText(String text){
        this.title = text;
        return this;
    }

    public DefaultTipDialog setButtonText(String text){
        this.buttonText = text;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Fires after the window is dismissed and on every dismiss call, so repeated dismisses
        // report repeatedly.
        if(this.callback!=null){
            this.callback.onResult(resultCode);
        }
    }

    public DefaultTipDialog setMessageText(String text){
        this.message=text;
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DialogDefaultTipBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        setCanceledOnTouchOutside(true);

        this.binding.btnRight.setOnClickListener(this::onButtonClick);

    }

    @Override
    public void show() {
        // super.show() comes first so onCreate has run and the binding exists.
        super.show();
        LOG.e("DefaultTipDialog", "show");

        if(TextUtils.isEmpty(this.message)){
            this.binding.tvTitle.setVisibility(View.GONE);
        }else {
            this.binding.tvTitle.setVisibility(View.VISIBLE);
            this.binding.tvTitle.setText(this.message);
        }

        // An empty title or button text leaves the layout's own text in place.
        if(!TextUtils.isEmpty(this.title)){
            this.binding.tvContent.setText(this.title);
        }

        if(!TextUtils.isEmpty(this.buttonText)){
            this.binding.btnRight.setText(this.buttonText);
        }
    }

    public interface DefaultTipDialogCallback{
        void onResult(int requestCode);
    }
}
