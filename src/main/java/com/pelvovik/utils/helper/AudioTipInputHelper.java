/*
 * Drives a text input panel: show makes the panel visible, wires the save and clear buttons,
 * registers a layout listener that reports keyboard visibility, and opens the keyboard. When the
 * keyboard goes from visible to hidden while listening, a submit is posted that reads the text,
 * hides the panel and passes the text to the callback; saving only hides the keyboard, so it
 * submits through that same transition.
 */
package com.pelvovik.utils.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.pelvovik.R;
import com.pelvovik.listener.OnInputGlobalLayoutListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.InputUtls;

/**
 * 时间线上方文字输入帮助类，提供输入，保存
 * 还有布局的移动提供支持
 */
public class AudioTipInputHelper {

    public interface Callback {
        // 返回输入的文字内容
        void onTextSubmitted(String text);
    }

    private EditText inputView;
    private View contentView;
    private ViewGroup container;
    // 键盘是否可见
    private boolean keyboardVisible;

    private OnInputGlobalLayoutListener layoutListener;

    /**
     * True from show until removeLayoutListener; keyboard changes outside that span never submit.
     */
    private boolean listening = false;

    private Callback callback;


    private void runPendingSubmit(){
        // 键盘隐藏后执行提交
        submit();
    }

    /**
     * Runs the submit. It is posted rather than run inside the layout callback.
     */
    private Runnable submitRunnable = this::runPendingSubmit;

    @SensorsDataInstrumented
    private void onSaveClick(View v){
        // 保存后就隐藏键盘
        InputUtls.hideKeyboard(inputView);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * handleMessage ignores every message. The handler only posts submitRunnable on the looper
     * of the thread that created this object.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    @SensorsDataInstrumented
    private void onClearClick(View v){
        inputView.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * The previous state must be visible, so a hidden report before the keyboard first opens does
     * not submit; for example, true and then false posts one submit.
     */
    private void onKeyboardVisibilityChanged(boolean visible){
        // 如果键盘从可见转为隐藏
        if (!visible && keyboardVisible && listening){
            handler.post(submitRunnable);
        }
        keyboardVisible = visible;
    }

    private void showKeyboard() {
        InputUtls.showInput(inputView);
    }


    private void submit() {
        // The text is read before hide; hide clears listening, so later keyboard changes cannot
        // submit again. callback must be set by then, because it is called without a null check.
        String content = inputView.getText().toString();
        hide();
        callback.onTextSubmitted(content);
    }

    private void removeLayoutListener(){
        // After the first call layoutListener is null, so repeat calls only reset listening.
        if (null != contentView && null != layoutListener){
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener.release();
            layoutListener = null;
        }
        listening = false;
    }

    public void hide() {
        removeLayoutListener();
        // container is assigned only in show, so show must have run first.
        container.setVisibility(View.GONE);
    }

    /**
     * 显示文字输入框
     */
    public void show(Activity activity) {
        container = activity.findViewById(R.id.vbAudioTip);
        container.setVisibility(View.VISIBLE);

        contentView = activity.findViewById(android.R.id.content);
        inputView = container.findViewById(R.id.subtitle_et);

        activity.findViewById(R.id.subtitle_save).setOnClickListener(this::onSaveClick);
        activity.findViewById(R.id.ivClear).setOnClickListener(this::onClearClick);

        // 判断是否全屏
        boolean isFullScreen = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // The listener receives the content view, the panel, the view found by thelocation and the
        // full-screen flag, and it reports keyboard changes through onKeyboardVisibilityChanged.
        layoutListener = new OnInputGlobalLayoutListener(contentView, container, activity.
                findViewById(R.id.thelocation), isFullScreen, this::onKeyboardVisibilityChanged);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        listening = true;
        // Opening the keyboard is posted to the panel, so it runs after the panel has just become
        // visible.
        container.post(this::showKeyboard);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
