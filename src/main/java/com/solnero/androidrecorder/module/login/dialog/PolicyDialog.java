/*
 * Shows the user-agreement and privacy-policy prompt and stores whether the user agreed. Two
 * ranges of the prompt text are colored and made clickable, and each forwards to the
 * PolicyListener set by setPolicyListener. Agreeing writes true to the "agreed" flag in the
 * private "PolicyView" preferences, notifies the listener and closes the dialog. Disagreeing takes
 * two presses within two seconds before the listener hears it and the dialog closes. The back key
 * is routed through the disagree button, and touches outside the dialog do not close it.
 */
package com.solnero.androidrecorder.module.login.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.configs.profiles.AppContext;
import com.solnero.androidrecorder.databinding.DialogPlicyBinding;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.solnero.androidrecorder.util.IdDisplayUtil;
import com.solnero.androidrecorder.view.toast.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PolicyDialog extends BaseDialog {

    private final static String TAG_AGREED = "agreed";

    @Nullable
    private DialogPlicyBinding mBinding;
    @NotNull
    private final String CONFIG_NAME = "PolicyView";
    @Nullable
    private PolicyListener mListener;
    /**
     * Time of the last disagree press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private long mExitTime;
    @NotNull
    private final SharedPreferences sharedPreferences = AppContext.instance.getContext().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);

    public PolicyDialog(@NotNull final Context context) {
        super(context, R.style.dialog_style);
    }

    private void initView() {
        mBinding.disAgreeView.setOnClickListener(view -> {
            // Example: a press at time t shows the toast. A second press at t+1500 ms calls
            // onDisagreeClick and dismisses. A second press at t+2500 ms instead shows the toast
            // again and restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtils.showTextResource(R.string.press_again_exit_app);
                mExitTime = System.currentTimeMillis();
            } else {
                if (null != mListener) {
                    mListener.onDisagreeClick();
                }
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mBinding.agreeView.setOnClickListener(view -> {
            // The flag is saved before the listener runs, and apply() updates the in-memory value
            // at once, so the listener already sees isAgreed() return true.
            setAgreed(true);
            if (null != mListener) {
                mListener.onAgreeClick();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        final SpannableString clickText = new SpannableString(IdDisplayUtil.getString(R.string.policy_dialog_string));
        final Context context = getContext();
        if (context != null) {
            // The offsets are character indices into the string resource. The color spans and the
            // clickable spans below use the same ranges, so a text change needs all four moved
            // together. Color is applied only when a context exists, while the click spans are
            // always set.
            clickText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), 20, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            clickText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), 27, 31, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        clickText.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NotNull final View widget) {
                if (null != mListener) {
                    mListener.onUserAgreementClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 20, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickText.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NotNull final View widget) {
                if (null != mListener) {
                    mListener.onPrivacyPolicyClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 27, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets taps on the clickable spans reach their onClick.
        mBinding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.contentText.setText(clickText);
    }

    public boolean isAgreed() {
        return sharedPreferences.getBoolean(TAG_AGREED, false);
    }

    @Override
    public void onBackPressed() {
        if (mBinding != null) {
            // Back acts like a disagree press, so it also needs a second press within two seconds
            // to close the dialog.
            mBinding.disAgreeView.callOnClick();
        }
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogPlicyBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();
        initView();
        // Touching outside the dialog does not close it, so closing goes through the agree or
        // disagree path.
        setCanceledOnTouchOutside(false);
    }

    public void setAgreed(final boolean agreed) {
        // apply() writes to disk in the background; the in-memory value used by isAgreed changes
        // immediately.
        sharedPreferences.edit().putBoolean(TAG_AGREED, agreed).apply();
    }

    public void setPolicyListener(@NotNull final PolicyListener mListener) {
        this.mListener = mListener;
    }

    private void initData() {

    }

    public interface PolicyListener {
        void onUserAgreementClick();

        void onPrivacyPolicyClick();

        void onDisagreeClick();

        void onAgreeClick();
    }
}
