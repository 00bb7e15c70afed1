/*
 * Follows the same confirmation flow as VoiceTranslateDialog with its own layout binding, except
 * that the Chinese or overseas layout is chosen in show(), so the choice is re-evaluated each time
 * the dialog is shown. Confirm calls onConfirm, while the cancel button and outside touches call
 * onCancel, and both buttons dismiss. mHasShow records that show() has run.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.databinding.DialogVoiceTranslateGoogleBinding;
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 录音转文字
 */
public class VoiceTranslateGoogleDialog extends BaseDialog {
    private static final String TAG = VoiceTranslateGoogleDialog.class.getSimpleName();


    private DialogVoiceTranslateGoogleBinding mBinding;

    @Nullable
    private VoiceTranslateDialogCallback mCallback;

    /**
     * Set true on every show. setHasShow writes only while this is true, so it can be cleared but
     * never set from false.
     */
    private boolean mHasShow = false;

    public VoiceTranslateGoogleDialog(@NotNull Activity context) {
        this(context, R.style.dialogsp);
        mContext = context;

    }

    public VoiceTranslateGoogleDialog(@NotNull Activity context, int themeResId) {
        super(context, themeResId);

        mContext = context;
    }

    /**
     * Chainable. It replaces any earlier callback.
     */
    public VoiceTranslateGoogleDialog addCallback(@NotNull VoiceTranslateDialogCallback callback) {
        mCallback = callback;

        return this;
    }

    public boolean isHasShow() {
        return mHasShow;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFullScreenProgressDialog();

        mBinding = DialogVoiceTranslateGoogleBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
    }

    @Override
    public boolean onTouchEvent(@NotNull MotionEvent event) {
        // Reports onCancel on an outside touch and still passes the event to Dialog's own
        // handling, which decides whether to close.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (mCallback != null) {
                mCallback.onCancel();
            }
        }
        return super.onTouchEvent(event);
    }

    public void setHasShow(boolean hasShow) {
        if (mHasShow) {
            mHasShow = hasShow;
        }
    }

    @Override
    public void show() {
        super.show();

        // mBinding is non-null here because Dialog runs onCreate during the first super.show().
        // Layout visibility and listeners are applied again on every show.
        mHasShow = true;

        // 显示国内还是国外的提示布局
        if (ChannelDesignUtil.isChineseLocale()) {
            mBinding.chineseLayout.setVisibility(View.VISIBLE);
            mBinding.overseasLayout.setVisibility(View.GONE);
        }else {
            mBinding.chineseLayout.setVisibility(View.GONE);
            mBinding.overseasLayout.setVisibility(View.VISIBLE);
        }

        mBinding.confirmButton.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onConfirm();
            }

            dismiss();
        });

        mBinding.cancelButton.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onCancel();
            }
            dismiss();
        });
    }
}
