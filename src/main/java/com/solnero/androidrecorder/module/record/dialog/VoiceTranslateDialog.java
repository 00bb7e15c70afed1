/*
 * A full-screen confirmation dialog that shows either a Chinese-locale layout or an overseas
 * layout and reports the answer to an optional VoiceTranslateDialogCallback. Confirm calls
 * onConfirm, while the cancel button and outside touches call onCancel, and both buttons also
 * dismiss. mHasShow records that show() has run.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.databinding.DialogVoiceTranslateBinding;
import com.solnero.androidrecorder.function.app.channel.ChannelDesignUtil;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 录音转文字
 */
public class VoiceTranslateDialog extends BaseDialog {
    private static final String TAG = VoiceTranslateDialog.class.getSimpleName();


    private DialogVoiceTranslateBinding mBinding;

    @Nullable
    private VoiceTranslateDialogCallback mCallback;

    /**
     * Set true in show(). setHasShow writes only while this is already true, so it can clear the
     * flag but never set it from false.
     */
    private boolean mHasShow = false;

    public VoiceTranslateDialog(@NotNull Activity context) {
        this(context, R.style.dialogsp);
        mContext = context;

    }

    public VoiceTranslateDialog(@NotNull Activity context, int themeResId) {
        super(context, themeResId);

        mContext = context;
    }

    /**
     * Returns this so the call can be chained before show. A later call replaces the earlier
     * callback.
     */
    public VoiceTranslateDialog addCallback(@NotNull VoiceTranslateDialogCallback callback) {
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

        mBinding = DialogVoiceTranslateBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // The layout choice is made once, in onCreate, from ChannelDesignUtil.isChineseLocale.
        if (ChannelDesignUtil.isChineseLocale()) {
            mBinding.chineseLayout.setVisibility(View.VISIBLE);
            mBinding.overseasLayout.setVisibility(View.GONE);
        }else {
            mBinding.chineseLayout.setVisibility(View.GONE);
            mBinding.overseasLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(@NotNull MotionEvent event) {
        // An outside touch calls onCancel but is not dismissed here. The event is still passed on
        // to Dialog.onTouchEvent.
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

        mHasShow = true;

        // mBinding is non-null here because Dialog runs onCreate during the first super.show().
        // The listeners are set again on each show.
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
