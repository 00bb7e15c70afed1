// Stand-in for the outside engine com.alvaza: ExtImageView, its ImageView; it can ignore clicks that follow the
// previous one too closely.
package com.alvaza.base.lib.ui;

public class ExtImageView extends android.widget.ImageView {
    private long repeatClickInterval;
    private long lastClick;

    public ExtImageView(android.content.Context context) {
        super(context);
    }

    public ExtImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clicks closer than intervalMs to the previous one are ignored. */
    public void setRepeatClickIntervalTime(long intervalMs) {
        repeatClickInterval = intervalMs;
    }

    @Override
    public boolean performClick() {
        long now = android.os.SystemClock.uptimeMillis();
        if (repeatClickInterval > 0 && lastClick > 0 && now - lastClick < repeatClickInterval) {
            return false;
        }
        lastClick = now;
        return super.performClick();
    }
}
