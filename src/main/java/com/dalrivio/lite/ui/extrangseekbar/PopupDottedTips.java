package com.dalrivio.lite.ui.extrangseekbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A first-use hint shown over the player, from a layout, until dismissed.
 */
public class PopupDottedTips {
    private final PopupWindow mPopupWindow;

    public PopupDottedTips(Context context, int layoutId, int width, int height) {
        View content = LayoutInflater.from(context).inflate(layoutId, null);
        mPopupWindow = new PopupWindow(content, width, height);
        mPopupWindow.setOutsideTouchable(true);
        content.setOnClickListener(v -> dismissPopOSD());
    }

    /**
     * Shows the hint in anchor's window, placed by gravity and moved by x and y (px).
     */
    public void showPopup(View anchor, int x, int y, int gravity) {
        anchor.post(() -> {
            if (anchor.getWindowToken() != null) {
                mPopupWindow.showAtLocation(anchor, gravity, x, y);
            }
        });
    }

    public void dismissPopOSD() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
