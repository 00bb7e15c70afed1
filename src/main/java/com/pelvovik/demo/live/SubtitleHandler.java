/*
 * Drives an in-place caption editor. bindCaption shows the soft keyboard, loads the caption text
 * into the EditText and writes later edits back to the caption. A global layout listener on the
 * activity content view watches for the keyboard appearing or disappearing, shows or hides the
 * input panel and tells the listener. While the keyboard is up, the panel is resized and moved to
 * sit above it. For captions that are not auto-sized, a receiver is registered with the caption so
 * label status updates refresh its size. bindCaption relies on the views found from the
 * constructor's layout, so that layout must be non-null.
 */
package com.pelvovik.demo.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.pelvovik.R;
import com.pelvovik.model.WordInfoExt;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.models.internal.LabelStatusUpdatedIntent;

public class SubtitleHandler {

    private final Context context;
    private final SubtitleHandlerListener listener;
    /**
     * Bottom of the area left above the keyboard, in global coordinates; set on each
     * keyboard-shown transition and read by adjustInputLayout to place the panel.
     */
    private int visibleBottom;
    private View inputLayout;
    private EditText editText;

    private final int lineHeight;
    private final Rect visibleRect = new Rect();

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Cleared while bindCaption loads text programmatically, so the load is not written back to
     * the caption and does not trigger a resize.
     */
    private boolean textWatcherEnabled = true;
    /**
     * Starts true and is reset to true by removeLayoutListener, so the first layout pass after
     * binding reports a fresh show if the keyboard is up.
     */
    private boolean keyboardHidden = true;

    private WordInfoExt wordInfo;
    private View contentView;
    private CaptionBroadcastReceiver receiver;

    /**
     * With a null layout only context, listener and lineHeight are set; the views stay null and
     * addLayoutListener attaches nothing.
     */
    public SubtitleHandler(Activity activity, View layout, SubtitleHandlerListener listener) {
        this.context = activity;
        this.listener = listener;
        if (layout != null) {
            this.contentView = activity.findViewById(android.R.id.content);
            inputLayout = layout.findViewById(R.id.ll_input);
            editText = layout.findViewById(R.id.et_subtitle);

            layout.findViewById(R.id.iv_clear).setOnClickListener(this::onClearClick);
            layout.findViewById(R.id.input_save).setOnClickListener(this::onSaveClick);
        }
        this.lineHeight = CoreUtils.dip2px(activity, 20f);
    }

    private void addLayoutListener() {
        // Detaching first keeps at most one layout listener attached across repeated bindCaption
        // calls.
        removeLayoutListener();
        if (contentView != null && inputLayout != null) {
            layoutListener = this::onGlobalLayout;
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Runs on every layout pass of the content view; with no bound caption the panel is simply
     * kept hidden.
     */
    private void onGlobalLayout() {
        if (null != wordInfo) {
            checkKeyboardVisibility();
        }else {
            inputLayout.setVisibility(View.GONE);
        }
    }


    @SensorsDataInstrumented
    private void onClearClick(View v) {
        // Clearing fires the TextWatcher, which then gives the caption the hint text instead of an
        // empty string.
        editText.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSaveClick(View v) {
        // Hiding the keyboard lets the layout listener see the height change, hide the panel and
        // report onKeyboardHidden.
        InputUtls.hideKeyboard(editText);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The EditText gets between one and four lines of lineHeight plus 10dp padding. The panel's
     * top is then raised above visibleBottom by that height plus one more line. For example, with
     * lineHeight 60, padding 30, six lines and visibleBottom 1500: height is 240, the EditText
     * becomes 270 tall, and y = 1500 − 240 − 60 − 30 = 1170.
     */
    private void adjustInputLayout() {
        final int lineCount = editText.getLineCount();
        int padding = CoreUtils.dip2px(context, 10f);
        int height = 0;
        if (lineCount > 4) {
            height = lineHeight * 4;
        } else if (lineCount > 1) {
            height = lineCount * lineHeight;
        } else {
            height = lineHeight;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) editText.getLayoutParams();
        lp.height = height + padding;
        editText.setLayoutParams(lp);

        int y = visibleBottom - height - lineHeight - padding;
        inputLayout.setY(y);
    }

    /**
     * The keyboard counts as shown when the root view is more than 200px taller than the visible
     * frame. For example, 2340 − 1500 = 840 counts as shown. The keyboardHidden flag makes each
     * show or hide fire (and lay out again) once per transition, not on every layout pass.
     */
    private void checkKeyboardVisibility() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.height();
        int screenHeight = contentView.getRootView().getHeight();
        int heightDiff = screenHeight - visibleHeight;

        if (heightDiff > 200) { // 根据实际情况调整这个值
            // 键盘显示
            if (keyboardHidden) {
                keyboardHidden = false;
                contentView.getGlobalVisibleRect(visibleRect);
                // Subtracting the height difference from the content's visible bottom gives the
                // edge of the space left above the keyboard.
                visibleBottom = visibleRect.bottom - heightDiff;

                inputLayout.setVisibility(View.VISIBLE);
                // Posted so the line count is read on a later UI message, after the panel has
                // become visible.
                postAdjustLayout();
                listener.onKeyboardShown();
                contentView.requestLayout();
            }
        } else {
            // 键盘隐藏
            if (!keyboardHidden) {
                keyboardHidden = true;
                inputLayout.setVisibility(View.GONE);
                listener.onKeyboardHidden();
                contentView.requestLayout();
            }
        }
    }

    private void registerReceiver() {
        if (null != wordInfo) {
            // Auto-sized captions get no receiver; only fixed-size ones need a size refresh when
            // label status changes.
            if (!wordInfo.getCaption().isAutoSize()) {
                // 标签属性发生变化
                receiver = new CaptionBroadcastReceiver();
                // The caption returns a string from registering the receiver, and the receiver
                // keeps it.
                String registered = wordInfo.getCaption().registered(receiver);
                receiver.setRegistration(registered);
            }
        }
    }

    private void removeLayoutListener() {
        keyboardHidden = true;
        if (contentView != null && layoutListener != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }

    private void postAdjustLayout() {
        // Deferring to the EditText's message queue lets getLineCount reflect the text that just
        // changed.
        editText.post(this::adjustInputLayout);
    }

    private void unregisterReceiver() {
        if (null != receiver) {
            if (null != wordInfo) {
                wordInfo.getCaption().unRegistered(receiver);
            }
        }
        // The reference is dropped even with no bound caption, in which case the caption is not
        // asked to unregister it.
        receiver = null;
    }

    /**
     * 绑定字幕
     */
    public void bindCaption(WordInfoExt wordInfo) {
        if (null == wordInfo) {
            // A null caption is ignored and the previous binding stays in place.
            return;
        }
        // This runs before wordInfo is replaced, so the old caption is the one asked to
        // unregister.
        unregisterReceiver();
        this.wordInfo = wordInfo;
        addLayoutListener();
        InputUtls.showInput(editText);
        textWatcherEnabled = false;
        String value = this.wordInfo.getCaption().getText();
        editText.setText(value);
        if (!TextUtils.isEmpty(value)) {
            // Puts the cursor after the loaded text.
            editText.setSelection(value.length());
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != SubtitleHandler.this.wordInfo) {
                    if (textWatcherEnabled) {
                        if (s.length() <= 0) {
                            // An emptied field stores the hint text in the caption rather than
                            // nothing.
                            SubtitleHandler.this.wordInfo.setText(editText.getHint().toString());
                        } else {
                            SubtitleHandler.this.wordInfo.setText(s.toString());
                        }
                        // Re-measures the caption after every accepted edit.
                        SubtitleHandler.this.wordInfo.refreshMeasuring();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textWatcherEnabled) {
                    postAdjustLayout();
                }
            }
        });
        // Re-enabled only after setText, so later user edits are mirrored.
        textWatcherEnabled = true;
        registerReceiver();
    }

    /**
     * With a bound caption, any current receiver is unregistered and a new one is returned. The
     * new one is not registered with the caption and has no registration string. With no caption,
     * it returns the existing receiver, which may be null.
     */
    public BroadcastReceiver getReceiver() {
        if (null != wordInfo) {
            if (null != receiver) {
                unregisterReceiver();
            }
            receiver = new CaptionBroadcastReceiver();
        }
        return receiver;
    }

    public boolean isKeyboardShown() {
        return !keyboardHidden;
    }


    public interface SubtitleHandlerListener {
        void onKeyboardShown();

        void onKeyboardHidden();

        void onCaptionUpdated();
    }

    /**
     * Reads the outer wordInfo when a broadcast arrives, so after a rebind it refreshes whichever
     * caption is bound then; other intent types are ignored.
     */
    class CaptionBroadcastReceiver extends BroadcastReceiver {
        String registration;
        public void setRegistration(String registration) {
            this.registration = registration;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
            if (intent instanceof LabelStatusUpdatedIntent) {
                if (null != wordInfo) {
                    wordInfo.refreshSize();
                    listener.onCaptionUpdated();
                }
            }
        }
    }
}
