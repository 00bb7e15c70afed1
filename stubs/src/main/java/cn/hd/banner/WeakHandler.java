/*
 * Stand-in for the cn.hd.banner library's WeakHandler (a vendored banner fork, not served): posts to the
 * main thread and can drop everything it posted.
 */
package cn.hd.banner;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    public void removeCallbacksAndMessages(Object token) {
        mHandler.removeCallbacksAndMessages(token);
    }
}
