/*
 * Runs a one-minute (60-second) resend countdown on a TextView. start disables the view and writes
 * the remaining time plus the resend text on every tick. At the end, whether the count runs out or
 * stop forces it, the view is re-enabled as the callback decides and shows the send-message text.
 * Finishing clears the timer and callback, so the next start builds a new timer.
 */
package com.solnero.androidrecorder.module.login;

import android.content.Context;
import android.widget.TextView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.util.consts.TimeConst;
import com.solnero.androidrecorder.view.ticker.RxCountDownTimer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LoginTimeCounter {

    private final String tag = "LoginTimeCounter";

    public interface LoginTimeCounterCallback {
        /**
         * 计时结束时是否激活
         */
        boolean isResendEnabled();

    }

    @Nullable
    private RxCountDownTimer timer = null;
    @Nullable
    private WeakReference<TextView> viewRef = null;

    private boolean running = false;

    public boolean isRunning() {
        return running;
    }

    @Nullable
    private LoginTimeCounterCallback callback = null;

    public LoginTimeCounter() {
    }

    public void start(@NotNull final Context context,
                      @NotNull TextView textView,
                      @NotNull LoginTimeCounterCallback callback) {
        this.callback = callback;
        this.viewRef = new WeakReference<>(textView);
        running = true;
        final String resendText = context.getString(R.string.resend);

        // A timer still counting is reused and started again, keeping the resend text captured by
        // the first call.
        if (this.timer == null) {
            this.timer = new RxCountDownTimer(TimeUnit.MINUTES.toSeconds(1)) {
                @Override
                public void onFinish() {
                    final TextView view = viewRef.get();
                    if (view != null) {
                        // Without a callback the view is enabled.
                        view.setEnabled(LoginTimeCounter.this.callback != null ? LoginTimeCounter.this.callback.isResendEnabled() : true);
                        view.setText(R.string.login_send_msg_ver);
                    }
                    running = false;
                    timer = null;
                    LoginTimeCounter.this.callback = null;
                }

                @Override
                public void onTick(long leftTime) {
                    // stop clears this before disposing, so a late tick cannot overwrite the
                    // restored text.
                    if (running == false) {
                        return;
                    }
                    final TextView view = viewRef.get();
                    if (view != null) {
                        view.setEnabled(false);
                        view.setText(TimeConst.toSeconds(leftTime) + resendText);
                    }
                }
            };
        }

        this.timer.start();
    }

    public void stop() {
        running = false;
        if (this.timer != null) {
            // Disposed first, then onFinish is called directly to restore the view and clear the
            // timer and callback.
            this.timer.dispose();
            this.timer.onFinish();
        }
    }

}
