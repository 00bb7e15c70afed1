/*
 * Non-cancelable progress overlay anchored to the bottom of the screen, with a spinning icon and a
 * text line. onCreate, run during the first show, sizes and styles the window and inflates the
 * binding. show then starts the spin and applies the stored text. The window does not dim what
 * lies behind it and does not take focus.
 */
package com.solnero.androidrecorder.view.progressbar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.databinding.DialogProgressEBinding;
import com.solnero.androidrecorder.util.DensityUtil;
import com.solnero.androidrecorder.util.LOG;

import org.jetbrains.annotations.NotNull;

public class ProgressDialogE extends ProgressDialog {

    private final String tag = "ProgressDialogE";
    @Nullable
    private DialogProgressEBinding mBinding;
    @StringRes
    private int mContent;
    private final boolean mShowContent = true;
    /**
     * Kept for the screen-size lookup in setFullScreen.
     */
    private Context mContext;


    @NotNull
    private final RotateAnimation mRotateAnimation = initAnimation();

    public ProgressDialogE(@NotNull Context context) {
        super(context, R.style.FullScreenProgressDialog);
        mContext = context;

    }

    /**
     * Rotates from 0 to 359 degrees about the icon's center over 800 ms at constant speed,
     * repeating indefinitely.
     */
    private RotateAnimation initAnimation() {
        RotateAnimation animation = new RotateAnimation(0.0F, 359.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(800);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }


    /**
     * The window height is the screen height minus dp2px(50), and bottom gravity leaves that strip
     * at the top uncovered. For example, if dp2px(50) gives 150 px on a 2000 px screen, the window
     * is 1850 px tall. Clearing FLAG_DIM_BEHIND leaves the content behind undimmed, and
     * FLAG_NOT_FOCUSABLE keeps input focus off this window.
     */
    private void setFullScreen() {
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.dialog_background);
            window.setLayout(-1, DensityUtil.getScreenSize(mContext).y - DensityUtil.dp2px(50.0F));
            window.setGravity(Gravity.BOTTOM);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        }
    }


    private void showContent() {
        if (mBinding != null) {
            mBinding.text.setText((mContent));
            mBinding.text.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setFullScreen();
        mBinding = DialogProgressEBinding.inflate(getLayoutInflater());
        View root = mBinding.getRoot();
        setContentView(root);
    }

    /**
     * Stores the id. It is written to the view only while the dialog is showing; otherwise show
     * applies it.
     */
    public ProgressDialogE setContent(@StringRes int content) {

        mContent = content;

        if (this.isShowing() && mBinding != null) {
            mBinding.text.setText(this.mContent);
            return this;
        }
        return this;

    }


    @Override
    public void show() {
        // super.show triggers onCreate on first display, so the binding exists for the animation
        // and text below.
        super.show();
        LOG.e(tag, "show");
        if (mBinding != null) {
            mBinding.icon.startAnimation(mRotateAnimation);
        }

        showContent();
    }


}
