/*
 * Holds the single caption word being edited and redraws its rotated outline on a CaptionDrawRect
 * as playback moves. editWordExt picks the word, registeredCaption attaches a receiver to its
 * caption, and setCaptionDrawRect supplies the surface; until both word and surface are set,
 * position updates do nothing. When the caption reports a label-status update, the receiver
 * recomputes the word's size and redraws at the player's current position. onSuccess, also reached
 * through close, refreshes the editor and then drops both the word and the receiver.
 */
package com.dalrivio.publik.fragment.subtitle.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.internal.LabelStatusUpdatedIntent;
import com.dalrivio.publik.model.WordInfoExt;
import com.dalrivio.publik.ui.CaptionDrawRect;
import com.dalrivio.publik.utils.SysAlertDialog;

public class EditDragHandler implements PreviewPositionListener {
    private static final String TAG = "EditWordHandler";
    public final Context mContext;
    public final OnWordListener mListener;
    /**
     * Word under edit; null means nothing is being edited, which turns position updates and
     * receiver size refreshes into no-ops.
     */
    public WordInfoExt mWordInfoExt;
    /**
     * Receiver currently attached to the edited caption; unRegisteredCaption resets it to null
     * whatever state it was in.
     */
    private CaptionBroadcastReceiver mReceiver;
    private CaptionDrawRect mCaptionDrawRect;

    public EditDragHandler(Activity mContext, OnWordListener listener) {
        this.mContext = mContext;
        mListener = listener;
    }

    public void close() {
        onSuccess();
    }

    public void editWordExt(WordInfoExt wordInfoExt) {
        if (wordInfoExt == null)
            return;
        mWordInfoExt = wordInfoExt;
    }

    /**
     * With a word under edit, detaches any held receiver from that caption and returns a new one
     * that is not yet registered; with no word, returns the held receiver, which may be null.
     */
    public BroadcastReceiver getReceiver() {
        if (mWordInfoExt != null) {
            if (mReceiver != null) {
                unRegisteredCaption(mWordInfoExt);
            }
            mReceiver = new CaptionBroadcastReceiver();
        }
        return mReceiver;
    }

    public void setCaptionDrawRect(CaptionDrawRect captionDrawRect) {
        mCaptionDrawRect = captionDrawRect;
    }

    @Override
    public void onGetPosition(int position) {
        if (mWordInfoExt == null
                || mCaptionDrawRect == null)
            return;
        // Both bounds are inclusive: for start 1000 and end 3000, positions 1000 through 3000
        // redraw, while 3001 leaves the last drawn outline untouched.
        if (mWordInfoExt.getStart() <= position && mWordInfoExt.getEnd() >= position) {
            float angle = mWordInfoExt.getCaption().getRotateCaption();
            mCaptionDrawRect.setAngle(angle);
            mCaptionDrawRect.setDrawRect(SubtitleFragmentHelper.getPointList(
                    mWordInfoExt.getCaption(),
                    mCaptionDrawRect));
        }

    }

    public void onSuccess() {
        // The editor is refreshed before the word is cleared, so the final state of the caption is
        // shown.
        mListener.getEditor().refresh();
        unRegisteredCaption(mWordInfoExt);
        mWordInfoExt = null;
        mReceiver = null;
    }

    protected void onToast(String text) {
        SysAlertDialog.showAutoHideDialog(mContext, null, text, 0);
    }

    public void registeredCaption(WordInfoExt infoExt) {
        // Auto-sized captions get no receiver, so label updates trigger no size refresh or redraw
        // for them.
        if (infoExt == null || infoExt.getCaption().isAutoSize())
            return;
        mReceiver = new CaptionBroadcastReceiver();
        // The caption's registration returns an action string, which is kept on the receiver.
        String act = infoExt.getCaption().registered(mReceiver);
        mReceiver.setAction(act);
    }

    public void unRegisteredCaption(WordInfoExt infoExt) {
        // Unregistering needs both a held receiver and a word; the field is cleared even when
        // neither is present.
        if (mReceiver != null) {
            if (infoExt != null) {
                infoExt.getCaption().unRegistered(mReceiver);
            }
        }
        mReceiver = null;
    }

    /**
     * 需要这两个
     */
    public interface OnWordListener {
        int getCurrentPosition();

        VirtualVideoView getEditor();
    }

    class CaptionBroadcastReceiver extends BroadcastReceiver {
        String action;

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Size is recomputed before redrawing so the outline matches the updated label bounds.
            if (intent instanceof LabelStatusUpdatedIntent) {
                if (mWordInfoExt != null) {
                    mWordInfoExt.refreshSize();
                }
                onGetPosition(mListener.getCurrentPosition());
            }
        }

        public void setAction(String action) {
            this.action = action;
        }
    }

}
