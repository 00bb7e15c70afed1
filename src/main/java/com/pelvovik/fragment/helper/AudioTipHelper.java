/*
 * Tracks the most recently shown AudioTipView inside a caller-supplied container. show builds a
 * new tip view and adds it to the container with margins, setTipText and getTipText write and read
 * its text, and dismiss closes it, detaches it from its parent and forgets it.
 */
package com.pelvovik.fragment.helper;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.pelvovik.ui.AudioTipView;
import com.alvaza.base.lib.utils.CoreUtils;

public class AudioTipHelper {
    public ViewGroup container;

    /**
     * Null before show and again after dismiss. getTipText returns null in that state, and
     * setTipText needs show to have run first.
     */
    private AudioTipView tipView;

    public AudioTipHelper(ViewGroup container) {
        this.container = container;
    }

    public void dismiss() {
        if (tipView != null) {
            tipView.close();

            ViewParent viewParent = tipView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(tipView);
            }
            tipView = null;
        }
    }

    public String getTipText() {
        return tipView != null ? tipView.getText() : null;
    }

    public void show(boolean isCloud, AudioTipView.Callback callback) {
        tipView = new AudioTipView(container.getContext(), null, isCloud);
        tipView.setCallback(callback);

        // The width is the container's current width minus 80dp, which matches the two 40dp
        // margins below, so the container should already have been measured.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(container.getWidth() - CoreUtils.dpToPixel(80), ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = CoreUtils.dpToPixel(40f);
        params.rightMargin = CoreUtils.dpToPixel(40f);
        container.addView(tipView, params);
    }

    public void setTipText(String text) {
        tipView.setText(text);
    }
}
