/*
 * A FrameLayout overlay that shows a spinner while a list loads, or a failure message that can be
 * tapped to retry, plus a cancel label in the top-right corner. loadError switches the overlay to
 * the message. A tap on the message calls the listener's reloadLoading and returns to the spinner
 * only when that call returns true. Turning visible from hidden always resets the overlay to the
 * spinner.
 */
package com.pelvovik.ui.loading;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvovik.R;

/**
 * 资源列表的加载层: 加载中 (转圈)，失败时显示原因，可点击重试；右上角可取消
 */
public class CustomLoadingView extends FrameLayout {

    public interface OnCustomLoadingListener {
        void onCancel();

        /**
         * 点击重试
         *
         * @return 是否重新开始加载
         */
        boolean reloadLoading();
    }

    private final ProgressBar progressBar;
    private final TextView messageText;
    private final TextView cancelText;
    private OnCustomLoadingListener listener;
    /**
     * Whether the current error message accepts a retry tap; only loadError(String, boolean) sets
     * it.
     */
    private boolean canReload;

    public CustomLoadingView(Context context) {
        this(context, null);
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        messageText.setVisibility(GONE);
        content.addView(progressBar);
        content.addView(messageText);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cancelText = new TextView(context);
        cancelText.setText(R.string.pelvovik_loading_cancel);
        addView(cancelText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.TOP));
        cancelText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        // A retry needs canReload, a listener, and a true result from reloadLoading; a false
        // result leaves the error message on screen.
        messageText.setOnClickListener(v -> {
            if (canReload && listener != null && listener.reloadLoading()) {
                showLoading();
            }
        });
    }

    public void setListener(OnCustomLoadingListener listener) {
        this.listener = listener;
    }

    /**
     * 底色
     */
    public void setBackground(int color) {
        setBackgroundColor(color);
    }

    public void setHideCancel(boolean hide) {
        cancelText.setVisibility(hide ? GONE : VISIBLE);
    }

    /**
     * 圆角 (dp)，列表项上的加载层与项的圆角一致
     */
    public void setRound(float radiusDp) {
        // Converts dp to px; for example, 8 dp at density 2 gives a 16 px radius.
        final float radius = radiusDp * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the view's current size each time it is requested,
                // so the rounding follows later resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    /**
     * 由隐藏变为显示时回到加载中
     */
    @Override
    public void setVisibility(int visibility) {
        // Only a change from hidden to visible resets to the spinner, so calling this while
        // already visible keeps an error message. The null check skips the reset if this runs
        // before the constructor has created the progress bar.
        if (visibility == VISIBLE && getVisibility() != VISIBLE && progressBar != null) {
            showLoading();
        }
        super.setVisibility(visibility);
    }

    private void showLoading() {
        progressBar.setVisibility(VISIBLE);
        messageText.setVisibility(GONE);
    }

    public void loadError() {
        loadError(getContext().getString(R.string.pelvovik_loading_failed));
    }

    /**
     * 失败，点击消息重试
     */
    public void loadError(String message) {
        loadError(message, true);
    }

    /**
     * @param message   原因; 为 null (如空列表) 时显示加载失败
     * @param canReload 是否可点击重试
     */
    public void loadError(String message, boolean canReload) {
        if (message == null) {
            message = getContext().getString(R.string.pelvovik_loading_failed);
        }
        this.canReload = canReload;
        // This must come before the lines below: if the overlay was hidden, this call resets it to
        // the spinner, and the next lines then replace that with the message.
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(GONE);
        messageText.setVisibility(VISIBLE);
        // With retry allowed, the message gets a second line holding the retry string; without it,
        // the message is shown alone.
        messageText.setText(canReload ? message + "\n" + getContext().getString(R.string.pelvovik_loading_retry) : message);
    }
}
