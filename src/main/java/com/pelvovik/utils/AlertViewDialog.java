/*
 * Shows an image from the given drawable resource in a dialog and keeps it turning. The image
 * spins about its own center once every 1.5 seconds, at constant speed and with no end. The layout
 * gets 271 dp of bottom padding.
 */
package com.pelvovik.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.alvaza.base.lib.utils.CoreUtils;

class AlertViewDialog extends Dialog {
    private final int imageResId;

    public AlertViewDialog(@NonNull Context context, int imageResId) {
        super(context, R.style.vemultitrack_alert_dialog);
        this.imageResId = imageResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.vecommon_layout_toast, null);
        view.setPadding(0, 0, 0, CoreUtils.dpToPixel(271.0F));
        setContentView(view);

        ImageView imageToast = findViewById(R.id.imageToast);
        imageToast.setImageResource(imageResId);

        // The pivot is half the view's own width and height, which is its center.
        Animation ra = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Keeps the rotated state between cycles so the turn does not snap back.
        ra.setFillAfter(true);
        ra.setDuration(1500);
        ra.setRepeatCount(Animation.INFINITE);
        ra.setInterpolator(new LinearInterpolator());
        imageToast.startAnimation(ra);
    }
}
