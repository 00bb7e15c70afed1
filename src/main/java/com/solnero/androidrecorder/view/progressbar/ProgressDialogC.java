/*
 * Full-screen, non-cancelable progress dialog with a numeric progress value, a text line and an
 * optional cancel button, built for injection with a Context. The display settings (cancel button,
 * text visibility, progress area) are kept in flags and applied to the views only in show, so they
 * must be set before show. setContent and setProgress also write straight to the views once the
 * binding exists. onCreate, run during the first show, styles the window and inflates the binding.
 * Cancel clicks go to the callback without dismissing the dialog.
 */
package com.solnero.androidrecorder.view.progressbar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.databinding.DialogProgressCBinding;
import com.solnero.androidrecorder.util.LOG;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ProgressDialogC extends ProgressDialog {
    @Inject
    public ProgressDialogC(Context context) {
        super(context, R.style.FullScreenProgressDialog);

    }

    private final String tag = "ProgressDialogC";
    @Nullable
    private DialogProgressCBinding mBinding;
    /**
     * Visibility flag read by show; hideAllContent sets this flag and the two below it in one
     * call.
     */
    private boolean mProgressVisible = true;
    @StringRes
    private int mContent = 0;
    /**
     * The dialog's own copy of the progress, returned by getProgress instead of the platform
     * value.
     */
    private int mProgress = 0;
    private boolean mShowCancelBtn = true;
    private boolean mShowContent = true;

    /**
     * Sets the background color and window size. On Android P and later it also sets the cutout
     * mode and the decor view's system UI flags. It has no effect without a window.
     */
    private void setFullScreen() {
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.dialog_background);
            window.setLayout(-1, -1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.layoutInDisplayCutoutMode = 1;
                window.setAttributes(attributes);
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(1280);
            }
        }
    }

    private void showCancelBtn() {
        if (mBinding != null) {
            if (mShowCancelBtn) {
                mBinding.cancelButton.setVisibility(View.VISIBLE);
                // A click only notifies the callback and the tracking helper; the dialog stays
                // open until something dismisses it.
                mBinding.cancelButton.setOnClickListener(view -> {
                    if (mCallback != null) {
                        mCallback.onCancel();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            } else {
                mBinding.cancelButton.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Text is set only for a positive resource id. With 0, the view keeps its layout text and its
     * visibility is left unchanged, even if mShowContent is false.
     */
    private void showContent() {
        if (mBinding != null) {
            if (mContent > 0) {
                mBinding.contentText.setText(mContent);
                if (!mShowContent) {
                    mBinding.contentText.setVisibility(View.INVISIBLE);
                } else {
                    mBinding.contentText.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    private void showProgressLayout() {
        if (mBinding != null) {
            if (!mProgressVisible) {
                mBinding.progressLayout.setVisibility(View.INVISIBLE);
            } else {
                mBinding.progressLayout.setVisibility(View.VISIBLE);
            }

        }

    }


    @Nullable
    private ProgressDialogCCallback mCallback;

    @Nullable
    public ProgressDialogCCallback getCallback() {
        return mCallback;
    }

    @Override
    public int getProgress() {
        return mProgress;
    }

    /**
     * Each argument is a visibility flag where true means shown, for the cancel button, the text
     * and the progress area. The values are only stored and take effect on the next show.
     */
    public void hideAllContent(boolean showCancelBtn, boolean showContent, boolean showPro) {
        mShowCancelBtn = showCancelBtn;
        mShowContent = showContent;
        mProgressVisible = showPro;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOG.e(tag, "onCreate");
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setFullScreen();
        mBinding = DialogProgressCBinding.inflate(getLayoutInflater());
        View root = mBinding.getRoot();
        setContentView(root);
    }

    public void setCallback(@NotNull ProgressDialogCCallback callback) {
        mCallback = callback;
    }

    /**
     * Stores the id and, once the binding exists and the id is positive, updates the text at once.
     * Ids of 0 or less are stored but never displayed.
     */
    public ProgressDialogC setContent(@StringRes int content) {

        mContent = content;
        if (mBinding != null) {
            if (mContent > 0) {
                mBinding.contentText.setText(mContent);
            }

        }
        return this;

    }

    /**
     * Calls the platform setProgress first, then keeps its own copy and writes the number as plain
     * text, so 37 shows "37". Before the binding exists only the fields change, and show does not
     * display the stored number; it appears only on a later setProgress.
     */
    @Override
    public void setProgress(int i) {
        super.setProgress(i);
        LOG.e(tag, "setProgress " + i);
        this.mProgress = i;
        if (mBinding != null) {
            mBinding.progressNum.setText(String.valueOf(i));
        }
    }

    public void setProgressVisible(boolean visible) {
        mProgressVisible = visible;
    }

    public void setShowCancelBtn(boolean show) {
        mShowCancelBtn = show;
    }

    @Override
    public void show() {
        // super.show runs onCreate the first time, so the binding is ready before the stored flags
        // are applied.
        super.show();
        LOG.e(tag, "show");
        showCancelBtn();
        showProgressLayout();
        showContent();
    }

    /**
     * Listener notified when the cancel button is clicked.
     */
    public interface ProgressDialogCCallback {
        /**
         * 点击取消按钮时回调
         */
        public void onCancel();
    }
}
