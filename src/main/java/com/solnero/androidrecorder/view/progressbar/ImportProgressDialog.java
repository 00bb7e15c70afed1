/*
 * Full-screen, non-cancelable progress overlay with a spinning loading icon, a text line and an
 * optional cancel button. onCreate styles the window and inflates the binding. show then starts
 * the spin and applies the cancel-button and text settings, so setShowCancelBtn must be called
 * before show to take effect. setContent stores the text resource and writes it to the view only
 * while the dialog is showing; otherwise show applies it later. Cancel clicks go to the callback
 * set with setCallback.
 */
package com.solnero.androidrecorder.view.progressbar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.databinding.DialogProgressImportBinding;
import com.solnero.androidrecorder.util.LOG;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.jetbrains.annotations.NotNull;

public class ImportProgressDialog extends ProgressDialog {

    private final String tag = "ImportProgressDialog";
    @Nullable
    private DialogProgressImportBinding mBinding;
    /**
     * String resource for the text line, applied by showContent on each show and by setContent
     * while showing.
     */
    @StringRes
    private int mContent;
    private boolean mShowCancelBtn = true;
    private final boolean mShowContent = true;


    @NotNull
    private final RotateAnimation mRotateAnimation = initAnimation();

    public ImportProgressDialog(@NotNull Context context) {
        super(context, R.style.FullScreenProgressDialog);


    }

    /**
     * Rotates from 0 to 359 degrees around the view's own center over 800 ms. The linear
     * interpolator keeps the speed constant, and the animation repeats until it is cleared.
     */
    private RotateAnimation initAnimation() {
        RotateAnimation animation = new RotateAnimation(0.0F, 359.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(800);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }


    /**
     * Sets the dialog background color and window size. On Android P and later it also sets the
     * display cutout mode and the decor view's system UI flags. It does nothing if the dialog has
     * no window.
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
                // The listener dismisses and notifies only when a callback is set. With no
                // callback, a click only reaches the tracking helper and the dialog stays open.
                mBinding.cancelButton.setOnClickListener(view -> {

                    if (mCallback != null) {
                        this.dismiss();
                        mCallback.onCancel();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                mBinding.cancelButton.setVisibility(View.INVISIBLE);
            }
        }
    }


    private void showContent() {
        if (mBinding != null) {
            mBinding.contentText.setText((mContent));
            mBinding.contentText.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Nullable
    private ImportDialogCallback mCallback;

    @Nullable
    public ImportDialogCallback getCallback() {
        return mCallback;
    }

    /**
     * This runs inside the first show call, before super.show returns, so mBinding exists by the
     * time show touches the views. Back presses and outside touches cannot close the dialog.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setFullScreen();
        mBinding = DialogProgressImportBinding.inflate(getLayoutInflater());
        View root = mBinding.getRoot();
        setContentView(root);
    }

    public void setCallback(@Nullable ImportDialogCallback callback) {
        mCallback = callback;
    }

    /**
     * Returns this for chaining; both branches return the same object.
     */
    public ImportProgressDialog setContent(@StringRes int content) {

        mContent = content;

        // When the dialog is not showing, the value waits in mContent until showContent applies it
        // on the next show.
        if (this.isShowing() && mBinding != null) {

            mBinding.contentText.setText(this.mContent);
            return this;
        }
        return this;

    }


    public void setShowCancelBtn(boolean show) {
        mShowCancelBtn = show;
    }

    @Override
    public void show() {
        // super.show triggers onCreate on first display, so mBinding is already set when the null
        // checks below run.
        super.show();
        LOG.e(tag, "show");
        if (mBinding != null) {
            mBinding.loadingIcon.startAnimation(mRotateAnimation);
        }
        showCancelBtn();
        showContent();
    }

    /**
     * Called from the cancel button after the dialog has been dismissed.
     */
    public interface ImportDialogCallback {
        /**
         * 点击取消按钮时回调
         */
        public void onCancel();
    }
}
