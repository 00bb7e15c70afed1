/*
 * Shows a non-cancelable consent dialog whose two bracketed titles are tappable links forwarded to
 * a PolicyListener. Agreeing stores the consent flag through SpUtil, dismisses the dialog and
 * reports onResult(true). Disagreeing needs two taps within two seconds before it dismisses and
 * reports onExit. PolicyView sets the listener before show(), and the SpUtil is obtained once the
 * host activity exists, which must happen before the agree button is tapped.
 */
package com.hd.rectificationlib.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hd.rectificationlib.R;

public class PolicyDialog extends DialogFragment implements View.OnClickListener {
    private PolicyView.PolicyListener listener;

    public void setListener(PolicyView.PolicyListener listener) {
        this.listener = listener;
    }

    /**
     * Created in onActivityCreated and read only when the agree button is tapped.
     */
    private SpUtil spUtil;
    /**
     * Time in ms of the last disagree tap that showed the toast. It starts at 0, so the first tap
     * always shows the toast.
     */
    private long lastBackPressTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rectification_dialog_rules_layout, container, false);
        TextView contentText = view.findViewById(R.id.contentText);
        View disAgreenView = view.findViewById(R.id.disAgreenView);
        View agreenView = view.findViewById(R.id.agreenView);
        disAgreenView.setOnClickListener(this);
        agreenView.setOnClickListener(this);
        SpannableString spannableString = new SpannableString("在使用本产品之前，请您阅读本产品相关的《用户协议》和《隐私政策》，点击“同意”表示您已经完全清楚并接受各条款。");
        ClickableSpan userAgreenClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onUserAgreementClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#1675FE"));
            }
        };
        // Offsets count UTF-16 chars of the literal. Index 19 is 《, so 20 to 24 (end exclusive)
        // covers the four characters 用户协议. The literal and these offsets must change together.
        spannableString.setSpan(userAgreenClick, 20, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onPrivacyClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#1675FE"));
            }
        };
        // Likewise, 27 to 31 covers 隐私政策 inside the second pair of brackets.
        spannableString.setSpan(privacyClick, 27, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans receive no taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(spannableString);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            spUtil = SpUtil.of(getActivity());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Blocks back-press and outside-tap dismissal, so only the two buttons can close the
            // dialog.
            dialog.setCancelable(false);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams attributes = window.getAttributes();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                attributes.gravity = Gravity.CENTER;
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // The width is 80% of the screen width in pixels, so 1080 px gives 864 px; the
                // height follows the content.
                attributes.width = (int) (displayMetrics.widthPixels * 0.8f);
                attributes.dimAmount = 0.7f;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.disAgreenView) {
            // 两次点击“不同意”间隔不超过 2 秒才退出
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getActivity(), "连续点击两次退出应用", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                dismiss();
                if (listener != null) {
                    listener.onExit();
                }
            }
        } else if (v.getId() == R.id.agreenView) {
            // The flag is stored before dismissing so that PolicyView.show() skips the dialog on
            // later launches.
            spUtil.setAgreed(true);
            dismiss();
            if (listener != null) {
                listener.onResult(true);
            }
        }
    }
}
