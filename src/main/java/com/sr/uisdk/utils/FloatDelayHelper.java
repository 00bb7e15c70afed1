/*
 * Runs a countdown in seconds shown in an overlay view. Each handler tick lowers the remaining
 * count, refreshes the two text views, and re-posts itself one second later. When the count
 * reaches zero, the view is removed and the callback fires.
 */
package com.sr.uisdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sr.uisdk.R;

@Deprecated
public class FloatDelayHelper {

    private WindowManager windowManager;
    private Handler handler;
    private Context context;
    private final int delaySeconds = 3;
    private int remainingSeconds = 0;
    private TextView titleText;
    private TextView countText;
    private View view;
    private IDelayCallBack callBack;

    private Handler.Callback messageCallback = msg -> {
        if (msg.what == 101) {
            // A count of 1 ends on this tick, and a starting count of 0 or less also ends at once.
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                dismissView();
                if (callBack != null)
                    callBack.onSuccess();
            } else {
                updateDelayText(remainingSeconds);
                handler.sendEmptyMessageDelayed(101, 1000);
            }
        }
        // Returning false lets the Handler's own handleMessage still run.
        return false;
    };

    private FloatDelayHelper() {
    }

    private void dismissView() {
        // Pending ticks are cleared so no text update follows dismissal.
        handler.removeMessages(101);
        if (windowManager != null && view != null) {
            windowManager.removeView(view);
            view = null;
        }
    }

    private void updateDelayText(int text) {
        if (titleText != null) {
            titleText.setText(context.getString(R.string.delay_sr_record, text));
            countText.setText(Integer.toString(text));
        }
    }

    public interface IDelayCallBack {
        void onSuccess();
    }
}
